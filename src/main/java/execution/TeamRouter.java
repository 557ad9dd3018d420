package execution;

import java.io.IOException;
import java.io.Serializable;

import robocode.MessageEvent;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

import sim.Battle;
import sim.Data;

/**
 * 
 * The TeamRouter facilitates communication between
 * ICS and their counterpart on an ally
 */
public class TeamRouter implements INotifiable, ITeamEvents {

	private ITeamRobotPeer _teamPeer;
	private MessageRouter _router;
	private boolean _relaying; // a teammate's Message is not broadcast back

	public TeamRouter(ITeamRobotPeer teamPeer, MessageRouter router) {
		_teamPeer = teamPeer;
		_router = router;
	}

	@Override
	public void Initialize(MessageRouter router) {

		// Don't need to listen if there was no team
		String[] teammates = _teamPeer.getTeammates();
		// With no teammates nothing is subscribed, so ScannedEnemy is never broadcast and the
		// battle type is left unchanged.
		if (teammates != null && teammates.length > 0) {
			router.Subscribe(Message.Kind.RoundStarted, this::OnRoundStarted);
			router.Subscribe(Message.Kind.ScannedEnemy, this::SendMessage);
		}

	}

    // Framework events
    private final void OnRoundStarted(Message message) {
		String[] teammates = _teamPeer.getTeammates();
		if (teammates != null && teammates.length > 0) {
			// Repeated every round, so allies are registered again after a reset between rounds.
			Data.Battle.Type = Battle.BattleType.Team;
			for (String teammate : teammates) {
       		 Data.Robots.Ally(teammate);
			}
		}
	}

	/**
	 * Once a Message is recieved, the local Message router is
	 * assigned and the Message sent there.
	 */
	@Override
	public void onMessageReceived(MessageEvent event) {

		Serializable raw = event.getMessage();
		if (raw instanceof Message) {
			Message message = (Message) raw;
			// The router was cleared before the message was broadcast, so one has to be assigned
			// before handlers call respondWith or send.
			message.setRouter(_router);
			// Stops SendMessage from broadcasting a teammate's ScannedEnemy back to the team. Send
			// resets the message afterwards.
			_relaying = true;
			_router.Send(message);
			_relaying = false;
		} else {
			System.out.println("WARNING: recieved a message, but was not a Message type");
		}

	}

    // Other events
	/**
	 * Sends internal Message to ally
	 * @param message
	 */
	private final void SendMessage(Message message){

		if (_relaying) {
			return;
		}
		try {
			// MessageRouter is not Serializable. Leaving it attached would make broadcastMessage
			// fail, and every value in _data must be Serializable too.
			message.setRouter(null);
			_teamPeer.broadcastMessage(message);
			// Restored so the remaining local handlers can still respond through this message.
			message.setRouter(_router);
		} catch (IOException e) {
			System.out.println("WARNING: exception caught sending team message of type " + message.type);
		}
	}
}
