package neural;

/// <summary>
/// The logistic activation function
/// </summary>
public final class Sigmoid {

	public static double Output(double x) {
		return 1.0d / (1.0d + Math.exp(-x));
	}

	/// <param name="y">The function's output, not its input</param>
	public static double Derivative(double y) {
		return y * (1.0d - y);
	}
}
