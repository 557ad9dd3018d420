/*
 * Approximates trigonometric functions, trading exactness for speed. The static initializer fills
 * a 513-entry sine table spanning one full turn and a 513-entry arctangent table spanning ratios 0
 * to 1. sin and cos read the first table with linear interpolation, while atan and atan2 fold any
 * input into the 0-to-1 range by symmetry before reading the second. acos and asin use a
 * polynomial, tan uses range reduction plus a polynomial, and the offset-based floor helpers feed
 * the table index arithmetic.
 */
package math;

public final class FastMath 
{
	// ================================= //
	//             Constants             //
	// ================================= //
	public final static double 
		PI = Math.PI,
		TWO_PI = 2.0 * Math.PI,
		HALF_PI = Math.PI / 2.0d,
		QUARTER_PI = Math.PI / 4.0d,
		THREE_OVER_TWO_PI = 3.0 / 2.0 * Math.PI;
	

	// ================================= //
	//              Defaults             //
	// ================================= //
	private final static int
		BIT_COUNT = 9,
		BIT_MASK = ~(0xffffffff << BIT_COUNT),
		BUCKET_COUNT = BIT_MASK + 1;
	
	/**
	 * radToIndex converts radians to a table position: 512 / 2π ≈ 81.49 entries per radian. Each
	 * table has one extra slot, so the interpolation partner at index + 1 always exists.
	 */
	private final static float 
		radToIndex = BUCKET_COUNT/(float) TWO_PI, 
		cosOffset = (float) HALF_PI, 
		sin[] = new float[BUCKET_COUNT + 1], 
		atan[] = new float[BUCKET_COUNT + 1];

	static 
	{
		float ratioToIndex = BUCKET_COUNT;
		for (int i = 0; i <= BUCKET_COUNT; i++)
		{
			sin[i] = (float) Math.sin(i/radToIndex);
			atan[i] = (float) Math.atan(i/ratioToIndex);
		}
		
		// Overwrites the quarter-turn and half-turn entries (indices 128 and 256) with sin
		// evaluated at the exact constants, because i / radToIndex in float arithmetic only lands
		// near those angles.
		sin[(int) Math.round(HALF_PI * radToIndex) & BIT_MASK] = (float) Math.sin(HALF_PI);
		sin[(int) Math.round(PI * radToIndex) & BIT_MASK] = (float) Math.sin(PI);
	}
	
	/**
	 * Offset that makes the int cast in floor truncate toward negative infinity; it holds only for
	 * inputs above -16384.
	 */
	private final static int BIG_ENOUGH_INT = 16 * 1024;
	private final static double BIG_ENOUGH_DOUBLE = BIG_ENOUGH_INT;
	
	
	// ================================= //
	//             Operations            //
	// ================================= //
	
	// Lookup-table trigonometry with linear interpolation between table entries
	
	public final static double sin(double rad)
	{
		// sin is odd, so the lookup works on the magnitude and the sign is restored afterwards;
		// sign(-0.0) is -1.
		long sign = sign(rad);
		return sign * lut_sin(sign * rad);
	}
	
	private final static double lut_sin(double rad) {
		double indexDouble = rad * radToIndex;
		
		long floor = floor(indexDouble);
		double partial = indexDouble - floor;
		
		// Masking with 511 wraps any number of full turns back into the table, so index + 1 is at
		// most 512; e.g. rad = 2π + 0.01 gives indexDouble ≈ 512.81, index 0 and partial ≈ 0.81.
		int index = ((int) indexDouble) & BIT_MASK;
		float estimateL = sin[index], estimateR = sin[index + 1];
		
		return estimateL + (estimateR - estimateL) * partial;
	}
	
	public final static double cos(double rad) {
		return sin(rad + cosOffset);
	}
	
	public final static double asin(double ratio) {
		return HALF_PI - acos(ratio);
	}
	
	// Polynomial approximation of acos on [-1, 1]
	public final static double acos(double ratio) {
		final double
				A0 = 1.570758334, A1 = -0.212875075, A2 = 0.076897503, A3 = -0.02089233; 
		
		// For a negative ratio this uses acos(-x) = π - acos(x): signBit 1 adds π and flips the
		// polynomial term. At ratio -1 the sqrt factor is 0, giving π; at 0 the result is A0 ≈
		// π/2.
		long signBit = signBit(ratio);
		long sign = signFromSignBit(signBit);
		ratio = sign * ratio;
		
		return (signBit * PI) + (sign * 
				(Math.sqrt(1 - ratio) * (A0 + ratio * (A1 + ratio * (A2 + ratio * A3)))));
	}
	
