/*
 * Checks three things: a teammate named by the peer becomes an ally once a status arrives, Omni's
 * own scan is broadcast and also heard locally, and a scan received from a teammate reaches local
 * listeners without being broadcast again.
 */
package execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import e32.Rig;

import java.util.List;

import org.junit.Test;

import robocode.MessageEvent;

import sim.Data;

public class TeamRouterTest {

    @Test
    public void teammatesAreAlliesEachRoundAndTheirScansAreHeardButNotSentBack() {
        Rig rig = new Rig("e32.Omni* (2)");
        rig.Answers.put("getRoundNum", 1);
        rig.Status(0, 400, 300, 0);
        // The name returned by getTeammates is expected among Data.Robots.Allies after the first
        // status.
        assertEquals("e32.Omni* (2)", Data.Robots.Allies().iterator().next().Name);

        List<String> scanned = rig.Heard(Message.Kind.ScannedEnemy);
        rig.Status(1, 400, 300, 0);
        rig.Scan(1, "sample.Crazy", 1.0, 200, 0, 0, 100);
        // remove clears the record, so the later containsKey check sees only broadcasts made after
        // this point.
        assertNotNull(rig.Told.remove("broadcastMessage"));

        Message theirs = new Message().about("sample.Walls");
        theirs.type = Message.Kind.ScannedEnemy;
        // The message comes from the teammate. It must be heard as ScannedEnemy, and it must not
        // cause a broadcast of its own.
        rig.Omni.getTeamEventListener().onMessageReceived(new MessageEvent("e32.Omni* (2)", theirs));
        assertEquals(List.of("sample.Crazy", "sample.Walls"), scanned);
        assertFalse(rig.Told.containsKey("broadcastMessage"));
    }
}
