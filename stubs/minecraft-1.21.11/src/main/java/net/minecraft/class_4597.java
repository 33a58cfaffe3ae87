// Stand-in for Minecraft's MultiBufferSource (class_4597), 1.21.11: a type only.
package net.minecraft;

public interface class_4597 {
}
