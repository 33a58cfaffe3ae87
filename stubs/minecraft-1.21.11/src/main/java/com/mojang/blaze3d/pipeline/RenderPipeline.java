// Stand-in for Blaze3D's RenderPipeline (1.21.11): a named pipeline, compiled by nothing.
package com.mojang.blaze3d.pipeline;

import net.minecraft.class_2960;

public class RenderPipeline {
	private final class_2960 location;

	private RenderPipeline(class_2960 location) {
		this.location = location;
	}

	/**
	 * Snippets are ignored; vanilla copies their state into the builder.
	 */
	public static Builder builder(Snippet... snippets) {
		return new Builder();
	}

	@Override
	public String toString() {
		return location.toString();
	}

	public record Snippet() {
	}

	public static class Builder {
		private class_2960 location;

		public Builder withLocation(class_2960 location) {
			this.location = location;
			return this;
		}

		public RenderPipeline build() {
			return new RenderPipeline(location);
		}
	}
}
