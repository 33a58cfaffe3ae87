// Stand-in for Blaze3D's GlStateManager, 1.20.1: the blend factors.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	/**
	 * Only three factors exist here; Blaze3D's enums list many more.
	 */
	public enum class_4535 {
		ONE, SRC_ALPHA
	}

	public enum class_4534 {
		ONE_MINUS_SRC_ALPHA
	}
}
