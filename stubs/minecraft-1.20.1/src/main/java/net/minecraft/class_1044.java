// Stand-in for Minecraft's AbstractTexture (class_1044), 1.20.1.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
	@Override
	public void close() {
	}
}
