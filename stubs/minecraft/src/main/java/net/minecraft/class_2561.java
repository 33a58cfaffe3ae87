// Stand-in for Minecraft's Component (class_2561).
package net.minecraft;

public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String text) {
		return new class_5250(text);
	}

	class_5481 method_30937();
}
