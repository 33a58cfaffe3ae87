// Stand-in for Minecraft's StringSplitter (class_5225): measures, truncates and wraps by the widths its WidthProvider gives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_5225 {
	private final class_5231 widths;

	public class_5225(class_5231 widths) {
		this.widths = widths;
	}

	public float method_27488(class_5348 text) {
		Chars chars = new Chars(text, class_2583.field_24360);
		return chars.width(0, chars.size());
	}

	public String method_27494(String text, int maxWidth, class_2583 style) {
		Chars chars = new Chars(class_5348.method_29430(text), style);
		return chars.text(0, chars.fit(maxWidth)).getString();
	}

	public String method_27497(String text, int maxWidth, class_2583 style) {
		Chars chars = new Chars(class_5348.method_29430(text), style);
		int start = chars.size();
		for (float width = 0; start > 0 && (width += chars.width(start - 1, start)) <= maxWidth; ) start--;
		return chars.text(start, chars.size()).getString();
	}

	public class_5348 method_27490(class_5348 text, int maxWidth, class_2583 style) {
		Chars chars = new Chars(text, style);
		return chars.text(0, chars.fit(maxWidth));
	}

	public List<class_5348> method_27498(String text, int maxWidth, class_2583 style) {
		return method_27495(class_5348.method_29430(text), maxWidth, style);
	}

	/** Breaks at the last space that fits (the space is dropped), inside a word that is too long, and at '\n'. */
	public List<class_5348> method_27495(class_5348 text, int maxWidth, class_2583 style) {
		Chars chars = new Chars(text, style);
		List<class_5348> lines = new ArrayList<>();
		int start = 0;
		int space = -1;
		for (int i = 0; i < chars.size(); i++) {
			int cp = chars.codePoints.get(i);
			if (cp == '\n') {
				lines.add(chars.text(start, i));
				start = i + 1;
				space = -1;
				continue;
			}
			if (cp == ' ') space = i;
			if (i > start && chars.width(start, i + 1) > maxWidth) {
				int end = space > start ? space : i;
				lines.add(chars.text(start, end));
				start = end == space ? end + 1 : end;
				space = -1;
			}
		}
		if (start < chars.size()) lines.add(chars.text(start, chars.size()));
		return lines;
	}

	@FunctionalInterface
	public interface class_5231 {
		float getWidth(int codePoint, class_2583 style);
	}

	/** The code points of a text with the style of each. */
	private final class Chars {
		final List<Integer> codePoints = new ArrayList<>();
		final List<class_2583> styles = new ArrayList<>();

		/**
		 * Every code point is measured and kept as text, so section-sign formatting codes count
		 * here, unlike Minecraft, which reads them as style changes of no width.
		 */
		Chars(class_5348 text, class_2583 style) {
			text.method_27658((s, string) -> {
				string.codePoints().forEach(cp -> {
					codePoints.add(cp);
					styles.add(s);
				});
				return Optional.empty();
			}, style);
		}

		int size() {
			return codePoints.size();
		}

		float width(int from, int to) {
			float width = 0;
			for (int i = from; i < to; i++) width += widths.getWidth(codePoints.get(i), styles.get(i));
			return width;
		}

		/** How many leading code points fit in maxWidth. */
		int fit(int maxWidth) {
			int end = 0;
			while (end < size() && width(0, end + 1) <= maxWidth) end++;
			return end;
		}

		class_5348 text(int from, int to) {
			List<class_2583> runStyles = new ArrayList<>();
			List<String> runs = new ArrayList<>();
			for (int i = from; i < to; i++) {
				if (runs.isEmpty() || !styles.get(i).equals(runStyles.get(runStyles.size() - 1))) {
					runStyles.add(styles.get(i));
					runs.add("");
				}
				runs.set(runs.size() - 1, runs.get(runs.size() - 1) + Character.toString(codePoints.get(i)));
			}
			return new class_5348() {
				@Override
				public <T> Optional<T> method_27657(class_5245<T> visitor) {
					for (String run : runs) {
						Optional<T> result = visitor.accept(run);
						if (result.isPresent()) return result;
					}
					return Optional.empty();
				}

				@Override
				public <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 style) {
					for (int i = 0; i < runs.size(); i++) {
						Optional<T> result = visitor.accept(runStyles.get(i), runs.get(i));
						if (result.isPresent()) return result;
					}
					return Optional.empty();
				}
			};
		}
	}
}
