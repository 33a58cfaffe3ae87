// Stand-in for Minecraft's VertexFormatElement (class_296), 1.20.1: the stand-in renderer needs only the count.
package net.minecraft;

public class class_296 {
	final int count;

	/**
	 * Index, type and usage are dropped, where Minecraft's element keeps them.
	 */
	public class_296(int index, class_297 type, class_298 usage, int count) {
		this.count = count;
	}

	public enum class_297 {
		field_1623
	}

	public enum class_298 {
		field_20782
	}
}
