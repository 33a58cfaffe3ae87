// Stand-in for Minecraft's AbstractTexture (class_1044), 1.21.11: a texture view and a sampler, no GPU.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_1044 implements AutoCloseable {
	protected GpuTextureView view;
	private final class_12137 sampler = new class_12137();

	public GpuTextureView method_71659() {
		return view;
	}

	public class_12137 method_75484() {
		return sampler;
	}

	@Override
	public void close() {
	}
}
