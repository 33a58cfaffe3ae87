/*
 * Runs once as a command-line check: the font is read before the client exists, the client's
 * resource reload is awaited before any text is laid out, and each later step reads vertex counts
 * and first positions back from a fresh vertex buffer instead of drawing. The same underlined text
 * visitor feeds both the adapter and Font.buildText, so both outputs describe the same glyphs.
 */
package io.github.miretor.rendering;

import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.font.FontAdapter;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.class_11244;
import net.minecraft.class_11767;
import net.minecraft.class_2583;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5223;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;

/**
 * The start of the 1.21.11 mod: loads a TTF, creates the client (which runs Rendering from
 * fabric.mod.json), prepares and wraps text with a FontAdapter, builds FontRenderStates for it,
 * prints what reached the renderer stand-in and stops the client. Arguments: the TTF file, the
 * text, the width to wrap it at.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Font font;
		// Font.read reads the whole stream into the font, so closing the file right after leaves
		// the font usable.
		try (InputStream in = Files.newInputStream(Path.of(args[0]))) {
			font = Font.read(in, 9);
		}
		// A visitor rather than a string, so the same styled text can be walked again: once by the
		// adapter and once by buildText.
		class_5481 text = sink -> class_5223.method_27479(args[1], class_2583.field_24360.method_30938(true), sink);
		int wrapWidth = Integer.parseInt(args[2]);
		System.out.println("== starting the client");
		class_310 client = class_310.method_1551();
		// The reload is joined so that it has finished before the adapter first rasterizes glyphs.
		client.method_1521().join();

		FontAdapter adapter = new FontAdapter(font);
		// 10, 20 is where the text starts, -1 is opaque white, true asks for the shadow and
		// 0x80000000 is a black background at half alpha.
		class_327.class_11465 prepared = adapter.method_71795(text, 10, 20, -1, true, false, 0x80000000);
		System.out.println("== \"" + args[1] + "\" prepared underlined, with shadow and background, bounds " + prepared.method_71800());
		// Glyph runs are passed on to the general method, so every renderable is reported the same
		// way.
		prepared.method_71801(new class_327.class_11464() {
			@Override
			public void method_71797(class_11767.class_12238 glyphs) {
				method_71798(glyphs);
			}

			@Override
			public void method_71798(class_11767 renderable) {
				class_287 buffer = new class_287();
				// The identity matrix leaves positions as they were laid out, so the printed first
				// vertex is in the text's own coordinates.
				renderable.method_73403(new Matrix4f(), buffer, 0xF000F0, false);
				System.out.printf("%s, texture %s: %d vertices, first at %s%n", renderable.method_73400(), renderable.comp_4629(), buffer.vertices.size(),
						Arrays.toString(buffer.vertices.get(0).get("Position")));
			}
		});

		class_5348 plain = class_5348.method_29430(args[1]);
		// The height covers every wrapped line, which the following loop prints one by one.
		System.out.println("== wrapped at " + wrapWidth + ", " + adapter.method_44378(plain, wrapWidth) + " high:");
		adapter.method_72101(plain, wrapWidth).forEach(line -> System.out.println(line.getString()));

		System.out.println("== FontRenderStates");
		// text::accept turns the visitor into the Consumer that buildText takes; -1 with no shadow
		// gives one white pass.
		Font.BuiltText built = font.buildText(-1, false, text::accept);
		built.coordData().forEach((page, glyphs) -> print(new FontRenderStates.PageGlyphs(page, new Matrix3x2f(), glyphs, null, null)));
		print(new FontRenderStates.Effects(new Matrix3x2f(), built.effects(), null, null));

		System.out.println("== stopping the client");
		client.method_1592();
	}

	/**
	 * Writes the state's quads into a new buffer and prints its two components with the vertex
	 * count, four per quad.
	 */
	static void print(class_11244 state) {
		class_287 buffer = new class_287();
		state.method_70917(buffer);
		System.out.printf("%s, %s: %d vertices%n", state.comp_4055(), state.comp_4056(), buffer.vertices.size());
	}
}
