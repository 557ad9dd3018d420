/*
 * Per-robot record: the current value of every Stat, a rolling history of the last 30 values per
 * Stat, and position, hit box and motion vectors. The constructor seeds every Stat with 0.0 and an
 * empty history, so Get, Add and the history methods work for any Stat. Its starting gun heat is
 * read from Data.Battle, so that must be filled in before any Bot is built.
 */
package sim;

import java.awt.geom.Point2D;
import java.util.EnumSet;
import java.util.HashMap;

import math.FastMath;
import math.Vect1d;

import util.Bounds;
import util.CircularArray;

public final class Bot {
	public String Name;
	public long LastUpdated;
	public boolean Alive = true;
	private HashMap<Stat, Double> _stats;
	private HashMap<Stat, CircularArray> _history;
	private static final int HistoryLength = 30;

	public Point2D.Double Position;
	public Bounds HitBox;

	public Vect1d Velocity;
	public Vect1d Acceleration;
	public Vect1d Jerk;

	public Vect1d LateralVelocity;
	public Vect1d LateralAcceleration;

	public Vect1d ApproachVelocity;
	public Vect1d ApproachAcceleration;

	/**
	 * Construct a new robot
	 */
	public Bot(String name) {
		Name = name;
		Position = new Point2D.Double(0, 0);		
		// The hit box is a square of Battle.RobotWidth (36) on each side.
		HitBox = new Bounds(Data.Battle.RobotWidth, Data.Battle.RobotWidth);
		
		Velocity = new Vect1d(0);
		Acceleration = new Vect1d(0);
		Jerk = new Vect1d(0);

		LateralVelocity = new Vect1d(0);
		LateralAcceleration = new Vect1d(0);
		
		ApproachVelocity = new Vect1d(0);
		ApproachAcceleration = new Vect1d(0);
		
		_stats = new HashMap<Stat,Double>();
		_history = new HashMap<Stat,CircularArray>();
		for (var stat : EnumSet.allOf(Stat.class)) {
			_stats.put(stat, 0.0);
			_history.put(stat, new CircularArray(HistoryLength));
		}

		// This cools the initial heat by the ticks already elapsed. With InitialGunHeat 3 and
		// cooling 0.1, Time 10 gives 2, while Time 40 gives max(0, -1) = 0.
		double initialGunHeat = Math.max(0, Data.Battle.InitialGunHeat - (Data.Battle.GunCoolingRate * Data.Battle.Time));
		this.Set(Stat.GUN_HEAT, initialGunHeat);	
	}

	/*
	 * Store/retrieve
	 */
	public Double Get(Stat stat) {
		return _stats.get(stat);
	}
	
	public void Set(Stat stat, double value) {
		_stats.put(stat, value);
	}

	public void Add(Stat stat, double value) {
		// Add depends on the constructor having stored 0.0 for every Stat; otherwise Get would
		// return null and unboxing would throw.
		Set(stat, Get(stat) + value);
	}

	public void HistAdd(Stat stat, double value) {
		_history.get(stat).Add(value);
	}
	
	public double HistGet(Stat stat) {
		return _history.get(stat).Latest();
	}

	public double HistGetPrevious(Stat stat) {
		return _history.get(stat).Previous();
	}

	/**
	 * This averages whatever CircularArray.All returns. With no items, 0.0 divided by 0 yields
	 * NaN.
	 */
	public double HistGetAvg(Stat stat) {
		double sum = 0;
		var items = _history.get(stat).All();
		for (double item : items) {
			sum += item;
		}
		return sum / items.length;
	}
	
	public double MaximumEscapeAngle(double bulletVelocity) {
		// The signed lateral speed is direction times magnitude. For example, lateral 8 against
		// bullet speed 11 gives the arcsine of about 0.727, roughly 0.81 rad, with the same sign
		// as the lateral direction.
		double lateralVelocity = LateralVelocity.direction * LateralVelocity.magnitude;
		return FastMath.asin(lateralVelocity / bulletVelocity);
	}
	
	/**
	 * Reports every bot as a threat without consulting any state.
	 */
	public boolean IsThreat() {
		return true;
	}
}
