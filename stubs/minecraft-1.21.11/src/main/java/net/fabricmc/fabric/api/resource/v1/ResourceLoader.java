// Stand-in for Fabric API's ResourceLoader (1.21.11): the stand-in client runs the reloaders on each reload.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

public final class ResourceLoader {
	private static final ResourceLoader CLIENT = new ResourceLoader();
	public final List<class_3302> reloaders = new ArrayList<>();

	/** Only client resources exist here. */
	public static ResourceLoader get(class_3264 type) {
		return CLIENT;
	}

	public void registerReloader(class_2960 id, class_3302 reloader) {
		reloaders.add(reloader);
	}
}
