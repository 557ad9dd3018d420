package math;

import java.awt.geom.Point2D;

import robocode.Rules;
import robocode.util.Utils;

import sim.Data;

public final class Maths
{
	// Round keeps this many parts of one: enough for a 0.1 bullet, not for floating-point noise
	private final static double ROUNDING = 1e6;

	public final static double normalAbsoluteAngle(double angle)
	{
		return Utils.normalAbsoluteAngle(angle);
	}

	public final static double normalRelativeAngle(double angle)
	{
		return Utils.normalRelativeAngle(angle);
	}

	public final static double Round(double value)
	{
		return Math.round(value * ROUNDING) / ROUNDING;
	}

	// A new velocity, one turn of acceleration on, no faster than a robot can go
	public final static Vect1d Accelerate(Vect1d velocity, Vect1d acceleration)
	{
		Vect1d next = Vect1d.add(velocity, acceleration);
		next.magnitude = Math.min(next.magnitude, Rules.MAX_VELOCITY);
		return next;
	}

	// A new point, distance along a Robocode heading (x grows with sin, y with cos)
	public final static Point2D.Double ProjectPoint(Point2D.Double from, double heading, double distance)
	{
		return new Point2D.Double(from.getX() + Math.sin(heading) * distance, from.getY() + Math.cos(heading) * distance);
	}

	// Where the ray from (x, y) along the heading meets the battlefield's edge
	public final static Point2D.Double GetDirectionalWallIntersection(double x, double y, double heading)
	{
		double dx = Math.sin(heading);
		double dy = Math.cos(heading);
		double toX = dx > 0 ? (Data.Battle.BattleFieldWidth - x) / dx : dx < 0 ? -x / dx : Double.POSITIVE_INFINITY;
		double toY = dy > 0 ? (Data.Battle.BattleFieldHeight - y) / dy : dy < 0 ? -y / dy : Double.POSITIVE_INFINITY;
		return ProjectPoint(new Point2D.Double(x, y), heading, Math.min(toX, toY));
	}
}
