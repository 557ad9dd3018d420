/*
 * Aims like the circular gun but passes a heading change of zero, so the enemy is predicted along
 * a straight line and fired with orange bullets.
 */
package gun;

import execution.Painter;
import execution.Sequencer;

import java.awt.Color;

import sim.Bot;

public class LinearGun extends CircularGun
{
	public LinearGun(Sequencer sequencer, Painter debug)
	{
		super(sequencer,debug);
	}

	@Override
	public double GetDeltaBearing(Bot self, long time, Bot enemy, double bulletPower)
	{
		return GetDeltaBearingInternal(self, time, enemy, bulletPower, 0.0);
	}

	@Override
	public Color GetBulletColor()
	{
		return Color.ORANGE;
	}
}
