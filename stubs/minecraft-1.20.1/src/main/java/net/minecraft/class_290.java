// Stand-in for Minecraft's DefaultVertexFormat (class_290), 1.20.1.
package net.minecraft;

import com.google.common.collect.ImmutableMap;

public class class_290 {
	public static final class_296 field_1587 = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 3);
	/**
	 * Uses the position's type here, while vanilla's color element is unsigned bytes.
	 */
	public static final class_296 field_1581 = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 4);
	public static final class_296 field_1591 = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 2);
	public static final class_293 field_1576 = new class_293(ImmutableMap.of("Position", field_1587, "Color", field_1581));
	public static final class_293 field_20887 = new class_293(ImmutableMap.of("Position", field_1587, "Color", field_1581, "UV0", field_1591));
	public static final class_293 field_1575 = new class_293(ImmutableMap.of("Position", field_1587, "UV0", field_1591, "Color", field_1581));
}
