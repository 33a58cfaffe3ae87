/*
 * Two record types implement class_11244 to pass batched text geometry on for drawing. PageGlyphs
 * carries textured glyph quads from one texture page, and Effects carries untextured colored
 * rectangles. Each record stores a pose, a rect and a scissor region, and returns the rect and
 * scissor unchanged. Each emits four corners per item through its pose. PageGlyphs draws with
 * ExRenderPipelines.FONT and a texture looked up from its identifier, while Effects uses
 * class_10799.field_56879 and class_11231.method_70899().
 */
package io.github.miretor.rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import io.github.miretor.rendering.font.Font;

import java.util.List;

import net.minecraft.class_1044;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2f;

public final class FontRenderStates {

	public record PageGlyphs(class_2960 tex, Matrix3x2f pose, List<Font.CoordData> glyphs, class_8030 rect, class_8030 scissor) implements class_11244 {

		@Override
		public @NotNull RenderPipeline comp_4055() {
			return ExRenderPipelines.FONT;
		}

		@Override
		public void method_70917(@NotNull class_4588 vertexConsumer) {
			// Corners go out in the order (x,y), (x,y+height), (x+width,y+height), (x+width,y),
			// each paired with the matching u/u1 and v/v1. A glyph at x=10, y=2 of size 6×8 yields
			// (10,2), (10,10), (16,10), (16,2).
			for (Font.CoordData g : glyphs) {
				vertexConsumer.method_70815(pose(), g.x(), g.y()).method_22913(g.u(), g.v()).method_39415(g.color());
				vertexConsumer.method_70815(pose(), g.x(), g.y() + g.height()).method_22913(g.u(), g.v1()).method_39415(g.color());
				vertexConsumer.method_70815(pose(), g.x() + g.width(), g.y() + g.height()).method_22913(g.u1(), g.v1()).method_39415(g.color());
				vertexConsumer.method_70815(pose(), g.x() + g.width(), g.y()).method_22913(g.u1(), g.v()).method_39415(g.color());
			}
		}

		@Override
		public @NotNull class_11231 comp_4056() {
			// The texture is looked up from the tex identifier each time this is called rather
			// than being held in the record.
			class_1044 tex = class_310.method_1551().method_1531().method_4619(this.tex);
			return class_11231.method_70900(tex.method_71659(), tex.method_75484());
		}

		@Override
		public @Nullable class_8030 comp_4274() {
			return rect;
		}

		@Override
		public @Nullable class_8030 comp_4069() {
			return scissor;
		}
	}

	public record Effects(Matrix3x2f pose, List<Font.EffectData> effects, class_8030 rect, class_8030 scissor) implements class_11244 {

		@Override
		public @NotNull RenderPipeline comp_4055() {
			return class_10799.field_56879;
		}

		@Override
		public void method_70917(@NotNull class_4588 vertexConsumer) {
			// Uses the same corner order as PageGlyphs, but each corner carries only a color and
			// no u/v.
			for (Font.EffectData e : effects) {
				vertexConsumer.method_70815(pose(), e.x(), e.y()).method_39415(e.color());
				vertexConsumer.method_70815(pose(), e.x(), e.y() + e.height()).method_39415(e.color());
				vertexConsumer.method_70815(pose(), e.x() + e.width(), e.y() + e.height()).method_39415(e.color());
				vertexConsumer.method_70815(pose(), e.x() + e.width(), e.y()).method_39415(e.color());
			}
		}

		@Override
		public @NotNull class_11231 comp_4056() {
			return class_11231.method_70899();
		}

		@Override
		public @Nullable class_8030 comp_4274() {
			return rect;
		}

		@Override
		public @Nullable class_8030 comp_4069() {
			return scissor;
		}
	}
}
