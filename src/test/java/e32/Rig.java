/*
 * Builds an Omni and feeds it what Robocode would, without the engine. A dynamic proxy acts as its
 * team peer: it answers getters from Answers and records each call's first argument in Told, and
 * it throws on execute, so Turn returns after exactly one pass of run(). Status and Scan build
 * Robocode events at a chosen time and pass them to Omni's event listener. Router and Sequencer
 * are read out of Omni's private fields so tests can listen for messages and set queued motions.
 * Answers are looked up on every call, so values put there after construction apply to later
 * calls.
 */
package e32;

import execution.EventAdaptor;
import execution.Message;
import execution.MessageRouter;
import execution.Painter;
import execution.Sequencer;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Omni as Robocode joins it (constructor, setPeer, events, run), on a peer that
 * answers from Answers and keeps the last thing each setter was told in Told.
 * A turn is one pass of run(): the peer's execute() ends it.
 */
public class Rig {

    /**
     * Unchecked, so it passes unwrapped through the proxy and run(); private, so Turn catches only
     * this signal.
     */
    private static class EndOfTurn extends RuntimeException { }

    public final Omni Omni = new Omni();
    public final Map<String, Object> Answers = new HashMap<>();
    public final Map<String, Object> Told = new HashMap<>();
    /**
     * Field initialisers run in order, so Omni exists before Part reads it; a field name Omni does
     * not declare becomes an AssertionError.
     */
    public final MessageRouter Router = Part("_router");
    public final Sequencer Sequencer = Part("_sequencer");
    public final EventAdaptor Events = (EventAdaptor) Omni.getBasicEventListener();
    public final Painter Painter = (Painter) Omni.getPaintEventListener();

    /**
     * Without teammates, getTeammates has no answer and returns null, because its return type is
     * not primitive.
     */
    public Rig(String... teammates) {
        if (teammates.length > 0) {
            Answers.put("getTeammates", teammates);
        }
        Answers.put("getName", "e32.Omni*");
        Answers.put("getBattleFieldWidth", 800.0);
        Answers.put("getBattleFieldHeight", 600.0);
        Answers.put("getGunCoolingRate", 0.1);
        Answers.put("getGunHeat", 3.0);
        Answers.put("getOthers", 1);
        Answers.put("getNumRounds", 1);
        // Answers is filled first, so any query Omni makes while the peer is being set already
        // sees these values.
        Omni.setPeer((ITeamRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { ITeamRobotPeer.class }, this::Answer));
    }

    private Object Answer(Object proxy, Method method, Object[] args) {
        // This check comes before recording, so execute never appears in Told.
        if (method.getName().equals("execute")) {
            throw new EndOfTurn();
        }
        if (args != null) {
            // Only the first argument is kept, and a later call to the same setter overwrites it;
            // a call with no arguments has null args and is not recorded.
            Told.put(method.getName(), args[0]);
        }
        Object answer = Answers.get(method.getName());
        Class<?> type = method.getReturnType();
        // A proxy returning null for a primitive return type would throw on unboxing, so a missing
        // primitive answer falls through to a default.
        if (answer != null || !type.isPrimitive() || type == void.class) {
            return answer;
        }
        // A fresh one-element primitive array holds that type's zero value, and Array.get boxes
        // it.
        return Array.get(Array.newInstance(type, 1), 0); // 0 or false
    }

    @SuppressWarnings("unchecked")
    private <T> T Part(String field) {
        try {
            Field part = Omni.class.getDeclaredField(field);
            part.setAccessible(true);
            return (T) part.get(Omni);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robocode's status at turn time, with gun and radar along the body, standing still */
    public void Status(long time, double x, double y, double heading) {
        try {
            // The constructor is chosen by its count of 17 parameters and opened with
            // setAccessible; get() throws if no constructor has that count.
            Constructor<?> make = Arrays.stream(RobotStatus.class.getDeclaredConstructors())
                .filter(c -> c.getParameterCount() == 17).findFirst().get();
            make.setAccessible(true);
            RobotStatus status = (RobotStatus) make.newInstance(100.0, x, y, heading, heading, heading,
                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1, 0, 0, 1, time);
            StatusEvent event = new StatusEvent(status);
            event.setTime(time);
            // getTime answers with the same time, so peer queries made while the event is handled
            // agree with the status.
            Answers.put("getTime", time);
            Events.onStatus(event);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void Scan(long time, String name, double bearing, double distance, double heading, double velocity, double energy) {
        // Scan does not set getTime, so tests send a Status for the same time first.
        ScannedRobotEvent event = new ScannedRobotEvent(name, energy, bearing, distance, heading, velocity);
        event.setTime(time);
        Events.onScannedRobot(event);
    }

    public void Turn() {
        try {
            // EndOfTurn thrown by execute() ends the pass here; any other exception reaches the
            // test.
            Omni.run();
        } catch (EndOfTurn e) {
        }
    }

    /** The subjects of the messages of this kind sent from now on */
    public List<String> Heard(Message.Kind kind) {
        List<String> subjects = new ArrayList<>();
        // The subscription is live, so the returned list keeps growing as messages arrive;
        // messages sent before this call are not in it.
        Router.Subscribe(kind, message -> subjects.add(message.subject));
        return subjects;
    }
}
