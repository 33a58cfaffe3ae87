package io.github.miretor.rendering;

import io.github.miretor.rendering.font.Font;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5481;

/**
 * Drawing methods that GuiGraphicsMixin adds to class_332; reach them by casting a class_332 to
 * this interface. Colours are ARGB; rounding radii are in GUI pixels.
 */
public interface GuiGraphicsExtension {

	/**
	 * A segment from (x0, y0) to (x1, y1) with rounded caps of the given radius, coloured per
	 * corner of its bounding quad.
	 */
	void miretor_rendering$segment(int x0, int y0, int x1, int y1, int colorX0Y0, int colorX0Y1, int colorX1Y1, int colorX1Y0, float radius);

	/**
	 * Colours and radii both run top-left, bottom-left, bottom-right, top-right. Each radius
	 * belongs to the corner whose colour sits in the same position.
	 */
	void miretor_rendering$roundedRectGradientVarying(int x0, int y0, int x1, int y1, int colorTopLeft, int colorBottomLeft, int colorBottomRight, int colorTopRight, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight);

	/**
	 * Takes the same arguments as miretor_rendering$roundedRectGradientVarying, with outlineWidth
	 * added last.
	 */
	void miretor_rendering$outlineRoundedRectGradientVarying(int x0, int y0, int x1, int y1, int colorTopLeft, int colorBottomLeft, int colorBottomRight, int colorTopRight, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth);

	/**
	 * u, v, uWidth and vHeight are in texture pixels of a textureWidth by textureHeight texture.
	 */
	void miretor_rendering$roundedBlitVarying(class_2960 location, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight);

	/**
	 * u0, u1, v0 and v1 are normalized (0..1) texture coordinates.
	 */
	void miretor_rendering$roundedBlitVarying(class_2960 atlas, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight);

	/**
	 * This is the texture-pixel form, like the matching miretor_rendering$roundedBlitVarying, with
	 * outlineWidth added last.
	 */
	void miretor_rendering$outlineRoundedBlitVarying(class_2960 location, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth);

	/**
	 * This is the normalized-UV form, like the matching miretor_rendering$roundedBlitVarying, with
	 * outlineWidth added last.
	 */
	void miretor_rendering$outlineRoundedBlitVarying(class_2960 atlas, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth);

	/**
	 * origin 0 draws from x, 1 centres the text on x, 2 ends it at x.
	 */
	void miretor_rendering$drawString(Font font, String text, float x, float y, int color, boolean shadow, int origin);

	/**
	 * Same origin rule as the String form: 0 left, 1 centre, 2 right.
	 */
	void miretor_rendering$drawString(Font font, class_5481 text, float x, float y, int color, boolean shadow, int origin);

	/**
	 * Same origin rule as the String form.
	 */
	void miretor_rendering$drawString(Font font, class_2561 text, float x, float y, int color, boolean shadow, int origin);

	/**
	 * Draws the SVG resource at location, rasterized at the GUI scale, tinted by color.
	 */
	void miretor_rendering$blitSVG(class_2960 location, int x, int y, int width, int height, int color);
}
