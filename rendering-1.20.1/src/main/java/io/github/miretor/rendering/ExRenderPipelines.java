/*
 * Defines extra vertex formats and render layers for rounded rectangles, segments and text, plus
 * helpers that write the custom per-vertex floats. Each format is built from an ordered map of
 * named elements, and the ImmutableMap builder keeps insertion order, so element order follows the
 * put calls. Each render layer reaches its shader through a supplier that reads a public static
 * field, so the field can be assigned after this class is loaded. The three add methods accept any
 * class_4588 but write only to a class_287, throwing IllegalArgumentException for anything else.
 */
package io.github.miretor.rendering;

import com.google.common.collect.ImmutableMap;

import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_296;
import net.minecraft.class_4588;
import net.minecraft.class_4668;
import net.minecraft.class_5944;

import org.jetbrains.annotations.ApiStatus;

public class ExRenderPipelines {

    /**
     * ROUNDING and DIMENSIONS are built with identical arguments and differ only by the name they
     * are mapped under; the final 4 matches the four floats written by addRounding and
     * addDimensions.
     */
    public static final class_296 ROUNDING = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 4);
    public static final class_296 DIMENSIONS = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 4);
    /**
     * Same arguments as above but with a count of 1, matching the single float written by
     * addOutlineWidth.
     */
    private static final class_296 OUTLINE_WIDTH = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 1);

    /**
     * The lambda in SEGMENT reads this field each time the supplier is called, so the value seen
     * is the one assigned at that moment, not at layer creation.
     */
    @ApiStatus.Internal
    public static class_5944 SEGMENT_SHADER;
    @ApiStatus.Internal
    public static class_5944 ROUNDED_RECT_SHADER;
    @ApiStatus.Internal
    public static class_5944 ROUNDED_RECT_TEX_SHADER;
    @ApiStatus.Internal
    public static class_5944 ROUNDED_RECT_OUTLINE_SHADER;
    @ApiStatus.Internal
    public static class_5944 ROUNDED_RECT_TEX_OUTLINE_SHADER;
    @ApiStatus.Internal
    public static class_5944 FONT_SHADER;

    //#region Standard RenderLayers
    public static final class_293 ROUNDED_RECT_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587).put("Color", class_290.field_1581).put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS).build());
    /**
     * Same elements as ROUNDED_RECT_FORMAT with OutlineWidth appended last, so outline vertices
     * carry one more float after Dimensions.
     */
    public static final class_293 ROUNDED_RECT_OUTLINE_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587).put("Color", class_290.field_1581).put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS).put("OutlineWidth", OUTLINE_WIDTH).build());
    /**
     * All four layers share the buffer size 131072, the same mode and the same state calls; they
     * differ only in name, format and which shader field the supplier reads.
     */
    public static class_1921 ROUNDED_RECT = class_1921.method_24048(
            "miretor-rendering:rounded_rect",
            ROUNDED_RECT_FORMAT,
            class_293.class_5596.field_27382, 131072, class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> ROUNDED_RECT_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false)
    );
    /**
     * Reuses ROUNDED_RECT_FORMAT, so segment vertices carry the same Rounding and Dimensions data
     * as a rounded rectangle; only the shader differs.
     */
    public static class_1921 SEGMENT = class_1921.method_24048(
            "miretor-rendering:segment",
            ROUNDED_RECT_FORMAT,
            class_293.class_5596.field_27382, 131072, class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> SEGMENT_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false)
    );
    public static class_1921 ROUNDED_RECT_OUTLINE = class_1921.method_24048(
            "miretor-rendering:rounded_rect_outline",
            ROUNDED_RECT_OUTLINE_FORMAT,
            class_293.class_5596.field_27382, 131072, class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> ROUNDED_RECT_OUTLINE_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false)
    );
    /**
     * Uses a stock format from class_290 rather than one defined here.
     */
    public static class_1921 FONT = class_1921.method_24048(
            "miretor-rendering:font",
            class_290.field_20887,
            class_293.class_5596.field_27382, 131072, class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> FONT_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false)
    );
    //#endregion

    //#region Textured RoundedRect formats
    public static final class_293 ROUNDED_RECT_TEX_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587).put("UV0", class_290.field_1591).put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING).put("Dimensions", DIMENSIONS).build());
    /**
     * UV0 sits between Position and Color, so texture coordinates come before colour in each
     * vertex.
     */
    public static final class_293 ROUNDED_RECT_TEX_OUTLINE_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587).put("UV0", class_290.field_1591).put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING).put("Dimensions", DIMENSIONS).put("OutlineWidth", OUTLINE_WIDTH).build());

    //#endregion

    // Writes the corner radii as four raw floats into the current vertex element
    public static void addRounding(class_4588 consumer, float tl, float bl, float br, float tr) {
        // Floats go to byte offsets 0, 4, 8 and 12 in the order br, tr, bl, tl, not the parameter
        // order; addRounding(c, 1, 2, 3, 4) writes 3, 4, 2, 1.
        if (consumer instanceof class_287 builder) {
            builder.method_22897(0, br);
            builder.method_22897(4, tr);
            builder.method_22897(8, bl);
            builder.method_22897(12, tl);
            // Called only once all four values are in place.
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }

    public static void addDimensions(class_4588 consumer, float relX, float relY, float width, float height) {
        // Unlike addRounding, values are written in parameter order: relX, relY, width, height at
        // offsets 0, 4, 8 and 12.
        if (consumer instanceof class_287 builder) {
            builder.method_22897(0, relX);
            builder.method_22897(4, relY);
            builder.method_22897(8, width);
            builder.method_22897(12, height);
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }

    public static void addOutlineWidth(class_4588 consumer, float outlineWidth) {
        // One float at offset 0, matching the count of 1 on OUTLINE_WIDTH.
        if (consumer instanceof class_287 builder) {
            builder.method_22897(0, outlineWidth);
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }
}
