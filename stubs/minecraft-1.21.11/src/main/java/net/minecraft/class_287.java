// Stand-in for Minecraft's BufferBuilder (class_287), 1.21.11: records each vertex's floats per element instead of filling a GPU buffer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3x2fc;
import org.joml.Matrix4fc;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class class_287 implements class_4588 {
	public final List<Map<String, float[]>> vertices = new ArrayList<>();

	private class_4588 put(String element, float... values) {
		// A Position starts a new vertex, as in vanilla, but no format decides which elements are
		// kept or required.
		if (element.equals("Position")) vertices.add(new LinkedHashMap<>());
		vertices.get(vertices.size() - 1).put(element, values);
		return this;
	}

	@Override
	public class_4588 method_22918(Matrix4fc matrix, float x, float y, float z) {
		Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
		return put("Position", p.x, p.y, p.z);
	}

	@Override
	public class_4588 method_70815(Matrix3x2fc pose, float x, float y) {
		Vector2f p = pose.transformPosition(x, y, new Vector2f());
		return put("Position", p.x, p.y);
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		return put("UV0", u, v);
	}

	@Override
	public class_4588 method_39415(int argb) {
		return put("Color", argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
	}
}
