/*
 * Drives Omni's gun against a scripted target and checks which aim it picks, read off the bullet
 * colour it sets. Also checks that the three move predictors keep stepped positions inside the
 * field, and that the Sequencer predictor replays a queued turn and move.
 */
package gun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e32.Rig;

import java.awt.Color;
import java.awt.geom.Point2D;

import math.Vect1d;

import org.junit.Test;

import sim.Data;

public class GunTest {

    // Omni at (400, 300) facing north fires on an enemy 200 to the east that
    // drives north (heading 0) turning by `turn` each turn; the bullet's colour names the aim
    private Color FireAt(double velocity, double turn) {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        // Three scans give a motion history; the heading grows by turn at each scan, which sets
        // the target's turn rate.
        for (long time = 1; time <= 3; time++) {
            rig.Status(time, 400, 300, 0);
            rig.Scan(time, "sample.Target", Math.PI / 2, 200, turn * time, velocity, 100);
            rig.Turn();
        }
        assertEquals(2.0, (double) rig.Told.get("setFire"), 1e-9); // 1 + no hits + 250 capped by the distance
        return (Color) rig.Told.get("setBulletColor");
    }

    @Test
    public void picksHeadOnLinearOrCircularAimFromTheTargetsMotion() {
        // Standing still gives WHITE (head-on), driving straight at 8 gives ORANGE (linear), and
        // turning gives GREEN (circular).
        assertEquals(Color.WHITE, FireAt(0, 0));
        assertEquals(Color.ORANGE, FireAt(8, 0));
        assertEquals(Color.GREEN, FireAt(8, 0.1));
    }

    @Test
    public void steppedPredictorsStayInsideTheField() {
        // No Status is sent in this test, so the field size is set directly.
        Data.Battle.BattleFieldWidth = 800;
        Data.Battle.BattleFieldHeight = 600;
        Rig rig = new Rig();
        // A long move and top speed are queued, so the Sequencer predictor keeps driving through
        // all 50 steps.
        rig.Sequencer.move.set(1000.0);
        rig.Sequencer.limitVelocity.set(8.0);
        MovePredictor[] predictors = {
            new LinearPredictor(new Vect1d(8), new Vect1d(0), 1.0),
            new CircularPredictor(new Vect1d(8), new Vect1d(1), 1.0, 0.05),
            new SequencerPredictor(new Vect1d(8), 1.0, rig.Sequencer),
        };
        for (MovePredictor predictor : predictors) {
            Point2D.Double point = new Point2D.Double(700, 300);
            // 50 steps at up to 8 a turn would carry a point from x 700 far past the 800 wall;
            // each point must stay at least 18 from every wall.
            predictor.Step(point, 50);
            assertTrue(point.toString(), point.x >= 18 && point.x <= 782 && point.y >= 18 && point.y <= 582);
        }

        Point2D.Double straight = new Point2D.Double(400, 100);
        // Ten steps at 8 along heading 0 add 80 to y, far from any wall, so this motion is
        // unclipped.
        new LinearPredictor(new Vect1d(8), new Vect1d(0), 0).Step(straight, 10);
        assertEquals(180, straight.y, 1e-9);
    }

    @Test
    public void sequencerPredictorTurnsThenDrivesOutWhatIsLeftToGo() {
        Data.Battle.BattleFieldWidth = 800;
        Data.Battle.BattleFieldHeight = 600;
        Rig rig = new Rig();
        // Both fields are set directly and nothing is queued, so the predictor must work from
        // remaining alone.
        rig.Sequencer.move.remaining = 100; // as the last status left it, nothing queued since
        rig.Sequencer.turn.remaining = 0.3;
        Point2D.Double point = new Point2D.Double(400, 300);
        new SequencerPredictor(new Vect1d(0), 0, rig.Sequencer).Step(point, 30);

        // 10 degrees a turn from a standstill, 9.25 at speed 1: 1 along 10 degrees, then 99 along 0.3
        double first = Math.toRadians(10);
        // 0.3 radians is about 17.2 degrees, less than the 19.25 of two turns, so the turn
        // finishes on the second step and the other 99 all lie along 0.3.
        assertEquals(400 + Math.sin(first) + 99 * Math.sin(0.3), point.x, 1e-9);
        assertEquals(300 + Math.cos(first) + 99 * Math.cos(0.3), point.y, 1e-9);
    }
}
