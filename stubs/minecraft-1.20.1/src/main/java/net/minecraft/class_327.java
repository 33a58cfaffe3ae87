// Stand-in for Minecraft's Font (class_327), 1.20.1: the members FontAdapter overrides; vanilla glyphs are not rebuilt.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

import org.joml.Matrix4f;

public class class_327 {
	public class_327(Function<class_2960, ?> fonts, boolean filterFishyGlyphs) {
	}

	public int method_27522(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 buffers, class_6415 mode, int background, int light, boolean bidirectional) {
		// Returns the start x; vanilla returns the x after the drawn text.
		return (int) x;
	}

	public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 buffers, class_6415 mode, int background, int light) {
		return (int) x;
	}

	public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f matrix, class_4597 buffers, int light) {
	}

	public boolean method_1726() {
		return false;
	}

	public String method_1721(String text) {
		return text;
	}

	/**
	 * Widths are always 0 here; vanilla measures the glyphs.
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

	public int method_1713(String text, int maxWidth) {
		return 0;
	}

	public int method_44378(class_5348 text, int maxWidth) {
		return 0;
	}

	public List<class_5481> method_1728(class_5348 text, int maxWidth) {
		return List.of();
	}

	/**
	 * Null instead of vanilla's splitter.
	 */
	public class_5225 method_27527() {
		return null;
	}

	public enum class_6415 {
		field_33993
	}
}
