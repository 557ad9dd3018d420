/*
 * Checks Bounds against circles of growing size, and checks that FluentQueue's set replaces what
 * was queued while then appends.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayDeque;

import org.junit.Test;

public class UtilTest {

    @Test
    public void boundsCrossedByACircleUntilWhollyInside() {
        Bounds box = new Bounds(36, 36);
        box.Move(new Point2D.Double(100, 100)); // 82 to 118 from a circle centred at (0, 100)
        // Circles centred at (0, 100) with radii 70, 90 and 200. 70 stops short of the box's near
        // edge at 82; 90 reaches past it but not the far corners at about 119.4; 200 holds the
        // whole box.
        Ellipse2D.Double[] circles = { new Ellipse2D.Double(-70, 30, 140, 140),
            new Ellipse2D.Double(-90, 10, 180, 180), new Ellipse2D.Double(-200, -100, 400, 400) };
        // IntersectsCircle is false once the box is wholly inside, so no case here has both
        // answers true.
        boolean[][] crossesInside = { { false, false }, { true, false }, { false, true } };
        for (int i = 0; i < circles.length; i++) {
            assertEquals(crossesInside[i][0], box.IntersectsCircle(circles[i]));
            assertEquals(crossesInside[i][1], box.InsideCircle(circles[i]));
        }
    }

    @Test
    public void fluentQueueSetReplacesAndThenQueues() {
        FluentQueue<Integer> queue = new FluentQueue<Integer>(new ArrayDeque<Integer>());
        queue.set(1).then(2);
        // The second set clears 1 and 2, leaving 3 then 4; pop on an empty queue gives null.
        queue.set(3).then(4);
        assertEquals(3, (int) queue.pop());
        assertEquals(4, (int) queue.peek());
        assertEquals(4, (int) queue.pop());
        assertNull(queue.pop());
    }
}
