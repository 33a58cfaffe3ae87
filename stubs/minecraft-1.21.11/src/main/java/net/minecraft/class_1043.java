// Stand-in for Minecraft's DynamicTexture (class_1043), 1.21.11: uploads go nowhere.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
	private final class_1011 image;

	public class_1043(Supplier<String> label, class_1011 image) {
		this.image = image;
		this.view = new GpuTextureView(label.get());
	}

	/**
	 * Empty; vanilla uploads the image here.
	 */
	public void method_4524() {
	}

	@Override
	public void close() {
		image.close();
	}
}
