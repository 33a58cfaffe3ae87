// Stand-in for Minecraft's FormattedText (class_5348).
package net.minecraft;

import java.util.Optional;

public interface class_5348 {
	<T> Optional<T> method_27657(class_5245<T> visitor);

	<T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style);

	default String getString() {
		StringBuilder builder = new StringBuilder();
		method_27657(s -> {
			builder.append(s);
			return Optional.empty();
		});
		return builder.toString();
	}

	static class_5348 method_29430(String text) {
		return new class_5348() {
			@Override
			public <T> Optional<T> method_27657(class_5245<T> visitor) {
				return visitor.accept(text);
			}

			@Override
			public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style) {
				return visitor.accept(style, text);
			}
		};
	}

	interface class_5245<T> {
		Optional<T> accept(String text);
	}

	interface class_5246<T> {
		Optional<T> accept(class_2583 style, String text);
	}
}
