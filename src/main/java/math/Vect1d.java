/*
 * Holds a signed scalar split into a non-negative magnitude and a direction from Math.signum, so
 * zero has direction 0. Each arithmetic method recombines direction * magnitude, computes the raw
 * result and splits it again. The instance forms overwrite this object, while the static forms
 * build a new one.
 */
package math;

public final class Vect1d
{
	/**
	 * raw() and every operation read direction * magnitude, so writing these public fields
	 * directly can change the value's sign.
	 */
	public double magnitude;
	public double direction;
	
	public Vect1d(double rawValue)
	{
		magnitude = Math.abs(rawValue);
		direction = Math.signum(rawValue);
	}
	
	
	public Vect1d(Vect1d value)
	{
		direction = value.direction;
		magnitude = value.magnitude;
	}
	
	public void subtract(Vect1d otherValue)
	{
		double rawValue = (direction * magnitude) - (otherValue.direction * otherValue.magnitude);
		magnitude = Math.abs(rawValue);
		direction = Math.signum(rawValue);
	}
	
	public static Vect1d subtract(Vect1d currentValue, Vect1d otherValue)
	{
		return new Vect1d((currentValue.direction * currentValue.magnitude) - (otherValue.direction * otherValue.magnitude));
	}
	
	
	public void add(Vect1d otherValue)
	{
		double rawValue = (direction * magnitude) + (otherValue.direction * otherValue.magnitude);
		magnitude = Math.abs(rawValue);
		direction = Math.signum(rawValue);
	}
	
	public static Vect1d add(Vect1d currentValue, Vect1d otherValue)
	{
		return new Vect1d((currentValue.direction * currentValue.magnitude) + (otherValue.direction * otherValue.magnitude));
	}
	
	
	public void multiply(Vect1d otherValue)
	{
		// e.g. -3 times 2: directions -1 * 1 and magnitudes 3 * 2 give raw -6, which is stored as
		// magnitude 6 and direction -1.
		double rawValue = direction * otherValue.direction * magnitude * otherValue.magnitude;
		magnitude = Math.abs(rawValue);
		direction = Math.signum(rawValue);
	}
	
	public static Vect1d multiply(Vect1d currentValue, Vect1d otherValue)
	{
		return new Vect1d(currentValue.direction * otherValue.direction * currentValue.magnitude * otherValue.magnitude);
	}
	
	
	public void multiply(double otherValue)
	{
		double rawValue = otherValue * direction * magnitude;
		magnitude = Math.abs(rawValue);
		direction = Math.signum(rawValue);
	}
	
	public static Vect1d multiply(Vect1d currentValue, double otherValue)
	{
		return new Vect1d(otherValue * currentValue.direction * currentValue.magnitude);
	}
	
	
	public double raw()
	{
		return direction * magnitude;
	}
}
