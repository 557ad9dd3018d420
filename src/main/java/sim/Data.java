/*
 * Static holders shared across the program. Battle exists from class load, but Robots and both
 * wave lookups exist only after Initialize. Calling Initialize again replaces them, discarding
 * every known bot and wave.
 */
package sim;

import execution.MessageRouter;

public final class Data {
	public static Robots Robots;
	
	public static void Initialize(MessageRouter router) {
		Robots = new Robots(router);
		EnemyWaves = new WaveLookup<Wave>();
		MyWaves = new WaveLookup<Wave>();
	}

	public static Battle Battle = new Battle();
	
	public static WaveLookup<Wave> EnemyWaves;
	public static WaveLookup<Wave> MyWaves;
}
