/*
 * Subclasses class_327 so that code expecting that type can measure, wrap and lay out text with a
 * Font. The four immediate drawing methods forward unchanged to mc.field_1772. Both prepared-text
 * methods build glyph and effect data with Font.buildText and wrap it in a class_11465 through
 * getPreparedText. That object reports its elements to the visitor in a fixed order: an optional
 * background, then one glyph batch per texture key, then effect rectangles if there are any. Width
 * comes from Font.width or from font.splitter, and all wrapping and trimming goes through that
 * splitter.
 */
package io.github.miretor.rendering.font;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import io.github.miretor.rendering.ExRenderPipelines;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11767;
import net.minecraft.class_1921;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5223;
import net.minecraft.class_5225;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_8030;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

public class FontAdapter extends class_327 {

	private final static class_310 mc = class_310.method_1551();
	private final Font font;

	public FontAdapter(Font font) {
		// The superclass receives null. The four drawing overrides below forward to mc.field_1772
		// rather than drawing through this instance.
		super(null);
		this.font = font;
	}

	@Override
	public void method_27521(String text, float x, float y, int color, boolean drawShadow, Matrix4f pose, class_4597 bufferSource, class_6415 mode, int backgroundColor, int packedLightCoords) {
		mc.field_1772.method_27521(text, x, y, color, drawShadow, pose, bufferSource, mode, backgroundColor, packedLightCoords);
	}

	@Override
	public void method_27522(class_2561 text, float x, float y, int color, boolean drawShadow, Matrix4f pose, class_4597 bufferSource, class_6415 mode, int backgroundColor, int packedLightCoords) {
		mc.field_1772.method_27522(text, x, y, color, drawShadow, pose, bufferSource, mode, backgroundColor, packedLightCoords);
	}

	@Override
	public void method_22942(class_5481 text, float x, float y, int color, boolean drawShadow, Matrix4f pose, class_4597 bufferSource, class_6415 mode, int backgroundColor, int packedLightCoords) {
		mc.field_1772.method_22942(text, x, y, color, drawShadow, pose, bufferSource, mode, backgroundColor, packedLightCoords);
	}

	@Override
	public void method_37296(class_5481 text, float x, float y, int color, int backgroundColor, Matrix4f pose, class_4597 bufferSource, int packedLightCoords) {
		mc.field_1772.method_37296(text, x, y, color, backgroundColor, pose, bufferSource, packedLightCoords);
	}

	@Override
	public class_11465 method_71796(String text, float x, float y, int color, boolean dropShadow, int backgroundColor) {
		// When method_1726() is true, the text is first passed through method_1721. The result is
		// held in a separate local so the lambda below can capture it.
		String t = method_1726() ? method_1721(text) : text;
		Font.BuiltText built = font.buildText(color, dropShadow, s -> {
			// The string is fed to the sink with the fixed style class_2583.field_24360.
			class_5223.method_27479(t, class_2583.field_24360, s);
		});

		return getPreparedText(x, y, built, backgroundColor);
	}

