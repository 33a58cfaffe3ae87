// Stand-in for Blaze3D's GpuTextureView (1.21.11): a labelled view, no GPU.
package com.mojang.blaze3d.textures;

public class GpuTextureView {
	private final String label;

	public GpuTextureView(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
