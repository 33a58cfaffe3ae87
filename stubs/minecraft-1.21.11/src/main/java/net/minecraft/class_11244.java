// Stand-in for Minecraft's GuiElementRenderState (class_11244), 1.21.11.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public interface class_11244 {
	RenderPipeline comp_4055();

	void method_70917(class_4588 consumer);

	class_11231 comp_4056();

	class_8030 comp_4274();

	class_8030 comp_4069();
}
