/*
 * Builds a fixed set of avoidance sources for the edges of the battlefield: four wall lines and
 * four corner points, sized from the battlefield dimensions read when the object is constructed.
 */
package grav;

import java.awt.geom.Point2D;

import sim.Data;

/**
 * 
 * The representation of the inner bounds of the Battlefield.
 * Specifically for wall, corner avoidance
 *
 */
public class BattlefieldCollection extends GravityCollection {

	/**
	 * The force is -Strength / distance^Dropoff, so a wall 100 units away gives a magnitude of
	 * 20000 / 100^2 = 2.
	 */
	private final double _wallStrength = 20000;
	private final double _wallDropoff = 2;
	/**
	 * A corner 100 units away gives a magnitude of 2500 / 100^1.5 = 2.5, which is stronger than a
	 * wall at the same distance.
	 */
	private final double _cornerStrength = 2500;
	private final double _cornerDropoff = 1.5;

	public BattlefieldCollection() {
		
		// With a zero border, the corner points sit exactly on the field corners.
		double minBotBorder = 0;
		double maxWidth = Data.Battle.BattleFieldWidth - minBotBorder;
		double maxHeight = Data.Battle.BattleFieldHeight - minBotBorder;
		
		// Wall avoidance
		Add(new GravLine(Data.Battle.LeftWall, _wallStrength, _wallDropoff));
		Add(new GravLine(Data.Battle.TopWall, _wallStrength, _wallDropoff));
		Add(new GravLine(Data.Battle.RightWall, _wallStrength, _wallDropoff));
		Add(new GravLine(Data.Battle.BottomWall, _wallStrength, _wallDropoff));
		
		// Corner avoidance
		Add(new GravPoint(_cornerStrength, _cornerDropoff, new Point2D.Double(minBotBorder, minBotBorder)));
		Add(new GravPoint(_cornerStrength, _cornerDropoff, new Point2D.Double(maxWidth, minBotBorder)));
		Add(new GravPoint(_cornerStrength, _cornerDropoff, new Point2D.Double(minBotBorder, maxHeight)));
		Add(new GravPoint(_cornerStrength, _cornerDropoff, new Point2D.Double(maxWidth, maxHeight)));
	}
}
