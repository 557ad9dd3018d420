/*
 * Checks Omni's cosmetics: fixed gun, radar and scan colours, and a body colour that differs
 * between turns. On a win it expects a printed taunt, then a fixed sequence of scan colours, one
 * per turn, with the radar spinning.
 */
package sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import e32.Rig;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import robocode.WinEvent;

public class CosmeticTest {

    @Test
    public void roundColoursPulsingBodyAndVictoryFlashWithATaunt() {
        Rig rig = new Rig();
        rig.Status(0, 400, 300, 0);
        rig.Turn();
        assertEquals(Color.DARK_GRAY, rig.Told.get("setGunColor"));
        assertEquals(Color.BLACK, rig.Told.get("setRadarColor"));
        assertEquals(Color.GRAY, rig.Told.get("setScanColor"));
        Object body = rig.Told.get("setBodyColor");
        rig.Status(20, 400, 300, 0);
        rig.Turn();
        // At time 20 the body colour must differ from the one set at time 0.
        assertNotEquals(body, rig.Told.get("setBodyColor"));

        PrintStream out = System.out;
        ByteArrayOutputStream taunt = new ByteArrayOutputStream();
        // System.out is swapped only for the onWin call and restored in finally, so a failure
        // there cannot leave output captured for later tests.
        System.setOut(new PrintStream(taunt));
        try {
            rig.Events.onWin(new WinEvent());
        } finally {
            System.setOut(out);
        }
        assertTrue(taunt.size() > 0);
        Color[] flash = { Color.WHITE, Color.WHITE, Color.GREEN, Color.BLACK, Color.GREEN };
        // Each Turn after the win must set the next colour in this order.
        for (Color color : flash) {
            rig.Turn();
            assertEquals(color, rig.Told.get("setScanColor"));
        }
        assertEquals(Double.POSITIVE_INFINITY, rig.Told.get("setTurnRadar"));
    }
}
