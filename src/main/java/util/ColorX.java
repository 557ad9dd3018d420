package util;

import java.awt.Color;

public final class ColorX {

	/**
	 * The same colour with the given opacity, from 0 to 1
	 */
	public static Color withOpacity(Color color, float opacity) {
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(opacity * 255));
	}
}
