package grav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e32.Rig;

import org.junit.Test;

public class GravityTest {

    @Test
    public void wallPushesTheBodyAway() {
        Rig rig = new Rig();
        rig.Status(0, 30, 300, 0);
        rig.Turn();
        double turn = (double) rig.Told.get("setTurnBody");
        double move = (double) rig.Told.get("setMove");
        assertTrue(Math.sin(turn) * move > 0); // facing north, it heads east
    }

    @Test
    public void enemyAndTheirCentroidPushOnceAnEnemyIsSeen() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        RobotCollection robots = new RobotCollection();
        assertEquals(0, robots.GetEffectiveGravity(0).length(), 0.0);

        rig.Status(1, 400, 300, 0);
        rig.Scan(1, "sample.Walls", Math.PI / 2, 100, 0, 0, 100);
        double enemy = 2500 / Math.pow(100, 1.1);
        double centroid = 2500 / Math.pow(100, 1.5);
        assertEquals(enemy + centroid, robots.GetEffectiveGravity(1).length(), 1e-9);
    }
}
