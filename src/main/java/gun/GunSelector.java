package gun;

import execution.Painter;
import execution.Sequencer;

import sim.Bot;
import sim.Data;
import sim.Stat;

public class GunSelector
{
	private IGun[] _guns;
	
	public GunSelector(Sequencer sequencer, Painter debug)
	{
		// GetGun returns these by fixed index: 0 is head-on, 1 is linear, 2 is circular.
		_guns = new IGun[3];
		_guns[0] = new HeadOnGun();
		_guns[1] = new LinearGun(sequencer, debug);
		_guns[2] = new CircularGun(sequencer, debug);
	}

	public Bot GetTarget()
	{
		// first living enemy, null if there is none
		for (Bot enemy : Data.Robots.Enemies())
			if (enemy.Alive)
				return enemy;
		return null;
	}

	public double GetBulletPower(Bot target)
	{
		// basic shot power
		double hitPercentTarget = target.Get(Stat.SHOTS_PERCENT_LANDED);
		double distanceToTarget = target.Get(Stat.DISTANCE);

		// With a hit percent of 0.2 and a distance of 500: 1 + 0.2 + 250/500 = 1.7. At 250 or
		// closer, the last term is 1.
		double bulletPower = 1.0 + hitPercentTarget + (Math.min(250, distanceToTarget) / distanceToTarget);

		// if they are moving away, raise the power with their approach speed
		if (target.ApproachVelocity.direction > 0.0)
			bulletPower = Math.max(bulletPower, 3.0 * Math.min(4.0, target.ApproachVelocity.magnitude) / 4.0);

		return bulletPower;
	}

	
	
	// method to take the circumstances and choose a gun to shoot with
	public IGun GetGun(Bot self, long time, Bot target, double bulletPower)
	{
		// if they are standing still....
		if (target.LateralAcceleration.magnitude < .01 && target.LateralVelocity.magnitude < .01)
			return(_guns[0]);

		// if they are turning at a steady rate while moving, use circular
		if (Math.abs(target.Get(Stat.HEADING_OMEGA)) > 0 && Math.abs(target.Get(Stat.HEADING_ALPHA)) < .01 && target.Velocity.magnitude > 0)
			return(_guns[2]);

		// otherwise linear
		return(_guns[1]);
	}
}
