// Stand-in for Minecraft's DynamicTexture (class_1043), 1.21.11: counts its uploads instead of sending them to the GPU.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
	private final class_1011 image;
	public int uploads;

	public class_1043(Supplier<String> label, class_1011 image) {
		this.image = image;
		this.view = new GpuTextureView(label.get());
	}

	public void method_4524() {
		uploads++;
	}

	@Override
	public void close() {
		image.close();
	}
}
