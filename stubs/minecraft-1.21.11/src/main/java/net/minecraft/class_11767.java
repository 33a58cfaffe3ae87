// Stand-in for Minecraft's TextDrawable (class_11767), 1.21.11.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import org.joml.Matrix4f;

public interface class_11767 {
	void method_73403(Matrix4f matrix, class_4588 consumer, int packedLight, boolean noDepth);

	class_1921 method_73401(class_327.class_6415 mode);

	GpuTextureView comp_4629();

	RenderPipeline method_73400();

	float method_71829();

	float method_71830();

	float method_71831();

	float method_71832();

	interface class_12238 extends class_11767 {
		class_2583 comp_3317();
	}
}
