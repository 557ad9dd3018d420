/*
 * Predicts movement one tick per Step call: the point moves by the current signed speed along the
 * heading, then the heading turns by a fixed delta and the velocity is accelerated, so state
 * carries over between calls.
 */
package gun;

import java.awt.geom.Point2D;

import math.Maths;
import math.Vect1d;

public class CircularPredictor extends MovePredictor
{
	private Vect1d _velocity;
	private Vect1d _acceleration;
	private double _heading;
	private double _headingDelta;

	public CircularPredictor(Vect1d velocity, Vect1d acceleration, double heading, double headingDelta)
	{
		_velocity = velocity;
		_acceleration = acceleration;
		_heading = heading;
		_headingDelta = headingDelta;
	}

	@Override
	public final void Step(Point2D.Double start)
	{
		// circular movement for enemy
		double enemySpeed = _velocity.raw();
		start.setLocation(Maths.ProjectPoint(start, _heading, enemySpeed));
		_heading += _headingDelta;

		// acceleration movement
		double previousDirection = _velocity.direction;
		// Acceleration magnitudes above 2 are dropped to zero, and after a direction flip any
		// nonzero acceleration is reversed.
		if (_acceleration.magnitude > 2.0)
			_acceleration.multiply(0.0);
		_velocity = Maths.Accelerate(_velocity, _acceleration);
		if (_velocity.direction == -1.0 * previousDirection && _acceleration.magnitude != 0.0)
			_acceleration.multiply(-1.0);
	}
}
