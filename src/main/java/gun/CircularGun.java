package gun;

import execution.IDrawable;
import execution.Painter;
import execution.Sequencer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

import math.FastMath;
import math.Maths;
import math.Vect1d;

import robocode.Rules;
import robocode.util.Utils;

import sim.Bot;
import sim.Data;
import sim.Stat;

/**
 * Aims at where the enemy will be after moving along an arc, turning by a fixed amount each tick,
 * until a bullet fired now has travelled far enough to reach it.
 */
public class CircularGun implements IGun, IDrawable
{
	Painter _debug;
	Sequencer _sequencer;
	
	public CircularGun(Sequencer sequencer, Painter debug)
	{
		debug.Register(this);
		_sequencer = sequencer;
	}

	@Override
	public double GetDeltaBearing(Bot self, long time, Bot enemy, double bulletPower)
	{
		double enemyHeadingChange = enemy.Get(Stat.HEADING_OMEGA);
		return GetDeltaBearingInternal(self, time, enemy, bulletPower, enemyHeadingChange);

	}
	/**
	 * enemyHeadingChange is added to the heading every tick. A value of 0 gives a straight-line
	 * prediction, which is how LinearGun uses this method.
	 */
	protected double GetDeltaBearingInternal(Bot self, long time, Bot enemy, double bulletPower, double enemyHeadingChange)
	{
		// our position after the next tick of queued movement
		SequencerPredictor selfPredictor = new SequencerPredictor(self.Velocity, self.Get(Stat.HEADING), _sequencer); 
		Point2D.Double myPos = new Point2D.Double();
		myPos.setLocation(self.Position);
		selfPredictor.Step(myPos);

		// predicted future position for enemy
		Point2D.Double enemyPos = enemy.Position;
		double enemyHeading = enemy.Get(Stat.HEADING);
		double enemyAbsoluteBearing = enemy.Get(Stat.ABSOLUTEBEARING);

		// how to predict this robot, velocity, turn
		Vect1d enemyVelocity = enemy.Velocity;
		// A new instance, because the loop below scales it in place with multiply.
		Vect1d enemyAcceleration = new Vect1d(enemy.Acceleration);
		
		// step forward the bullet (us)
		int steps = 0;

		// slightly inside the bot width so a bot touching the wall is not counted as outside
		double BotWidthFudgeFactor = Data.Battle.HalfRobotWidth - .00000000001;

		double battleHeight = Data.Battle.BattleFieldHeight;
		double battleWidth = Data.Battle.BattleFieldWidth;
		double bulletSpeed = Rules.getBulletSpeed(bulletPower);
		while (true)
		{
			steps++;

			// once the bullet would have covered the distance, we have our solution
			if ((steps * bulletSpeed) >= myPos.distance(enemyPos))
				break;

			// circular movement for enemy
			double enemySpeed = enemyVelocity.raw();
			enemyPos = Maths.ProjectPoint(enemyPos, enemyHeading, enemySpeed);
			enemyHeading += enemyHeadingChange;

			// acceleration movement
			double previousDirection = enemyVelocity.direction;
			// Robocode changes speed by at most 2 per tick, so a larger reading is treated as no
			// acceleration.
			if (enemyAcceleration.magnitude > 2.0)
				enemyAcceleration.multiply(0.0);
			enemyVelocity = Maths.Accelerate(enemyVelocity, enemyAcceleration);
			// Once the velocity changes sign, the acceleration sign is flipped. This is skipped
			// when the acceleration is zero.
			if (enemyVelocity.direction == -1.0 * previousDirection && enemyAcceleration.magnitude != 0.0)
				enemyAcceleration.multiply(-1.0);

			// stop once the prediction leaves the battle field
			if (enemyPos.getX() < BotWidthFudgeFactor || enemyPos.getY() < BotWidthFudgeFactor
				|| enemyPos.getX() > battleWidth - BotWidthFudgeFactor || enemyPos.getY() > battleHeight - BotWidthFudgeFactor)
				break;
		}

		// we should not predict outside of battle field
		double x = Math.max(Data.Battle.HalfRobotWidth, enemyPos.getX());
		x = Math.min(x, battleWidth - Data.Battle.HalfRobotWidth);
		double y = Math.max(Data.Battle.HalfRobotWidth, enemyPos.getY());
		y = Math.min(y, battleHeight - Data.Battle.HalfRobotWidth);
		enemyPos.setLocation(x, y);
		
		// our actual bearing to the position we decided upon
		double deltaX = enemyPos.getX() - myPos.getX();
		double deltaY = enemyPos.getY() - myPos.getY();
		    //robocode headings start at north and run clockwise,
		    //hence atan2 of (x, y) rather than (y, x)
		double theta = Utils.normalAbsoluteAngle(FastMath.atan2( deltaX, deltaY ));

		// delta between the predicted bearing and the current absolute bearing
		return Utils.normalRelativeAngle(theta - enemyAbsoluteBearing);
	}

	@Override
	public Color GetBulletColor()
	{
		return Color.GREEN;
	}
	
	
	@Override
	public void Draw(Graphics2D graphics)
	{
	}
}
