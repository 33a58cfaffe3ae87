// Stand-in for Minecraft's MutableComponent (class_5250): a literal text.
package net.minecraft;

import java.util.Optional;

public class class_5250 implements class_2561 {
	private final class_5348 text;

	class_5250(String text) {
		this.text = class_5348.method_29430(text);
	}

	@Override
	public <T> Optional<T> method_27657(class_5245<T> visitor) {
		return text.method_27657(visitor);
	}

	@Override
	public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style) {
		return text.method_27658(visitor, style);
	}

	@Override
	public class_5481 method_30937() {
		return class_2477.method_10517().method_30934(this);
	}
}
