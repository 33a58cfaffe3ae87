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
     * ROUNDING and DIMENSIONS each hold four values. addRounding and addDimensions write them as
     * floats at byte offsets 0, 4, 8 and 12, so the count of 4 has to match those writes.
     */
    public static final class_296 ROUNDING = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 4);
    public static final class_296 DIMENSIONS = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 4);
    /**
     * Holds one value, written at offset 0 by addOutlineWidth.
     */
    private static final class_296 OUTLINE_WIDTH = new class_296(0, class_296.class_297.field_1623, class_296.class_298.field_20782, 1);

    /**
     * The render types below read these fields through suppliers at draw time, so they can be
     * built before any shader is assigned.
     */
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

    /**
     * ImmutableMap keeps insertion order, and that order is the order in which each vertex's
     * elements must be written: position, color, then addRounding, then addDimensions.
     */
    public static final class_293 ROUNDED_RECT_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587)
            .put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS)
            .build());

    /**
     * Same layout as ROUNDED_RECT_FORMAT, with addOutlineWidth written last.
     */
    public static final class_293 ROUNDED_RECT_OUTLINE_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587)
            .put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS)
            .put("OutlineWidth", OUTLINE_WIDTH)
            .build());

    public static class_1921 ROUNDED_RECT = class_1921.method_24048("miretor-rendering:rounded_rect",
            ROUNDED_RECT_FORMAT, class_293.class_5596.field_27382, 131072,
            class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> ROUNDED_RECT_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false));

    public static class_1921 ROUNDED_RECT_OUTLINE = class_1921.method_24048("miretor-rendering:rounded_rect_outline",
            ROUNDED_RECT_OUTLINE_FORMAT, class_293.class_5596.field_27382, 131072,
            class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> ROUNDED_RECT_OUTLINE_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false));

    public static class_1921 FONT = class_1921.method_24048("miretor-rendering:font",
            class_290.field_20887, class_293.class_5596.field_27382, 131072,
            class_1921.class_4688.method_23598()
                    .method_34578(new class_4668.class_5942(() -> FONT_SHADER))
                    .method_23615(class_4668.field_21370)
                    .method_23604(class_4668.field_21348)
                    .method_23617(false));

    /**
     * UV0 sits between Position and Color, so textured vertices set their texture coordinates
     * before the color.
     */
    public static final class_293 ROUNDED_RECT_TEX_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587)
            .put("UV0", class_290.field_1591)
            .put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS)
            .build());

    public static final class_293 ROUNDED_RECT_TEX_OUTLINE_FORMAT = new class_293(ImmutableMap.<String, class_296>builder()
            .put("Position", class_290.field_1587)
            .put("UV0", class_290.field_1591)
            .put("Color", class_290.field_1581)
            .put("Rounding", ROUNDING)
            .put("Dimensions", DIMENSIONS)
            .put("OutlineWidth", OUTLINE_WIDTH)
            .build());

    /**
     * Only a class_287 is accepted; any other consumer throws IllegalArgumentException. The call
     * has to come exactly where Rounding sits in the vertex, because method_1325 then moves past
     * the element.
     */
    public static void addRounding(class_4588 consumer, float tl, float bl, float br, float tr) {
        if(consumer instanceof class_287 builder) {
            // the four floats are written straight into the current vertex element
            builder.method_22897(0, br);
            // The stored order is br, tr, bl, tl, which is not the parameter order.
            builder.method_22897(4, tr);
            builder.method_22897(8, bl);
            builder.method_22897(12, tl);
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }

    /**
     * Same rules as addRounding, but the values are stored in parameter order: relX, relY, width,
     * height.
     */
    public static void addDimensions(class_4588 consumer, float relX, float relY, float width, float height) {
        if(consumer instanceof class_287 builder) {
            builder.method_22897(0, relX);
            builder.method_22897(4, relY);
            builder.method_22897(8, width);
            builder.method_22897(12, height);
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }

    /**
     * Writes the single OutlineWidth float and then steps past the element, like the other
     * writers.
     */
    public static void addOutlineWidth(class_4588 consumer, float outlineWidth) {
        if(consumer instanceof class_287 builder) {
            builder.method_22897(0, outlineWidth);
            builder.method_1325();
        } else {
            throw new IllegalArgumentException("Not a BufferBuilder!");
        }
    }
}
