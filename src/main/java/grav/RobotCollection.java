package grav;

import java.awt.geom.Point2D;
import java.util.HashSet;

import math.Vect2d;

import sim.Bot;
import sim.Data;

public class RobotCollection extends GravityCollection {

	/**
	 * Names are kept so each enemy gets exactly one GravRobot for the round, even after it dies.
	 */
	private HashSet<String> _robots;
	private GravPoint _centroid;
	private final double _pointStrength = 2500;

	public RobotCollection() {
		_robots = new HashSet<String>();
		_centroid = new GravPoint(_pointStrength, 1.5, new Point2D.Double());
		Add(_centroid);
	}

	@Override
	public Vect2d GetEffectiveGravity(long time) {
		// Find and reposition centroid
		int total = 0;
		double xCentroid = 0, yCentroid = 0;

		for (Bot robot : Data.Robots.Enemies()) {
			if (robot.Alive) {
				total++;
				xCentroid += robot.Position.getX();
				yCentroid += robot.Position.getY();

				// Add a gravity point to the Bot, if applicable
				if (!_robots.contains(robot.Name)) {
					_robots.add(robot.Name);
					Add(new GravRobot(robot));	
				}
			}
		}

		if (total > 0) {
			// Mean position of living enemies. Enemies at (100,100) and (300,500) give (200,300).
			_centroid.Location.setLocation(xCentroid / total, yCentroid / total);
			Add(_centroid); // back after a turn with no enemy in sight
		} else {
			// With no living enemies the centroid contributes no force.
			Remove(_centroid);
		}
		return super.GetEffectiveGravity(time);
	}

}
