package grav;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import math.Vect2d;

import sim.Bot;
import sim.Data;

/**
 * 
 * A representation of a finite-length line for gravity use.
 * It functions as a point, repositioning itself to the nearest
 * point on the line where its force is greatest.
 *
 */
public class GravLine extends GravPoint {

	// Line to consider
	public Line2D.Double Line;

	public GravLine(Line2D.Double line, double force, double dropoffFactor) {
		// Location is a placeholder. It is moved to the nearest point on the line before every
		// force calculation.
		super(force, dropoffFactor, new Point2D.Double());
		Line = line;
	}

	/**
	 * Occupies destination with nearest point along
	 * the given line segment to this robot
	 */
	public static void NearestPointOnLine(Line2D.Double line, long time, Point2D.Double destination){
		NearestPointOnLine(line.getX1(), line.getY1(), line.getX2(), line.getY2(), time, destination);
	}

	/**
	 * Calculates the Point on the line
	 * closest to the Bot.
	 * @param aX
	 * @param aY
	 * @param bX
	 * @param bY
	 * @param time
	 * @param destination
	 */
	public static void NearestPointOnLine(double aX, double aY, double bX, double bY, long time, Point2D.Double destination){
		Bot robot = Data.Robots.Self;
		double pX = robot.Position.getX(); // Set P as this robot's position
		double pY = robot.Position.getY();
		
		 double apX = pX - aX;
	     double apY = pY - aY;
	     double abX = bX - aX; 
	     double abY = bY - aY;
	     
	     double ab2Product = abX * abX + abY * abY;
	     double ap_abProduct = apX * abX + apY * abY;
	     
	     // t is the projection of P onto AB as a fraction of AB. For A(0,0), B(10,0) and P(15,3),
	     // t = 150/100 = 1.5, which is clamped to 1 and gives (10,0).
	     double t = ap_abProduct / ab2Product;
         // Clamping to [0,1] keeps the point on the segment rather than on the infinite line.
         if (t < 0) { t = 0; } 
         else if (t > 1) { t = 1; }
         
         destination.setLocation(aX + abX * t, aY + abY * t);
	}
	
	@Override
	public Vect2d GetEffectiveGravity(long time) {
		
		// Get new position
		NearestPointOnLine(Line, time, Location);		
		return super.GetEffectiveGravity(time);
	}

	@Override
	public void Draw(Graphics2D e) {
		super.Draw(e);
		e.setColor(Color.PINK);
		e.drawLine((int)Line.getX1(), (int)Line.getY1(), (int)Line.getX2(), (int)Line.getY2());
	}

}
