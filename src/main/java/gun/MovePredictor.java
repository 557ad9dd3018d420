package gun;

import java.awt.geom.Point2D;

import sim.Data;

/**
 * Subclasses move a point forward by one tick. The two-argument Step repeats that and then clamps
 * the point to the field.
 */
public abstract class MovePredictor
{
	public MovePredictor()
	{
	}

	public abstract void Step(Point2D.Double start);

	/**
	 * start is changed in place. A steps value of 0 or less only clamps it.
	 */
	public void Step(Point2D.Double start, int steps)
	{
		// we use a modified version of the board edge to avoid problems with predicting
		// a target that is near the "relevant" correct edge and we find infinitesimal but not 0 hits
		double BotWidthFudgeFactor = Data.Battle.HalfRobotWidth - .00000000001;
		
		// step forward
		for (int step = 0; step < steps; step++)
		{

			// advance further and try again
			Step(start);

			// stop once the prediction crosses the boundaries
			if (start.getX() < BotWidthFudgeFactor || start.getY() < BotWidthFudgeFactor 
				|| start.getX() > Data.Battle.BattleFieldWidth - BotWidthFudgeFactor || start.getY() > Data.Battle.BattleFieldHeight - BotWidthFudgeFactor)
				break;
		}

		// they cannot go outside the battle field, constrain it here
		ConstrainToBattleField(start);
	}

	/**
	 * Limits each axis to half a robot width inside the field. With a width of 800 and a half
	 * width of 18, x = 790 becomes 782.
	 */
	protected void ConstrainToBattleField(Point2D.Double point)
	{
		double x = Math.max(Data.Battle.HalfRobotWidth, point.getX());
		x = Math.min(x, Data.Battle.BattleFieldWidth - Data.Battle.HalfRobotWidth);
		double y = Math.max(Data.Battle.HalfRobotWidth, point.getY());
		y = Math.min(y, Data.Battle.BattleFieldHeight - Data.Battle.HalfRobotWidth); 
		point.setLocation(x, y);
	}


	
}
