/*
 * Checks the anti-gravity movement. A nearby wall sends Omni away from it, and a seen enemy pushes
 * with two terms whose sizes the test derives from distance. A dead enemy and its bullet waves
 * stop pushing. Data is global state filled by the Rig's events, and each RobotCollection reads
 * whatever those events left there.
 */
package grav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e32.Rig;

import org.junit.Test;

import robocode.RobotDeathEvent;

import sim.Data;

public class GravityTest {

    @Test
    public void wallPushesTheBodyAway() {
        // 0.65: the atan(tan()) of the angle to turn is off by rounding, and it still heads east
        for (double heading : new double[] { 0, 0.65 }) {
            Rig rig = new Rig();
            // x 30 is near the left wall, so the body must end up moving east, whatever signs the
            // turn and the move take.
            rig.Status(0, 30, 300, heading);
            rig.Turn();
            double turn = (double) rig.Told.get("setTurnBody");
            double move = (double) rig.Told.get("setMove");
            // sin of the final heading times the move is the eastward part of the motion, so
            // reversing at the opposite heading also passes.
            assertTrue(Math.sin(heading + turn) * move > 0);
        }
    }

    @Test
    public void enemyAndTheirCentroidPushOnceAnEnemyIsSeen() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        RobotCollection robots = new RobotCollection();
        // Before any scan there is nothing to push, so the force is exactly zero.
        assertEquals(0, robots.GetEffectiveGravity(0).length(), 0.0);

        rig.Status(1, 400, 300, 0);
        rig.Scan(1, "sample.Walls", Math.PI / 2, 100, 0, 0, 100);
        // Both terms are 2500 over distance to a power: 1.1 for the enemy and 1.5 for the centroid
        // of enemies, which for a single enemy sits on it. Both are 100 away and push the same
        // way, so their lengths add.
        double enemy = 2500 / Math.pow(100, 1.1);
        double centroid = 2500 / Math.pow(100, 1.5);
        assertEquals(enemy + centroid, robots.GetEffectiveGravity(1).length(), 1e-9);
    }

    @Test
    public void deadEnemyAndItsWavesStopPushing() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        RobotCollection robots = new RobotCollection();
        // Energy 100 at time 40 and 99 at time 41: a drop of 1 read as a shot, which leaves
        // exactly one enemy wave.
        for (long time = 40; time <= 41; time++) { // a shot: its energy drops by 1 with a cool gun
            rig.Status(time, 400, 300, 0);
            rig.Scan(time, "sample.Walls", Math.PI / 2, 100, 0, 0, 140 - time);
            robots.GetEffectiveGravity(time);
        }
        assertEquals(1, Data.EnemyWaves.All().size());
        rig.Events.onRobotDeath(new RobotDeathEvent("sample.Walls"));
        // After the death event the same collection reports zero force.
        assertEquals(0, robots.GetEffectiveGravity(42).length(), 0.0);
    }
}
