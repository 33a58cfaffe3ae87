// Stand-in for Minecraft's VertexConsumer (class_4588), 1.21.11.
package net.minecraft;

import org.joml.Matrix3x2fc;
import org.joml.Matrix4fc;

public interface class_4588 {
	class_4588 method_22918(Matrix4fc matrix, float x, float y, float z);

	class_4588 method_70815(Matrix3x2fc pose, float x, float y);

	class_4588 method_22913(float u, float v);

	class_4588 method_39415(int argb);
}
