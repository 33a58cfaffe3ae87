/*
 * The tests share one client, font and adapter opened once in start(), so atlas pages and
 * rasterized glyphs carry over from test to test; page ids are therefore found by building the
 * same text again rather than by a fixed name. Rendering paths are checked by writing into a fresh
 * vertex buffer and counting vertices, four per quad, and measuring paths are checked against
 * Font.width and Font.lineHeight.
 */
package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.font.FontAdapter;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11767;
import net.minecraft.class_1044;
import net.minecraft.class_2583;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5223;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FontTest {
	/**
	 * Two code points, so two glyph quads per pass and two underline quads per pass.
	 */
	static final class_5481 UNDERLINED = sink -> class_5223.method_27479("Hi", class_2583.field_24360.method_30938(true), sink);
	static class_310 client;
	static Font font;
	static FontAdapter adapter;
	/** The first vertex position of each renderable visited. */
	static final List<float[]> corners = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		// The path is relative to the working directory, so the tests expect to run from this
		// module's folder next to the rendering-1.20.1 one.
		try (InputStream in = Files.newInputStream(Path.of("../rendering-1.20.1/src/main/resources/assets/miretor-rendering/fonts/inter_variable.ttf"))) {
			font = Font.read(in, 9);
		}
		client = class_310.method_1551();
		adapter = new FontAdapter(font);
	}

	static class_2960 page(Font.BuiltText built) {
		// coordData is a LinkedHashMap, so the first key is the page of the first glyph laid out,
		// here the one holding "H".
		return built.coordData().keySet().iterator().next();
	}

	/** Each renderable a prepared text hands its visitor: pipeline, texture view, vertices written. */
	static List<List<Object>> visit(class_327.class_11465 prepared) {
		List<List<Object>> visited = new ArrayList<>();
		prepared.method_71801(new class_327.class_11464() {
			@Override
			public void method_71797(class_11767.class_12238 glyphs) {
				method_71798(glyphs);
			}

			@Override
			public void method_71798(class_11767 renderable) {
				class_287 buffer = new class_287();
				renderable.method_73403(new Matrix4f(), buffer, 0xF000F0, false);
				// The texture view is turned into a string so a missing one compares equal to
				// "null".
				visited.add(List.of(renderable.method_73400(), String.valueOf(renderable.comp_4629()), buffer.vertices.size()));
				corners.add(buffer.vertices.get(0).get("Position"));
			}
		});
		return visited;
	}

	@Test
	void reloadAndStopReleaseThePages() {
		// Building the text registers a page if its glyphs are not cached yet; after the reload
		// the test expects that id to be gone from the texture manager.
		class_2960 page = page(font.buildText(-1, false, UNDERLINED::accept));
		client.method_1521().join();
		assertNull(client.method_1531().method_4619(page));
		// A second page is built after the reload so that stopping the client can be checked on a
		// live page too.
		page = page(font.buildText(-1, false, UNDERLINED::accept));
		client.method_1592();
		assertNull(client.method_1531().method_4619(page));
	}

	@Test
	void preparedTextVisitsBackgroundPagesAndEffects() {
		// Plain "Hi" with no shadow, effects or background gives one renderable: 2 glyphs times 4
		// vertices is 8.
		List<List<Object>> plain = visit(adapter.method_71796("Hi", 10, 20, -1, false, 0));
		// Glyphs are cached by code point alone, so the underlined text lands on the same page the
		// adapter just used.
		class_2960 page = page(font.buildText(-1, false, UNDERLINED::accept));
		assertEquals(List.of(List.of(ExRenderPipelines.FONT, page.toString(), 8)), plain);

		class_327.class_11465 prepared = adapter.method_71795(UNDERLINED, 10, 20, -1, true, false, 0x80000000);
		// Expected order is background (one quad), then glyphs with shadow (2 glyphs times 2
		// passes times 4 is 16), then underlines, which lay() adds for the shadow pass as well (2
		// times 2 times 4 is 16).
		assertEquals(List.of(List.of(class_10799.field_56879, "null", 4), List.of(ExRenderPipelines.FONT, page.toString(), 16), List.of(class_10799.field_56879, "null", 16)), visit(prepared));
		// Three renderables from the end is this text's background, whose first corner lies one
		// GUI unit up and left of 10, 20.
		assertArrayEquals(new float[] {9, 19, 0.01f}, corners.get(corners.size() - 3));
		// The width is font.width truncated to an int; the height is taken from the bounds
		// themselves and so is not checked here.
		assertEquals(new class_8030(10, 20, (int) font.width("Hi"), prepared.method_71800().height()), prepared.method_71800());
	}

	@Test
	void boundsAreInGuiUnitsAtAnyScale() {
		client.method_22683().method_15997(2);
		// Joining the reload drops the rasterized pages, so the next layout runs at scale 2 and
		// has to convert back to GUI units.
		client.method_1521().join();
		// A delta of 1 allows for rounding when glyph advances are measured at the doubled size.
		assertEquals((int) font.width("Hi"), adapter.method_71796("Hi", 0, 0, -1, false, 0).method_71800().width(), 1);
		client.method_22683().method_15997(1);
		client.method_1521().join();
	}

	@Test
	void adapterMeasuresTruncatesAndWraps() {
		String text = "Hello wide world";
		class_5348 formatted = class_5348.method_29430(text);
		int width = adapter.method_1727(text);
		// The adapter rounds the fractional width up, and the string, visitor and formatted paths
		// must agree on it.
		assertEquals((int) Math.ceil(font.width(text)), width);
		assertEquals(width, adapter.method_30880(sink -> class_5223.method_27479(text, class_2583.field_24360, sink)));
		assertEquals(width, adapter.method_27525(formatted));

		int hello = adapter.method_1727("Hello");
		assertEquals("Hello", adapter.method_27523(text, hello));
		// With true the text is kept from its end, so the width of "world" keeps exactly "world".
		assertEquals("world", adapter.method_27524(text, adapter.method_1727("world"), true));
		assertEquals("Hello", adapter.method_1714(formatted, hello).getString());

		int lineWidth = adapter.method_1727("Hello wide");
		// At the width of "Hello wide" the wrap breaks before "world", and the space at the break
		// is not kept on either line.
		assertEquals(List.of("Hello wide", "world"), adapter.method_72101(formatted, lineWidth).stream().map(class_5348::getString).toList());
		assertEquals(2, adapter.method_1728(formatted, lineWidth).size());
		// Two lines times lineHeight; an empty text below gives no lines and so a height of 0.
		assertEquals(2 * font.lineHeight(), adapter.method_44378(formatted, lineWidth));
		assertEquals(0, adapter.method_1727(""));
		assertEquals(0, adapter.method_44378(class_5348.method_29430(""), 100));
	}

	@Test
	void renderStatesWriteFourVerticesPerQuad() {
		Font.BuiltText built = font.buildText(-1, false, UNDERLINED::accept);
		List<Font.CoordData> glyphs = built.coordData().get(page(built));
		// The translate by 5 should shift only x, which the next checks read back from the first
		// vertex.
		var state = new FontRenderStates.PageGlyphs(page(built), new Matrix3x2f().translate(5, 0), glyphs, null, null);
		class_287 buffer = new class_287();
		state.method_70917(buffer);
		assertEquals(4 * glyphs.size(), buffer.vertices.size());
		assertEquals(glyphs.get(0).x() + 5, buffer.vertices.get(0).get("Position")[0]);
		class_1044 texture = client.method_1531().method_4619(page(built));
		// The glyph state binds the registered page texture, built from its view and sampler.
		assertEquals(class_11231.method_70900(texture.method_71659(), texture.method_75484()), state.comp_4056());

		var effects = new FontRenderStates.Effects(new Matrix3x2f(), built.effects(), null, null);
		buffer = new class_287();
		effects.method_70917(buffer);
		assertEquals(4 * built.effects().size(), buffer.vertices.size());
		// Effects carry no texture, so they use the binding without one.
		assertEquals(class_11231.method_70899(), effects.comp_4056());
	}
}
