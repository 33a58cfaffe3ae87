// Stand-in for Minecraft's FormattedCharSequence (class_5481).
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
	boolean accept(class_5224 sink);
}
