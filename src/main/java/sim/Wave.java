/*
 * The expanding circle of one fired bullet. Its centre stays fixed at the firing point and its
 * radius grows by the bullet speed on each Update, with a BulletRay marking the path along the
 * bearing. Ring is the bounding box of the outer radius, for drawing and hit-box tests.
 */
package sim;

import execution.IDrawable;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import math.Vect2d;

import robocode.Rules;

public class Wave implements IDrawable {

	public enum Status {
		Live,			// is legitimate and still moving
		Neutralized,
		Speculative,	// could have happened
		Crested,		// could have happened, but has been supplanted by another wave
	}
	
	private double _bulletVelocity;
	public Bot Robot;
	public double BulletPower;
	public Point2D.Double Center;
	public Vect2d Bearing;
	private double _innerRadius;
	public double OuterRadius;
	private long _flightTime;

	private BulletRay _zero;
	public Ellipse2D.Double Ring;

	public Wave(double bulletPower, Point2D.Double position, String enemy, Vect2d bearing)
	{
		// Robocode's bullet speed is 20 - 3 × power, so power 3 gives 11 and power 0.1 gives 19.7.
		_bulletVelocity = Rules.getBulletSpeed(bulletPower);
		BulletPower = bulletPower;
		// The robot is resolved through the enemy registry, so an unseen name is created here and
		// fires DiscoveredEnemy.
		Robot = Data.Robots.Enemy(enemy);

		Bearing = bearing;
		// This mutates the caller's vector, and the same object is handed to the BulletRay.
		Bearing.setMagnitude(_bulletVelocity);

		_zero = new BulletRay(position, Bearing);

		_flightTime = 0;

		Center = new Point2D.Double();
		Center.setLocation(position);

		// The ring has zero size until the first Update.
		Ring = new Ellipse2D.Double(Center.getX(), Center.getY(), 0, 0);
	}

	public void Update()
	{
		// The pre-increment makes the first Update use flight time 1. At speed 11 that gives an
		// inner radius of 11 and an outer radius of 22, so Ring starts 22 left of and above the
		// centre and is 44 wide.
		_innerRadius = _bulletVelocity * ++_flightTime;
		OuterRadius = _innerRadius + _bulletVelocity;

		double outerWidth = 2 * OuterRadius;

		_zero.Update();

		Ring.x = Center.getX() - OuterRadius;
		Ring.y = Center.getY() - OuterRadius;
		Ring.height = outerWidth;
		Ring.width = outerWidth;
	}

	@Override
	public void Draw(Graphics2D e)
	{
		e.draw(Ring);
		_zero.Draw(e);
	}
}
