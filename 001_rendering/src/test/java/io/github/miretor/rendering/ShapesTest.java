package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShapesTest {
	static final class_2960 TEXTURE = new class_2960("test", "textures/atlas.png");
	static class_310 client;

	@BeforeAll
	static void start() {
		client = class_310.method_1551();
		client.method_1521().join();
	}

	@BeforeEach
	void clearDraws() {
		class_286.DRAWS.clear();
	}

	static GuiGraphicsExtension graphics() {
		return (GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000());
	}

	static class_286.Draw onlyDraw() {
		assertEquals(1, class_286.DRAWS.size());
		return class_286.DRAWS.get(0);
	}

	static float[] element(int vertex, String name) {
		return onlyDraw().vertices().get(vertex).get(name);
	}

	@Test
	void shadersAreRegisteredWhenTheClientReloads() {
		Stream.of(ExRenderPipelines.SEGMENT_SHADER, ExRenderPipelines.ROUNDED_RECT_SHADER, ExRenderPipelines.ROUNDED_RECT_TEX_SHADER,
				ExRenderPipelines.ROUNDED_RECT_OUTLINE_SHADER, ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER, ExRenderPipelines.FONT_SHADER)
				.forEach(shader -> assertNotNull(shader));
	}

	@Test
	void segmentIsPushedOutByItsRadiusInBothDirections() {
		graphics().miretor_rendering$segment(10, 20, 30, 40, 1, 2, 3, 4, 2);
		assertEquals("miretor-rendering:segment", onlyDraw().renderType());
		assertEquals(ExRenderPipelines.SEGMENT_SHADER, onlyDraw().shader());
		assertArrayEquals(new float[] {8, 18, 0}, element(0, "Position"));
		assertArrayEquals(new float[] {32, 42, 0}, element(2, "Position"));
		assertArrayEquals(new float[] {0, 0, 24, 24}, element(0, "Dimensions"));

		class_286.DRAWS.clear();
		graphics().miretor_rendering$segment(30, 40, 10, 20, 1, 2, 3, 4, 2);
		// reversed: x1f = 8, y0f = 42, and the sizes run negative
		assertArrayEquals(new float[] {8, 42, 0}, element(0, "Position"));
		assertArrayEquals(new float[] {-24, 0, -24, -24}, element(0, "Dimensions"));
		assertArrayEquals(new float[] {0, 0, 0, 2}, element(0, "Rounding"));
	}

	@Test
	void roundedRectCarriesCornerColoursRadiiAndDimensions() {
		graphics().miretor_rendering$roundedRectGradientVarying(10, 20, 110, 60, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0x80FFFFFF, 1, 2, 3, 4);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_SHADER, onlyDraw().shader());
		float[][] positions = {{10, 20, 0}, {10, 60, 0}, {110, 60, 0}, {110, 20, 0}};
		float[][] colours = {{0, 0, 255, 255}, {0, 255, 0, 255}, {255, 0, 0, 255}, {255, 255, 255, 128}};
		float[][] dimensions = {{0, 0, 100, 40}, {0, 40, 100, 40}, {100, 40, 100, 40}, {100, 0, 100, 40}};
		for (int i = 0; i < 4; i++) {
			assertArrayEquals(positions[i], element(i, "Position"));
			assertArrayEquals(colours[i], element(i, "Color"));
			assertArrayEquals(dimensions[i], element(i, "Dimensions"));
			// stored br, tr, bl, tl
			assertArrayEquals(new float[] {3, 4, 2, 1}, element(i, "Rounding"));
		}
	}

	@Test
	void outlinedRoundedRectCarriesTheOutlineWidthInEveryVertex() {
		graphics().miretor_rendering$outlineRoundedRectGradientVarying(0, 0, 50, 50, -1, -1, -1, -1, 5, 5, 5, 5, 1.5F);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_OUTLINE_SHADER, onlyDraw().shader());
		for (Map<String, float[]> vertex : onlyDraw().vertices()) assertArrayEquals(new float[] {1.5F}, vertex.get("OutlineWidth"));
	}

	@Test
	void roundedBlitsNormalizePixelUvsAndBindTheTexture() {
		graphics().miretor_rendering$roundedBlitVarying(TEXTURE, 5, 6, 16, 32, 20, 10, 32, 64, 256, 128, -1, 1, 1, 1, 1);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_TEX_SHADER, onlyDraw().shader());
		assertEquals(TEXTURE, onlyDraw().texture());
		assertArrayEquals(new float[] {0.0625F, 0.25F}, element(0, "UV0"));
		assertArrayEquals(new float[] {0.1875F, 0.75F}, element(2, "UV0"));
		assertArrayEquals(new float[] {25, 16, 0}, element(2, "Position"));

		class_286.DRAWS.clear();
		graphics().miretor_rendering$roundedBlitVarying(TEXTURE, 5, 6, 25, 16, 0.1F, 0.2F, 0.3F, 0.4F, -1, 1, 1, 1, 1);
		assertArrayEquals(new float[] {0.1F, 0.3F}, element(0, "UV0"));
		assertArrayEquals(new float[] {0.2F, 0.4F}, element(2, "UV0"));
		assertArrayEquals(new float[] {20, 10, 20, 10}, element(2, "Dimensions"));
	}

	@Test
	void outlinedRoundedBlitsCarryUvsAndTheOutlineWidth() {
		graphics().miretor_rendering$outlineRoundedBlitVarying(TEXTURE, 0, 0, 16, 16, 32, 32, 16, 16, 64, 64, -1, 2, 2, 2, 2, 3);
		graphics().miretor_rendering$outlineRoundedBlitVarying(TEXTURE, 0, 0, 32, 32, 0.25F, 0.5F, 0.25F, 0.5F, -1, 2, 2, 2, 2, 3);
		for (class_286.Draw draw : class_286.DRAWS) {
			assertEquals(ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER, draw.shader());
			assertEquals(TEXTURE, draw.texture());
			assertArrayEquals(new float[] {0.25F, 0.25F}, draw.vertices().get(0).get("UV0"));
			assertArrayEquals(new float[] {0.5F, 0.5F}, draw.vertices().get(2).get("UV0"));
			assertArrayEquals(new float[] {3}, draw.vertices().get(3).get("OutlineWidth"));
		}
		assertEquals(2, class_286.DRAWS.size());
	}

	@Test
	void roundingNeedsABufferBuilder() {
		float[] written = new float[1];
		class_4588 other = new class_4588() {
			public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
				written[0]++;
				return this;
			}

			public class_4588 method_39415(int argb) {
				written[0]++;
				return this;
			}

			public class_4588 method_22913(float u, float v) {
				written[0]++;
				return this;
			}

			public void method_1344() {
				written[0]++;
			}
		};
		assertThrows(IllegalArgumentException.class, () -> ExRenderPipelines.addRounding(other, 1, 2, 3, 4));
		assertEquals(0, written[0]);
		assertTrue(class_286.DRAWS.isEmpty());
	}
}
