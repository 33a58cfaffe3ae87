// Stand-in for Minecraft's ResourceLocation (class_2960), 1.20.1.
package net.minecraft;

/**
 * No character validation, unlike vanilla.
 */
public record class_2960(String method_12836, String method_12832) {
	public class_2960 method_48331(String suffix) {
		return new class_2960(method_12836, method_12832 + suffix);
	}

	@Override
	public String toString() {
		return method_12836 + ":" + method_12832;
	}
}
