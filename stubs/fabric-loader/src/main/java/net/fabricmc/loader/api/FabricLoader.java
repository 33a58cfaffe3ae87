// Stand-in for Fabric Loader's FabricLoader: reads the entrypoints of every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** Every fabric.mod.json that the system class loader sees, parsed. */
	public static List<JsonObject> mods() {
		List<JsonObject> mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(new Gson().fromJson(reader, JsonObject.class));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read fabric.mod.json", e);
		}
		return mods;
	}

	/**
	 * Entries load as class names with a public no-argument constructor; unlike Fabric Loader, an
	 * entry's adapter is ignored and a Class::member reference fails with IllegalStateException.
	 */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all == null || !all.has(key)) continue;
			for (JsonElement entry : all.getAsJsonArray(key)) {
				String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				try {
					entrypoints.add(type.cast(Class.forName(name).getConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + name, e);
				}
				System.err.println("[fabric-loader] " + key + " entrypoint " + name + " of " + mod.get("id").getAsString());
			}
		}
		return entrypoints;
	}
}
