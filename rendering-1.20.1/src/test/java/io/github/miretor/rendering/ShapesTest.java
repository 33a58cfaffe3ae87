/*
 * Checks the vertex data that each GuiGraphicsExtension shape method records in class_286.DRAWS:
 * shader, bound texture, Position, Color, Dimensions, Rounding, OutlineWidth and UV0. ClientTest
 * empties DRAWS before each test, so the first call lands at index 0, and element always reads the
 * latest draw. The last test checks that ExRenderPipelines.addRounding rejects a plain class_4588
 * proxy without calling any method on it.
 */
package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.stream.Stream;

import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4588;

import org.junit.jupiter.api.Test;

class ShapesTest extends ClientTest {
	static final class_2960 TEXTURE = new class_2960("test", "textures/atlas.png");

	/**
	 * A new class_332 on each call, cast to reach the added methods.
	 */
	static GuiGraphicsExtension graphics() {
		return (GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000());
	}

	/** The element of a vertex of the last draw. */
	static float[] element(int vertex, String name) {
		// name is a vertex element such as "Position" or "UV0"; the array holds its components.
		return class_286.DRAWS.get(class_286.DRAWS.size() - 1).vertices().get(vertex).get(name);
	}

	@Test
	void shadersAreRegisteredWhenTheClientReloads() {
		Stream.of(ExRenderPipelines.SEGMENT_SHADER, ExRenderPipelines.ROUNDED_RECT_SHADER, ExRenderPipelines.ROUNDED_RECT_TEX_SHADER,
				ExRenderPipelines.ROUNDED_RECT_OUTLINE_SHADER, ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER, ExRenderPipelines.FONT_SHADER).forEach(shader -> assertNotNull(shader));
	}

	@Test
	void segmentIsPushedOutByItsRadiusInBothDirections() {
		// From (10, 20) to (30, 40) with radius 2 the quad grows by 2 on every side, to (8, 18)
		// and (32, 42), and the extent in Dimensions is 20 + 2 * 2 = 24.
		graphics().miretor_rendering$segment(10, 20, 30, 40, 1, 2, 3, 4, 2);
		assertEquals(ExRenderPipelines.SEGMENT_SHADER, class_286.DRAWS.get(0).shader());
		assertArrayEquals(new float[] {8, 18, 0}, element(0, "Position"));
		assertArrayEquals(new float[] {32, 42, 0}, element(2, "Position"));
		assertArrayEquals(new float[] {0, 0, 24, 24}, element(0, "Dimensions"));

		// With the endpoints swapped the first vertex becomes (8, 42) and the expected Dimensions
		// change sign, so they follow the direction from the first point to the second.
		graphics().miretor_rendering$segment(30, 40, 10, 20, 1, 2, 3, 4, 2);
		assertArrayEquals(new float[] {8, 42, 0}, element(0, "Position"));
		assertArrayEquals(new float[] {-24, 0, -24, -24}, element(0, "Dimensions"));
	}

