// Stand-in for Minecraft's TextureManager (class_1060).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {
	private final Map<class_2960, class_1044> textures = new ConcurrentHashMap<>();

	public void method_4616(class_2960 id, class_1044 texture) {
		textures.put(id, texture);
	}

	/**
	 * An unknown id gives null in this stub, where Minecraft creates and registers a texture.
	 */
	public class_1044 method_4619(class_2960 id) {
		return textures.get(id);
	}

	public void method_4615(class_2960 id) {
		class_1044 texture = textures.remove(id);
		if (texture != null) texture.close();
	}
}
