// Stand-in for Minecraft's ShaderInstance (class_5944), 1.20.1: reads the shader's JSON and its own programs, compiles nothing.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_5944 {
	private final String name;

	class_5944(String name) {
		this.name = name;
	}

	public class_5944(class_5912 factory, String name, class_293 format) throws IOException {
		this(name);
		JsonObject json;
		try (InputStream in = open(factory, name, "json")) {
			json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		// Programs are only opened and closed, never compiled or linked as vanilla does.
		program(factory, json.get("vertex").getAsString(), "vsh");
		program(factory, json.get("fragment").getAsString(), "fsh");
	}

	private static void program(class_5912 factory, String name, String extension) throws IOException {
		// vanilla programs (no namespace) ship with the game; the mod's own must be found
		if (name.contains(":")) open(factory, name, extension).close();
	}

	private static InputStream open(class_5912 factory, String name, String extension) throws IOException {
		String[] parts = name.contains(":") ? name.split(":", 2) : new String[] {"minecraft", name};
		class_2960 id = new class_2960(parts[0], "shaders/core/" + parts[1] + "." + extension);
		return factory.method_14486(id).orElseThrow(() -> new FileNotFoundException(id.toString())).method_14482();
	}

	/**
	 * Empty, where vanilla binds the program, samplers and uniforms.
	 */
	public void method_34586() {
	}

	@Override
	public String toString() {
		return name;
	}
}
