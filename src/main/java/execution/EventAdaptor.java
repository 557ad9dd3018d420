package execution;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import math.FastMath;
import math.Maths;
import math.Vect1d;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;
import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

import sim.Bot;
import sim.Data;
import sim.Stat;

/**
 * Turns Robocode events into updates of the Data world model plus router messages. SetPeer must be
 * called before Update or onStatus, which dereference the peer.
 */
public class EventAdaptor implements IBasicEvents3, IAdvancedEvents {

    private IAdvancedRobotPeer _peer;
    private MessageRouter _router;
    private Sequencer _sequencer;

    public EventAdaptor(MessageRouter router, Sequencer sequencer) {
        _router = router;
        _sequencer = sequencer;
    }
    public void SetPeer(IAdvancedRobotPeer peer) { _peer = peer; }

    public void Update() {
        long time = _peer.getTime();
        _router.prepare(Message.Kind.Update).at(time).send();
    }

    /**
     * Turn numbers restart every round, but OverallTime keeps counting across rounds. If the
     * previous status was at 10 and this one is at 12 because a turn was skipped, OverallTime
     * grows by 2. At turn 0 the stored Time still holds the previous round's last turn, so the
     * difference would be negative; a flat +1 is used instead.
     */
    public void onStatus(StatusEvent e) {
        // Constants that we care about
        long time = e.getTime();

        // Update the Overall Time, but only based on the turn difference...
        // if we had a skipped turn then we need to compensate accordingly...
        // (We have to be careful not to mess with the turn numbers, they are
        //  sacred, so we have to muck around with the overall time instead.)
        if(time > 0) {
            long prevTime = Data.Battle.Time;
            Data.Battle.OverallTime += (time - prevTime);
        }
        else {
            // Turn 0 - overall time always needs to be incremented.
            Data.Battle.OverallTime += 1;
        }

        Data.Battle.Time = time;

        // On turn zero, we set some initial state.
        // This seems like a good opportunity to clear things out.
        if(time == 0) {
            // A fresh Self every round discards the previous round's accumulated stats.
            Data.Robots.Self = new Bot(_peer.getName());
            int roundNum = _peer.getRoundNum();
            // Battle-wide constants are read once, in the first round only.
            if(roundNum == 0) {
                Data.Battle.BattleFieldHeight = _peer.getBattleFieldHeight();
                Data.Battle.BattleFieldWidth = _peer.getBattleFieldWidth();
                // Longest centre-to-centre span on the field. With an 800x600 field and a
                // RobotWidth of 36, hypot(764, 564) is about 949.6.
                Data.Battle.MaxDistance =
                    Math.hypot(Data.Battle.BattleFieldWidth - Data.Battle.RobotWidth,
                    Data.Battle.BattleFieldHeight - Data.Battle.RobotWidth);
                // Continuing that example: a max-power bullet moves 20 - 3*3 = 11 per tick. 949.6
                // / 11 rounds to 86, and the +1 covers rounding down, giving 87.
                Data.Battle.MaxBulletFlightTime =
                    (int) Math.round(Data.Battle.MaxDistance /
                    Rules.getBulletSpeed(Rules.MAX_BULLET_POWER)) + 1;
                Data.Battle.GunCoolingRate = _peer.getGunCoolingRate();
                Data.Battle.InitialGunHeat = _peer.getGunHeat();
                Data.Battle.StartingEnemyCount = _peer.getOthers();
                Data.Battle.TotalRounds = _peer.getNumRounds();

                Data.Battle.LeftWall = new Line2D.Double(0, 0, 0,
                    Data.Battle.BattleFieldHeight);
                Data.Battle.RightWall = new Line2D.Double(
                    Data.Battle.BattleFieldWidth, 0,
                    Data.Battle.BattleFieldWidth,
                    Data.Battle.BattleFieldHeight);
                Data.Battle.BottomWall = new Line2D.Double(0, 0,
                    Data.Battle.BattleFieldWidth, 0);
                Data.Battle.TopWall = new Line2D.Double(0,
                    Data.Battle.BattleFieldHeight, Data.Battle.BattleFieldWidth,
                    Data.Battle.BattleFieldHeight);
                
                // Needed in order to deal with multi-bullet "wave lines".
                // The inner wall should be just under 18 away such that
                // no good hit could ever be expected from behind it, and no
                // good hit could ever be missed from ahead of it.
                double fudgeWidth = Data.Battle.HalfRobotWidth - 1e-11;
                // Inner walls sit 1e-11 short of the half-width line, so a robot centre clamped
                // exactly to HalfRobotWidth still lies on or beyond them.
                Data.Battle.LeftWallInner = new Line2D.Double(fudgeWidth, 0,
                    fudgeWidth, Data.Battle.BattleFieldHeight);
                Data.Battle.RightWallInner = new Line2D.Double(
                    Data.Battle.BattleFieldWidth - fudgeWidth, 0,
                    Data.Battle.BattleFieldWidth - fudgeWidth,
                    Data.Battle.BattleFieldHeight);
                Data.Battle.BottomWallInner = new Line2D.Double(0, fudgeWidth,
                    Data.Battle.BattleFieldWidth, fudgeWidth);
                Data.Battle.TopWallInner = new Line2D.Double(0,
                    Data.Battle.BattleFieldHeight - fudgeWidth,
                    Data.Battle.BattleFieldWidth,
                    Data.Battle.BattleFieldHeight - fudgeWidth);

                // BattleStarted is sent once per battle, always before the first RoundStarted.
                _router.prepare(Message.Kind.BattleStarted).send();
            }

            // Set adjustments so that no unexpected behavior
            // caused by subsystem interference can occur.
            _peer.setAdjustGunForBodyTurn(true);
            _peer.setAdjustRadarForGunTurn(true);
            _peer.setAdjustRadarForBodyTurn(true);

            Data.Battle.CurrentRound = roundNum;
            _router.prepare(Message.Kind.RoundStarted).at(time).
                set("OverallTime", Data.Battle.OverallTime).
                set("Round", roundNum).
                send();
        }

        // Constants specific to this event.
        Bot self = Data.Robots.Self;
        RobotStatus status = e.getStatus();
        double myX = status.getX();
        double myY = status.getY();
        Vect1d myVelocity =
            new Vect1d(status.getVelocity());
        double myHeading = status.getHeadingRadians();

        self.Set(Stat.GUN_HEAT, status.getGunHeat());
        self.Set(Stat.ENERGY, status.getEnergy());

        // Need to update position first so that the position-based
        // stats are updated in the correct place.
        self.Position.setLocation(myX, myY);

        // Record our heading
        UpdateHeadingStats(self, myHeading, time);

        // Calculate some derivatives
        UpdateVelocityStats(self, myVelocity);

        // Recalculate statistics relative to the field
        UpdatePositionalStats(self, myX, myY);

        // Take remaining distances from the robot peer
        _sequencer.move.remaining = status.getDistanceRemaining();
        _sequencer.turn.remaining = status.getTurnRemainingRadians();
        _sequencer.aim.remaining = status.getGunTurnRemainingRadians();
        _sequencer.scan.remaining = status.getRadarTurnRemainingRadians();

        // Record the absolute headings of our radar and gun
        self.Set(Stat.RADAR_HEADING, status.getRadarHeadingRadians());
        self.Set(Stat.GUN_HEADING, status.getGunHeadingRadians());

        // PreUpdate goes out only after every self stat for this turn has been refreshed.
        _router.prepare(Message.Kind.PreUpdate).at(time).send();
    }

