/*
 * Adds drawing helpers to class_332 through a mixin. They cover gradient rectangles and outlines
 * with a separate rounding per corner, rounded line segments, rounded and outlined texture blits,
 * SVG images, and text drawn with this project's Font. Untextured shapes get a vertex consumer
 * from field_44658 for an ExRenderPipelines render type, write four vertices and then call
 * method_51744. Textured paths set texture, blending and shader on RenderSystem and submit their
 * own builder at once. Every vertex position goes through the current matrix of field_44657 at
 * depth 0, and rounding and dimension attributes are repeated on each vertex.
 */
package io.github.miretor.rendering.mixin;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.miretor.rendering.ExRenderPipelines;
import io.github.miretor.rendering.GuiGraphicsExtension;
import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.svg.SVGCache;

import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_332.class)
public abstract class GuiGraphicsMixin implements GuiGraphicsExtension {

	/**
	 * Shadowed matrix stack. The matrix of its top entry transforms every vertex emitted in this
	 * class, so the caller's translations and scales apply to these shapes too.
	 */
	@Shadow
	@Final
	private class_4587 field_44657;

	/**
	 * Shadowed buffer source. The untextured shapes fetch their vertex consumer from it by render
	 * type instead of building and submitting a buffer themselves.
	 */
	@Shadow
	@Final
	private class_4597.class_4598 field_44658;

	/**
	 * Shadowed target method, run after each untextured shape has written its four vertices.
	 */
	@Shadow
	@Deprecated
	protected abstract void method_51744();

	/**
	 * Draws a segment between two points as a quad grown by radius on every side. The rounding is
	 * radius in the first slot and zero in the other three, and each corner of the quad takes its
	 * own color.
	 */
	@Override
	public void miretor_rendering$segment(int x0, int y0, int x1, int y1, int colorX0Y0, int colorX0Y1, int colorX1Y1, int colorX1Y0, float radius) {
		var matrix = field_44657.method_23760().method_23761();
		var consumer = field_44658.getBuffer(ExRenderPipelines.SEGMENT);

		// The quad grows away from the segment on each axis. For (10,20) to (30,20) with radius 2,
		// x runs from 8 to 32 and y from 18 to 22. Reversed as (30,20) to (10,20), x0f becomes 32
		// and x1f becomes 8.
		float x0f = x0 <= x1 ? (x0 - radius) : (x0 + radius);
		float y0f = y0 <= y1 ? (y0 - radius) : (y0 + radius);
		float x1f = x0 <= x1 ? (x1 + radius) : (x1 - radius);
		float y1f = y0 <= y1 ? (y1 + radius) : (y1 - radius);

		// Both sizes are signed, so a reversed segment gives a negative size. The reversed example
		// above yields width -24 and height 4.
		float width = x1f - x0f;
		float height = y1f - y0f;

		int z = 0;

		// Each vertex reports its offset from the (x0f, y0f) corner together with the full signed
		// size, which places it inside the shape. The lambdas let the same four writes run in the
		// different orders below.
		Runnable addX0Y0 = () -> {
			consumer.method_22918(matrix, x0f, y0f, z).method_39415(colorX0Y0);
			ExRenderPipelines.addRounding(consumer, radius, 0, 0, 0);
			ExRenderPipelines.addDimensions(consumer, 0, 0, width, height);
			consumer.method_1344();
		};

		Runnable addX0Y1 = () -> {
			consumer.method_22918(matrix, x0f, y1f, z).method_39415(colorX0Y1);
			ExRenderPipelines.addRounding(consumer, radius, 0, 0, 0);
			ExRenderPipelines.addDimensions(consumer, 0, height, width, height);
			consumer.method_1344();
		};

		Runnable addX1Y1 = () -> {
			consumer.method_22918(matrix, x1f, y1f, z).method_39415(colorX1Y1);
			ExRenderPipelines.addRounding(consumer, radius, 0, 0, 0);
			ExRenderPipelines.addDimensions(consumer, width, height, width, height);
			consumer.method_1344();
		};

		Runnable addX1Y0 = () -> {
			consumer.method_22918(matrix, x1f, y0f, z).method_39415(colorX1Y0);
			ExRenderPipelines.addRounding(consumer, radius, 0, 0, 0);
			ExRenderPipelines.addDimensions(consumer, width, 0, width, height);
			consumer.method_1344();
		};

		// order the vertices so the quad keeps the same winding whichever way the segment points
		if (x0 <= x1) {
			// With both coordinates ascending, the order is top-left, bottom-left, bottom-right,
			// top-right on screen, the same order the rectangle methods use. The other branches
			// walk that cycle starting from a different corner.
			if (y0 <= y1) {
				addX0Y0.run();
				addX0Y1.run();
				addX1Y1.run();
				addX1Y0.run();
			} else {
				addX0Y1.run();
				addX0Y0.run();
				addX1Y0.run();
				addX1Y1.run();
			}
		} else {
			if (y0 <= y1) {
				addX0Y0.run();
				addX1Y0.run();
				addX1Y1.run();
				addX0Y1.run();
			} else {
				addX1Y0.run();
				addX0Y0.run();
				addX0Y1.run();
				addX1Y1.run();
			}
		}

		// Runs only after all four vertices are in the consumer, so the quad is complete before it
		// is called.
		method_51744();
	}

