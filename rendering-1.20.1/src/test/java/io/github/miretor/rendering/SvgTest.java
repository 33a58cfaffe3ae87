/*
 * Checks SVGCache through blitSVG and load: the draw binds a texture key made per size, the
 * rasterized pixels reach the native image only after the client's queued tasks run, failures end
 * at the missing texture, and a resource reload drops cached textures. await polls by running
 * those tasks, since uploads and texture swaps happen there.
 */
package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.miretor.rendering.mixin.NativeImageAccessor;
import io.github.miretor.rendering.svg.SVGCache;

import java.util.function.BooleanSupplier;

import net.minecraft.class_1043;
import net.minecraft.class_1047;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.lwjgl.system.MemoryUtil;

class SvgTest extends ClientTest {
	static final class_2960 RED = new class_2960("test", "images/red.svg");

	/** Runs the client's tasks until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// The same limit as Example's loop, 200 tries at 50 ms; the final assertion fails if done
		// still does not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			client.method_5383();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	void blitSvgDrawsTheRasterizedTexture() throws InterruptedException {
		((GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000())).miretor_rendering$blitSVG(RED, 0, 0, 16, 16, -1);
		// At 16 by 16 the cache key is RED's path with this suffix appended; the draw itself uses
		// vanilla position_tex_color.
		class_2960 key = RED.method_48331("/1098907648x1098907648");
		assertEquals(key, class_286.DRAWS.get(0).texture());
		assertEquals("position_tex_color", class_286.DRAWS.get(0).shader().toString());

		class_1043 texture = (class_1043) client.method_1531().method_4619(key);
		await(() -> texture.uploads > 0);
		long pixels = ((NativeImageAccessor) (Object) texture.method_4525()).getPointer();
		// The centre pixel is 544 bytes into the buffer; the first pixel, at the corner, is fully
		// transparent zero.
		assertEquals(0xFF0000FF, MemoryUtil.memGetInt(pixels + (8 * 16 + 8) * 4));
		assertEquals(0, MemoryUtil.memGetInt(pixels));
	}

	@Test
	void failuresGiveTheMissingTexture() throws InterruptedException {
		// A resource that is not found gives method_4539 at once, with nothing queued.
		assertEquals(class_1047.method_4539(), SVGCache.getInstance().load(new class_2960("test", "images/none.svg"), 16, 16));

		// A resource that is found but fails to rasterize still gets its own key at once.
		class_2960 broken = SVGCache.getInstance().load(new class_2960("test", "images/broken.svg"), 16, 16);
		// the worker leaves the texture manager to the client thread
		Thread.sleep(1000);
		// After a second the key still does not map to method_4540, because only a client task may
		// register it.
		assertNotSame(class_1047.method_4540(), client.method_1531().method_4619(broken));
		await(() -> client.method_1531().method_4619(broken) == class_1047.method_4540());
	}

	@Test
	void reloadClearsTheCache() throws InterruptedException {
		// Loading the same resource at the same size again keeps the texture already registered
		// under the key.
		class_2960 key = SVGCache.getInstance().load(RED, 8, 8);
		class_1043 first = (class_1043) client.method_1531().method_4619(key);
		SVGCache.getInstance().load(RED, 8, 8);
		assertEquals(first, client.method_1531().method_4619(key));

		// After a reload the same load registers a new texture object under the same key.
		client.method_1521().join();
		SVGCache.getInstance().load(RED, 8, 8);
		assertNotSame(first, client.method_1531().method_4619(key));
	}
}
