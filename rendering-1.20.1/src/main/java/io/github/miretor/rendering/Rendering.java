/*
 * Hooks the mod into the Fabric client: a reload listener rebuilds the font cache through
 * Font.reload, the client-stopping event releases every font through Font.closeAll, and the shader
 * callback loads six core shaders. Each shader is stored in a static field of ExRenderPipelines,
 * and those fields stay unset until that callback has run.
 */
package io.github.miretor.rendering;

import io.github.miretor.rendering.font.Font;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

/**
 * Registers the mod's core shaders and ties the font cache to the client lifecycle.
 */
public class Rendering implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new SimpleSynchronousResourceReloadListener() {
                    @SuppressWarnings("DataFlowIssue")
                    @Override
                    public class_2960 getFabricId() {
                        // Identifier under which Fabric tracks this listener.
                        return new class_2960("miretor-rendering", "font_reloader");
                    }

                    @Override
                    public void method_14491(class_3300 resourceManager) {
                        // Runs on every reload of this resource type, so cached font data is
                        // rebuilt after each resource reload, not only at startup.
                        Font.reload();
                    }
                });

        ClientLifecycleEvents.CLIENT_STOPPING.register(mc -> Font.closeAll());

        // Each shader is loaded with the vertex format that ExRenderPipelines declares for it.
        CoreShaderRegistrationCallback.EVENT.register(context -> {
            // The segment shader reuses ROUNDED_RECT_FORMAT rather than a format of its own, so
            // its vertex layout must match the rounded rectangle one.
            context.register(new class_2960("miretor-rendering", "segment"), ExRenderPipelines.ROUNDED_RECT_FORMAT, shader -> ExRenderPipelines.SEGMENT_SHADER = shader);
            context.register(new class_2960("miretor-rendering", "rounded_rect"), ExRenderPipelines.ROUNDED_RECT_FORMAT, shader -> ExRenderPipelines.ROUNDED_RECT_SHADER = shader);
            context.register(new class_2960("miretor-rendering", "rounded_rect_tex"), ExRenderPipelines.ROUNDED_RECT_TEX_FORMAT, shader -> ExRenderPipelines.ROUNDED_RECT_TEX_SHADER = shader);
            context.register(new class_2960("miretor-rendering", "rounded_rect_outline"), ExRenderPipelines.ROUNDED_RECT_OUTLINE_FORMAT, shader -> ExRenderPipelines.ROUNDED_RECT_OUTLINE_SHADER = shader);
            context.register(new class_2960("miretor-rendering", "rounded_rect_tex_outline"), ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_FORMAT, shader -> ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER = shader);
            // The font shader takes a stock format from class_290, and the glyph quads FontAdapter
            // writes give each vertex a position, a color and a texture coordinate.
            context.register(new class_2960("miretor-rendering", "font"), class_290.field_20887, shader -> ExRenderPipelines.FONT_SHADER = shader);
        });
    }
}
