package util;

/**
 * 
 * A fixed-size ring of doubles: once full,
 * each new value replaces the oldest.
 *
 */
public class CircularArray {

	private double[] _values;
	private int _next;
	private int _count;

	public CircularArray(int size) {
		_values = new double[size];
	}

	public void Add(double value) {
		_values[_next] = value;
		_next = (_next + 1) % _values.length;
		_count = Math.min(_count + 1, _values.length);
	}

	public double Latest() {
		return Back(1);
	}

	public double Previous() {
		return Back(2);
	}

	/**
	 * The values held, oldest first
	 */
	public double[] All() {
		double[] all = new double[_count];
		for (int i = 0; i < _count; i++) {
			all[i] = Back(_count - i);
		}
		return all;
	}

	// The value added 'steps' values ago, 1 being the latest; 0 if there is none
	private double Back(int steps) {
		return steps > _count ? 0 : _values[(_next - steps + _values.length) % _values.length];
	}
}
