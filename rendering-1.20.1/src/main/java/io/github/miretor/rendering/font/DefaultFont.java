/*
 * Loads the bundled Inter font once, in a static initializer, as a regular face with italic, bold
 * and bold-italic sub-fonts, and wraps it in one FontAdapter; both accessors return these shared
 * instances.
 */
package io.github.miretor.rendering.font;

import it.unimi.dsi.fastutil.longs.Long2FloatOpenHashMap;

import java.io.InputStream;

public final class DefaultFont {

    private static final Font INTER;
    private static final FontAdapter INTER_ADAPTER;

    static {
        try (InputStream regular = DefaultFont.class.getResourceAsStream("/assets/miretor-rendering/fonts/inter_variable.ttf");
             InputStream italic = DefaultFont.class.getResourceAsStream("/assets/miretor-rendering/fonts/inter_variable_italic.ttf");
             InputStream bold = DefaultFont.class.getResourceAsStream("/assets/miretor-rendering/fonts/inter_bold.ttf");
             InputStream boldItalic = DefaultFont.class.getResourceAsStream("/assets/miretor-rendering/fonts/inter_bold_italic.ttf")) {
            // getResourceAsStream gives null for a missing resource; the exception is caught below
            // and rethrown wrapped, so any failure surfaces as an error while this class
            // initializes.
            if (regular == null || italic == null || bold == null || boldItalic == null) {
                throw new IllegalStateException();
            }
            // Bold italic must match both tags at once, so it is keyed by a map holding italic 1.0
            // and weight 700 rather than by a single tag and value.
            Long2FloatOpenHashMap boldItalicTag = new Long2FloatOpenHashMap();
            boldItalicTag.put(Font.TAG_ITALIC, 1.0F);
            boldItalicTag.put(Font.TAG_WEIGHT, 700.0F);
            INTER = Font.read(regular, 9)
                .addSubFont(Font.TAG_ITALIC, 1.0F, Font.read(italic, 9))
                .addSubFont(Font.TAG_WEIGHT, 700.0F, Font.read(bold, 9))
                .addSubFont(boldItalicTag, Font.read(boldItalic, 9));
        } catch (Exception e) {
            // this really should never throw
            throw new RuntimeException("The Inter font is packaged with this library!", e);
        }

        // Built after the try block, so INTER is already assigned when the adapter wraps it.
        INTER_ADAPTER = new FontAdapter(INTER);
    }

    private DefaultFont() {
    }

    public static Font inter() {
        return INTER;
    }

    public static FontAdapter interAdapter() {
        return INTER_ADAPTER;
    }
}
