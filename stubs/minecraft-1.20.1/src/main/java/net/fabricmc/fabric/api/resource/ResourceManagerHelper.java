// Stand-in for Fabric API's ResourceManagerHelper (1.20.1): the stand-in client runs the listeners on each reload.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3264;

public final class ResourceManagerHelper {
	private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();
	public final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

	/** Only client resources exist here. */
	public static ResourceManagerHelper get(class_3264 type) {
		return CLIENT;
	}

	public void registerReloadListener(IdentifiableResourceReloadListener listener) {
		// No duplicate-id check here, whereas Fabric ignores a second listener with the same id.
		listeners.add(listener);
	}
}
