/*
 * Per-tick housekeeping for enemy bots, plus debug drawing of hit boxes. On PreUpdate, each live
 * enemy's per-turn counters are zeroed and a stale one triggers LostTrackOfEnemy. Paint messages
 * add this listener to the painter or remove it.
 */
package sim;

import execution.IDrawable;
import execution.INotifiable;
import execution.Message;
import execution.Message.Kind;
import execution.MessageRouter;
import execution.Painter;

import java.awt.Color;
import java.awt.Graphics2D;

public class RobotListener implements INotifiable, IDrawable {

	private Painter _painter;

	public RobotListener(Painter painter) {
		_painter = painter;
	}

	public void Initialize(MessageRouter router) {
		router.Subscribe(Kind.PaintEnabled, this::OnPaintEnabled);
		router.Subscribe(Kind.PaintDisabled, this::OnPaintDisabled);
		router.Subscribe(Kind.PreUpdate, this::PreUpdate);
	}
	
	private final void PreUpdate(Message message) {
		for (Bot bot : Data.Robots.Enemies()) {

			if (!bot.Alive) {
				continue;
			}

			// These counters are zeroed at the start of each tick, so they only hold the current
			// turn's amounts.
			bot.Set(Stat.DAMAGE_RECEIVED_THIS_TURN, 0);
			bot.Set(Stat.ENERGY_RETURNED_THIS_TURN, 0);

			double elapsed = message.time - bot.LastUpdated;
			// This is a strict comparison: with LastUpdated 40, time 51 gives 11 and fires, while
			// time 50 gives exactly 10 and does not. Nothing here updates LastUpdated, so the
			// message repeats on every tick while the bot stays stale.
			if (elapsed > Data.Battle.LostTrackOfEnemyDuration) {
				message
					.respondWith(Kind.LostTrackOfEnemy)
					.at(message.time)
					.about(bot)
					.send();
			}
		}
	}
	
	private final void OnPaintEnabled(Message message) {
		_painter.Register(this);
	}

	private final void OnPaintDisabled(Message message) {
		_painter.UnRegister(this);
	}

	@Override
	public void Draw(Graphics2D e)
	{
		e.setColor(Color.MAGENTA);
		
		// This loop has no Alive check, so dead enemies' boxes are drawn too.
		for (Bot robot : Data.Robots.Enemies()) {
			robot.HitBox.Draw(e);	
		}
		
		e.setColor(Color.CYAN);
		// Data.Robots.Self must be non-null by the time painting happens.
		Data.Robots.Self.HitBox.Draw(e);	
	}
}