    public void onScannedRobot(ScannedRobotEvent e) {
        // Constants that we care about
        long time = e.getTime();

        Bot enemy = Data.Robots.Enemy(e.getName());
        Bot self = Data.Robots.Self;
        double myX = self.Position.getX();
        double myY = self.Position.getY();
        double myHeading = self.Get(Stat.HEADING);
        // The previous position is read before UpdatePositionalStats overwrites it; it becomes the
        // origin of any detected enemy shot.
        double previousX = enemy.Position.getX();
        double previousY = enemy.Position.getY();
        // The "bearing" reported by the scan event is an angle
        // from the centroid of our bot to the position of this bot.
        // This is a heading within our local reference frame,
        // so we convert to absolute headings here.
        double bearing = e.getBearingRadians();
        double absoluteBearing = Maths.normalAbsoluteAngle(
            bearing + myHeading);
        double heading = e.getHeadingRadians();
        double distance = e.getDistance();
        double previousEnergy = enemy.Get(Stat.ENERGY);
        // These references are taken before UpdateVelocityStats replaces enemy.Velocity and
        // enemy.Acceleration.
        Vect1d previousVelocity = enemy.Velocity;
        Vect1d previousAcceleration = enemy.Acceleration;

        // The scanned velocity is taken as-is; acceleration and jerk are
        // derived from the change against the previous scan.
        Vect1d velocity = new Vect1d(e.getVelocity());

        double energy = e.getEnergy();

        // Update enemy's last seen time & record bearing and energy
        enemy.LastUpdated = time;
        enemy.Set(Stat.BEARING, bearing);
        enemy.Set(Stat.ENERGY, energy);

        // Calculate enemy robot position in absolute space, constrained to
        // inside the walls.  This function :
        //      Calculates enemy x,y using Sin or Cos transformation.
        //      Produces X,Y within correct reference frame.
        //      Omni expects sin(angle) to map to the X axis and
        //        cos(angle) to map to the Y axis.
        //      Boundaries the resulting X,Y -- robots can't go off walls.
        double x = myX + (Math.sin(absoluteBearing) * distance);
        double y = myY + (Math.cos(absoluteBearing) * distance);
        // The result is rounded, then clamped to [HalfRobotWidth, width - HalfRobotWidth]. With
        // HalfRobotWidth at 18, a computed x of 5 becomes 18.
        x = Math.min(Data.Battle.BattleFieldWidth -
            Data.Battle.HalfRobotWidth, Math.max(Maths.Round(x), Data.Battle.HalfRobotWidth));
        y = Math.min(Data.Battle.BattleFieldHeight -
            Data.Battle.HalfRobotWidth, Math.max(Maths.Round(y), Data.Battle.HalfRobotWidth));

        UpdateHeadingStats(enemy, heading, time);
        UpdateVelocityStats(enemy, velocity);
        UpdatePositionalStats(enemy, x, y);

        // Our stats as the observer are written onto the enemy Bot; the second call below does the
        // reverse.
        UpdateRelativePositionalStats(self, enemy, x, y,
            absoluteBearing, heading, distance, velocity);

        // Flip my heading for the other robot's reference
        double dX = myX - x;
        double dY = myY - y;
        // Arguments are (dX, dY) to match the sin-on-X convention, giving the absolute angle from
        // the enemy towards us.
        double angle = FastMath.atan2(dX, dY);
        double myBearing = Maths.normalAbsoluteAngle(angle - heading);
        self.Set(Stat.BEARING, myBearing);

        // Set our properties relative to them as well.
        double myAbsoluteBearing =
            Maths.normalAbsoluteAngle(myBearing + heading);
        UpdateRelativePositionalStats(enemy, self,
            myX, myY, myAbsoluteBearing, myHeading,
            distance, self.Velocity);

        //  Did they hit a wall?
        //  ====================
        //      If the robot is touching a wall, was traveling at at least
        // one velocity unit, is currently not moving and has lost energy,
        // then hitting a wall is taken as the explanation.
        double wallHitDamage = 0;
        double wallDistance = enemy.Get(Stat.WALL_PROXIMITY);
        // WALL_PROXIMITY was already refreshed by UpdatePositionalStats, and it is rounded, so 0
        // means touching a wall on this scan.
        if(wallDistance == 0 && previousVelocity.magnitude >= 1 &&
            velocity.magnitude == 0 && energy < previousEnergy) {
            // Damage is estimated from the speed the enemy would have reached one tick after the
            // previous scan.
            wallHitDamage =
                Rules.getWallHitDamage(
                Maths.Accelerate(previousVelocity, previousAcceleration).magnitude);
            _router.prepare(Message.Kind.WallCollision).at(time).
                about(enemy).send();
        }

        //  Did they fire?
        //  ==============
        //      Only consider it once the enemy's gun heat is believed to
        //  have cooled down to zero.
        if(enemy.Get(Stat.GUN_HEAT) <= 0) {
            // What is their damage received this turn?
            double damageTaken = enemy.Get(Stat.DAMAGE_RECEIVED_THIS_TURN);

            // What energy did they get back this turn?
            double damageReturned = enemy.Get(Stat.ENERGY_RETURNED_THIS_TURN);

            // The energy that they fired, then, is equal to the difference
            // in their energy turn over turn, less the damage they received
            // this turn (due to a bullet), plus any energy that they might
            // have received this turn due to landing a bullet, less any
            // wall hit damage.
            double deltaE = previousEnergy - energy -
                            damageTaken + damageReturned - wallHitDamage;

            // Round deltaE, so that tiny bullets are handled accurately.
            deltaE = Maths.Round(deltaE);
            // Drops outside [MIN_BULLET_POWER, MAX_BULLET_POWER] are not treated as shots.
            if(deltaE > 0 && deltaE <= Rules.MAX_BULLET_POWER &&
                deltaE >= Rules.MIN_BULLET_POWER) {

                // Record the shot and reset their gun heat for its power.
                enemy.Add(Stat.DAMAGE_INVESTED, Rules.getBulletDamage(deltaE));
                enemy.Add(Stat.ENERGY_INVESTED, deltaE);
                enemy.Add(Stat.SHOTS_FIRED, 1);
                // Gun heat is 1 + power / 5, so a 2.5 shot sets it to 1.5.
                enemy.Set(Stat.GUN_HEAT, Rules.getGunHeat(deltaE));

                // Proliferate this event to listeners, from their
                // previous position
                _router.prepare(Message.Kind.EnemyBulletFired).at(time).
                    about(enemy).
                    set("X", previousX).set("Y", previousY).
                    set("Energy", deltaE).
                    send();
            }
        }

        _router.prepare(Message.Kind.ScannedEnemy).at(time).
            about(enemy).send();
    }

