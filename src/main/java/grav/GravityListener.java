/*
 * Steers the bot by potential-field movement. RoundStarted rebuilds the gravity tree from wall and
 * enemy sources. Each Update sums that tree, displaces a copy of the bot's position by the result
 * and queues a turn and a move on the sequencer. The paint messages attach the tree to the painter
 * or detach it. RoundStarted must run before any Update, or _gravity is null.
 */
package grav;

import execution.INotifiable;
import execution.Message;
import execution.MessageRouter;
import execution.Painter;
import execution.Sequencer;

import java.awt.geom.Point2D;

import math.Vect2d;

import robocode.util.Utils;

import sim.Bot;
import sim.Data;
import sim.Stat;

public class GravityListener implements INotifiable {

	/**
	 * Gravity engine
	 */
	private GravityCollection _gravity;

	private Sequencer _sequencer;
	/**
	 * Rendering obj
	 */
	private Painter _painter;

	public GravityListener(Sequencer sequencer, Painter painter) {
		_painter = painter;
		_sequencer = sequencer;
	}

	@Override
	public void Initialize(MessageRouter router) {
	    router.Subscribe(Message.Kind.Update, this::Update);
	    router.Subscribe(Message.Kind.RoundStarted, this::OnRoundStarted);
	    router.Subscribe(Message.Kind.PaintEnabled, this::OnPaintEnabled);
	    router.Subscribe(Message.Kind.PaintDisabled, this::OnPaintDisabled);
	}

	// Game events
	private final void Update(Message e){
		Bot robot = Data.Robots.Self;
		Vect2d vector = _gravity.GetEffectiveGravity(e.time);
		// The position is copied so that movePoint does not shift the bot's own position.
		Point2D.Double location = new Point2D.Double();
		location.setLocation(robot.Position);
		vector.movePoint(location);

		goTo(location, robot, e.time);
	}

	// Framework events
	private final void OnPaintEnabled(Message e){
		_painter.Register(_gravity);
	}
	private final void OnPaintDisabled(Message e){
		_painter.UnRegister(_gravity);
	}

    // Framework events
    private final void OnRoundStarted(Message e) {
		_gravity = new GravityCollection();
        _gravity.Add(new BattlefieldCollection());
        _gravity.Add(new RobotCollection());
    }



	private void goTo(Point2D.Double location, Bot robot, long time) {
		double x = location.getX() - robot.Position.getX();
		double y = location.getY() - robot.Position.getY();
		// The arguments are (x, y), so the angle is measured clockwise from north, which matches
		// the heading convention.
		double angleToTarget = Math.atan2(x, y);
		double targetAngle = Utils.normalRelativeAngle(angleToTarget - robot.Get(Stat.HEADING));
		double distance = Math.hypot(x, y);
		// Turn at most a quarter circle, driving backwards when the target is behind
		double turnAngle = Math.atan(Math.tan(targetAngle));
		_sequencer.turn.set(turnAngle);
		// For targetAngle 2.5, atan(tan 2.5) ≈ -0.64, and the difference is about π, so the bot
		// turns -0.64 and reverses. For 0.5, it turns 0.5 and drives forward.
		if (Math.abs(targetAngle - turnAngle) < Math.PI / 2) {
			_sequencer.move.set(distance);
		} else {
			_sequencer.move.set(-distance);
		}
	}
}
