package gun;

import math.Vect1d;

public class LinearPredictor extends CircularPredictor
{
	public LinearPredictor(Vect1d velocity, Vect1d aceleration, double heading)
	{
		super(velocity, aceleration, heading, 0.0);
	}
}
