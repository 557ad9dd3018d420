package execution;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;

import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

import sim.Bot;
import sim.Data;

import util.FluentOperationQueue;
import util.FluentQueue;

/**
 * 
 * The Sequencer allows ICS to indirectly
 * operate the bot they own, while
 * universally limiting the rate of flow.
 *
 */
public class Sequencer {
	/**
	 * Body turn amount for the next call to Execute
	 */
	public FluentOperationQueue<Double> turn;
	/**
	 * Move amount for the next call to Execute
	 */
	public FluentOperationQueue<Double> move;
	/**
	 * Override max velocity value for next call to Execute
	 */
	public FluentQueue<Double> limitVelocity;
	/**
	 * Override turn limit value for the next call to Execute
	 */
	public FluentQueue<Double> limitTurn;
	/**
	 * Gun turn amount for the next call to Execute
	 */
	public FluentOperationQueue<Double> aim;
	/**
	 * Radar turn amount for the next call to Execute
	 */
	public FluentOperationQueue<Double> scan;

	/*
	 * These are obj colors.
	 */
	public FluentQueue<Color> bodyColor;
	public FluentQueue<Color> gunColor;
	public FluentQueue<Color> radarColor;
	public FluentQueue<Color> scanColor;
	public FluentQueue<Color> bulletColor;


	private IAdvancedRobotPeer _peer;

	/**
	 * Emptying every queue drops commands aimed at the previous peer, so none of them reach the
	 * new one.
	 */
	public void SetPeer(IAdvancedRobotPeer robotPeer){
		_peer = robotPeer;
		aim.clear();
		scan.clear();
		bodyColor.clear();
		gunColor.clear();
		radarColor.clear();
		scanColor.clear();
		bulletColor.clear();

		move.clear();
		turn.clear();
		limitVelocity.clear();
		limitTurn.clear();
	}

	public Sequencer(){
		// Each queue has its own ArrayDeque. ArrayDeque rejects null elements, so null cannot be
		// queued to mean "no command".
		aim = new FluentOperationQueue<Double>(new ArrayDeque<Double>());

		scan = new FluentOperationQueue<Double>(new ArrayDeque<Double>());

		bodyColor = new FluentQueue<Color>(new ArrayDeque<Color>());
		gunColor = new FluentQueue<Color>(new ArrayDeque<Color>());
		radarColor = new FluentQueue<Color>(new ArrayDeque<Color>());
		scanColor = new FluentQueue<Color>(new ArrayDeque<Color>());
		bulletColor = new FluentQueue<Color>(new ArrayDeque<Color>());

		move = new FluentOperationQueue<Double>(new ArrayDeque<Double>());
		turn = new FluentOperationQueue<Double>(new ArrayDeque<Double>());
		limitVelocity = new FluentQueue<Double>(new ArrayDeque<Double>());
		limitTurn = new FluentQueue<Double>(new ArrayDeque<Double>());
	}

	/**
	 * Sets the gun turn amount for next call to execute
	 * @param turnRight
	 */
	public FluentQueue<Double> Aim(double turnRight){
		// Returns the queue so more gun turns can be chained.
		return aim.set(turnRight);
	}

	/**
	 * Fires with the given power and queues a BulletFiredEvent
	 * @param target
	 * @param power
	 */
	public void Fire(Bot target, double power){
		// The position is copied so later updates to Self.Position do not move the event's origin.
		Point2D.Double origin = new Point2D.Double();
		origin.setLocation(Data.Robots.Self.Position);
		// The event pairs the Bullet from setFire with the target and the origin snapshot taken at
		// the moment of firing.
		_peer.addCustomEvent(new BulletFiredEvent(_peer.setFire(power), target, origin));
	}

	/**
	 * Applies the queued commands and calls
	 * the IRobotPeer's 'execute'
	 */
	public void Execute(){
		// Each call pops at most one value per queue. A null pop leaves the peer's earlier setting
		// unchanged.
		Double next;

		if((next = move.pop()) != null){
			_peer.setMove(next);
		}
		if((next = turn.pop()) != null){
			_peer.setTurnBody(next);
		}
		if((next = limitVelocity.pop()) != null){
			_peer.setMaxVelocity(next);
		}
		if((next = limitTurn.pop()) != null){
			_peer.setMaxTurnRate(next);
		}
		if((next = aim.pop()) != null){
			_peer.setTurnGun(next);
		}
		if((next = scan.pop()) != null){
			_peer.setTurnRadar(next);
		}

		Color nextColor;
		if((nextColor = bodyColor.pop()) != null){
			_peer.setBodyColor(nextColor);
		}
		if((nextColor = gunColor.pop()) != null){
			_peer.setGunColor(nextColor);
		}
		if((nextColor = radarColor.pop()) != null){
			_peer.setRadarColor(nextColor);
		}
		if((nextColor = scanColor.pop()) != null){
			_peer.setScanColor(nextColor);
		}
		if((nextColor = bulletColor.pop()) != null){
			_peer.setBulletColor(nextColor);
		}

		// None of the set* calls above take effect until execute is called.
		_peer.execute();
	}

}
