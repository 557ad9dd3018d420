/*
 * Exercises the world model that scans and statuses feed. It covers where a scanned enemy is
 * placed and which router messages fire, how turn rate and its change are derived, when an energy
 * drop counts as a shot, how our bullet waves cross and then pass an enemy, when an unseen enemy
 * is lost, how death is marked, and Bot's value history. Each test starts from a fresh Rig with
 * Omni at (100, 300) facing north. Data is shared global state, so each message list is subscribed
 * before the events it should hear.
 */
package sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import e32.Rig;

import execution.BulletFiredEvent;
import execution.Message.Kind;

import java.awt.geom.Point2D;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import robocode.Bullet;
import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;

public class WorldModelTest {

    private static final String Duck = "sample.SittingDuck";
    private Rig _rig;

    // Omni at (100, 300) facing north
    @Before
    public void Start() {
        _rig = new Rig();
        _rig.Status(0, 100, 300, 0);
    }

    /**
     * Turns an absolute (x, y) into a bearing and distance from (100, 300) facing north; atan2(dx,
     * dy) measures clockwise from north, as Robocode headings do. The Status comes first so the
     * scan belongs to that turn.
     */
    private void ScanAt(long time, double x, double y, double velocity, double energy) {
        _rig.Status(time, 100, 300, 0);
        _rig.Scan(time, Duck, Math.atan2(x - 100, y - 300), Math.hypot(x - 100, y - 300), 0, velocity, energy);
    }

    @Test
    public void scanPlacesTheEnemyAndTellsTheRouter() {
        List<String> discovered = _rig.Heard(Kind.DiscoveredEnemy);
        List<String> scanned = _rig.Heard(Kind.ScannedEnemy);
        // (18, 132) is 18 from the left wall, half a 36-wide box, which the test expects to give a
        // wall proximity of 0; the distance is hypot(82, 168).
        ScanAt(1, 18, 132, 0, 100);

        Bot enemy = Data.Robots.Enemy(Duck);
        assertEquals(new Point2D.Double(18, 132), enemy.Position);
        assertEquals(0.0, enemy.Get(Stat.WALL_PROXIMITY), 0.0);
        assertEquals(Math.hypot(82, 168), enemy.Get(Stat.DISTANCE), 1e-9);
        assertEquals(100, enemy.Get(Stat.ENERGY), 0.0);
        assertEquals(List.of(Duck), discovered);
        assertEquals(List.of(Duck), scanned);
        assertTrue(Data.Robots.IsEnemy(Duck));
        assertFalse(Data.Robots.IsEnemy("sample.NeverSeen"));
    }

    @Test
    public void turningLeftKeepsTheTurnRateAndItsChangeNegative() {
        // The steps wrap across 2π to −0.1 and then −0.15, giving a rate of −0.15 and a change of
        // −0.05; without the wrap, the first step would read as nearly +2π.
        double[] headings = { 0, 2 * Math.PI - 0.1, 2 * Math.PI - 0.25 };
        for (int time = 1; time <= 3; time++) {
            _rig.Status(time, 100, 300, 0);
            _rig.Scan(time, Duck, 0, 100, headings[time - 1], 8, 100);
        }
        assertEquals(-0.15, Data.Robots.Enemy(Duck).Get(Stat.HEADING_OMEGA), 1e-9);
        assertEquals(-0.05, Data.Robots.Enemy(Duck).Get(Stat.HEADING_ALPHA), 1e-9);
    }

