package io.github.miretor.rendering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.miretor.rendering.font.DefaultFont;
import io.github.miretor.rendering.font.Font;
import io.github.miretor.rendering.font.FontAdapter;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5223;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextTest {
	static class_310 client;
	final Font inter = DefaultFont.inter();
	final FontAdapter adapter = DefaultFont.interAdapter();

	@BeforeAll
	static void start() {
		client = class_310.method_1551();
		client.method_1521().join();
	}

	@BeforeEach
	void clearDraws() {
		class_286.DRAWS.clear();
	}

	static class_5481 styled(String text, class_2583 style) {
		return sink -> class_5223.method_27479(text, style, sink);
	}

	static float minX(List<class_286.Draw> draws) {
		return (float) draws.stream().flatMap(d -> d.vertices().stream()).mapToDouble(v -> v.get("Position")[0]).min().orElseThrow();
	}

	@Test
	void stylesTakeTheirSubFonts() {
		Set<class_2960> pages = Set.of(class_2583.field_24360, class_2583.field_24360.method_10982(true), class_2583.field_24360.method_10978(true),
				class_2583.field_24360.method_10982(true).method_10978(true)).stream()
				.map(style -> inter.buildText(-1, false, styled("A", style)).coordData().keySet().iterator().next()).collect(Collectors.toSet());
		assertEquals(4, pages.size());
		assertTrue(inter.width(styled("Wide", class_2583.field_24360.method_10982(true))) > inter.width("Wide"));
	}

	@Test
	void adapterDrawsOneBatchPerPageAndReturnsTheEnd() {
		int end = adapter.method_27522("Hi", 10, 20, 0xFFFFFF, false, new Matrix4f(), client.method_22940().method_23000(), class_327.class_6415.field_33993, 0, 0xF000F0, false);
		assertEquals(10 + adapter.method_1727("Hi"), end);
		assertEquals(1, class_286.DRAWS.size());
		class_286.Draw glyphs = class_286.DRAWS.get(0);
		assertEquals("miretor-rendering:font", glyphs.renderType());
		assertNotNull(client.method_1531().method_4619(glyphs.texture()));
		assertEquals(8, glyphs.vertices().size());
		// no alpha given: drawn opaque
		assertEquals(255, glyphs.vertices().get(0).get("Color")[3]);

		class_286.DRAWS.clear();
		class_5481 text = sink -> styled("a", class_2583.field_24360).accept(sink) && styled("b", class_2583.field_24360.method_10982(true).method_30938(true)).accept(sink);
		end = adapter.method_22942(text, 0, 0, -1, true, new Matrix4f(), client.method_22940().method_23000(), class_327.class_6415.field_33993, 0x80000000, 0xF000F0);
		assertEquals(adapter.method_30880(text), end);
		List<String> kinds = class_286.DRAWS.stream().map(d -> d.renderType() == null ? d.shader().toString() : d.renderType()).toList();
		// background, a page for the regular and for the bold glyph (each with its shadow), the underline and its shadow
		assertEquals(List.of("position_color", "miretor-rendering:font", "miretor-rendering:font", "position_color"), kinds);
		assertEquals(8, class_286.DRAWS.get(1).vertices().size());
		assertEquals(8, class_286.DRAWS.get(3).vertices().size());
		assertNotEquals(class_286.DRAWS.get(1).texture(), class_286.DRAWS.get(2).texture());
	}

	@Test
	void adapterMeasuresTruncatesAndWraps() {
		String text = "Hello wide world";
		int width = adapter.method_1727(text);
		assertEquals((int) Math.ceil(inter.width(text)), width);
		assertEquals(width, adapter.method_30880(styled(text, class_2583.field_24360)));
		assertEquals(width, adapter.method_27525(class_5348.method_29430(text)));

		int hello = adapter.method_1727("Hello");
		assertEquals("Hello", adapter.method_27523(text, hello));
		assertEquals("Hello", adapter.method_27524(text, hello, false));
		assertEquals("world", adapter.method_27524(text, adapter.method_1727("world"), true));
		assertEquals("Hello", adapter.method_1714(class_5348.method_29430(text), hello).getString());

		int lineWidth = adapter.method_1727("Hello wide");
		List<String> lines = adapter.method_1728(class_5348.method_29430(text), lineWidth).stream().map(line -> {
			StringBuilder builder = new StringBuilder();
			line.accept((index, style, codePoint) -> builder.appendCodePoint(codePoint) != null);
			return builder.toString();
		}).toList();
		assertEquals(List.of("Hello wide", "world"), lines);
		assertEquals(2 * inter.lineHeight(), adapter.method_1713(text, lineWidth));
		assertEquals(2 * inter.lineHeight(), adapter.method_44378(class_5348.method_29430(text), lineWidth));

		assertEquals(0, adapter.method_1727(""));
		assertEquals(0, adapter.method_1713("", 100));
	}

	@Test
	void drawStringPlacesTextByOrigin() {
		GuiGraphicsExtension graphics = (GuiGraphicsExtension) new class_332(client, client.method_22940().method_23000());
		graphics.miretor_rendering$drawString(inter, "Centre", 100, 10, -1, false, 0);
		float left = minX(class_286.DRAWS);
		for (int origin : new int[] {0, 1}) {
			class_286.DRAWS.clear();
			graphics.miretor_rendering$drawString(inter, styled("Centre", class_2583.field_24360), 100, 10, -1, false, origin);
			float sequence = minX(class_286.DRAWS);
			class_286.DRAWS.clear();
			graphics.miretor_rendering$drawString(inter, class_2561.method_43470("Centre"), 100, 10, -1, false, origin);
			assertEquals(sequence, minX(class_286.DRAWS));
			assertEquals(left - origin * inter.width("Centre") / 2, sequence, 0.001);
		}
	}

	@Test
	void reloadRebuildsPagesAtTheGuiScaleAndStoppingReleasesThem() {
		Font.BuiltText before = inter.buildText(-1, false, styled("A", class_2583.field_24360));
		class_2960 page = before.coordData().keySet().iterator().next();
		client.method_22683().method_15997(2);
		client.method_1521().join();
		assertNull(client.method_1531().method_4619(page));
		Font.BuiltText after = inter.buildText(-1, false, styled("A", class_2583.field_24360));
		assertEquals(2 * before.textBox()[2], after.textBox()[2], 1);

		class_2960 scaledPage = after.coordData().keySet().iterator().next();
		client.method_1592();
		assertNull(client.method_1531().method_4619(scaledPage));
		client.method_22683().method_15997(1);
		client.method_1521().join();
	}
}
