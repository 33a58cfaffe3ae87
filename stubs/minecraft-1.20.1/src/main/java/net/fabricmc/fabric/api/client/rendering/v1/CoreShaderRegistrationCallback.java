// Stand-in for Fabric API's CoreShaderRegistrationCallback (1.20.1): the stand-in client fires it on each reload.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.io.IOException;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_293;
import net.minecraft.class_5944;

@FunctionalInterface
public interface CoreShaderRegistrationCallback {
	Event<CoreShaderRegistrationCallback> EVENT = new Event<>(handlers -> context -> {
		for (CoreShaderRegistrationCallback handler : handlers) handler.registerShaders(context);
	});

	void registerShaders(RegistrationContext context) throws IOException;

	@FunctionalInterface
	interface RegistrationContext {
		void register(class_2960 id, class_293 vertexFormat, Consumer<class_5944> loadCallback) throws IOException;
	}
}
