package io.github.miretor.rendering.font;

import it.unimi.dsi.fastutil.floats.FloatArrayList;
import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2FloatMap;
import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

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
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5223;
import net.minecraft.class_5225;
import net.minecraft.class_5481;

/**
 * A TrueType font, laid out and rasterized with java.awt. Glyphs are drawn white, with their
 * coverage in alpha, onto atlas pages registered as textures, at size times the GUI scale in
 * pixels. Layout coordinates are those pixels with the baseline at y = 0; width(..) is in GUI
 * units.
 */
public class Font {

    /** OpenType axis tags packed into a long. */
    public static final long TAG_ITALIC = tag("ital");
    public static final long TAG_WEIGHT = tag("wght");

    /**
     * Identity transform with antialiasing and fractional metrics on, so advances keep their
     * fractional part.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    /**
     * Every Font adds itself here in its constructor; reload and closeAll walk this list.
     */
    private static final List<Font> FONTS = new ArrayList<>();
    /**
     * Shared by all fonts and only ever incremented, so page ids stay unique across fonts and
     * across clears.
     */
    private static int pageCount;

    private final java.awt.Font face;
    private final int size;
    private final List<SubFont> subFonts = new ArrayList<>();
    /** Wraps and truncates by this font's widths, in GUI units. */
    public final class_5225 splitter = new class_5225(this::advance);
    private FontAdapter adapter;

    // rasterized state: dropped by reload() and rebuilt at the GUI scale of the next use
    private java.awt.Font scaled;
    /**
     * Only meaningful while scaled is non-null; both are set together in scale().
     */
    private double scale;
    private final Int2ObjectMap<Glyph> glyphs = new Int2ObjectOpenHashMap<>();
    private final List<Page> pages = new ArrayList<>();

    private Font(java.awt.Font face, int size) {
        this.face = face;
        this.size = size;
        FONTS.add(this);
    }

    /**
     * Packs four chars with the first in the high byte: "wght" becomes 0x77676874. Tags must be
     * four ASCII characters; a shorter string throws.
     */
    private static long tag(String tag) {
        return (long) tag.charAt(0) << 24 | tag.charAt(1) << 16 | tag.charAt(2) << 8 | tag.charAt(3);
    }

