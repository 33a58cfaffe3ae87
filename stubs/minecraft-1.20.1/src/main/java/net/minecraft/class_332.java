// Stand-in for Minecraft's GuiGraphics (class_332), 1.20.1: the pose and buffer source that GuiGraphicsMixin shadows.
package net.minecraft;

public class class_332 {
	private final class_4587 field_44657 = new class_4587();
	private final class_4597.class_4598 field_44658;

	public class_332(class_310 client, class_4597.class_4598 bufferSource) {
		this.field_44658 = bufferSource;
	}

	public class_4587 method_51448() {
		return field_44657;
	}

	public class_4597.class_4598 method_51450() {
		return field_44658;
	}

	private void method_51744() {
		field_44658.method_22993();
	}
}
