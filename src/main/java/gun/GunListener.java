package gun;

import execution.INotifiable;
import execution.Message;
import execution.MessageRouter;
import execution.Painter;
import execution.Sequencer;

import robocode.util.Utils;

import sim.Bot;
import sim.Data;
import sim.Stat;

/**
 * On every Update it picks a target, a bullet power and a gun. It fires only when every firing
 * condition holds, but it always re-aims.
 */
public class GunListener implements INotifiable
{
	private Sequencer _sequencer;
	private double _previousHeat;
	private GunSelector _selector;
	private Painter _painter;

	public GunListener(Sequencer sequencer, Painter debug)
	{
		_sequencer = sequencer;
		_painter = debug;
		_selector = new GunSelector(_sequencer,_painter);
	}
	
	@Override
	public void Initialize(MessageRouter router)
	{
		router.Subscribe(Message.Kind.Update, this::Update);
	}

	private final void Update(Message message)
	{
		Bot robot = Data.Robots.Self;

		// we can do nothing if no enemies
		if (Data.Robots.Enemies().size() <= 0)
			return;

		// who do we shoot?  null if none
		Bot target = _selector.GetTarget();
		if (target != null && target.Alive)
		{

			double bulletPower = _selector.GetBulletPower(target);
			IGun gun = _selector.GetGun(robot, message.time, target, bulletPower);

			// get data about this enemy
			double absoluteBearing = target.Get(Stat.ABSOLUTEBEARING);

			double heat = robot.Get(Stat.GUN_HEAT);

			double bearingDelta = gun.GetDeltaBearing(Data.Robots.Self, message.time, target, bulletPower);
			// Gun turn still needed = enemy bearing + the gun's offset - current gun heading,
			// normalized to -PI to PI.
			double bearingFromGun = Utils.normalRelativeAngle(absoluteBearing - robot.Get(Stat.GUN_HEADING) + bearingDelta);

			// if its hot, aim no shoot
			if (_previousHeat <= 0 && heat <= 0 && _sequencer.aim.remaining <= 0 && robot.Get(Stat.ENERGY) > bulletPower && target.IsThreat())
			{
				// color the bullet by the gun that aimed it
				_sequencer.bulletColor.set(gun.GetBulletColor());

				_sequencer.Fire(target, bulletPower);
			}

			// Stored after the fire check, so the next tick compares against this tick's heat.
			_previousHeat = heat;
			_sequencer.Aim(bearingFromGun);
		}
	}
}
