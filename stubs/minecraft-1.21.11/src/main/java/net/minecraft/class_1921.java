// Stand-in for Minecraft's RenderType (class_1921), 1.21.11: a type only.
package net.minecraft;

public class class_1921 {
}