    @Test
    public void enemyEnergyDropIsAShotOnlyWhenTheirGunIsCoolAndNoWallExplainsIt() {
        List<String> fired = _rig.Heard(Kind.EnemyBulletFired);
        List<String> walls = _rig.Heard(Kind.WallCollision);
        // At time 40 the enemy's gun counts as cool, so the 0.1 drop at 41 is a 0.1-power shot,
        // and its gun heat becomes Rules.getGunHeat(0.1).
        ScanAt(40, 300, 300, 0, 100);
        ScanAt(41, 300, 300, 0, 99.9);
        assertEquals(List.of(Duck), fired);
        assertEquals(1, Data.EnemyWaves.ByName(Duck).size());
        assertEquals(Rules.getGunHeat(0.1), Data.Robots.Enemy(Duck).Get(Stat.GUN_HEAT), 1e-9);

        // 99.9 to 99 is a drop, but the gun is still heated from the shot at 41, so it is not
        // counted.
        ScanAt(42, 300, 300, 0, 99);        // gun still hot
        // x 782 is 18 from the 800 wall.
        ScanAt(43, 782, 300, 8, 99);        // reaches the wall
        // With the gun forced cool, only the wall collision can keep the drop of 3 from counting
        // as a shot.
        Data.Robots.Enemy(Duck).Set(Stat.GUN_HEAT, 0);
        ScanAt(44, 782, 300, 0, 96);        // stops there: 3 is its wall damage at full speed
        assertEquals(1, fired.size());
        assertEquals(List.of(Duck), walls);
    }

    @Test
    public void ourShotIsAWaveThatCrossesThenPassesTheEnemy() {
        List<String> crossed = _rig.Heard(Kind.WaveIntersected);
        List<String> passed = _rig.Heard(Kind.WaveCompleted);
        // The enemy sits 100 north of Omni at (100, 400).
        ScanAt(1, 100, 400, 0, 100);
        Bot enemy = Data.Robots.Enemy(Duck);
        // A power-3 bullet from (100, 300); Robocode's speed 20 − 3·3 gives the 11 a turn used
        // below.
        Bullet bullet = new Bullet(0, 100, 300, 3.0, "e32.Omni*", null, true, 1);
        _rig.Events.onCustomEvent(new CustomEvent(new BulletFiredEvent(bullet, enemy, new Point2D.Double(100, 300))));
        assertEquals(1, Data.MyWaves.All().size());

        // the ring grows 11 a turn: it crosses the enemy's box on turns 8 to 10 and holds it on 11
        for (long time = 2; time <= 11; time++) {
            _rig.Status(time, 100, 300, 0);
        }
        // The box spans 82 to about 119.4 from Omni (the root of 18² + 118²), so radii 88, 99 and
        // 110 cut it and 121 holds it. The completed wave also leaves MyWaves.
        assertEquals(List.of(Duck, Duck, Duck), crossed);
        assertEquals(List.of(Duck), passed);
        assertTrue(Data.MyWaves.All().isEmpty());
    }

    @Test
    public void enemyNotScannedForTooLongIsLost() {
        List<String> lost = _rig.Heard(Kind.LostTrackOfEnemy);
        // The enemy is still tracked ten turns after its last scan and lost on the eleventh.
        ScanAt(40, 300, 300, 0, 100);
        _rig.Status(50, 100, 300, 0);
        assertTrue(lost.isEmpty());
        _rig.Status(51, 100, 300, 0);
        assertEquals(List.of(Duck), lost);
    }

    @Test
    public void deathMarksTheEnemy() {
        List<String> destroyed = _rig.Heard(Kind.EnemyDestroyed);
        ScanAt(1, 300, 300, 0, 100);
        _rig.Events.onRobotDeath(new RobotDeathEvent(Duck));
        assertFalse(Data.Robots.Enemy(Duck).Alive);
        assertEquals(List.of(Duck), destroyed);
    }

    @Test
    public void historyKeepsLatestPreviousAndAverageOfTheLastValues() {
        // A Bot built directly, outside Data, to test only its history.
        Bot bot = new Bot("history");
        for (int value = 1; value <= 40; value++) {
            bot.HistAdd(Stat.ENERGY, value);
        }
        assertEquals(40, bot.HistGet(Stat.ENERGY), 0.0);
        assertEquals(39, bot.HistGetPrevious(Stat.ENERGY), 0.0);
        // Only the last 30 values count: (11 + 40) / 2 = 25.5, so older values drop out of the
        // average.
        assertEquals(25.5, bot.HistGetAvg(Stat.ENERGY), 1e-9); // of 11 to 40
    }
}
