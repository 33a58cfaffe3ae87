// Stand-in for Minecraft's Language (class_2477): visual order is the logical order here.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_2477 {
	private static final class_2477 INSTANCE = new class_2477();

	public static class_2477 method_10517() {
		return INSTANCE;
	}

	public class_5481 method_30934(class_5348 text) {
		return sink -> text.method_27658((style, s) -> class_5223.method_27479(s, style, sink) ? Optional.empty() : Optional.of(Boolean.FALSE), class_2583.field_24360).isEmpty();
	}

	public List<class_5481> method_30933(List<class_5348> lines) {
		return lines.stream().map(this::method_30934).toList();
	}
}
