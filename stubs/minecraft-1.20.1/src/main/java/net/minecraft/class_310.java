// Stand-in for Minecraft's client (class_310), 1.20.1: starts the mods' client entrypoints, reloads resources from the classpath, stops.
package net.minecraft;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.CoreShaderRegistrationCallback;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 extends class_1255 {
	private static class_310 instance;
	public final class_327 field_1772 = new class_327(id -> null, false);
	private final class_1041 window = new class_1041();
	private final class_1060 textureManager = new class_1060();
	private final class_4599 renderBuffers = new class_4599();
	/**
	 * Resources come from the classpath under assets/, not from resource packs.
	 */
	private final class_3300 resourceManager = id -> Optional.ofNullable(class_310.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832()))
			.map(url -> new class_3298(url::openStream));

	public static synchronized class_310 method_1551() {
		if (instance == null) {
			instance = new class_310();
			// Entrypoints run on first access here, not during game startup as in Fabric.
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		}
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public class_1060 method_1531() {
		return textureManager;
	}

	public class_3300 method_1478() {
		return resourceManager;
	}

	public class_4599 method_22940() {
		return renderBuffers;
	}

	/** Loads the core shaders registered through Fabric API, then runs the reload listeners. */
	public CompletableFuture<Void> method_1521() {
		try {
			CoreShaderRegistrationCallback.EVENT.invoker().registerShaders((id, format, loaded) -> loaded.accept(new class_5944(resourceManager, id.toString(), format)));
		} catch (IOException e) {
			return CompletableFuture.failedFuture(e);
		}
		// Only synchronous listeners run; others are skipped, while vanilla reloads every
		// listener.
		for (class_3302 listener : ResourceManagerHelper.get(class_3264.field_14188).listeners) {
			if (listener instanceof class_4013 synchronous) synchronous.method_14491(resourceManager);
		}
		return CompletableFuture.completedFuture(null);
	}

	public void method_1592() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
	}
}