	// Shifts the angle into [-PI/2, PI/2) and evaluates a polynomial, using the reciprocal form beyond PI/4
	public final static double tan(double rad) {
		rad += HALF_PI;
		
		// Counts whole half-turns after the shift, so rad lands in [-π/2, π/2); e.g. rad = π
		// becomes 1.5π, floors to 1 half-turn, and reduces to 0.
		double roundTruncatedHalfCircle = floor(rad * (1.d/PI));
		rad -= roundTruncatedHalfCircle*PI + HALF_PI;
		// Beyond π/4 the complementary angle is used with tan(x) = 1/tan(π/2 - x), keeping the
		// sign of the input.
		if (Math.abs(rad) > QUARTER_PI) {
			rad = Math.signum(rad) * HALF_PI - rad;
			double square = rad * rad;
			return 1 / (rad * (1 + square * (0.3355505510975578 + square * (0.11611832804825574 + square * 0.09397480575913068))));
		} 
		else
		{
			double square = rad * rad;
			return rad * (1 + square * (0.3355505510975578 + square * (0.11611832804825574 + square * 0.09397480575913068)));
		}
	}
	
	
	/**
	 * Expects a ratio in [0, 1]; indexDouble = ratio * 512 selects one of 512 intervals.
	 */
	private final static double lut_atan(double ratio) {
		double indexDouble = ratio * BUCKET_COUNT;
		
		int index = Math.min(floor(indexDouble), BIT_MASK); // a ratio of 1 ends the last interval
		double partial = indexDouble - index;
		
		float estimateL = atan[index], estimateR = atan[index + 1];
		
		return estimateL + (estimateR - estimateL) * partial;
	}
	
	public final static double atan(double ratio)
	{
		long sign = sign(ratio);
		double absRatio = sign * ratio;
		
		// Above 1 the identity atan(x) = π/2 - atan(1/x) keeps the table argument in [0, 1]; e.g.
		// 2 reads atan(0.5).
		return absRatio > 1
				? sign * (HALF_PI - lut_atan(1 / absRatio))
				: sign * lut_atan(absRatio);
	}
	
	
	public final static double atan2(double y, double x)
	{
		long ySign = sign(y);
		
		// A zero x returns ±π/2 by the sign of y, or 0 when both are zero.
		if (x == 0) {
			return y == 0 ? 0 : ySign * HALF_PI;
		}
		
		long xSignBit = signBit(x);
		long xSign = signFromSignBit(xSignBit);
		
		double absX = x * xSign;
		double absY = y * ySign;
		
		// Dividing the smaller magnitude by the larger keeps the ratio in [0, 1]. A negative x
		// mirrors the angle to π minus it, and ySign picks the half-plane; e.g. x = -1, y = 1
		// gives π - π/4 = 3π/4.
		return ((xSignBit * PI) + (xSign * (absY > absX ? HALF_PI - lut_atan(absX/absY) : lut_atan(absY/absX)))) * ySign;
	}
	
	
	// Shifts by a large offset so the int cast truncates toward negative infinity
	public final static int floor(double num)
	{
		// e.g. floor(-2.5): 16381.5 truncates to 16381, and subtracting 16384 gives -3.
		return ((int) (num + BIG_ENOUGH_DOUBLE)) - BIG_ENOUGH_INT;
	}
	
	public final static int floor(float num)
	{
		return ((int) (num + BIG_ENOUGH_DOUBLE)) - BIG_ENOUGH_INT;
	}
	
	
	// ================================= //
	//              Utility              //
	// ================================= //	
	public static long signBit(double number)
	{
		// An unsigned shift of the IEEE sign bit yields 0 or 1, so -0.0 gives 1.
		return (Double.doubleToLongBits(number) >>> 63);
	}
	
	public static long signFromSignBit(long signBit)
	{
		// Maps bit 0 to +1 and bit 1 to -1, so positive zero counts as positive.
		return 1 - (signBit << 1);
	}
	
	public static long sign(double number) {
		return 1 - (signBit(number) << 1); 
	}
}