    /**
     * DAMAGE_RECEIVED_THIS_TURN is one of the inputs to fire detection in onScannedRobot.
     */
    public void onBulletHit(BulletHitEvent e) {
        Bullet myBullet = e.getBullet();
        double bulletPower = myBullet.getPower();
        Bot enemy = Data.Robots.Enemy(e.getName());
        Bot self = Data.Robots.Self;

        // Apply damage to each bot
        enemy.Set(Stat.DAMAGE_RECEIVED_THIS_TURN,
            Rules.getBulletDamage(bulletPower));
        enemy.Add(Stat.DAMAGE_RECEIVED, Rules.getBulletDamage(bulletPower));
        self.Add(Stat.ENERGY_RETURNED, Rules.getBulletHitBonus(bulletPower));
        self.Add(Stat.SHOTS_LANDED, 1);

        _router.prepare(Message.Kind.ShotEnemy).at(e.getTime()).
            about(enemy).set("Bullet", myBullet).send();
    }

    /**
     * Each side is credited with the damage its own bullet would have taken from the other side.
     */
    public void onBulletHitBullet(BulletHitBulletEvent e) {
        Bullet enemyBullet = e.getHitBullet();
        Bot self = Data.Robots.Self;
        Bot enemy = Data.Robots.Enemy(enemyBullet.getName());

        // Damage dealt to each bot's shields.
        enemy.Add(Stat.DAMAGE_SHIELDED,
            Rules.getBulletDamage(e.getBullet().getPower()));
        self.Add(Stat.DAMAGE_SHIELDED,
            Rules.getBulletDamage(enemyBullet.getPower()));

        Bullet myBullet = e.getBullet();
        _router.prepare(Message.Kind.BulletCollision).at(e.getTime()).
            about(enemy).set("MyBullet", myBullet).
            set("EnemyBullet", enemyBullet).
            send();
    }

