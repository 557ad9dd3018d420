/*
 * Checks four parts of Maths: rounding, capped acceleration, projection along Robocode headings,
 * and the wall intersection. Also checks FastMath's atan2 and sin against java.lang.Math at
 * awkward angles.
 */
package math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;

import org.junit.Test;

import sim.Data;

public class MathsTest {

    @Test
    public void roundKeepsATenthAndDropsNoise() {
        // 100 − 99.9 in doubles is slightly off 0.1; rounding to a millionth gives exactly 0.1,
        // and the 1.4e-14 of noise on the last line rounds to 0.
        assertTrue(Maths.Round(100 - 99.9) > 0);
        assertEquals(0.1, Maths.Round(100 - 99.9), 0.0);
        assertEquals(0.0, Maths.Round(18.000000000000014 - 18.0), 0.0);
    }

    @Test
    public void accelerateCapsTheSpeedAndLeavesItsInputs() {
        Vect1d velocity = new Vect1d(-7), acceleration = new Vect1d(-2);
        // −7 + −2 = −9; the speed cap of 8 keeps the sign and gives −8, and both inputs stay
        // unchanged.
        assertEquals(-8, Maths.Accelerate(velocity, acceleration).raw(), 0.0);
        assertEquals(-7, velocity.raw(), 0.0);
        assertEquals(-2, acceleration.raw(), 0.0);
    }

    @Test
    public void projectionsFollowRobocodeHeadingsToTheWalls() {
        Data.Battle.BattleFieldWidth = 800;
        Data.Battle.BattleFieldHeight = 600;
        Point2D.Double from = new Point2D.Double(400, 300);
        Point2D.Double east = Maths.ProjectPoint(from, Math.PI / 2, 100);
        assertEquals(500, east.x, 1e-9);
        assertEquals(300, east.y, 1e-9);
        assertEquals(new Point2D.Double(400, 300), from);
        // From (700, 300) at 45 degrees, the right wall is 100 away in x and the top is 300 away
        // in y. The right wall comes first, after 100/sin 45 ≈ 141, by which point y has also
        // grown by 100.
        Point2D.Double wall = Maths.GetDirectionalWallIntersection(700, 300, Math.PI / 4);
        assertEquals(800, wall.x, 1e-9);
        assertEquals(400, wall.y, 1e-9);
    }

    @Test
    public void fastTrigonometryHoldsOnTheDiagonalAndNearPi() {
        assertEquals(Math.PI / 4, FastMath.atan2(1, 1), 1e-6);
        // (−1, −1) is in the third quadrant, where atan2 is −3π/4, not the π/4 that y/x alone
        // would suggest.
        assertEquals(-3 * Math.PI / 4, FastMath.atan2(-1, -1), 1e-6);
        assertEquals(Math.sin(Math.PI - 0.01), FastMath.sin(Math.PI - 0.01), 1e-4);
    }
}
