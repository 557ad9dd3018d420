/*
 * Name-keyed registry of bots, with separate enemy and ally maps. Looking a name up creates and
 * registers it on first use, and a new enemy fires DiscoveredEnemy. The static _IFF map records
 * the side each name was last registered on. Because it is static, it outlives Robots instances
 * that Data.Initialize replaces, while the enemy and ally maps do not.
 */
package sim;

import execution.Message.Kind;
import execution.MessageRouter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Robots {

	private MessageRouter _router;
	private Map<String, Bot> _enemy = new HashMap<String, Bot>();
	private Map<String, Bot> _ally = new HashMap<String, Bot>();
	/**
	 * If a name is registered as both enemy and ally, the later registration decides IsEnemy.
	 */
	private static Map<String, Boolean> _IFF = new HashMap<String, Boolean>();
	public Bot Self;
	
	public Robots(MessageRouter router) {
		_router = router;
	}
	
	public final Collection<Bot> Enemies() {
		// Returns the map's live values view, so bots added later appear in it.
		return _enemy.values();
	}
	
	public final Bot Enemy(String name) {

		Bot enemy = _enemy.get(name);
		// Lookup doubles as registration: the first scan of an unseen name creates its Bot and
		// sends DiscoveredEnemy exactly once.
		if (enemy == null) {

			enemy = new Bot(name);

			_enemy.put(name, enemy);
			_IFF.put(name, true);
			
			_router
				.prepare(Kind.DiscoveredEnemy)
				.at(Data.Battle.Time)
				.about(enemy)
				.send();
		}

		return enemy;
	}
	
	public final boolean IsEnemy(String name) {
		// Names never registered count as not enemies.
		return _IFF.getOrDefault(name, false);
	}

	public final Collection<Bot> Allies() {
		return _ally.values();
	}
	
	public final Bot Ally(String name) {

		Bot bot = _ally.get(name);
		// Unlike Enemy, creating an ally sends no message.
		if (bot == null) {

			bot = new Bot(name);

			_ally.put(name, bot);
			_IFF.put(name, false);

			// TODO Do we need to fire an ally discovered message?
		}

		return bot;
	}
}