    /**
     * ENERGY_RETURNED_THIS_TURN is added back in fire detection, so the enemy's bullet bonus is
     * not mistaken for a smaller shot.
     */
    public void onHitByBullet(HitByBulletEvent e) {
        Bullet enemyBullet = e.getBullet();

        Bot enemy = Data.Robots.Enemy(e.getName());
        double bulletPower = enemyBullet.getPower();
        double damage = Rules.getBulletDamage(bulletPower);

        Bot self = Data.Robots.Self;
        self.Add(Stat.DAMAGE_RECEIVED, damage);
        enemy.Add(Stat.ENERGY_RETURNED, Rules.getBulletHitBonus(bulletPower));
        enemy.Set(Stat.ENERGY_RETURNED_THIS_TURN,
            Rules.getBulletHitBonus(bulletPower));
        enemy.Add(Stat.SHOTS_LANDED, 1);

        _router.prepare(Message.Kind.ShotByEnemy).at(e.getTime()).
            about(enemy).set("EnemyBullet", enemyBullet).send();
    }

    public void onRobotDeath(RobotDeathEvent e) {
        Bot enemy = Data.Robots.Enemy(e.getName());
        enemy.Alive = false;

        _router.prepare(Message.Kind.EnemyDestroyed).at(e.getTime()).
            about(enemy).send();
    }

