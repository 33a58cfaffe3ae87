// Stand-in for Minecraft's BufferBuilder (class_287), 1.20.1: keeps each vertex as floats per format element.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
	private class_293 format;
	private int element;
	private Map<String, float[]> vertex = new LinkedHashMap<>();
	private List<Map<String, float[]>> vertices = new ArrayList<>();

	/**
	 * Vanilla throws "Already building!" if a build is active; here a second begin just discards
	 * the pending vertices.
	 */
	public void method_1328(class_293.class_5596 mode, class_293 format) {
		this.format = format;
		this.element = 0;
		this.vertex = new LinkedHashMap<>();
		this.vertices = new ArrayList<>();
	}

	public class_7433 method_1326() {
		if (format == null) throw new IllegalStateException("Not building!");
		class_7433 built = new class_7433(vertices);
		format = null;
		return built;
	}

	boolean building() {
		return format != null;
	}

	public void method_22897(int offset, float value) {
		// Values are kept as floats per element instead of being packed into a byte buffer.
		vertex.computeIfAbsent(format.names.get(element), name -> new float[format.elements.get(element).count])[offset / 4] = value;
	}

	public void method_1325() {
		element++;
	}

	private class_4588 put(float... values) {
		for (int i = 0; i < values.length; i++) method_22897(i * 4, values[i]);
		method_1325();
		return this;
	}

	@Override
	public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
		Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
		return put(position.x, position.y, position.z);
	}

	@Override
	public class_4588 method_39415(int argb) {
		return put(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		return put(u, v);
	}

	@Override
	public void method_1344() {
		if (element != format.elements.size()) throw new IllegalStateException("Not filled all elements of the vertex");
		vertices.add(vertex);
		vertex = new LinkedHashMap<>();
		element = 0;
	}

	public record class_7433(List<Map<String, float[]>> vertices) {
	}
}
