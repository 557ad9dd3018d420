/*
 * Mutable 2D displacement stored as dx and dy. Most operations come in pairs: the instance form
 * changes this vector in place, and the static form returns a new vector without changing its
 * arguments. Headings and rotations go through FastMath, so their results carry its table
 * approximation; movePoint, moveLine and projectLine apply the offset to java.awt geometry.
 */
package math;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class Vect2d
{
	/**
     * Creates a unit vector from an absolute heading
     */
    public static Vect2d fromHeading(double heading)
    {
    	return fromHeading(heading, 1);
    }
    
    public static Vect2d fromHeading(double heading, double distance)
    {
    	// Heading is measured from the +y axis toward +x, with x = sin and y = cos, so heading 0
    	// gives (0, distance) and π/2 gives about (distance, 0).
    	return new Vect2d(distance * FastMath.sin(heading), distance * FastMath.cos(heading));
    }
    
    public static Vect2d fromPosition(Point2D.Double p1, Point2D.Double p2)
    {
    	// Offset from p1 to p2, i.e. p2 minus p1.
    	return new Vect2d(p2.getX() - p1.getX(), p2.getY() - p1.getY());
    }
    
	private double _dx;
    private double _dy;
    
    public Vect2d(Point2D.Double p1, Point2D.Double p2) {
        this(p2.getX() - p1.getX(), p2.getY() - p1.getY());
    }
    
    public Vect2d(double dx, double dy)
    {
        _dx = dx;
        _dy = dy;
    }
    
    public Vect2d(Vect2d vector) {
    	this(vector._dx, vector._dy);
    }

	public double length()
	{
		return Math.sqrt(_dx * _dx + _dy * _dy);
	}

    public static Vect2d abs(Vect2d vector)
    {
    	return new Vect2d(Math.abs(vector._dx), Math.abs(vector._dy));
    }

    public void add(Vect2d vector)
    {
    	_dx += vector._dx;
        _dy += vector._dy;
    }
    
    public static Vect2d add(Vect2d v1, Vect2d v2)
    {
    	return new Vect2d(v1._dx + v2._dx, v1._dy + v2._dy);
    }

    public void subtract(Vect2d vector)
    {
        _dx -= vector._dx;
        _dy -= vector._dy;
    }
	
    public static Vect2d subtract(Vect2d v1, Vect2d v2)
    {
    	return new Vect2d(v1._dx - v2._dx, v1._dy - v2._dy);
    }
	
    public void multiply(double scalar)
    {
    	_dx *= scalar;
        _dy *= scalar;
    }
    
    public static Vect2d multiply(Vect2d vector, double scalar)
    {
    	return new Vect2d(vector._dx * scalar, vector._dy * scalar);
    }
    
    public void unitize() {
    	setMagnitude(1);
    }
    
    // Component-wise product rather than a scalar dot product
    public Vect2d dotProduct(Vect2d vector)
    {
		return new Vect2d(_dx * vector._dx, _dy * vector._dy);
    }
	
    public double crossProduct(Vect2d vector)
    {
    	return crossProduct(this, vector);
    }
    
    public static double crossProduct(Vect2d v1, Vect2d v2)
    {
    	// z-component of the 3D cross product, positive when v2 lies counterclockwise of v1 in a
    	// y-up frame; e.g. (1, 0) × (0, 1) = 1.
    	return (v1._dx * v2._dy) - (v1._dy * v2._dx);
    }
	
    public static Vect2d perpendicular(Vect2d vector)
    {
		// Turns (dx, dy) into (dy, -dx), a quarter turn clockwise in a y-up frame; e.g. (1, 0)
		// becomes (0, -1).
		return new Vect2d(vector._dy, -vector._dx);
    }

    public void setMagnitude(double length)
    {
    	double current = length();
        // A zero vector stays zero instead of dividing by zero. A negative length reverses the
        // direction: setMagnitude(-2) on (3, 4) gives (-1.2, -1.6).
        double inverseLength = (current == 0) ? 0 : length / current;
    	multiply(inverseLength);
    }
    
    public void addMagnitude(double length)
    {
    	// If the current length plus the added amount is negative, setMagnitude reverses the
    	// vector.
    	setMagnitude(length() + length);
    }
    
    public void rotate(double radians)
    {
        double cosine = FastMath.cos(radians);
        double sine = FastMath.sin(radians);

        // Standard rotation matrix, counterclockwise in a y-up frame: (1, 0) rotated by π/2 gives
        // about (0, 1).
        double x = (_dx * cosine) - (_dy * sine);
        double y =  (_dx * sine) + (_dy * cosine);

        _dx = x;
        _dy = y;
    }
    
    public static Vect2d rotate(Vect2d vector, double radians)
    {
    	double cosine = FastMath.cos(radians);
        double sine = FastMath.sin(radians);

        return new Vect2d((vector._dx * cosine) - (vector._dy * sine), (vector._dx * sine) + (vector._dy * cosine));
    }
       	
    public void movePoint(Point2D.Double point) {
    	// Moves the given point in place rather than returning a new one.
    	point.setLocation(point.getX() + _dx, point.getY() + _dy);
    }
    
    public Line2D.Double projectLine(Point2D.Double origin) 
    {
    	Point2D.Double end = new Point2D.Double();
    	// The line runs from origin to origin plus this vector.
    	end.setLocation(origin.getX() + _dx, origin.getY() + _dy);
    	
    	return new Line2D.Double(origin, end);
    }
    
    public void moveLine(Line2D.Double line) 
    {
    	// Translates both endpoints by the same offset, keeping the line's length and orientation.
    	line.setLine(line.x1 + _dx, line.y1 + _dy, line.x2 + _dx, line.y2 + _dy);
    	
    }
}
