// Stand-in for Minecraft's RenderPipelines (class_10799), 1.21.11: the GUI pipeline and the textured GUI snippet.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
	public static final RenderPipeline.Snippet field_56864 = new RenderPipeline.Snippet();
	public static final RenderPipeline field_56879 = RenderPipeline.builder().withLocation(class_2960.method_60655("minecraft", "pipeline/gui")).build();
}
