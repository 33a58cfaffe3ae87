// Stand-in for Minecraft's GpuSampler (class_12137), 1.21.11.
package net.minecraft;

public class class_12137 {
}
