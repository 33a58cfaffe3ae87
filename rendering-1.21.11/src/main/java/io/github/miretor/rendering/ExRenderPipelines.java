package io.github.miretor.rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_10799;
import net.minecraft.class_2960;

public class ExRenderPipelines {

	/**
	 * Textured, coloured GUI quads (position, UV, colour): vanilla's textured GUI snippet under the
	 * mod's own name.
	 */
	public static final RenderPipeline FONT = RenderPipeline.builder(class_10799.field_56864)
		.withLocation(class_2960.method_60655("miretor-rendering", "pipeline/font"))
		.build();
}