	/**
	 * Fills a rectangle with one color per corner and a separate rounding radius per corner. No
	 * ordering check is made, so x1 below x0 or y1 below y0 passes a negative width or height on
	 * to the vertices.
	 */
	@Override
	public void miretor_rendering$roundedRectGradientVarying(int x0, int y0, int x1, int y1, int colorTopLeft, int colorBottomLeft, int colorBottomRight, int colorTopRight, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight) {
		Matrix4f matrix = field_44657.method_23760().method_23761();
		class_4588 consumer = field_44658.getBuffer(ExRenderPipelines.ROUNDED_RECT);

		// For example, x0 10, x1 60, y0 5 and y1 25 give width 50 and height 20, and the
		// bottom-right vertex then reports local (50,20).
		int width = x1 - x0;
		int height = y1 - y0;

		int z = 0;

		// The same four rounding values go on every vertex, and only the color and local offset
		// change between them. This means the rounding values are identical anywhere across the
		// quad.
		consumer.method_22918(matrix, x0, y0, z).method_39415(colorTopLeft);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, 0, 0, width, height);
		consumer.method_1344();

		consumer.method_22918(matrix, x0, y1, z).method_39415(colorBottomLeft);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, 0, height, width, height);
		consumer.method_1344();

		consumer.method_22918(matrix, x1, y1, z).method_39415(colorBottomRight);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, width, height, width, height);
		consumer.method_1344();

		consumer.method_22918(matrix, x1, y0, z).method_39415(colorTopRight);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, width, 0, width, height);
		consumer.method_1344();

		method_51744();
	}

	/**
	 * Builds the same quad and attributes as the filled rectangle, adds an outline width on every
	 * vertex, and sends it to the ROUNDED_RECT_OUTLINE render type.
	 */
	@Override
	public void miretor_rendering$outlineRoundedRectGradientVarying(int x0, int y0, int x1, int y1, int colorTopLeft, int colorBottomLeft, int colorBottomRight, int colorTopRight, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth) {
		Matrix4f matrix = field_44657.method_23760().method_23761();
		class_4588 consumer = field_44658.getBuffer(ExRenderPipelines.ROUNDED_RECT_OUTLINE);

		int width = x1 - x0;
		int height = y1 - y0;

		int z = 0;

		consumer.method_22918(matrix, x0, y0, z).method_39415(colorTopLeft);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, 0, 0, width, height);
		// The outline width is written after the dimensions. All four vertices write their
		// attributes in one fixed sequence, so the render type's format and this sequence must
		// change together.
		ExRenderPipelines.addOutlineWidth(consumer, outlineWidth);
		consumer.method_1344();

		consumer.method_22918(matrix, x0, y1, z).method_39415(colorBottomLeft);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, 0, height, width, height);
		ExRenderPipelines.addOutlineWidth(consumer, outlineWidth);
		consumer.method_1344();

		consumer.method_22918(matrix, x1, y1, z).method_39415(colorBottomRight);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, width, height, width, height);
		ExRenderPipelines.addOutlineWidth(consumer, outlineWidth);
		consumer.method_1344();

		consumer.method_22918(matrix, x1, y0, z).method_39415(colorTopRight);
		ExRenderPipelines.addRounding(consumer, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(consumer, width, 0, width, height);
		ExRenderPipelines.addOutlineWidth(consumer, outlineWidth);
		consumer.method_1344();

		method_51744();
	}

	/**
	 * Pixel-based overload that turns texture pixel coordinates into 0-to-1 UVs by dividing by the
	 * texture size. For example, u 16, uWidth 32 and textureWidth 64 give u0 0.25 and u1 0.75.
	 */
	@Override
	public void miretor_rendering$roundedBlitVarying(class_2960 location, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight) {
		innerBlit(location, x, x + width, y, y + height, u / textureWidth, (u + uWidth) / textureWidth, v / textureHeight, (v + vHeight) / textureHeight, color, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
	}

	/**
	 * Takes UVs that are already normalized and passes them through unchanged.
	 */
	@Override
	public void miretor_rendering$roundedBlitVarying(class_2960 atlas, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight) {
		innerBlit(atlas, x0, x1, y0, y1, u0, u1, v0, v1, color, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
	}

	/**
	 * The parameter order here is x0, x1, y0, y1, unlike the public overloads' x0, y0, x1, y1.
	 * Both public callers swap their arguments to match.
	 */
	@Unique
	private void innerBlit(class_2960 atlas, int x0, int x1, int y0, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight) {
		// This path draws immediately, so texture unit 0, blending and the shader must all be set
		// on RenderSystem before the buffer is submitted below.
		RenderSystem.setShaderTexture(0, atlas);
		RenderSystem.enableBlend();
		// Color is blended by source alpha over what is already drawn. Alpha combines as source
		// plus destination scaled by one minus source alpha.
		RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
		RenderSystem.setShader(() -> ExRenderPipelines.ROUNDED_RECT_TEX_SHADER);

		Matrix4f matrix = field_44657.method_23760().method_23761();
		int z = 0;
		// The builder comes from the shared class_289 instance rather than field_44658, so this
		// quad is not queued with the buffered shapes.
		class_287 builder = class_289.method_1348().method_1349();
		// Begins the builder in mode field_27382 with the textured rounded format. Each vertex
		// below writes position, UV, color, rounding and dimensions in that order.
		builder.method_1328(class_293.class_5596.field_27382, ExRenderPipelines.ROUNDED_RECT_TEX_FORMAT);

		int width = x1 - x0;
		int height = y1 - y0;

		builder.method_22918(matrix, x0, y0, z)
				.method_22913(u0, v0)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, 0, 0, width, height);
		builder.method_1344();

		builder.method_22918(matrix, x0, y1, z)
				.method_22913(u0, v1)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, 0, height, width, height);
		builder.method_1344();

		builder.method_22918(matrix, x1, y1, z)
				.method_22913(u1, v1)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, width, height, width, height);
		builder.method_1344();

		builder.method_22918(matrix, x1, y0, z)
				.method_22913(u1, v0)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, width, 0, width, height);
		builder.method_1344();

		// Finishes the builder and hands the result to class_286 to be drawn straight away.
		class_286.method_43433(builder.method_1326());
	}

	/**
	 * Applies the same UV conversion as the filled pixel overload and carries the outline width
	 * through.
	 */
	@Override
	public void miretor_rendering$outlineRoundedBlitVarying(class_2960 location, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth) {
		innerBlit(location, x, x + width, y, y + height, u / textureWidth, (u + uWidth) / textureWidth, v / textureHeight, (v + vHeight) / textureHeight, color, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight, outlineWidth);
	}

	/**
	 * Normalized-UV overload for the outlined textured blit.
	 */
	@Override
	public void miretor_rendering$outlineRoundedBlitVarying(class_2960 atlas, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth) {
		innerBlit(atlas, x0, x1, y0, y1, u0, u1, v0, v1, color, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight, outlineWidth);
	}

	/**
	 * Outline variant of innerBlit. It uses the same state setup and quad, but with the outline
	 * shader and format, and appends an outline width to each vertex.
	 */
	@Unique
	private void innerBlit(class_2960 atlas, int x0, int x1, int y0, int y1, float u0, float u1, float v0, float v1, int color, float roundingPxTopLeft, float roundingPxBottomLeft, float roundingPxBottomRight, float roundingPxTopRight, float outlineWidth) {
		RenderSystem.setShaderTexture(0, atlas);
		RenderSystem.enableBlend();
		RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
		RenderSystem.setShader(() -> ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER);

		Matrix4f matrix = field_44657.method_23760().method_23761();
		int z = 0;
		class_287 builder = class_289.method_1348().method_1349();
		builder.method_1328(class_293.class_5596.field_27382, ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_FORMAT);

		int width = x1 - x0;
		int height = y1 - y0;

		builder.method_22918(matrix, x0, y0, z)
				.method_22913(u0, v0)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, 0, 0, width, height);
		ExRenderPipelines.addOutlineWidth(builder, outlineWidth);
		builder.method_1344();

		builder.method_22918(matrix, x0, y1, z)
				.method_22913(u0, v1)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, 0, height, width, height);
		ExRenderPipelines.addOutlineWidth(builder, outlineWidth);
		builder.method_1344();

		builder.method_22918(matrix, x1, y1, z)
				.method_22913(u1, v1)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, width, height, width, height);
		ExRenderPipelines.addOutlineWidth(builder, outlineWidth);
		builder.method_1344();

		builder.method_22918(matrix, x1, y0, z)
				.method_22913(u1, v0)
				.method_39415(color);
		ExRenderPipelines.addRounding(builder, roundingPxTopLeft, roundingPxBottomLeft, roundingPxBottomRight, roundingPxTopRight);
		ExRenderPipelines.addDimensions(builder, width, 0, width, height);
		ExRenderPipelines.addOutlineWidth(builder, outlineWidth);
		builder.method_1344();

		class_286.method_43433(builder.method_1326());
	}

	/**
	 * Forwards to Font.renderText with this object. The cast through Object is needed because the
	 * mixin class is not itself a class_332 at compile time.
	 */
	@Override
	public void miretor_rendering$drawString(Font font, String text, float x, float y, int color, boolean shadow, int origin) {
		font.renderText((class_332) (Object) this, text, x, y, color, shadow, origin);
	}

	/**
	 * Overload for class_5481 text, forwarded the same way.
	 */
	@Override
	public void miretor_rendering$drawString(Font font, class_5481 text, float x, float y, int color, boolean shadow, int origin) {
		font.renderText((class_332) (Object) this, text, x, y, color, shadow, origin);
	}

	/**
	 * Overload for class_2561 text, forwarded the same way.
	 */
	@Override
	public void miretor_rendering$drawString(Font font, class_2561 text, float x, float y, int color, boolean shadow, int origin) {
		font.renderText((class_332) (Object) this, text, x, y, color, shadow, origin);
	}

	/**
	 * Draws an SVG rasterized at a size scaled up from the requested width and height. UVs from 0
	 * to 1 stretch the whole raster over the quad.
	 */
	@Override
	public void miretor_rendering$blitSVG(class_2960 location, int x, int y, int width, int height, int color) {
		// For example, a 16 by 16 request with scale 2 asks SVGCache for a 32 by 32 raster, while
		// the quad itself still spans 16 by 16 before the matrix is applied.
		double scale = class_310.method_1551().method_22683().method_4495();
		var key = SVGCache.getInstance().load(location, (float) (width * scale), (float) (height * scale));
		// The value returned by load is bound directly as the texture at unit 0.
		RenderSystem.setShaderTexture(0, key);
		RenderSystem.enableBlend();
		RenderSystem.blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA, GlStateManager.class_4535.ONE, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);

		// Uses a shader supplied by class_757 and the class_290.field_1575 format, so no rounding
		// attributes are written. Each vertex carries only position, UV and color.
		RenderSystem.setShader(class_757::method_34543);
		var matrix4f = this.field_44657.method_23760().method_23761();
		var bufferBuilder = class_289.method_1348().method_1349();
		bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);
		bufferBuilder.method_22918(matrix4f, x, y, 0.0f).method_22913(0.0f, 0.0f).method_39415(color).method_1344();
		bufferBuilder.method_22918(matrix4f, x, y + height, 0.0f).method_22913(0.0f, 1.0f).method_39415(color).method_1344();
		bufferBuilder.method_22918(matrix4f, x + width, y + height, 0.0f).method_22913(1.0f, 1.0f).method_39415(color).method_1344();
		bufferBuilder.method_22918(matrix4f, x + width, y, 0.0f).method_22913(1.0f, 0.0f).method_39415(color).method_1344();
		// Submitted immediately, the same way as innerBlit.
		class_286.method_43433(bufferBuilder.method_1326());
	}
}
