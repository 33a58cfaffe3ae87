// Stand-in for Minecraft's Window (class_1041), 1.21.11: only the GUI scale.
package net.minecraft;

public class class_1041 {
	private int scale = 1;

	public int method_4495() {
		return scale;
	}

	public void method_15997(int scale) {
		this.scale = scale;
	}
}
