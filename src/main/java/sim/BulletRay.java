/*
 * A line segment drawn along a bullet's path. The segment is projected once from a copied start
 * point, then moved by the same bearing vector on each Update; Wave drives these calls once per
 * tick.
 */
package sim;

import execution.IDrawable;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import math.Vect2d;

public class BulletRay implements IDrawable
{
	private Vect2d _vector;
	private Line2D.Double _segment;

	public BulletRay(Point2D.Double origin, Vect2d bearing)
	{
		_vector = bearing;

		Point2D.Double start = new Point2D.Double();
		// setLocation copies the coordinates, so later changes to the caller's point do not move
		// the ray.
		start.setLocation(origin);

		_segment = _vector.projectLine(start);
	}

	public void Update()
	{
		_vector.moveLine(_segment);
	}

	@Override
	public void Draw(Graphics2D e)
	{
		e.draw(_segment);
	}
}
