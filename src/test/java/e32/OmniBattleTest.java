/*
 * Runs real one-round battles through Robocode's engine and checks what came out of them. A Fight
 * listener gathers each robot's printed output and the ids of the bullets it had in flight, turn
 * by turn, and then the results when the battle ends. Run loads the named robots from the local
 * repository, attaches a fresh Fight for exactly one battle and hands it back. The engine is
 * opened once from the robocode.home system property before all tests and closed after them, so
 * every test shares it.
 */
package e32;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.ITurnSnapshot;

/**
 * Real one-round battles in Robocode's engine, on the home that the build lays out.
 */
public class OmniBattleTest {

    /**
     * Shared by all tests; Open must have run before any Run.
     */
    private static RobocodeEngine _engine;

    /** What each robot printed and the bullets it fired, by name; the results */
    private static class Fight extends BattleAdaptor {
        Map<String, StringBuilder> Output = new HashMap<>();
        Map<String, Set<Integer>> Bullets = new HashMap<>();
        BattleResults[] Results;

        /**
         * Called once per turn and appends that turn's output snapshot, so Output ends up holding
         * the whole battle's text for each robot name.
         */
        public void onTurnEnded(TurnEndedEvent e) {
            ITurnSnapshot turn = e.getTurnSnapshot();
            IRobotSnapshot[] robots = turn.getRobots();
            for (IRobotSnapshot robot : robots) {
                Output.computeIfAbsent(robot.getName(), name -> new StringBuilder()).append(robot.getOutputStreamSnapshot());
            }
            // A bullet in flight shows up in every turn's snapshot, so its id is re-added each
            // turn; the Set keeps one copy. A robot that never fired gets no entry, and
            // Bullets.get returns null for it.
            for (IBulletSnapshot bullet : turn.getBullets()) {
                // getOwnerIndex indexes into the same turn's robots array, which gives the
                // shooter's name.
                Bullets.computeIfAbsent(robots[bullet.getOwnerIndex()].getName(), name -> new HashSet<>()).add(bullet.getBulletId());
            }
        }

        public void onBattleCompleted(BattleCompletedEvent e) {
            Results = e.getIndexedResults();
        }
    }

    @BeforeClass
    public static void Open() {
        _engine = new RobocodeEngine(new File(System.getProperty("robocode.home")));
    }

    @AfterClass
    public static void Close() {
        _engine.close();
    }

    private static Fight Run(String robots, int count) {
        Fight fight = new Fight();
        RobotSpecification[] specs = _engine.getLocalRepository(robots);
        // A pattern that matches more or fewer robots than count fails here, before any battle
        // runs.
        assertEquals("robots loaded of " + robots, count, specs.length);
        _engine.addBattleListener(fight);
        // One round on an 800 by 600 field; true waits for the battle to finish, so Results is
        // already set when this returns.
        _engine.runBattle(new BattleSpecification(1, new BattlefieldSpecification(800, 600), specs), true);
        // Removing the listener keeps later battles from writing into this Fight.
        _engine.removeBattleListener(fight);
        assertNotNull("battle completed", fight.Results);
        return fight;
    }

    @Test
    public void fightsOneOnOneToTheEndAndDealsDamage() {
        Fight fight = Run("e32.Omni*,sample.SpinBot", 2);
        String output = fight.Output.get("e32.Omni*").toString();
        assertFalse(output, output.contains("Exception"));
        assertEquals("e32.Omni*", fight.Results[0].getTeamLeaderName());
        assertTrue(fight.Results[0].getBulletDamage() > 0);
    }

    @Test
    public void teammatesShareScansWithoutEchoAndBothFire() {
        // The count of 5 expects the team pattern to load as two members, which are then looked up
        // as "(1)" and "(2)".
        Fight fight = Run("e32.OmniTeam*,sample.Crazy,sample.SpinBot,sample.Tracker", 5);
        for (String omni : new String[] { "e32.Omni* (1)", "e32.Omni* (2)" }) {
            String output = fight.Output.get(omni).toString();
            // Either word in a member's output fails the test; a null Bullets entry means that
            // member never fired.
            assertFalse(output.contains("exceeded") || output.contains("Exception"));
            assertNotNull(omni + " fired", fight.Bullets.get(omni));
        }
    }
}
