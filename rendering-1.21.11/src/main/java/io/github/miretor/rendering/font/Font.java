package io.github.miretor.rendering.font;

import it.unimi.dsi.fastutil.floats.FloatArrayList;

import java.awt.Color;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5223;
import net.minecraft.class_5224;
import net.minecraft.class_5225;
import net.minecraft.class_5481;

/**
 * A TrueType font, laid out and rasterized with java.awt. Glyphs are drawn white, with their
 * coverage in alpha, onto atlas pages registered as textures, at size times the GUI scale in
 * pixels. Layout coordinates are those pixels with the baseline at y = 0; width(..) is in GUI
 * units.
 */
public class Font {

	/**
	 * With no transform, antialiasing and fractional metrics, advances keep fractions of a pixel
	 * and callers do the rounding.
	 */
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
	/**
	 * Fonts are never removed, so reload and closeAll reach every font ever read.
	 */
	private static final List<Font> FONTS = new ArrayList<>();
	/**
	 * This count is never reset, so page ids stay unique across fonts and reloads and a released
	 * id is not used again.
	 */
	private static int pageCount;

	private final java.awt.Font face;
	private final int size;
	/** Wraps and truncates by this font's widths, in GUI units. */
	public final class_5225 splitter = new class_5225(this::advance);

	// rasterized state: dropped by reload() and rebuilt at the GUI scale of the next use
	private java.awt.Font scaled;
	private double scale;
	private final Map<Integer, Glyph> glyphs = new HashMap<>();
	private final List<Page> pages = new ArrayList<>();

	private Font(java.awt.Font face, int size) {
		this.face = face;
		this.size = size;
		FONTS.add(this);
	}