	@NotNull
	private class_11465 getPreparedText(float x, float y, Font.BuiltText built, int backgroundColor) {
		// s is the reciprocal of mc.method_22683().method_4495(), so font units are divided by
		// that factor. For example, a factor of 2 gives s = 0.5.
		float s = 1.0f / mc.method_22683().method_4495();
		// This is the offset for index 0 of the built text. It is subtracted below so that this
		// point lands on the origin.
		float[] startOffset = Font.getOffset(0, built);

		// JOML applies these steps to a point from last to first: subtract startOffset, add the
		// ascender to y, scale by s, then move to (x, y - 1). With s = 0.5, ascender 12, zero
		// offset and (x, y) = (10, 20), a glyph point (4, 0) becomes (4, 12), then (2, 6), then
		// (12, 25).
		Matrix4f transform = new Matrix4f()
			.translate(x, y - 1f, 0)
			.scale(s, s, 1)
			.translate(0, font.ascender(), 0)
			.translate(-startOffset[0], -startOffset[1], 0);

		return new class_11465() {
			@Override
			public void method_71801(class_11464 visitor) {
				// A backgroundColor of exactly 0 adds no background element.
				if (backgroundColor != 0) {
					visitor.method_71798(new class_11767() {
						@Override
						public void method_73403(Matrix4f matrix, class_4588 consumer, int packedLight, boolean noDepth) {
							// The background's corners are GUI coordinates: only the caller's matrix applies.
							consumer.method_22918(matrix, x - 1, y - 1, 0.01f).method_39415(backgroundColor);
							// The box spans from (x - 1, y - 1) to (x + textBox[2] + 1, y +
							// textBox[3]). That gives one unit of padding on the left, right and
							// top, none at the bottom, and a z of 0.01.
							consumer.method_22918(matrix, x - 1, y - 1 + built.textBox()[3] + 1, 0.01f).method_39415(backgroundColor);
							consumer.method_22918(matrix, x + built.textBox()[2] + 1, y - 1 + built.textBox()[3] + 1, 0.01f).method_39415(backgroundColor);
							consumer.method_22918(matrix, x + built.textBox()[2] + 1, y - 1, 0.01f).method_39415(backgroundColor);
						}

						@Override
						public class_1921 method_73401(class_6415 displayMode) {
							return null;
						}

						@Override
						public GpuTextureView comp_4629() {
							return null;
						}

						@Override
						public RenderPipeline method_73400() {
							return class_10799.field_56879;
						}

						@Override
						public float method_71829() {
							return 0;
						}

						@Override
						public float method_71830() {
							return 0;
						}

						@Override
						public float method_71831() {
							return 0;
						}

						@Override
						public float method_71832() {
							return 0;
						}
					});
				}

				// coordData groups glyphs by texture key, and each key becomes its own element, so
				// text that spans several pages yields one element per page.
				for (var entry : built.coordData().entrySet()) {
					visitor.method_71797(new class_11767.class_12238() {
						@Override
						public class_2583 comp_3317() {
							return null;
						}

						@Override
						public void method_73403(Matrix4f matrix, class_4588 consumer, int packedLight, boolean noDepth) {
							// The caller's matrix is copied before multiplying because JOML mul
							// changes its receiver. The shared transform is applied after the
							// caller's matrix, so glyph positions in font units pass through
							// transform first.
							Matrix4f pose = new Matrix4f(matrix).mul(transform);
							for (Font.CoordData g : entry.getValue()) {
								// Uses the same corner order and u/v pairing as
								// FontRenderStates.PageGlyphs, with z fixed at 0.
								consumer.method_22918(pose, g.x(), g.y(), 0f).method_22913(g.u(), g.v()).method_39415(g.color());
								consumer.method_22918(pose, g.x(), g.y() + g.height(), 0f).method_22913(g.u(), g.v1()).method_39415(g.color());
								consumer.method_22918(pose, g.x() + g.width(), g.y() + g.height(), 0f).method_22913(g.u1(), g.v1()).method_39415(g.color());
								consumer.method_22918(pose, g.x() + g.width(), g.y(), 0f).method_22913(g.u1(), g.v()).method_39415(g.color());
							}
						}

						@Override
						public class_1921 method_73401(class_6415 displayMode) {
							return null;
						}

						@Override
						public GpuTextureView comp_4629() {
							// The key is resolved again on every call.
							return mc.method_1531().method_4619(entry.getKey()).method_71659();
						}

						@Override
						public RenderPipeline method_73400() {
							return ExRenderPipelines.FONT;
						}

						@Override
						public float method_71829() {
							return 0;
						}

						@Override
						public float method_71830() {
							return 0;
						}

						@Override
						public float method_71831() {
							return 0;
						}

						@Override
						public float method_71832() {
							return 0;
						}
					});
				}

				// Effects use the same transform as glyphs but no texture. They are skipped
				// entirely when the list is empty.
				if (!built.effects().isEmpty()) {
					visitor.method_71798(new class_11767() {
						@Override
						public void method_73403(Matrix4f matrix, class_4588 consumer, int packedLight, boolean noDepth) {
							Matrix4f pose = new Matrix4f(matrix).mul(transform);
							for (Font.EffectData e : built.effects()) {
								consumer.method_22918(pose, e.x(), e.y(), 0).method_39415(e.color());
								consumer.method_22918(pose, e.x(), e.y() + e.height(), 0).method_39415(e.color());
								consumer.method_22918(pose, e.x() + e.width(), e.y() + e.height(), 0).method_39415(e.color());
								consumer.method_22918(pose, e.x() + e.width(), e.y(), 0).method_39415(e.color());
							}
						}

						@Override
						public class_1921 method_73401(class_6415 displayMode) {
							return null;
						}

						@Override
						public GpuTextureView comp_4629() {
							return null;
						}

						@Override
						public RenderPipeline method_73400() {
							return class_10799.field_56879;
						}

						@Override
						public float method_71829() {
							return 0;
						}

						@Override
						public float method_71830() {
							return 0;
						}

						@Override
						public float method_71831() {
							return 0;
						}

						@Override
						public float method_71832() {
							return 0;
						}
					});
				}
			}

			@Override
			public @NotNull class_8030 method_71800() {
				// Offsets and size are cast to int, which truncates toward zero: x = 10.7 with
				// textBox[0] = 0.5 gives 11.
				return new class_8030((int) (x + built.textBox()[0]), (int) (y + built.textBox()[1]), (int) built.textBox()[2], (int) built.textBox()[3]);
			}
		};
	}

