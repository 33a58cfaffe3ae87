// Stand-in for Minecraft's client (class_310), 1.21.11: starts the mods' client entrypoints, runs the reloaders, stops.
package net.minecraft;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 extends class_1255 {
	private static class_310 instance;
	public final class_327 field_1772 = new class_327(null);
	private final class_1041 window = new class_1041();
	private final class_1060 textureManager = new class_1060();

	public static synchronized class_310 method_1551() {
		if (instance == null) {
			instance = new class_310();
			// Entrypoints run on first access, not at game startup.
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

	/** Runs the reloaders registered through Fabric API, over no resources. */
	public CompletableFuture<Void> method_1521() {
		for (class_3302 reloader : ResourceLoader.get(class_3264.field_14188).reloaders) {
			// Reloaders get a resource manager that finds nothing; non-synchronous ones never run.
			if (reloader instanceof class_4013 synchronous) synchronous.method_14491(id -> Optional.empty());
		}
		return CompletableFuture.completedFuture(null);
	}

	public void method_1592() {
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
	}
}
