// Stand-in for Minecraft's PreparableReloadListener (class_3302).
package net.minecraft;

public interface class_3302 {
}