	@Override
	public class_11465 method_71795(class_5481 text, float x, float y, int color, boolean dropShadow, boolean includeEmpty, int backgroundColor) {
		// The sequence feeds the sink itself through its accept method, with no method_1726 check
		// or method_1721 step.
		Font.BuiltText built = font.buildText(color, dropShadow, text::accept);

		return getPreparedText(x, y, built, backgroundColor);
	}

	@Override
	public int method_1727(String string) {
		// The font's own width is converted to int by class_3532.method_15386, and method_30880
		// does the same for sequences.
		return class_3532.method_15386(font.width(string));
	}

	@Override
	public int method_27525(class_5348 text) {
		// This measures through the splitter rather than Font.width, so its result follows
		// font.splitter.
		return class_3532.method_15386(method_27527().method_27488(text));
	}

	@Override
	public int method_30880(class_5481 text) {
		return class_3532.method_15386(font.width(text));
	}

	@Override
	public String method_27524(String text, int maxWidth, boolean mirror) {
		// When mirror is true this uses method_27497 on the splitter. Otherwise it uses
		// method_27494, the same call that method_27523 makes.
		return mirror ? method_27527().method_27497(text, maxWidth, class_2583.field_24360) : method_27527().method_27494(text, maxWidth, class_2583.field_24360);
	}

	@Override
	public String method_27523(String text, int maxWidth) {
		return method_27527().method_27494(text, maxWidth, class_2583.field_24360);
	}

	@Override
	public class_5348 method_1714(class_5348 text, int maxWidth) {
		return method_27527().method_27490(text, maxWidth, class_2583.field_24360);
	}

	@Override
	public int method_44378(class_5348 text, int maxWidth) {
		// Height is lineHeight times the number of lines the splitter produces. For example, 3
		// lines at lineHeight 10 give 30.
		return font.lineHeight() * method_27527().method_27495(text, maxWidth, class_2583.field_24360).size();
	}

	@Override
	public List<class_5481> method_1728(class_5348 text, int maxWidth) {
		// Splits the text the same way method_72101 does, then converts the lines through
		// class_2477.method_10517().method_30933.
		return class_2477.method_10517().method_30933(method_27527().method_27495(text, maxWidth, class_2583.field_24360));
	}

	@Override
	public List<class_5348> method_72101(class_5348 text, int maxWidth) {
		return method_27527().method_27495(text, maxWidth, class_2583.field_24360);
	}

	@Override
	public class_5225 method_27527() {
		// All splitting, trimming and splitter-based measuring methods here route through this
		// splitter, so replacing it changes all of them.
		return font.splitter;
	}
}
