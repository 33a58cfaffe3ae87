// Stand-in for Blaze3D's RenderSystem, 1.20.1: keeps the shader and the textures that the next draw reads.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_5944;

public class RenderSystem {
	public static final class_2960[] TEXTURES = new class_2960[12];
	private static class_5944 shader;

	public static void setShader(Supplier<class_5944> supplier) {
		shader = supplier.get();
	}

	public static class_5944 getShader() {
		return shader;
	}

	public static void setShaderTexture(int unit, class_2960 texture) {
		TEXTURES[unit] = texture;
	}

	/**
	 * Empty; the real RenderSystem turns on GL blending here, so blend state is never recorded.
	 */
	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor, GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
	}
}
