/*
 * Hooks the Font cache into the client lifecycle. A reloader with the id
 * miretor-rendering:font_reloader calls Font.reload() whenever it runs, and Font.closeAll() runs
 * when the client begins stopping.
 */
package io.github.miretor.rendering;

import io.github.miretor.rendering.font.Font;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_4013;

public class Rendering implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		ResourceLoader.get(class_3264.field_14188).registerReloader(
			class_2960.method_60655("miretor-rendering", "font_reloader"), (class_4013) resourceManager -> Font.reload());

		ClientLifecycleEvents.CLIENT_STOPPING.register((mc) -> Font.closeAll());
	}
}
