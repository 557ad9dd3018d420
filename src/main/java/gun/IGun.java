package gun;

import java.awt.Color;

import sim.Bot;

public interface IGun
{
	/**
	 * Used for generating gun aiming points:
	 * the bearing delta to add to the enemy's absolute bearing.
	 */
	public double GetDeltaBearing(Bot self, long time, Bot enemy, double bulletPower);
	/**
	 * The bullet is painted in this color, which shows which gun aimed the shot.
	 */
	public Color GetBulletColor();

}
