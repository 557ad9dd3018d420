package execution;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import sim.Bot;

/**
 * 
 * The Message class contains the time, subject, type, and optional data
 * obj of any event or command sent by any ICS.
 *
 */
public final class Message implements Serializable{

	public static enum Kind{
		None,
		PreUpdate, // Framework event
		Update, // Framework event
		SkippedTurn, // Framework event
		OnPaint, // Framework event
		PaintEnabled, // Sent when painting resumes after a skipped frame
		PaintDisabled, // Sent when a frame is skipped
		ScannedEnemy,
		DiscoveredEnemy,
		LostTrackOfEnemy,
		EnemyBulletFired,
		FiredAtEnemy,
		GunHeatZero,
		BattleStarted,
		BattleEnded,
		RoundStarted,
		RoundEnded,
		Win,
		ShotEnemy,
		ShotByEnemy,
		BulletCollision,
		RobotCollision,
		WallCollision,
		MissedEnemy,
		EnemyDestroyed,
		DestroyedByEnemy,
		WaveCreated,
		SpeculativeWaveCreated,
		WaveNeutralized,
		WaveIntersected,
		WaveCompleted,
	}

	private static final long serialVersionUID = -5021613031544637814L;
	/**
	 * Holds at most a few entries per message, hence the initial capacity of 3; cleared on Reset.
	 */
	private Map<String, Object> _data;
	/**
	 * Must be set before send or respondWith. prepare sets it, and TeamRouter sets it on messages
	 * received from allies.
	 */
	private MessageRouter _router;

	/**
	 * A message built here has a null type, not Kind.None, so prepare will not treat it as free
	 * until Reset has been called.
	 */
	public Message(){
		_data = new HashMap<String, Object>(3);
	}
	public void setRouter(MessageRouter router){
		_router = router;
	}

	/**
	 * Returns the data obj associated with 'key',
	 * or null if not found
	 * @param key - identifier of the data obj to be returned
	 */
	public Object get(String key){
		return _data.get(key);
	}
	/**
	 * The subject field is dedicated to
	 * storing bot names in team obj
	 */
	public String subject;
	/**
	 * Assigns 'subject' the given enemy name.
	 * The subject field is dedicated to
	 * storing bot names in team obj
	 * @param subject - name of enemy/ally
	 * @return Message obj for chaining
	 */
	public Message about(String subject){
		this.subject = subject;
		return this;
	}
	/**
	 * Utility function.
	 * Calls about(String), using its Name property.
	 * @param robot - bot to assign to Message subject field
	 * @return Message obj for chaining
	 */
	public Message about(Bot robot){
		return about(robot.Name);
	}

	public Message at(long time){
		this.time = time;
		return this;
	}

	/**
	 * Applies a data obj to the
	 * Message under the identifier key
	 */
	public Message set(String key, Object data){
		_data.put(key, data);
		return this;
	}
	/**
	 * Convenience function
	 * Calls 'Send' for the owner MessageRouter,
	 * Sending and Resetting the Message
	 */
	public void send(){
		// The router resets the message once every handler has run. Handlers must copy any data
		// they need to keep, because it is cleared when this returns.
		_router.Send(this);
	}
	/**
	 * Returns a prepared Message for a response
	 * under the type 'kind'
	 */
	public Message respondWith(Message.Kind kind){
		return _router.prepare(kind);
	}

	/**
	 * Resets the Message to 'dormant',
	 * prepared to recieve another
	 * event or command.
	 */
	public void Reset(){
		// Kind.None is what marks a message as free in the router's pool, so every field has to go
		// back to its dormant value.
		_data.clear();
		subject = null;
		type = Kind.None;
		time = 0;
	}

	public Message.Kind type;

	public long time;
}
