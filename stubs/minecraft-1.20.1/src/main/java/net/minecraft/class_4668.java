// Stand-in for Minecraft's RenderStateShard (class_4668), 1.20.1 (as widened by the mod's access widener).
package net.minecraft;

import java.util.function.Supplier;

public class class_4668 {
	public static final class_4685 field_21370 = new class_4685();
	public static final class_4672 field_21348 = new class_4672();

	public static class class_4685 {
	}

	public static class class_4672 {
	}

	public static class class_5942 {
		final Supplier<class_5944> shader;

		public class_5942(Supplier<class_5944> shader) {
			this.shader = shader;
		}
	}
}
