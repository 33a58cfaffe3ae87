// Stand-in for Minecraft's Style (class_2583): the flags and colour that text layout reads.
package net.minecraft;

public record class_2583(boolean method_10984, boolean method_10966, boolean method_10965, boolean method_10986, class_5251 method_10973) {
	public static final class_2583 field_24360 = new class_2583(false, false, false, false, null);

	/**
	 * A null argument gives false in this stub, where Minecraft keeps null so the flag is
	 * inherited.
	 */
	public class_2583 method_10982(Boolean bold) {
		return new class_2583(Boolean.TRUE.equals(bold), method_10966, method_10965, method_10986, method_10973);
	}

	public class_2583 method_10978(Boolean italic) {
		return new class_2583(method_10984, Boolean.TRUE.equals(italic), method_10965, method_10986, method_10973);
	}

	public class_2583 method_30938(Boolean underlined) {
		return new class_2583(method_10984, method_10966, Boolean.TRUE.equals(underlined), method_10986, method_10973);
	}

	public class_2583 method_36139(int rgb) {
		return new class_2583(method_10984, method_10966, method_10965, method_10986, class_5251.method_27717(rgb));
	}
}
