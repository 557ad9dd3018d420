package util;

import java.awt.Color;

/**
 * 
 * A colour that pulses smoothly between dark and bright with the turn number.
 *
 */
public class ColorPulse {

	private final float _hue = 0.6f;
	private final double _period = 40.0; // turns from bright to bright

	public Color GetColor(long time) {
		float brightness = (float) (0.6 + 0.4 * Math.cos(2 * Math.PI * time / _period));
		return Color.getHSBColor(_hue, 0.8f, brightness);
	}
}
