package gun;

import java.awt.Color;

import robocode.Rules;

import sim.Bot;
import sim.Stat;

public class HeadOnGun implements IGun
{

	/**
	 * Basic Targeting Mechanism : Head On
	 * Makes a "head on" shot at enemy, randomly offset within their cross section
	 */
	@Override
	public double GetDeltaBearing(Bot self, long time, Bot enemy, double bulletPower)
	{
		// we are looking make a firing event at the enemy on the cross section, an edge is fine.
		double radarCrossSection = enemy.Get(Stat.RADAR_CROSSSECTION);

		// we can't be aiming outside of the gun range
		radarCrossSection = Math.min(radarCrossSection, Rules.GUN_TURN_RATE_RADIANS);
		
		// pick side of robot to aim at randomly
		double random = Math.random();
		// One draw sets both side and size. Below .5 the offset is negative and at most 0.2375 of
		// the cross section. Otherwise it is positive, from 0.2375 to 0.475.
		int sign = random < .5 ? -1 : 1;

		// stay within half the cross section, slightly inside the edge
		return random * radarCrossSection * sign * .5 * .95;
	}

	@Override
	public Color GetBulletColor()
	{
		return Color.WHITE;
	}
}
