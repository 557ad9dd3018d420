/*
 * Circular prediction with a fixed zero heading change, so points advance in a straight line.
 */
package gun;

import math.Vect1d;

public class LinearPredictor extends CircularPredictor
{
	public LinearPredictor(Vect1d velocity, Vect1d acceleration, double heading)
	{
		super(velocity, acceleration, heading, 0.0);
	}
}
