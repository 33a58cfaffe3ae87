// Stand-in for Minecraft's RenderType (class_1921), 1.20.1 (as widened by the mod's access widener).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_1921 {
	final String name;
	final class_293 format;
	final class_4688 state;

	class_1921(String name, class_293 format, class_4688 state) {
		this.name = name;
		this.format = format;
		this.state = state;
	}

	public static class_4687 method_24048(String name, class_293 format, class_293.class_5596 mode, int bufferSize, class_4688 state) {
		return new class_4687(name, format, state);
	}

	/** Sets this type's shader and draws what the builder holds. */
	void end(class_287 builder) {
		// Sets only the shader, where vanilla sets up and clears every state shard.
		RenderSystem.setShader(state.shader.shader);
		class_286.draw(name, builder.method_1326());
	}

	public static final class class_4687 extends class_1921 {
		class_4687(String name, class_293 format, class_4688 state) {
			super(name, format, state);
		}
	}

	public static final class class_4688 {
		final class_4668.class_5942 shader;

		class_4688(class_4668.class_5942 shader) {
			this.shader = shader;
		}

		public static class_4689 method_23598() {
			return new class_4689();
		}

		public static class class_4689 {
			private class_4668.class_5942 shader;

			public class_4689 method_34578(class_4668.class_5942 shader) {
				this.shader = shader;
				return this;
			}

			/**
			 * Transparency is dropped, unlike vanilla's builder.
			 */
			public class_4689 method_23615(class_4668.class_4685 transparency) {
				return this;
			}

			/**
			 * Depth test is dropped too.
			 */
			public class_4689 method_23604(class_4668.class_4672 depthTest) {
				return this;
			}

			public class_4688 method_23617(boolean outline) {
				return new class_4688(shader);
			}
		}
	}
}