    public void onWin(WinEvent e) {
        _router.prepare(Message.Kind.Win).at(e.getTime()).send();
    }

    public void onBattleEnded(BattleEndedEvent e) {
        _router.prepare(Message.Kind.BattleEnded).at(e.getTime()).
            set("Results", e.getResults()).  // BattleResults
            send();
    }

    public void onRoundEnded(RoundEndedEvent e) {
        _router.prepare(Message.Kind.RoundEnded).at(e.getTime()).
            set("Round", e.getRound()).
            set("TotalTurns", e.getTotalTurns()).
            send();
    }

    /**
     * Nothing is adjusted here; onStatus accounts for the gap through the turn difference.
     */
    public void onSkippedTurn(SkippedTurnEvent e) {
        System.out.println("WARNING: Turn skipped at: " + e.getTime());
    }

    public void onDeath(DeathEvent e) { }
    public void onBulletMissed( BulletMissedEvent e) { }

    public void onHitRobot(HitRobotEvent e) {
        Bot self = Data.Robots.Self;
        Bot enemy = Data.Robots.Enemy(e.getName());

        // Apply damage to each bot
        double damage = Rules.ROBOT_HIT_DAMAGE;
        self.Add(Stat.DAMAGE_RECEIVED, damage);
        // ROBOT_HIT_DAMAGE is applied to both bots, matching the rules for a ram.
        enemy.Add(Stat.DAMAGE_RECEIVED, damage);

        _router.prepare(Message.Kind.RobotCollision).about(enemy).
            at(e.getTime()).send();
    }

    public void onHitWall(HitWallEvent e) {
        // We have simply hit a wall; might be a dodge maneuver, might be a
        // bullet, doesn't matter. This will have triggered an onStatus, which
        // handles all relevant updates.  We can make no further assumptions
        // about what sort of damage we have taken, only the new state.

        _router.prepare(Message.Kind.WallCollision).at(Data.Battle.Time).send();
    }

