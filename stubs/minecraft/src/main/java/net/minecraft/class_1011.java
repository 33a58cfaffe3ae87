// Stand-in for Minecraft's NativeImage (class_1011): RGBA pixels in native memory.
package net.minecraft;

import org.lwjgl.system.MemoryUtil;

public class class_1011 implements AutoCloseable {
	private final int width;
	private final int height;
	private long field_4988;

	public class_1011(class_1012 format, int width, int height, boolean calloc) {
		this.width = width;
		this.height = height;
		this.field_4988 = calloc ? MemoryUtil.nmemCalloc(1, (long) width * height * 4) : MemoryUtil.nmemAlloc((long) width * height * 4);
	}

	public int method_4307() {
		return width;
	}

	public int method_4323() {
		return height;
	}

	/**
	 * Coordinates and a closed image go unchecked in this stub, unlike Minecraft's NativeImage,
	 * which throws.
	 */
	public void method_4305(int x, int y, int abgr) {
		MemoryUtil.memPutInt(field_4988 + ((long) y * width + x) * 4, abgr);
	}

	@Override
	public void close() {
		MemoryUtil.nmemFree(field_4988);
		field_4988 = 0;
	}

	public enum class_1012 {
		field_4997
	}
}