    /**
     * size is in GUI units; rasterization multiplies it by the GUI scale.
     */
    public static Font read(InputStream in, int size) throws IOException, FontFormatException {
        return new Font(java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in), size);
    }

    /** Text whose style asks for this axis value (bold: wght 700, italic: ital 1) uses font. */
    public Font addSubFont(long tag, float value, Font font) {
        Long2FloatMap tags = new Long2FloatOpenHashMap();
        tags.put(tag, value);
        return addSubFont(tags, font);
    }

    /** Text whose style asks for exactly these axis values uses font. */
    public Font addSubFont(Long2FloatMap tags, Font font) {
        // The map is copied, so later changes to the caller's map do not change matching.
        subFonts.add(new SubFont(new Long2FloatOpenHashMap(tags), font));
        return this;
    }

    /** Every live font drops its pages and glyphs; they are rasterized again when next used. */
    public static void reload() {
        FONTS.forEach(Font::clear);
    }

    /** Releases every page texture. */
    public static void closeAll() {
        FONTS.forEach(Font::clear);
    }

    /**
     * Releases each page texture, then forgets the glyphs. Setting scaled to null makes the next
     * scale() read the GUI scale again.
     */
    private void clear() {
        pages.forEach(page -> class_310.method_1551().method_1531().method_4615(page.id));
        pages.clear();
        glyphs.clear();
        scaled = null;
    }

    /**
     * Lays text out in layout pixels: glyph quads grouped by atlas page (the shadow's first, so
     * they are drawn beneath), underline and strikethrough quads, and the text's box in GUI units
     * from where it is drawn: {0, 0, width, height}.
     */
    public BuiltText buildText(int color, boolean shadow, class_5481 text) {
        // A linked map keeps insertion order, so pages first reached by the shadow pass are drawn
        // first.
        Object2ObjectMap<class_2960, List<CoordData>> coordData = new Object2ObjectLinkedOpenHashMap<>();
        List<EffectData> effects = new ArrayList<>();
        if (shadow) lay(text, color, true, coordData, effects);
        FloatArrayList offsets = lay(text, color, false, coordData, effects);
        // Rasterizing only marks pages dirty, so upload happens once per build. Sub fonts are
        // included because their glyphs land on their own pages.
        upload();
        subFonts.forEach(sub -> sub.font.upload());
        LineMetrics metrics = metrics();
        // Width is the last offset divided by scale: 40 layout pixels at scale 2 gives 20 GUI
        // units.
        return new BuiltText(coordData, effects, new float[] {0, 0, (float) (offsets.topFloat() / scale), (float) ((metrics.getAscent() + metrics.getDescent()) / scale)}, offsets.toFloatArray());
    }

    /** Adds the quads of text and returns where each code point starts, then where the text ends. */
    private FloatArrayList lay(class_5481 text, int color, boolean shadow, Object2ObjectMap<class_2960, List<CoordData>> coordData, List<EffectData> effects) {
        LineMetrics metrics = metrics();
        // a shadow lies one GUI pixel down and right, a quarter as bright
        float shift = shadow ? (float) scale : 0;
        // Starts at 0 and gains one entry per code point, so n code points give n + 1 entries.
        // topFloat is the current pen position.
        FloatArrayList offsets = FloatArrayList.of(0);
        text.accept((index, style, codePoint) -> {
            Glyph g = fontFor(style).glyph(codePoint);
            float x = offsets.topFloat() + shift;
            // A style colour replaces only the RGB part, and alpha comes from color: 0x80FFFFFF
            // with style colour 0x00FF00 gives 0x8000FF00.
            int argb = style.method_10973() == null ? color : color & 0xFF000000 | style.method_10973().method_27716();
            // Masking the two low bits of each channel stops the shift from carrying between
            // channels: 0xFF8040 becomes 0x3F2010, and alpha is kept.
            if (shadow) argb = (argb & 0xFCFCFC) >> 2 | argb & 0xFF000000;
            // Glyphs with empty pixel bounds, such as spaces, have no page and only move the pen.
            if (g.page != null) {
                coordData.computeIfAbsent(g.page, page -> new ArrayList<>()).add(new CoordData(x + g.x, g.y + shift, g.width, g.height, g.u, g.v, g.u1, g.v1, argb));
            }
            if (style.method_10965()) {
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
        // Derived at size rather than size times scale, so the result is already in GUI units,
        // rounded up.
        LineMetrics metrics = face.deriveFont((float) size).getLineMetrics("", CONTEXT);
        return (int) Math.ceil(metrics.getAscent() + metrics.getDescent());
    }

    /** The ascent above the baseline in layout pixels. */
    public float ascender() {
        return metrics().getAscent();
    }

    /**
     * Draws text at (x, y) through a FontAdapter, the path vanilla text takes. origin says where x
     * lies: 0 at the left edge of the text, 1 at its centre, 2 at its right edge.
     */
    public void renderText(class_332 graphics, String text, float x, float y, int color, boolean shadow, int origin) {
        // origin 1 subtracts half the width and 2 the whole width, so 30-unit-wide text at x = 100
        // with origin 1 starts at 85.
        adapter().method_27522(text, x - width(text) * origin / 2, y, color, shadow, graphics.method_51448().method_23760().method_23761(),
                graphics.method_51450(), class_327.class_6415.field_33993, 0, 0xF000F0, false);
    }

    public void renderText(class_332 graphics, class_5481 text, float x, float y, int color, boolean shadow, int origin) {
        adapter().method_22942(text, x - width(text) * origin / 2, y, color, shadow, graphics.method_51448().method_23760().method_23761(),
                graphics.method_51450(), class_327.class_6415.field_33993, 0, 0xF000F0);
    }

    public void renderText(class_332 graphics, class_2561 text, float x, float y, int color, boolean shadow, int origin) {
        renderText(graphics, text.method_30937(), x, y, color, shadow, origin);
    }

    private FontAdapter adapter() {
        if (adapter == null) adapter = new FontAdapter(this);
        return adapter;
    }

    /**
     * The match is exact. Bold italic text uses only a sub font registered with both tags; a
     * bold-only sub font does not match it, and the text falls back to this font.
     */
    private Font fontFor(class_2583 style) {
        Long2FloatMap wanted = new Long2FloatOpenHashMap();
        if (style.method_10984()) wanted.put(TAG_WEIGHT, 700.0F);
        if (style.method_10966()) wanted.put(TAG_ITALIC, 1.0F);
        for (SubFont sub : subFonts) {
            if (sub.tags.equals(wanted)) return sub.font;
        }
        return this;
    }

    private float advance(int codePoint, class_2583 style) {
        Font font = fontFor(style);
        // Divides by the chosen font's own scale, since each font keeps its own rasterized state.
        return (float) (font.glyph(codePoint).advance / font.scale);
    }

    /**
     * The GUI scale is read only when scaled is null, so a scale change takes effect only after
     * clear().
     */
    private double scale() {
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
        scale();
        Glyph glyph = glyphs.get(codePoint);
        if (glyph == null) glyphs.put(codePoint, glyph = rasterize(codePoint));
        return glyph;
    }

    private Glyph rasterize(int codePoint) {
        GlyphVector vector = scaled.createGlyphVector(CONTEXT, Character.toString(codePoint));
        float advance = vector.getGlyphMetrics(0).getAdvanceX();
        // Bounds are relative to the pen on the baseline; y is negative above the baseline.
        Rectangle bounds = vector.getPixelBounds(CONTEXT, 0, 0);
        if (bounds.isEmpty()) return new Glyph(null, 0, 0, 0, 0, 0, 0, 0, 0, advance);

        // one transparent pixel around each glyph keeps filtering from bleeding into neighbours
        int width = bounds.width + 2;
        int height = bounds.height + 2;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(Color.WHITE);
        // Shifts the glyph so its box starts at (1, 1), inside the transparent border.
        graphics.drawGlyphVector(vector, 1 - bounds.x, 1 - bounds.y);
        graphics.dispose();

        // Only the newest page is tried, and earlier pages are never revisited.
        Page page = pages.isEmpty() ? null : pages.get(pages.size() - 1);
        if (page == null || !page.fit(width, height)) {
            // The side is at least 256, and otherwise the power of two in (2, 4] times the glyph's
            // larger side: a 300-pixel glyph gives 1024. That leaves room for at least a 2 by 2
            // grid of such glyphs.
            pages.add(page = new Page(Math.max(256, Integer.highestOneBit(Math.max(width, height) * 4))));
            // This second fit only sets rowHeight; it cannot fail, since the side is at least
            // twice the glyph's larger side.
            page.fit(width, height);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Keeps only the antialiased coverage in alpha and forces RGB to white, so the
                // colour comes from the vertex.
                page.texture.method_4525().method_4305(page.x + x, page.y + y, image.getRGB(x, y) >>> 24 << 24 | 0xFFFFFF);
            }
        }
        page.dirty = true;
        float side = page.side;
        // The -1 accounts for the border. UVs are fractions of the side: page.x 64 on a 256 page
        // gives u 0.25.
        Glyph glyph = new Glyph(page.id, bounds.x - 1, bounds.y - 1, width, height,
                page.x / side, page.y / side, (page.x + width) / side, (page.y + height) / side, advance);
        // Moves along the row; rows wrap inside fit.
        page.x += width;
        return glyph;
    }

    private void upload() {
        for (Page page : pages) {
            if (page.dirty) page.texture.method_4524();
            page.dirty = false;
        }
    }

    public record BuiltText(Object2ObjectMap<class_2960, List<CoordData>> coordData, List<EffectData> effects, float[] textBox, float[] offsets) {
    }

    /** A glyph quad: its corner and size in layout pixels, its UVs on the page, its ARGB colour. */
    public record CoordData(float x, float y, float width, float height, float u, float v, float u1, float v1, int color) {
    }

    /** An underline or strikethrough quad in layout pixels. */
    public record EffectData(float x, float y, float width, float height, int color) {
    }

    private record SubFont(Long2FloatMap tags, Font font) {
    }

    /** x and y place the glyph's quad relative to the pen on the baseline. */
    private record Glyph(class_2960 page, float x, float y, float width, float height, float u, float v, float u1, float v1, float advance) {
    }

    /** An atlas page, filled row by row. */
    private static final class Page {
        final int side;
        final class_2960 id = new class_2960("miretor-rendering", "font/page_" + pageCount++);
        final class_1043 texture;
        int x;
        int y;
        int rowHeight;
        boolean dirty;

        Page(int side) {
            this.side = side;
            this.texture = new class_1043(new class_1011(class_1011.class_1012.field_4997, side, side, true));
            class_310.method_1551().method_1531().method_4616(id, texture);
        }

        /** Moves to where a width by height glyph goes; false when the page is full. */
        boolean fit(int width, int height) {
            // When the glyph would overflow the row, it moves down by the tallest glyph placed in
            // that row.
            if (x + width > side) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, height);
            // Returns false only when height runs out. rowHeight is raised even then.
            return y + height <= side;
        }
    }
}