    /**
     * Because the condition always tests true, it is removed at once so each bullet is counted
     * once. Any other Condition type registered on the peer would make the cast below throw
     * ClassCastException.
     */
    public void onCustomEvent(CustomEvent e) {
        // Fired once for a bullet we have fired; the condition is removed
        // right away so it only triggers once.

        // WARN: Assumes the condition we'll see is a BulletFiredEvent.
        Condition condition = e.getCondition();
        _peer.removeCustomEvent(condition);

        BulletFiredEvent fired = (BulletFiredEvent)condition;
        Bot enemy = fired.Enemy;
        Bot self = Data.Robots.Self;

        // Record what we invested in the shot.
        double energyDrop = fired.MyBullet.getPower();
        self.Add(Stat.DAMAGE_INVESTED, Rules.getBulletDamage(energyDrop));
        self.Add(Stat.ENERGY_INVESTED, energyDrop);
        self.Add(Stat.SHOTS_FIRED, 1);

        // Stamped with Data.Battle.Time, the turn number most recently recorded by onStatus.
        _router.prepare(Message.Kind.FiredAtEnemy).about(enemy).
            at(Data.Battle.Time).
            set("Bullet", fired.MyBullet).
            set("X", fired.Origin.getX()).
            set("Y", fired.Origin.getY()).
            send();
    }

    /**
     * Computes stats of the bot at (x, y) as seen from bot, and stores them on otherBot. So x and
     * y are otherBot's position, and heading and velocity are otherBot's.
     */
    private void UpdateRelativePositionalStats(Bot bot, Bot otherBot,
        double x, double y, double absoluteBearing, double heading,
        double distance, Vect1d velocity) {

        double myX = bot.Position.getX();
        double myY = bot.Position.getY();

        // Record vanilla statistics
        otherBot.Set(Stat.DISTANCE, distance);
        otherBot.Set(Stat.ABSOLUTEBEARING, absoluteBearing);

        // Wall proximity along the direction of travel, plus the angle
        // that stretch of travel subtends as seen from the other bot.

        // Now, first let's find the point at which the front wall intersects
        // our ray.
        Point2D.Double frontWallPoint =
            Maths.GetDirectionalWallIntersection(x, y,
            Maths.normalAbsoluteAngle(heading));
        double frontWallDistance = frontWallPoint.distance(x, y);
        otherBot.Set(Stat.WALL_DISTANCE_FRONT, frontWallDistance);
        // The angle the run to the front wall subtends. With front distance 100, a separation of
        // 400 and a wall point 300 from the observer, this is atan(100/300), about 0.32 rad. A
        // zero denominator gives π/2 for a positive numerator, and NaN when both are zero.
        otherBot.Set(Stat.WALL_DISTANCE_FRONT_THETA,
            Math.atan(frontWallDistance /
            Math.min(distance, frontWallPoint.distance(myX, myY))));

        // Now, similarly let's get the rear wall distance:
        Point2D.Double rearWallPoint =
            Maths.GetDirectionalWallIntersection(x, y,
            Maths.normalAbsoluteAngle(heading + Math.PI));
        double rearWallDistance = rearWallPoint.distance(x, y);
        otherBot.Set(Stat.WALL_DISTANCE_REAR, rearWallDistance);
        otherBot.Set(Stat.WALL_DISTANCE_REAR_THETA,
            FastMath.atan(rearWallDistance /
            Math.min(distance, rearWallPoint.distance(myX, myY))));

        // Lateral velocity
        // Gives you the component of velocity perpendicular to the relative
        // bearing line.
        Vect1d lateralVelocity =
            Vect1d.multiply(
            velocity, FastMath.sin(heading - absoluteBearing));
        Vect1d previousLateralVelocity = otherBot.LateralVelocity;
        Vect1d lateralAcceleration =
            Vect1d.subtract(lateralVelocity, previousLateralVelocity);

        // Commit lateral velocity first.
        otherBot.LateralVelocity = lateralVelocity;
        otherBot.LateralAcceleration = lateralAcceleration;

        // Approaching velocity
        // Determines the signed magnitude of the bot's velocity
        // along the bearing line between the two bots.
        Vect1d approachVelocity =
            Vect1d.multiply(velocity,
            -FastMath.cos(heading - absoluteBearing));
        Vect1d previousApproachVelocity = otherBot.ApproachVelocity;
        Vect1d approachAcceleration =
            Vect1d.subtract(approachVelocity, previousApproachVelocity);

        // Commit approach velocity
        otherBot.ApproachVelocity = approachVelocity;
        System.out.println("approach vel: " + approachVelocity.raw());
        otherBot.ApproachAcceleration = approachAcceleration;

        // Radar cross section
        // Pick the diagonal of the bot's box that faces the observer:
        double a = absoluteBearing;
        if(a >= Math.PI) { a -= Math.PI; }
        int flipSign = ((a < Math.PI / 2) ? (-1) : (1));

        // Offset to the two corners of that diagonal, and take the angle
        // MaxRobotWidth subtends at the nearer one.
        flipSign *= 18;

        double distanceA = Point2D.Double.distance(myX, myY,
                                          x + flipSign, y + 18.0);
        double distanceB = Point2D.Double.distance(myX, myY,
                                          x - flipSign, y - 18.0);
        // The angle MaxRobotWidth subtends at the nearer of those two corners.
        double radarCrossSection = FastMath.atan(Data.Battle.MaxRobotWidth /
            Math.min(distanceA, distanceB));

        otherBot.Set(Stat.RADAR_CROSSSECTION, radarCrossSection);
    }

