/*
 * Turns SVG resources into textures on demand. Each texture is keyed by the source location plus
 * the exact bits of the requested width and height. On the first request, a cleared image is
 * registered and its id returned at once. Rasterization then runs asynchronously, copies its
 * pixels into that same image, and schedules the upload on the client thread. A resource reload
 * empties the set of known ids, so later requests rebuild their textures.
 */
package io.github.miretor.rendering.svg;

import io.github.miretor.rendering.mixin.NativeImageAccessor;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1047;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;

import org.lwjgl.system.MemoryUtil;

@Slf4j
public class SVGCache {

	@Getter
	private static final SVGCache instance = new SVGCache();
	/**
	 * Membership alone decides whether load builds a texture, so clearing it forces
	 * re-rasterization on the next request.
	 */
	private final ObjectSet<class_2960> cache = new ObjectOpenHashSet<>();
	private final class_310 minecraft = class_310.method_1551();

	private SVGCache() {
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			@Override
			public class_2960 getFabricId() {
				return new class_2960("miretor-rendering", "svgcache");
			}

			@Override
			public void method_14491(class_3300 manager) {
				// Only the ids are forgotten, and earlier textures are not released here.
				cache.clear();
			}
		});
	}

	public class_2960 load(class_2960 location, float width, float height) {
		// Raw float bits keep sizes such as 16.0 and 16.5 apart, which rounding would merge.
		class_2960 id = location.method_48331("/" + Float.floatToIntBits(width) + "x" + Float.floatToIntBits(height));
		if (!cache.contains(id)) {
			Optional<class_3298> resource = minecraft.method_1478().method_14486(location);
			// A missing resource is not recorded, so each later call looks it up again.
			if (resource.isEmpty()) {
				return class_1047.method_4539();
			}
			// The id is recorded before the asynchronous work, so repeated calls meanwhile return
			// it without starting another job.
			cache.add(id);
			// Sizes round to the nearest pixel: 10.4 gives 10, 10.5 gives 11.
			class_1011 nativeImage = new class_1011(class_1011.class_1012.field_4997, (int) (width + 0.5), (int) (height + 0.5), false);
			// start with a fully transparent image until the rasterized SVG is ready
			MemoryUtil.memSet(((NativeImageAccessor) (Object) nativeImage).getPointer(), 0, (long) nativeImage.method_4323() * nativeImage.method_4307() * 4);
			class_1043 texture = new class_1043(nativeImage);
			minecraft.method_1531().method_4616(id, texture);
			CompletableFuture.runAsync(() -> {
				try (InputStream in = resource.get().method_14482()) {
					byte[] imageBytes = BatikAdapter.rasterizeSvg(in, width, height);
					ByteBuffer buffer = MemoryUtil.memAlloc(imageBytes.length);
					buffer.put(imageBytes).flip();
					MemoryUtil.memCopy(MemoryUtil.memAddress(buffer), ((NativeImageAccessor) (Object) nativeImage).getPointer(), imageBytes.length);
					MemoryUtil.memFree(buffer);
					// The upload is handed to the client thread because this task runs on the
					// common pool.
					minecraft.execute(texture::method_4524);
				} catch (Exception e) {
					log.error("Failed to load SVG resource! ", e);
					// The id stays in the cache, so a failed SVG is not retried until the next
					// reload.
					minecraft.execute(() -> minecraft.method_1531().method_4616(id, class_1047.method_4540()));
				}
			});
		}
		return id;
	}
}
