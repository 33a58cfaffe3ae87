// Stand-in for Minecraft's BufferUploader (class_286), 1.20.1: records each draw (render type, shader, texture, vertices) instead of sending it to the GPU.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class class_286 {
	public static final List<Draw> DRAWS = new ArrayList<>();

	public static void method_43433(class_287.class_7433 buffer) {
		draw(null, buffer);
	}

	static void draw(String renderType, class_287.class_7433 buffer) {
		class_5944 shader = Objects.requireNonNull(RenderSystem.getShader(), "no shader to draw with");
		DRAWS.add(new Draw(renderType, shader, RenderSystem.TEXTURES[0], buffer.vertices()));
	}

	public record Draw(String renderType, class_5944 shader, class_2960 texture, List<Map<String, float[]>> vertices) {
	}
}