    /**
     * Sets position and hit box, then corner and wall proximity. On an 800x600 field with a bot at
     * (100, 500) and HalfRobotWidth 18, the nearest reachable corner centre is (18, 582).
     */
    private void UpdatePositionalStats(Bot bot, double x, double y) {
        bot.Position.setLocation(x, y);
        bot.HitBox.Move(bot.Position);

        // Corner proximity
        double cornerX = x >= (Data.Battle.BattleFieldWidth  / 2) ?
            Data.Battle.BattleFieldWidth  - Data.Battle.HalfRobotWidth : Data.Battle.HalfRobotWidth;
        double cornerY = y >= (Data.Battle.BattleFieldHeight / 2) ?
            Data.Battle.BattleFieldHeight - Data.Battle.HalfRobotWidth : Data.Battle.HalfRobotWidth;
        bot.Set(Stat.CORNER_PROXIMITY, Point2D.Double.distance(x, y,
            cornerX, cornerY));

        // Update our wall proximity.
        x = x >= (Data.Battle.BattleFieldWidth  / 2) ?
            Data.Battle.BattleFieldWidth  - x : x;
        y = y >= (Data.Battle.BattleFieldHeight / 2) ?
            Data.Battle.BattleFieldHeight - y : y;

        // Distance from the robot's edge to the nearest wall.
        bot.Set(Stat.WALL_PROXIMITY,
            Maths.Round(Math.min(x, y) - Data.Battle.HalfRobotWidth));
    }

    /**
     * Omega is the change since the last call, not per tick, so a gap between scans is folded into
     * one step. Normalising keeps a wrap small: going from 6.2 to 0.1 gives about +0.183.
     */
    private void UpdateHeadingStats(Bot bot, double heading, double time) {
        double previousHeading = bot.Get(Stat.HEADING);
        double previousHeadingOmega = bot.Get(Stat.HEADING_OMEGA);

        double headingOmega =
            Maths.normalRelativeAngle(heading - previousHeading);

        double headingAlpha =
            Maths.normalRelativeAngle(headingOmega - previousHeadingOmega);

        bot.Set(Stat.HEADING, heading);
        bot.Set(Stat.HEADING_OMEGA, headingOmega);
        bot.Set(Stat.HEADING_ALPHA, headingAlpha);
    }

    // Implements change in acceleration and jerk deltas resulting from
    // a new velocity being supplied from the system.
    private void UpdateVelocityStats(Bot bot, Vect1d velocity) {
        Vect1d previousVelocity = bot.Velocity;
        Vect1d previousAcceleration = bot.Acceleration;

        bot.Velocity = velocity;
        bot.Acceleration = Vect1d.subtract(bot.Velocity, previousVelocity);
        bot.Jerk = Vect1d.subtract(bot.Acceleration, previousAcceleration);

        // Add the total distance traveled.
        bot.Add(Stat.DISTANCE_TRAVELED, velocity.magnitude);
    }
}
