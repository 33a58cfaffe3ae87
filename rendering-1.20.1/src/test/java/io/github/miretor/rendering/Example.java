/*
 * Runs the mod end to end from the command line. It starts the client and waits for its resource
 * reload, issues one call of each kind through GuiGraphicsExtension, and prints every draw
 * recorded in class_286.DRAWS. Next it polls the client's tasks until the star SVG texture has
 * been uploaded, then prints its centre pixel. Last it wraps the first argument at the width given
 * in the second through DefaultFont.interAdapter(), then stops the client.
 */
package io.github.miretor.rendering;

import io.github.miretor.rendering.font.DefaultFont;
import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.mixin.NativeImageAccessor;
import io.github.miretor.rendering.svg.SVGCache;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_1043;
import net.minecraft.class_2583;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5223;
import net.minecraft.class_5348;

import org.lwjgl.system.MemoryUtil;

/**
 * The start of the 1.20.1 mod: creates the client (which runs Rendering from fabric.mod.json),
 * reloads resources, draws one frame through GuiGraphicsExtension, prints what reached the
 * renderer stand-in and stops the client. Arguments: the text to draw, the width to wrap it at.
 */
public class Example {

	public static void main(String[] args) throws InterruptedException {
		String text = args[0];
		int wrapWidth = Integer.parseInt(args[1]);

		System.out.println("== starting the client");
		class_310 client = class_310.method_1551();
		// Blocks until the reload future completes; every draw below runs after it.
		client.method_1521().join();
		System.out.println("== resources reloaded; the font shader is " + ExRenderPipelines.FONT_SHADER);

		// The class_332 is cast to reach the methods that GuiGraphicsMixin adds.
		GuiGraphicsExtension graphics = (GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000());
		class_2960 panel = new class_2960("example", "textures/panel.png");
		graphics.miretor_rendering$segment(10, 10, 60, 30, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 2);
		graphics.miretor_rendering$roundedRectGradientVarying(10, 40, 110, 80, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 4, 6, 8, 10);
		graphics.miretor_rendering$outlineRoundedRectGradientVarying(10, 90, 110, 130, 0xFF202020, 0xFF202020, 0xFF404040, 0xFF404040, 5, 5, 5, 5, 1.5F);
		// Pixel-UV overload: a 32 by 32 region at (16, 32) of a 256 by 256 texture is drawn into a
		// 64 by 64 quad.
		graphics.miretor_rendering$roundedBlitVarying(panel, 120, 10, 16, 32, 64, 64, 32, 32, 256, 256, 0xFFFFFFFF, 3, 3, 3, 3);
		// Normalized overload: the texture's top-left quarter (0 to 0.5 on both axes) fills the
		// rectangle from (120, 80) to (180, 140).
		graphics.miretor_rendering$outlineRoundedBlitVarying(panel, 120, 80, 180, 140, 0, 0.5F, 0, 0.5F, 0xFFFFFFFF, 6, 6, 6, 6, 2);

		Font inter = DefaultFont.inter();
		graphics.miretor_rendering$drawString(inter, text, 10, 150, 0xFFFFFFFF, true, 0);
		// These lines pass the same text as a class_5481 with a bold or an italic style, so Font
		// picks the sub-font whose tags match that style, if one is registered.
		graphics.miretor_rendering$drawString(inter, sink -> class_5223.method_27479(text, class_2583.field_24360.method_10982(true), sink), 10, 165, 0xFFFFFFFF, false, 0);
		graphics.miretor_rendering$drawString(inter, sink -> class_5223.method_27479(text, class_2583.field_24360.method_10978(true), sink), 10, 180, 0xFFFFFFFF, false, 0);

		class_2960 star = new class_2960("example", "images/star.svg");
		graphics.miretor_rendering$blitSVG(star, 200, 10, 16, 16, 0xFFFFFFFF);

		System.out.println("== the frame's draws");
		for (class_286.Draw draw : class_286.DRAWS) {
			// Prints the elements of the first vertex only; get(0) needs each recorded draw to
			// hold at least one vertex.
			System.out.printf("%s, shader %s, texture %s, %d vertices; first: %s%n", draw.renderType(), draw.shader(), draw.texture(), draw.vertices().size(),
					draw.vertices().get(0).entrySet().stream().map(e -> e.getKey() + Arrays.toString(e.getValue())).collect(Collectors.joining(" ")));
		}

		// the SVG is rasterized off the client thread; its upload runs with the client's tasks
		class_2960 key = SVGCache.getInstance().load(star, 16, 16);
		// The key from load names a class_1043, whose upload count is watched below.
		class_1043 texture = (class_1043) client.method_1531().method_4619(key);
		// Tries up to 200 times with 50 ms sleeps, about ten seconds, running the client's queued
		// tasks each time until the texture reports an upload.
		for (int i = 0; i < 200 && texture.uploads == 0; i++) {
			Thread.sleep(50);
			client.method_5383();
		}
		// Pixel (8, 8) of the 16 by 16 image lies (8 * 16 + 8) * 4 = 544 bytes past the native
		// buffer's start; memGetInt reads those four bytes as one int.
		long centre = ((NativeImageAccessor) (Object) texture.method_4525()).getPointer() + (8 * 16 + 8) * 4;
		System.out.printf("== %s uploaded %d time(s); centre pixel ABGR %08x%n", key, texture.uploads, MemoryUtil.memGetInt(centre));

		System.out.println("== \"" + text + "\" wrapped at " + wrapWidth + " by DefaultFont.interAdapter():");
		// Each wrapped line is printed code point by code point; the lambda's != null is always
		// true, so accept visits every code point.
		DefaultFont.interAdapter().method_1728(class_5348.method_29430(text), wrapWidth).forEach(line -> {
			line.accept((index, style, codePoint) -> System.out.append(Character.toString(codePoint)) != null);
			System.out.println();
		});

		System.out.println("== stopping the client");
		client.method_1592();
	}
}
