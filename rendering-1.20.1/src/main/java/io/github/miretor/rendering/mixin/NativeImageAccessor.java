package io.github.miretor.rendering.mixin;

import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads class_1011's native pixel pointer, so SVGCache can copy rasterized bytes straight into it.
 */
@Mixin(class_1011.class)
public interface NativeImageAccessor {

	/**
	 * This is the address of the first pixel. SVGCache fills width*height*4 bytes from here.
	 */
	@Accessor("field_4988")
	long getPointer();
}
