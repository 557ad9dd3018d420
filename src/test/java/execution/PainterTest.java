/*
 * Paints Omni's debug drawing onto an 800 by 600 image for one turn and checks pixel colours where
 * the two hit boxes and a wall line should be.
 */
package execution;

import static org.junit.Assert.assertEquals;

import e32.Rig;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PainterTest {

    @Test
    public void paintingOnDrawsHitBoxesAndGravity() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        rig.Status(1, 400, 300, 0);
        // Bearing π/2 at distance 200 from (400, 300), facing north, puts the enemy at (600, 300).
        rig.Scan(1, "sample.SittingDuck", Math.PI / 2, 200, 0, 0, 100);
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
        // The graphics are handed over before Turn, and the pixels are checked only after the turn
        // has run.
        rig.Painter.onPaint(image.createGraphics());
        rig.Turn();
        // x 582 is 18 left of the enemy's centre, on its box's left edge; 382 is the same edge for
        // Omni at 400.
        assertEquals(Color.MAGENTA.getRGB(), image.getRGB(582, 300)); // the enemy's box, at (600, 300)
        assertEquals(Color.CYAN.getRGB(), image.getRGB(382, 300));    // ours
        assertEquals(Color.PINK.getRGB(), image.getRGB(0, 100));      // the left wall's line
    }
}
