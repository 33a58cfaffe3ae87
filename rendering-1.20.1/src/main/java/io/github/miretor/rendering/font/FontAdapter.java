/*
 * Lets the game's text-drawing API draw with a Font: it extends class_327 and overrides drawing,
 * measuring and line splitting so that these calls reach the wrapped Font and its splitter.
 * Drawing builds a Font.BuiltText, then renderText draws an optional background quad, the glyph
 * quads batched per atlas texture, and effect quads, with the glyph and effect quads scaled by the
 * inverse window scale. Outlined text is handed to another renderer.
 */
package io.github.miretor.rendering.font;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.miretor.rendering.ExRenderPipelines;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;

import java.util.List;

import net.minecraft.class_2477;
import net.minecraft.class_2583;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5223;
import net.minecraft.class_5225;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public class FontAdapter extends class_327 {

    /**
     * Fetched once when the class loads; the client instance supplies the window scale, the buffer
     * source and the outline renderer.
     */
    private static final class_310 mc = class_310.method_1551();
    private final Font font;

    public FontAdapter(Font font) {
        super(null, false);
        this.font = font;
    }

    /**
     * A color whose top six alpha bits are all zero is forced opaque: 0x00FF0000 and 0x03FF0000
     * both become 0xFFFF0000, while 0x04FF0000 keeps its low alpha.
     */
    static int adjustColor(int color) {
        return (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
    }

    @Override
    public int method_27522(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light, boolean mirror) {
        return drawInternal(text, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light, mirror);
    }

    @Override
    public int method_22942(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        return drawInternal(text, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light);
    }

    @Override
    @SuppressWarnings("DataFlowIssue")
    public void method_37296(class_5481 text, float x, float y, int color, int outlineColor, Matrix4f matrix, class_4597 vertexConsumers, int light) {
        // Outlines are drawn by the renderer in mc.field_1772, not through this Font, so outlined
        // text can measure differently from text drawn here.
        mc.field_1772.method_37296(text, x, y, color, outlineColor, matrix, vertexConsumers, light);
    }

    private int drawInternal(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light, boolean mirror) {
        String t = method_1726() ? method_1721(text) : text;
        // The visitor feeds t with style class_2583.field_24360 to the Font, so only the color and
        // shadow arguments tint it; adjustColor runs first so a zero-alpha color still shows.
        Font.BuiltText built = font.buildText(adjustColor(color), shadow, s -> class_5223.method_27479(t, class_2583.field_24360, s));
        renderText(x, y, matrix, vertexConsumers, built, backgroundColor);

        // The result is x plus the rounded-up width of the original string, e.g. x 10 and width
        // 25.3 give 10 + 26 = 36.
        return (int) (x + method_1727(text));
    }

    private void renderText(float x, float y, Matrix4f matrix, class_4597 vertexConsumers, Font.BuiltText built, int backgroundColor) {
        // Built glyph coordinates are scaled by the inverse of the window's scale factor: at
        // factor 2, s is 0.5 and a glyph 18 units wide in built coordinates spans 9 units on
        // screen.
        float s = (float) (1.0 / mc.method_22683().method_4495());
        float[] startOffset = Font.getOffset(0, built);
        // After moving to (x, y - 1) and scaling, the pose shifts by the font's ascender and
        // subtracts the offset Font.getOffset reports for index 0, so the built text's start lands
        // at that point.
        Matrix4f pose = new Matrix4f(matrix).translate(x, y - 1, 0).scale(s, s, 1)
                .translate(0, font.ascender(), 0).translate(-startOffset[0], -startOffset[1], 0);

        class_289 tess = class_289.method_1348();

        RenderSystem.enableBlend();

        RenderSystem.setShader(class_757::method_34540);

        if (backgroundColor != 0) {
            class_287 vertexConsumer = tess.method_1349();
            vertexConsumer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            // The background uses the unscaled matrix, so textBox()[2] and [3] are taken as GUI
            // units, and the box is padded by one unit on the left, right and top; it is drawn
            // before the glyphs so they cover it.
            vertexConsumer.method_22918(matrix, x - 1, y - 1, 0.01f).method_39415(backgroundColor).method_1344();
            vertexConsumer.method_22918(matrix, x - 1, y - 1 + built.textBox()[3] + 1, 0.01f).method_39415(backgroundColor).method_1344();
            vertexConsumer.method_22918(matrix, x + built.textBox()[2] + 1, y - 1 + built.textBox()[3] + 1, 0.01f).method_39415(backgroundColor).method_1344();
            vertexConsumer.method_22918(matrix, x + built.textBox()[2] + 1, y - 1, 0.01f).method_39415(backgroundColor).method_1344();
            class_286.method_43433(vertexConsumer.method_1326());
        }

        RenderSystem.setShader(() -> ExRenderPipelines.FONT_SHADER);

        ExRenderPipelines.FONT_SHADER.method_34586();

        // one batch per glyph atlas page
        for (Object2ObjectMap.Entry<class_2960, List<Font.CoordData>> pageGlyphs : built.coordData().object2ObjectEntrySet()) {
            class_4588 vertexConsumer = mc.method_22940().method_23000().getBuffer(ExRenderPipelines.FONT);
            RenderSystem.setShaderTexture(0, pageGlyphs.getKey());
            for (Font.CoordData g : pageGlyphs.getValue()) {
                // Corners go top-left, bottom-left, bottom-right, top-right, with u/v at the
                // top-left and u1/v1 at the bottom-right.
                vertexConsumer.method_22918(pose, g.x(), g.y(), 0).method_39415(g.color())
                        .method_22913(g.u(), g.v()).method_1344();
                vertexConsumer.method_22918(pose, g.x(), g.y() + g.height(), 0).method_39415(g.color())
                        .method_22913(g.u(), g.v1()).method_1344();
                vertexConsumer.method_22918(pose, g.x() + g.width(), g.y() + g.height(), 0).method_39415(g.color())
                        .method_22913(g.u1(), g.v1()).method_1344();
                vertexConsumer.method_22918(pose, g.x() + g.width(), g.y(), 0).method_39415(g.color())
                        .method_22913(g.u1(), g.v()).method_1344();
            }

            mc.method_22940().method_23000().method_22994(ExRenderPipelines.FONT);
        }

        RenderSystem.setShader(class_757::method_34540);

        // Effect quads use the glyphs' pose but no texture and are drawn after them, so they sit
        // on top.
        if (!built.effects().isEmpty()) {
            class_287 vertexConsumer = tess.method_1349();
            vertexConsumer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            for (Font.EffectData e : built.effects()) {
                vertexConsumer.method_22918(pose, e.x(), e.y(), 0).method_39415(e.color()).method_1344();
                vertexConsumer.method_22918(pose, e.x(), e.y() + e.height(), 0).method_39415(e.color()).method_1344();
                vertexConsumer.method_22918(pose, e.x() + e.width(), e.y() + e.height(), 0).method_39415(e.color()).method_1344();
                vertexConsumer.method_22918(pose, e.x() + e.width(), e.y(), 0).method_39415(e.color()).method_1344();
            }
            class_286.method_43433(vertexConsumer.method_1326());
        }

        RenderSystem.disableBlend();
    }

    @SuppressWarnings("DataFlowIssue")
    private int drawInternal(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light) {
        Font.BuiltText built = font.buildText(adjustColor(color), shadow, text::accept);
        renderText(x, y, matrix, vertexConsumers, built, backgroundColor);
        // Same as the String path, but the sequence is its own visitor and the end x comes from
        // method_30880 on it.
        return (int) (x + method_30880(text));
    }

    @Override
    public int method_1727(String text) {
        return class_3532.method_15386(font.width(text));
    }

    @Override
    public int method_27525(class_5348 text) {
        return class_3532.method_15386(method_27527().method_27488(text));
    }

    @Override
    public int method_30880(class_5481 text) {
        return class_3532.method_15386(font.width(text));
    }

    @Override
    public String method_27524(String text, int maxWidth, boolean backwards) {
        return backwards ? method_27527().method_27497(text, maxWidth, class_2583.field_24360) : method_27527().method_27494(text, maxWidth, class_2583.field_24360);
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
    public int method_1713(String text, int maxWidth) {
        // Height is the line count times the Font's line height, e.g. three wrapped lines at line
        // height 9 give 27.
        return font.lineHeight() * method_27527().method_27498(text, maxWidth, class_2583.field_24360).size();
    }

    @Override
    public int method_44378(class_5348 text, int maxWidth) {
        return font.lineHeight() * method_27527().method_27495(text, maxWidth, class_2583.field_24360).size();
    }

    @Override
    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        return class_2477.method_10517().method_30933(method_27527().method_27495(text, maxWidth, class_2583.field_24360));
    }

    /**
     * Every measuring and wrapping override above goes through this splitter, so they all follow
     * the Font's splitter rather than the parent's.
     */
    @Override
    public class_5225 method_27527() {
        return font.splitter;
    }
}
