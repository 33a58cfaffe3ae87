/*
 * Exercises Font and its FontAdapter through DefaultFont's Inter font: which font each style uses,
 * the batches and vertices the adapter records in class_286.DRAWS, measuring, truncating and
 * wrapping, origin placement in drawString, and atlas pages after a GUI scale change and after the
 * client stops. styled feeds a whole string to the sink under one style, and page returns the
 * first atlas page a BuiltText uses.
 */
package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.miretor.rendering.font.DefaultFont;
import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.font.FontAdapter;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5223;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class TextTest extends ClientTest {
	static final class_2583 BOLD = class_2583.field_24360.method_10982(true);
	static final Font inter = DefaultFont.inter();
	static final FontAdapter adapter = DefaultFont.interAdapter();

	static class_5481 styled(String text, class_2583 style) {
		return sink -> class_5223.method_27479(text, style, sink);
	}

	static class_2960 page(Font.BuiltText built) {
		return built.coordData().keySet().iterator().next();
	}

	@Test
	void stylesTakeTheirSubFonts() {
		// Regular, bold, italic and bold italic "A" must land on four distinct pages; pages belong
		// to one font each, so four fonts are in use.
		long pages = Stream.of(class_2583.field_24360, BOLD, class_2583.field_24360.method_10978(true), BOLD.method_10978(true))
				.map(style -> page(inter.buildText(-1, false, styled("A", style)))).distinct().count();
		assertEquals(4, pages);
		// Bold measures wider, so width follows the sub-font chosen by style as well.
		assertTrue(inter.width(styled("Wide", BOLD)) > inter.width("Wide"));
	}

	@Test
	void adapterDrawsOneBatchPerPageAndReturnsTheEnd() {
		// The colour 0xFFFFFF has zero alpha, yet the first vertex has alpha 255. The end is x
		// plus the text's width, and "Hi" takes one batch of 8 vertices, two glyph quads on one
		// page.
		int end = adapter.method_27522("Hi", 10, 20, 0xFFFFFF, false, new Matrix4f(), null, class_327.class_6415.field_33993, 0, 0xF000F0, false);
		assertEquals(10 + adapter.method_1727("Hi"), end);
		assertEquals(1, class_286.DRAWS.size());
		assertEquals("miretor-rendering:font", class_286.DRAWS.get(0).renderType());
		assertEquals(8, class_286.DRAWS.get(0).vertices().size());
		assertEquals(255, class_286.DRAWS.get(0).vertices().get(0).get("Color")[3]);

		class_286.DRAWS.clear();
		// "a" is green through method_36139, "b" is bold and underlined; && runs the second sink
		// only if the first did not stop.
		class_5481 text = sink -> styled("a", class_2583.field_24360.method_36139(0x00FF00)).accept(sink) && styled("b", BOLD.method_30938(true)).accept(sink);
		// Shadow on, with background colour 0x80000000 passed in.
		end = adapter.method_22942(text, 10, 0, -1, true, new Matrix4f(), null, class_327.class_6415.field_33993, 0x80000000, 0xF000F0);
		assertEquals(10 + adapter.method_30880(text), end);
		// The first draw is the background, whose quad starts one unit left of x = 10.
		assertEquals(9, class_286.DRAWS.get(0).vertices().get(0).get("Position")[0]);
		// background, a page each for the regular and the bold glyph with their shadows, the underline and its shadow
		assertEquals(List.of("position_color", "miretor-rendering:font", "miretor-rendering:font", "position_color"),
				class_286.DRAWS.stream().map(d -> d.renderType() == null ? d.shader().toString() : d.renderType()).toList());
		assertNotEquals(class_286.DRAWS.get(1).texture(), class_286.DRAWS.get(2).texture());
		// Each glyph batch holds the shadow quad and the glyph quad; the underline's batch holds
		// it and its shadow.
		assertEquals(List.of(4, 8, 8, 8), class_286.DRAWS.stream().map(d -> d.vertices().size()).toList());
		// the style's colour, under the given alpha; its shadow a quarter as bright
		assertArrayEquals(new float[] {0, 63, 0, 255}, class_286.DRAWS.get(1).vertices().get(0).get("Color"));
		assertArrayEquals(new float[] {0, 255, 0, 255}, class_286.DRAWS.get(1).vertices().get(4).get("Color"));
	}

	@Test
	void adapterMeasuresTruncatesAndWraps() {
		String text = "Hello wide world";
		int width = adapter.method_1727(text);
		// The adapter's integer width is the ceiling of Font.width; the String, class_5481 and
		// class_5348 overloads all agree.
		assertEquals((int) Math.ceil(inter.width(text)), width);
		assertEquals(width, adapter.method_30880(styled(text, class_2583.field_24360)));
		assertEquals(width, adapter.method_27525(class_5348.method_29430(text)));

		int hello = adapter.method_1727("Hello");
		// method_27523 keeps what fits from the start; method_27524 with true keeps it from the
		// end.
		assertEquals("Hello", adapter.method_27523(text, hello));
		assertEquals("world", adapter.method_27524(text, adapter.method_1727("world"), true));
		assertEquals("Hello", adapter.method_1714(class_5348.method_29430(text), hello).getString());

		int lineWidth = adapter.method_1727("Hello wide");
		StringBuilder lines = new StringBuilder();
		// Wrapping at the width of "Hello wide" yields "Hello wide" and "world"; the lines are
		// joined with no separator, and the space at the break is dropped.
		adapter.method_1728(class_5348.method_29430(text), lineWidth).forEach(line -> line.accept((i, style, codePoint) -> lines.appendCodePoint(codePoint) != null));
		assertEquals("Hello wideworld", lines.toString());
		// Two lines measure twice the font's line height.
		assertEquals(2 * inter.lineHeight(), adapter.method_1713(text, lineWidth));
		assertEquals(2 * inter.lineHeight(), adapter.method_44378(class_5348.method_29430(text), lineWidth));
		// Empty text has zero width and zero height.
		assertEquals(0, adapter.method_1727(""));
		assertEquals(0, adapter.method_1713("", 100));
	}

	@Test
	void drawStringPlacesTextByOrigin() {
		GuiGraphicsExtension graphics = (GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000());
		// Each origin is drawn through the String, class_5481 and class_2561 overloads, giving six
		// draws in that order.
		for (int origin : new int[] {0, 1}) {
			graphics.miretor_rendering$drawString(inter, "Mid", 100, 10, -1, false, origin);
			graphics.miretor_rendering$drawString(inter, styled("Mid", class_2583.field_24360), 100, 10, -1, false, origin);
			graphics.miretor_rendering$drawString(inter, class_2561.method_43470("Mid"), 100, 10, -1, false, origin);
		}
		List<Float> lefts = class_286.DRAWS.stream().map(d -> d.vertices().get(0).get("Position")[0]).toList();
		assertEquals(List.of(lefts.get(0), lefts.get(0), lefts.get(0)), lefts.subList(0, 3));
		assertEquals(List.of(lefts.get(3), lefts.get(3), lefts.get(3)), lefts.subList(3, 6));
		// Origin 1 moves the left edge by half the width, within 0.001.
		assertEquals(lefts.get(0) - inter.width("Mid") / 2, lefts.get(3), 0.001);
	}

	@Test
	void reloadRebuildsPagesAtTheGuiScaleAndStoppingReleasesThem() {
		Font.BuiltText before = inter.buildText(-1, false, styled("A", class_2583.field_24360));
		// Sets the GUI scale to 2; the reload that follows releases the old page, so its id no
		// longer maps to a texture.
		client.method_22683().method_15997(2);
		client.method_1521().join();
		assertNull(client.method_1531().method_4619(page(before)));
		Font.BuiltText after = inter.buildText(-1, false, styled("A", class_2583.field_24360));
		// glyph quads are twice as large, less the padding around each glyph
		assertEquals(2 * before.coordData().get(page(before)).get(0).width(), after.coordData().get(page(after)).get(0).width(), 3);

		// Stopping the client releases the pages; the scale is then put back to 1 and reloaded for
		// the tests after this one.
		client.method_1592();
		assertNull(client.method_1531().method_4619(page(after)));
		client.method_22683().method_15997(1);
		client.method_1521().join();
	}
}
