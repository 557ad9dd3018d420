/*
 * Checks the radar. With no enemy it is told to spin without end; once an enemy is scanned, it
 * turns to the enemy's bearing plus half the enemy's radar cross-section in the same direction, so
 * the sweep passes just beyond it.
 */
package radar;

import static org.junit.Assert.assertEquals;

import e32.Rig;

import org.junit.Test;

import sim.Data;
import sim.Stat;

public class RadarTest {

    @Test
    public void spinsUntilAnEnemyIsSeenThenOvershootsItByHalfItsCrossSection() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        rig.Turn();
        assertEquals(Double.POSITIVE_INFINITY, rig.Told.get("setTurnRadar"));

        // radar north; enemies to the right, then to the left of it
        for (double bearing : new double[] { 1.0, -1.0 }) {
            // The radar lies along the body at heading 0, so the bearing is also the radar's turn
            // to the enemy, and the overshoot takes the bearing's sign.
            rig.Status(1, 400, 300, 0);
            rig.Scan(1, "sample.Crazy", bearing, 200, 0, 0, 100);
            rig.Turn();
            double halfCrossSection = Data.Robots.Enemy("sample.Crazy").Get(Stat.RADAR_CROSSSECTION) / 2;
            assertEquals(bearing + Math.signum(bearing) * halfCrossSection, (double) rig.Told.get("setTurnRadar"), 1e-9);
        }
    }
}
