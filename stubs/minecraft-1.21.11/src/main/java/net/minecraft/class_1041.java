// Stand-in for Minecraft's Window (class_1041), 1.21.11: only the GUI scale.
package net.minecraft;

public class class_1041 {
	public int method_4495() {
		return 1;
	}
}
