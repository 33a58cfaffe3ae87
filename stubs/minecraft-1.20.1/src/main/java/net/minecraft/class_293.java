// Stand-in for Minecraft's VertexFormat (class_293), 1.20.1: named elements in order.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public class class_293 {
	final ImmutableList<String> names;
	final ImmutableList<class_296> elements;

	/**
	 * No offsets or vertex size computed.
	 */
	public class_293(ImmutableMap<String, class_296> elements) {
		this.names = elements.keySet().asList();
		this.elements = elements.values().asList();
	}

	public enum class_5596 {
		field_27382
	}
}
