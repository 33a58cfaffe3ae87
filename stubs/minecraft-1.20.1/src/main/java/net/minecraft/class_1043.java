// Stand-in for Minecraft's DynamicTexture (class_1043), 1.20.1: counts its uploads instead of sending them to the GPU.
package net.minecraft;

public class class_1043 extends class_1044 {
	private final class_1011 image;
	public int uploads;

	public class_1043(class_1011 image) {
		this.image = image;
	}

	public void method_4524() {
		uploads++;
	}

	public class_1011 method_4525() {
		return image;
	}

	@Override
	public void close() {
		image.close();
	}
}
