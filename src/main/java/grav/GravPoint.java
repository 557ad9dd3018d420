package grav;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import math.Vect2d;

import sim.Bot;
import sim.Data;

public class GravPoint implements IGravitySource {

	/**
	 * Force at the Location
	 */
	public double Strength;
	/**
	 * Power curve for force drop-off
	 */
	public double DropoffFactor;
	/**
	 * Origin of the gravitational field
	 */
	public Point2D.Double Location;

	public GravPoint(double force, double dropoffFactor, Point2D.Double location){
		Location = location;
		Strength = force;
		DropoffFactor = dropoffFactor;
	}

	@Override
	public Vect2d GetEffectiveGravity(long time) {
		return GetPointForce(this, time, Location);
	}

	/**
	 * Returns the Vector2D of a single-point
	 * gravity source
	 */
	public static Vect2d GetPointForce(GravPoint grav, long time, Point2D.Double forcePoint){
		
		// Get a vector from the gravitating obj to the receiver
		Bot robot = Data.Robots.Self;
		Vect2d gravity = Vect2d.fromPosition(robot.Position, forcePoint);

		double distance = gravity.length();
		double forceTotal = ForceAtDistance(grav, distance);


		// Scale the force accordingly
		gravity.setMagnitude(forceTotal);
		return gravity;
	}

	/**
	 * Factors in strength, dropoff, and distance
	 * to obtain the resultant force at a given point
	 * @param grav
	 * @param distance
	 * @return the force at the given distance
	 */
	public static double ForceAtDistance(GravPoint grav, double distance){
		// Negative for a positive Strength. For Strength 2500, dropoff 1.5 and distance 100, the
		// result is -2500/1000 = -2.5. A dropoff of 0 gives -Strength at every distance.
		return (-grav.Strength) / Math.pow(distance, grav.DropoffFactor);
	}


	@Override
	public void Draw(Graphics2D g) {
		g.setColor(Color.PINK);
		// Draws a 4 px circle centred on Location.
		g.drawOval((int)(Location.getX() - 2), (int)(Location.getY() - 2), 4, 4);
	}

}