	@Test
	void roundedRectCarriesCornerColoursRadiiAndDimensions() {
		// A 100 by 40 rectangle at (10, 20); the vertices run top-left, bottom-left, bottom-right,
		// top-right, matching the order of the colour arguments.
		graphics().miretor_rendering$roundedRectGradientVarying(10, 20, 110, 60, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0x80FFFFFF, 1, 2, 3, 4);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_SHADER, class_286.DRAWS.get(0).shader());
		// ARGB colours come out as RGBA components from 0 to 255, so 0x80FFFFFF gives white with
		// alpha 128.
		float[][] colours = {{0, 0, 255, 255}, {0, 255, 0, 255}, {255, 0, 0, 255}, {255, 255, 255, 128}};
		float[][] dimensions = {{0, 0, 100, 40}, {0, 40, 100, 40}, {100, 40, 100, 40}, {100, 0, 100, 40}};
		for (int i = 0; i < 4; i++) {
			// Each Position is that vertex's Dimensions offset moved by (10, 20), with z at 0.
			assertArrayEquals(new float[] {dimensions[i][0] + 10, dimensions[i][1] + 20, 0}, element(i, "Position"));
			assertArrayEquals(colours[i], element(i, "Color"));
			assertArrayEquals(dimensions[i], element(i, "Dimensions"));
			// Radii passed as top-left 1, bottom-left 2, bottom-right 3, top-right 4 reach every
			// vertex reordered as 3, 4, 2, 1.
			assertArrayEquals(new float[] {3, 4, 2, 1}, element(i, "Rounding"));
		}
	}

	@Test
	void outlinesCarryTheirWidth() {
		// A colour of -1 is 0xFFFFFFFF; the width is checked on the last vertex.
		graphics().miretor_rendering$outlineRoundedRectGradientVarying(0, 0, 50, 50, -1, -1, -1, -1, 5, 5, 5, 5, 1.5F);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_OUTLINE_SHADER, class_286.DRAWS.get(0).shader());
		assertArrayEquals(new float[] {1.5F}, element(3, "OutlineWidth"));
		// Pixel overload: u 16 plus uWidth 16 over a 64-wide texture gives 0.5, the same
		// far-corner UV that the normalized call below passes directly.
		graphics().miretor_rendering$outlineRoundedBlitVarying(TEXTURE, 0, 0, 16, 16, 32, 32, 16, 16, 64, 64, -1, 2, 2, 2, 2, 3);
		graphics().miretor_rendering$outlineRoundedBlitVarying(TEXTURE, 0, 0, 32, 32, 0.25F, 0.5F, 0.25F, 0.5F, -1, 2, 2, 2, 2, 3);
		for (class_286.Draw draw : class_286.DRAWS.subList(1, 3)) {
			assertEquals(ExRenderPipelines.ROUNDED_RECT_TEX_OUTLINE_SHADER, draw.shader());
			assertEquals(TEXTURE, draw.texture());
			assertArrayEquals(new float[] {0.5F, 0.5F}, draw.vertices().get(2).get("UV0"));
			assertArrayEquals(new float[] {3}, draw.vertices().get(3).get("OutlineWidth"));
		}
	}

	@Test
	void roundedBlitsNormalizePixelUvsAndBindTheTexture() {
		// UV0 is each pixel coordinate over the texture size: 16/256 = 0.0625 and 32/128 = 0.25 at
		// the first vertex, (16+32)/256 = 0.1875 and (32+64)/128 = 0.75 at the third. That vertex
		// sits at (5+20, 6+10).
		graphics().miretor_rendering$roundedBlitVarying(TEXTURE, 5, 6, 16, 32, 20, 10, 32, 64, 256, 128, -1, 1, 1, 1, 1);
		assertEquals(ExRenderPipelines.ROUNDED_RECT_TEX_SHADER, class_286.DRAWS.get(0).shader());
		assertEquals(TEXTURE, class_286.DRAWS.get(0).texture());
		assertArrayEquals(new float[] {0.0625F, 0.25F}, element(0, "UV0"));
		assertArrayEquals(new float[] {0.1875F, 0.75F}, element(2, "UV0"));
		assertArrayEquals(new float[] {25, 16, 0}, element(2, "Position"));

		// Normalized overload: the third vertex takes u1 and v1 unchanged, and its Dimensions put
		// it at offset (20, 10) of a 20 by 10 rectangle.
		graphics().miretor_rendering$roundedBlitVarying(TEXTURE, 5, 6, 25, 16, 0.1F, 0.2F, 0.3F, 0.4F, -1, 1, 1, 1, 1);
		assertArrayEquals(new float[] {0.2F, 0.4F}, element(2, "UV0"));
		assertArrayEquals(new float[] {20, 10, 20, 10}, element(2, "Dimensions"));
	}

	@Test
	void roundingNeedsABufferBuilder() {
		int[] calls = {0};
		// The proxy counts every call and returns itself, so chained vertex calls would be counted
		// too.
		class_4588 other = (class_4588) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {class_4588.class}, (proxy, method, args) -> {
			calls[0]++;
			return proxy;
		});
		assertThrows(IllegalArgumentException.class, () -> ExRenderPipelines.addRounding(other, 1, 2, 3, 4));
		// A count of zero shows the argument is rejected before anything is written to it.
		assertEquals(0, calls[0]);
	}
}
