// Stand-in for Minecraft's MultiBufferSource (class_4597), 1.20.1: one builder per render type, drawn when its batch ends.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 type);

	class class_4598 implements class_4597 {
		private final Map<class_1921, class_287> builders = new LinkedHashMap<>();

		@Override
		public class_4588 getBuffer(class_1921 type) {
			// Every type gets its own builder; vanilla shares one builder among non-fixed types.
			class_287 builder = builders.computeIfAbsent(type, t -> new class_287());
			if (!builder.building()) builder.method_1328(class_293.class_5596.field_27382, type.format);
			return builder;
		}

		public void method_22993() {
			builders.keySet().forEach(this::method_22994);
		}

		public void method_22994(class_1921 type) {
			class_287 builder = builders.get(type);
			if (builder != null && builder.building()) type.end(builder);
		}
	}
}
