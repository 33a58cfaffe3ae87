// Stand-in for Minecraft's Font (class_327), 1.21.11: the members FontAdapter overrides; vanilla glyphs are not rebuilt.
package net.minecraft;

import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
	public class_327(Object provider) {
	}

	/**
	 * Draws nothing; vanilla emits glyph quads into the buffers.
	 */
	public void method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f pose, class_4597 buffers, class_6415 mode, int background, int light) {
	}

	public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f pose, class_4597 buffers, class_6415 mode, int background, int light) {
	}

	public void method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f pose, class_4597 buffers, class_6415 mode, int background, int light) {
	}

	public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f pose, class_4597 buffers, int light) {
	}

	/**
	 * Null, where vanilla returns the laid-out text.
	 */
	public class_11465 method_71796(String text, float x, float y, int color, boolean shadow, int background) {
		return null;
	}

	public class_11465 method_71795(class_5481 text, float x, float y, int color, boolean shadow, boolean includeEmpty, int background) {
		return null;
	}

	public boolean method_1726() {
		return false;
	}

	public String method_1721(String text) {
		return text;
	}

	/**
	 * Widths are always 0; vanilla measures glyphs.
	 */
	public int method_1727(String text) {
		return 0;
	}

	public int method_27525(class_5348 text) {
		return 0;
	}

	public int method_30880(class_5481 text) {
		return 0;
	}

	public String method_27524(String text, int maxWidth, boolean backwards) {
		return text;
	}

	public String method_27523(String text, int maxWidth) {
		return text;
	}

	public class_5348 method_1714(class_5348 text, int maxWidth) {
		return text;
	}

	public int method_44378(class_5348 text, int maxWidth) {
		return 0;
	}

	public List<class_5481> method_1728(class_5348 text, int maxWidth) {
		return List.of();
	}

	public List<class_5348> method_72101(class_5348 text, int maxWidth) {
		return List.of();
	}

	/**
	 * Null instead of vanilla's splitter.
	 */
	public class_5225 method_27527() {
		return null;
	}

	/**
	 * No constants; vanilla defines the display modes.
	 */
	public enum class_6415 {
	}

	/** Text laid out once, visited by the renderer. */
	public interface class_11465 {
		void method_71801(class_11464 visitor);

		class_8030 method_71800();
	}

	public interface class_11464 {
		void method_71797(class_11767.class_12238 glyphs);

		void method_71798(class_11767 effect);
	}
}