	/**
	 * Font.createFont does not close the stream, so the caller still owns it.
	 */
	public static Font read(InputStream in, int size) throws IOException, FontFormatException {
		return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in), size);
	}

	/** Every live font drops its pages and glyphs; they are rasterized again when next used. */
	public static void reload() {
		FONTS.forEach(Font::clear);
	}

	/** Releases every page texture. */
	public static void closeAll() {
		FONTS.forEach(Font::clear);
	}

	private void clear() {
		// Each page id is released from the texture manager before the list forgets the pages.
		pages.forEach(page -> class_310.method_1551().method_1531().method_4615(page.id));
		pages.clear();
		glyphs.clear();
		// Clearing scaled makes the next use read the GUI scale again.
		scaled = null;
	}

	/**
	 * Lays text out in layout pixels: glyph quads grouped by atlas page (the shadow's first, so
	 * they are drawn beneath), underline and strikethrough quads, and the text's box in GUI units
	 * from where it is drawn: {0, 0, width, height}.
	 */
	public BuiltText buildText(int color, boolean shadow, Consumer<class_5224> text) {
		// Insertion order keeps pages in first-use order and, within a page, puts the shadow quads
		// before the text's.
		Map<class_2960, List<CoordData>> coordData = new LinkedHashMap<>();
		List<EffectData> effects = new ArrayList<>();
		if (shadow) lay(text, color, true, coordData, effects);
		FloatArrayList offsets = lay(text, color, false, coordData, effects);
		// This runs after both passes, so glyphs rasterized during layout are uploaded once per
		// build.
		upload();
		LineMetrics metrics = metrics();
		// Width and height are layout pixels over scale, so an end offset of 40 at scale 2 gives
		// 20 GUI units.
		return new BuiltText(coordData, effects, new float[] {0, 0, (float) (offsets.topFloat() / scale), (float) ((metrics.getAscent() + metrics.getDescent()) / scale)}, offsets.toFloatArray());
	}

	/** Adds the quads of text and returns where each code point starts, then where the text ends. */
	private FloatArrayList lay(Consumer<class_5224> text, int color, boolean shadow, Map<class_2960, List<CoordData>> coordData, List<EffectData> effects) {
		LineMetrics metrics = metrics();
		// a shadow lies one GUI pixel down and right, a quarter as bright
		float shift = shadow ? (float) scale : 0;
		// The list starts at 0 and gains one entry per code point, so empty text gives {0} and a
		// width of 0.
		FloatArrayList offsets = FloatArrayList.of(0);
		text.accept((index, style, codePoint) -> {
			Glyph g = glyph(codePoint);
			float x = offsets.topFloat() + shift;
			// A style colour replaces only the RGB while alpha still comes from color, so -1 with
			// 0x00FF00 gives 0xFF00FF00.
			int argb = style.method_10973() == null ? color : color & 0xFF000000 | style.method_10973().method_27716();
			// Each channel is masked to a multiple of 4 and then divided by 4, which turns 0xFF
			// into 63.
			if (shadow) argb = (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000;
			// Glyphs with no pixels add no quad but still advance.
			if (g.page != null) {
				coordData.computeIfAbsent(g.page, page -> new ArrayList<>()).add(new CoordData(x + g.x, g.y + shift, g.width, g.height, g.u, g.v, g.u1, g.v1, argb));
			}
			if (style.method_10965()) {
				// Effects span the glyph's advance, so the lines under neighbouring characters
				// meet.
				effects.add(new EffectData(x, metrics.getUnderlineOffset() + shift, g.advance, metrics.getUnderlineThickness(), argb));
			}
			if (style.method_10986()) {
				effects.add(new EffectData(x, metrics.getStrikethroughOffset() + shift, g.advance, metrics.getStrikethroughThickness(), argb));
			}
			offsets.add(offsets.topFloat() + g.advance);
			return true;
		});
		return offsets;
	}

	/** Where the code point at index starts, in layout pixels. */
	public static float[] getOffset(int index, BuiltText built) {
		// The index runs from 0 to the code point count, the last giving the end, and y is always
		// 0.
		return new float[] {built.offsets()[index], 0};
	}

	public float width(String text) {
		return width(sink -> class_5223.method_27479(text, class_2583.field_24360, sink));
	}

	public float width(class_5481 text) {
		float[] width = {0};
		text.accept((index, style, codePoint) -> {
			width[0] += advance(codePoint, style);
			return true;
		});
		return width[0];
	}

	/** The height of a line in GUI units. */
	public int lineHeight() {
		// This uses the unscaled size, so the result is in GUI units at any scale, and a height of
		// 11.2 becomes 12.
		LineMetrics metrics = face.deriveFont((float) size).getLineMetrics("", CONTEXT);
		return (int) Math.ceil(metrics.getAscent() + metrics.getDescent());
	}

	/** The ascent above the baseline in layout pixels. */
	public float ascender() {
		return metrics().getAscent();
	}

	private float advance(int codePoint, class_2583 style) {
		// An advance of 14 layout pixels at scale 2 is 7 GUI units.
		return (float) (glyph(codePoint).advance / scale);
	}

	private double scale() {
		// Scale changes only here, so a new GUI scale takes effect only after clear() has reset
		// scaled.
		if (scaled == null) {
			scale = class_310.method_1551().method_22683().method_4495();
			scaled = face.deriveFont((float) (size * scale));
		}
		return scale;
	}

	private LineMetrics metrics() {
		scale();
		return scaled.getLineMetrics("", CONTEXT);
	}

	private Glyph glyph(int codePoint) {
		// Scale is set before the lookup, so after clear() glyphs are rasterized at the current
		// GUI scale.
		scale();
		Glyph glyph = glyphs.get(codePoint);
		if (glyph == null) glyphs.put(codePoint, glyph = rasterize(codePoint));
		return glyph;
	}

	private Glyph rasterize(int codePoint) {
		GlyphVector vector = scaled.createGlyphVector(CONTEXT, Character.toString(codePoint));
		float advance = vector.getGlyphMetrics(0).getAdvanceX();
		Rectangle bounds = vector.getPixelBounds(CONTEXT, 0, 0);
		if (bounds.isEmpty()) return new Glyph(null, 0, 0, 0, 0, 0, 0, 0, 0, advance);

		// one transparent pixel around each glyph keeps filtering from bleeding into neighbours
		int width = bounds.width + 2;
		int height = bounds.height + 2;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setColor(Color.WHITE);
		// The outline is shifted so its pixel bounds start at (1, 1), inside the padding.
		graphics.drawGlyphVector(vector, 1 - bounds.x, 1 - bounds.y);
		graphics.dispose();

		// Only the newest page is tried, and a full page is never revisited.
		Page page = pages.isEmpty() ? null : pages.get(pages.size() - 1);
		if (page == null || !page.fit(width, height)) {
			// The side is at least 256, otherwise the power of two at or below four times the
			// glyph's larger side, so 150 gives 512. That always exceeds the glyph, so the fit
			// below succeeds.
			pages.add(page = new Page(Math.max(256, Integer.highestOneBit(Math.max(width, height) * 4))));
			page.fit(width, height);
		}
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only AWT's alpha is kept, and the colour is forced to white so the vertex colour
				// does the tinting.
				page.image.method_4305(page.x + x, page.y + y, image.getRGB(x, y) >>> 24 << 24 | 0xFFFFFF);
			}
		}
		page.dirty = true;
		float side = page.side;
		// The -1 puts the padding back around the glyph, and UVs are pixels over the side, so 32
		// on a 256 page is 0.125.
		Glyph glyph = new Glyph(page.id, bounds.x - 1, bounds.y - 1, width, height,
				page.x / side, page.y / side, (page.x + width) / side, (page.y + height) / side, advance);
		// fit() does not move past the glyph, so the cursor advances here.
		page.x += width;
		return glyph;
	}

	private void upload() {
		for (Page page : pages) {
			// A page is uploaded only when glyphs were written to it since its last upload.
			if (page.dirty) page.texture.method_4524();
			page.dirty = false;
		}
	}

	public record BuiltText(Map<class_2960, List<CoordData>> coordData, List<EffectData> effects, float[] textBox, float[] offsets) {
	}

	/** A glyph quad: its corner and size in layout pixels, its UVs on the page, its ARGB colour. */
	public record CoordData(float x, float y, float width, float height, float u, float v, float u1, float v1, int color) {
	}

	/** An underline or strikethrough quad in layout pixels. */
	public record EffectData(float x, float y, float width, float height, int color) {
	}

	/** x and y place the glyph's quad relative to the pen on the baseline. */
	private record Glyph(class_2960 page, float x, float y, float width, float height, float u, float v, float u1, float v1, float advance) {
	}

	/** An atlas page, filled row by row. */
	private static final class Page {
		final int side;
		final class_2960 id = class_2960.method_60655("miretor-rendering", "font/page_" + pageCount++);
		final class_1011 image;
		final class_1043 texture;
		int x;
		int y;
		int rowHeight;
		boolean dirty;

		Page(int side) {
			this.side = side;
			this.image = new class_1011(class_1011.class_1012.field_4997, side, side, true);
			this.texture = new class_1043(id::toString, image);
			// The texture is registered under id, and clear() releases it by that id.
			class_310.method_1551().method_1531().method_4616(id, texture);
		}

		/** Moves to where a width by height glyph goes; false when the page is full. */
		boolean fit(int width, int height) {
			// A glyph that overflows the row starts a new row below the tallest glyph of the
			// current one.
			if (x + width > side) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			rowHeight = Math.max(rowHeight, height);
			// When this is false the page is left full, and rasterize starts a new one.
			return y + height <= side;
		}
	}
}
