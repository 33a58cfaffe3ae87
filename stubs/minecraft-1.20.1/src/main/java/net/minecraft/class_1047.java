// Stand-in for Minecraft's MissingTextureAtlasSprite (class_1047), 1.20.1.
package net.minecraft;

public class class_1047 {
	private static final class_2960 ID = new class_2960("minecraft", "missingno");
	private static class_1043 texture;

	public static class_2960 method_4539() {
		return ID;
	}

	public static synchronized class_1043 method_4540() {
		// The image gets no checkerboard pattern, unlike vanilla.
		if (texture == null) texture = new class_1043(new class_1011(class_1011.class_1012.field_4997, 16, 16, true));
		return texture;
	}
}
