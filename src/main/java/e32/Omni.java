/*
 * Acts as the robot's entry point. It builds a shared MessageRouter, a Sequencer, an EventAdaptor
 * and a Painter, seeds Data with the router, and then hands that router to each subsystem listener
 * through Register. Game events are delivered to the EventAdaptor, which turns them into router
 * messages. Each turn, run() sends an Update, draws, executes the Sequencer's queued actions and
 * resets the router. setPeer must come before run(), because both the adaptor and the sequencer
 * use the peer it supplies.
 */
package e32;

import execution.EventAdaptor;
import execution.INotifiable;
import execution.MessageRouter;
import execution.Painter;
import execution.Sequencer;
import execution.TeamRouter;

import grav.GravityListener;

import gun.GunListener;

import java.io.PrintStream;

import radar.OneOnOneRadarListener;

import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IAdvancedRobot;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

import sim.CosmeticListener;
import sim.Data;
import sim.RobotListener;
import sim.WaveListener;

public final class Omni implements IAdvancedRobot, IPaintRobot, ITeamRobot, Runnable {

    /**
     * Holds the queued move, turn, aim and scan actions; EventAdaptor overwrites their remaining
     * amounts from each status event.
     */
    private Sequencer _sequencer;
    private EventAdaptor _dispatch;
    private Painter _painter;
    private MessageRouter _router;
    private TeamRouter _teamListener;

    public Omni() {
        // Set up the execution framework
        _sequencer = new Sequencer();
        _router = new MessageRouter();
        // The router must exist before the adaptor and painter, since both are built around it.
        _dispatch = new EventAdaptor(_router, _sequencer);
        _painter = new Painter(_router);

        // Initialize the world model
        Data.Initialize(_router);

        // Register each of the subsystems with the router, so that
        // everybody is ready to go when run() is called
        Register(new RobotListener(_painter));
        Register(new WaveListener(_painter));
        Register(new OneOnOneRadarListener(_sequencer));
        Register(new GunListener(_sequencer, _painter));
        Register(new GravityListener(_sequencer, _painter));
        Register(new CosmeticListener(_sequencer));

        // We set this up after we know for sure that we're in a team.
        _teamListener = null;
    }

    private final void Register(INotifiable notifiable) {
        notifiable.Initialize(_router);
    }

    public void run() { 
        // Each turn
        while(true) {
            // Update reads the turn time from the peer, so this loop depends on setPeer having
            // already run.
            _dispatch.Update();
            _painter.Draw();
            _sequencer.Execute();

            // Clear the router for the next turn.
            _router.reset();
        }
    }

    public IBasicEvents getBasicEventListener() { return _dispatch; }
    public Runnable getRobotRunnable() { return this; }

    public void setOut(PrintStream outputStream) { }
    public void setPeer(IBasicRobotPeer basePeer) {
        // The cast requires an advanced peer; a basic-only peer would throw ClassCastException
        // here.
        IAdvancedRobotPeer peer = (IAdvancedRobotPeer)basePeer;
        _dispatch.SetPeer(peer);
        _sequencer.SetPeer(peer);

        // Team support is decided here because the peer's type is only known once it is supplied;
        // the TeamRouter then gets the router like any other subsystem.
        if(basePeer instanceof ITeamRobotPeer) {
            _teamListener = new TeamRouter((ITeamRobotPeer)basePeer, _router);
            Register(_teamListener);
        }
    }

    public IAdvancedEvents getAdvancedEventListener() { return _dispatch; }
    public IPaintEvents getPaintEventListener() { return _painter; }
    /**
     * Null unless setPeer received a team peer.
     */
    public ITeamEvents getTeamEventListener() { return _teamListener; }
}
