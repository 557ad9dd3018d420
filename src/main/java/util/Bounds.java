package util;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 
 * A box of fixed size, centred on the point it is moved to.
 *
 */
public class Bounds {

	private Rectangle2D.Double _box;

	public Bounds(double width, double height) {
		_box = new Rectangle2D.Double(0, 0, width, height);
	}

	public void Move(Point2D.Double center) {
		_box.x = center.getX() - _box.width / 2;
		_box.y = center.getY() - _box.height / 2;
	}

	public void Draw(Graphics2D g) {
		g.draw(_box);
	}

	/**
	 * True while the circle's edge crosses the box
	 */
	public boolean IntersectsCircle(Ellipse2D.Double circle) {
		return circle.intersects(_box) && !InsideCircle(circle);
	}

	/**
	 * True when the box lies wholly inside the circle
	 */
	public boolean InsideCircle(Ellipse2D.Double circle) {
		return circle.contains(_box);
	}
}
