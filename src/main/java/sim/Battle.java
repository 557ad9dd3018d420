/*
 * Holds battle-wide settings and fixed robot and bullet constants, reached through the single
 * shared Data.Battle instance. The non-final fields start at Java defaults until assigned. Time
 * and OverallTime start at zero.
 */
package sim;

import java.awt.geom.Line2D;

import robocode.Rules;

public class Battle
{
	public enum BattleType
	{
		OneOnOne,
		Melee,
		Team
	}

	public BattleType Type;
	public double BattleFieldWidth;
	public double BattleFieldHeight;
	public double MaxDistance;
	
	/**
	 * The robot box is 36 units wide, so HalfRobotWidth is 18 and MaxRobotWidth is the box
	 * diagonal, hypot(36, 36), about 50.9.
	 */
	public final double RobotWidth = 18 * 2;
	public final double HalfRobotWidth = RobotWidth / 2.0;
	public final double MaxRobotWidth = Math.hypot(RobotWidth, RobotWidth);
	public int MaxBulletFlightTime;
	
	public double GunCoolingRate;
	public double InitialGunHeat;
	/**
	 * Damage values come from Robocode's Rules at its maximum and minimum bullet power.
	 */
	public final double MaxBulletDamage = Rules.getBulletDamage(Rules.MAX_BULLET_POWER);
	public final double MinBulletDamage = Rules.getBulletDamage(Rules.MIN_BULLET_POWER);
	public int StartingEnemyCount;
	public int TotalRounds;
	public int CurrentRound;
	/**
	 * Bot's constructor reads Time to cool the initial gun heat, and Robots stamps DiscoveredEnemy
	 * messages with it.
	 */
	public long Time = 0L;
	public long OverallTime = 0L;
	
	/**
	 * RobotListener compares this against the ticks since a bot's LastUpdated. More than 10 ticks
	 * counts as lost track.
	 */
	public final double LostTrackOfEnemyDuration = 10.0;
	
	public Line2D.Double LeftWall;
	public Line2D.Double BottomWall;
	public Line2D.Double RightWall;
	public Line2D.Double TopWall;
	
	public Line2D.Double LeftWallInner;
	public Line2D.Double BottomWallInner;
	public Line2D.Double RightWallInner;
	public Line2D.Double TopWallInner;
}
