package grav;

import java.awt.geom.Line2D;

import math.Vect2d;

/**
 * 
 * A GravLine with a Vector2D attr, capable of
 * getting and setting a force and Vector
 *
 */
public class WaveLine extends GravLine {
	
	/**
	 * Displacement that GravRobot applies to the line on every update.
	 */
	public Vect2d Delta;
	
	public WaveLine(Line2D.Double line, double force, double dropoffFactor, Vect2d delta){
		super(line, force, dropoffFactor);
		Delta = delta;
	}

}
