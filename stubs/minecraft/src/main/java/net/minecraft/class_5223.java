// Stand-in for Minecraft's StringDecomposer (class_5223): walks the code points of a string.
package net.minecraft;

public class class_5223 {
	public static boolean method_27479(String text, class_2583 style, class_5224 sink) {
		for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
			if (!sink.accept(i, style, text.codePointAt(i))) return false;
		}
		return true;
	}
}
