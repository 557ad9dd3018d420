/*
 * Keeps the radar locked on one enemy. At round start it asks for an endless radar turn. On each
 * scan it turns the radar from its current heading to the enemy's absolute bearing, then carries
 * on past the target by half the enemy's radar cross-section, so the next sweep crosses the enemy
 * again.
 */
package radar;

import execution.INotifiable;
import execution.Message;
import execution.Message.Kind;
import execution.MessageRouter;
import execution.Sequencer;

import robocode.util.Utils;

import sim.Bot;
import sim.Data;
import sim.Stat;

public class OneOnOneRadarListener implements INotifiable {
	
	private Sequencer _sequencer;
	
	public OneOnOneRadarListener(Sequencer sequencer) {
		_sequencer = sequencer;
	}

	public void Initialize(MessageRouter router) {
		router.Subscribe(Kind.RoundStarted, this::RoundStarted);
		router.Subscribe(Kind.ScannedEnemy, this::EnemyScanned);
	}
	
	private final void RoundStarted(Message message) {
		// An infinite turn keeps the radar spinning until the first scan replaces it with a
		// bounded turn.
		_sequencer.scan.set(Double.POSITIVE_INFINITY);
	}

	private final void EnemyScanned(Message message) {
		var enemy = Data.Robots.Enemy(message.subject);
		var self = Data.Robots.Self;

		var absoluteBearing = enemy.Get(Stat.ABSOLUTEBEARING);
		var radarTurn = absoluteBearing - self.Get(Stat.RADAR_HEADING);
		var turnAngle = Utils.normalRelativeAngle(radarTurn);
		
		var crossSection = enemy.Get(Stat.RADAR_CROSSSECTION);
		// The overshoot takes the sign of the turn. For example, a turn of -0.2 rad with a
		// cross-section of 0.4 gives -0.2 + -0.2 = -0.4; a zero turn gives zero overshoot.
		var wobbleMax = Math.signum(turnAngle) * crossSection / 2;
		
		_sequencer.scan.set(turnAngle + wobbleMax);
	}
}
