// Stand-in for Minecraft's Window (class_1041), 1.20.1: only the GUI scale.
package net.minecraft;

public class class_1041 {
	private double scale = 1;

	public double method_4495() {
		return scale;
	}

	public void method_15997(double scale) {
		this.scale = scale;
	}
}
