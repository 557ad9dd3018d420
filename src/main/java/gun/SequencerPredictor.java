package gun;

import execution.Sequencer;

import java.awt.geom.Point2D;
import java.util.Objects;

import math.Maths;
import math.Vect1d;

import robocode.Rules;
import robocode.util.Utils;

/**
 * Predicts our own position one tick at a time from the sequencer's pending move, turn and limits.
 * _moved and _turned hold what earlier Steps have already used up.
 */
public class SequencerPredictor extends MovePredictor
{
	Sequencer _sequencer;
	private Vect1d _velocity;
	private double _heading;
	private double _moved;
	private double _turned;

	public SequencerPredictor(Vect1d velocity, double heading, Sequencer sequencer)
	{
		super();
		_velocity = velocity;
		_heading = heading;
		_sequencer = sequencer;
	}

	/**
	* Advances the position one tick using the sequencer's pending
	* move, turn and limits.
	*/
	@Override
	public void Step(Point2D.Double start)
	{
		double currentHeading = _heading;
		double currentVelocity = _velocity.raw();
		// Uses the queued move if one exists, else the current remaining move, minus the distance
		// already predicted.
		double remainingDistance = Objects.requireNonNullElse(_sequencer.move.peek(), _sequencer.move.remaining) - _moved;
		// When no limit is queued, the Robocode maxima apply.
		double maxVelocity = Objects.requireNonNullElse(_sequencer.limitVelocity.peek(), Rules.MAX_VELOCITY); 
		double maxTurn = Objects.requireNonNullElse(_sequencer.limitTurn.peek(), Rules.MAX_TURN_RATE_RADIANS); 

		// move first then turn
		double nextVelocity = getNewVelocity(currentVelocity, remainingDistance, maxVelocity);

		// and turn after
		double turnRemaining = _sequencer.turn.remaining - _turned;
		// The turn rate is based on the velocity before this tick's change.
		double nextHeading = updateHeading(currentHeading, currentVelocity, turnRemaining, maxTurn);

		start.setLocation(Maths.ProjectPoint(start, nextHeading, nextVelocity));

		// the next tick goes on from this one
		_heading = nextHeading;
		_velocity = new Vect1d(nextVelocity);
		_moved += nextVelocity;
		// Normalized, so a heading that wraps past 0 or 2*PI counts as a small turn.
		_turned += Utils.normalRelativeAngle(nextHeading - currentHeading);
	}

	/**
	 * updateHeading
	 * turns the heading towards the remaining turn, limited by the turn rate at this velocity.
	 * helper method.
	 */
	private double updateHeading(double heading, double velocity, double turnRemaining, double maxTurnRate)
	{
		boolean turning = true;
		// At speed 0 this allows 10 degrees, at 4 it allows 7, and at 8 it allows 4 (0.4 + 0.6 *
		// (1 - 8/8) = 0.4 of 10 degrees).
		double radianMax = Math.min(maxTurnRate,  (0.4 + 0.6 * (1 - Math.abs(velocity) / Rules.MAX_VELOCITY)) * Rules.MAX_TURN_RATE_RADIANS);
		if (turnRemaining > 0)
			heading += Math.min( turnRemaining, radianMax );
		else if (turnRemaining < 0)
			heading += Math.max(turnRemaining, -radianMax );
		else
			turning = false;
		if (turning)
		{
			if (turnRemaining == 0)
				heading = Utils.normalNearAbsoluteAngle(heading);
			else
				heading = Utils.normalAbsoluteAngle(heading);
		}

		return heading;
	}

	/**
	 * Utility method to figure out what the new velocity should be.
	 * `distance` is the distance remaining until you want to stop
	 */
	private double getNewVelocity(double velocity, double distance, double nextMaxVelocity)
	{
		// A negative distance is mirrored: it is solved as a forward move with negated velocity,
		// and the result is negated back.
		if (distance < 0)
			return -getNewVelocity(-velocity, -distance, nextMaxVelocity);

		double goalVel;
		if (distance == Double.POSITIVE_INFINITY)
			goalVel = nextMaxVelocity;
		else
			goalVel = Math.min(getMaxVelocity(distance), nextMaxVelocity);

		if (velocity >= 0)
			return Math.max(velocity - Rules.DECELERATION, Math.min(goalVel, velocity + Rules.ACCELERATION));
		// Moving against the goal direction: a single tick can brake and then accelerate, as
		// maxDecel works out.
		return Math.max(velocity - Rules.ACCELERATION, Math.min(goalVel, velocity + maxDecel(-velocity)));
	}

	/**
	 * Computes the maximum velocity we can be going in `distance`
	 */ 
	private static final double getMaxVelocity(double distance)
	{
		// 1 + 2 + ... + n = n*(n+1)/2;
		// given d, solve for n:
		// distance = n*(n+1)/2
		// ... quadratic formula ...
		double decelTime = Math.max(1, Math.ceil((
		Math.sqrt(4 * distance + 1) - 1) / 2));

		if (decelTime == Double.POSITIVE_INFINITY)
			return Rules.MAX_VELOCITY;
		double decelDist = (decelTime / 2) * (decelTime - 1) * 2; // the closed form

		return ((decelTime - 1) * 2) + ((distance - decelDist) / decelTime);
	}

	// speed change available in one tick when moving against the current direction:
	// decelerate first, then accelerate for the rest of the tick
	private static double maxDecel(double speed)
	{
		// At speed 1: half a tick of braking gives 1, then half a tick of accelerating gives 0.5,
		// for a total of 1.5. From speed 2 upward, the result is 2.
		double slowTurnTime = speed / Rules.DECELERATION;
		double fastTurnTime = 1 - slowTurnTime;

		return Math.min(1, slowTurnTime) * Rules.DECELERATION + Math.max(0, fastTurnTime) * Rules.ACCELERATION;
	}

}
