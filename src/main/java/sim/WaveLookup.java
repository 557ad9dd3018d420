/*
 * Indexes waves two ways: a flat list in insertion order and a list per robot name. add and remove
 * keep both in step. All and ByName return the internal lists themselves, not copies, so callers
 * should change contents only through add, remove and Reset.
 */
package sim;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WaveLookup<T extends Wave> {
	private ArrayList<T> _waves = new ArrayList<T>();
	private HashMap<String, ArrayList<T>> _byName = new HashMap<String, ArrayList<T>>();
	
	public void add(T wave) {

		_waves.add(wave);

		// Waves are grouped by wave.Robot.Name, and a name's list is created on its first wave.
		ArrayList<T> robotWaves = _byName.get(wave.Robot.Name);
		if (robotWaves == null) {
			robotWaves = new ArrayList<T>();
			_byName.put(wave.Robot.Name, robotWaves);
		}

		robotWaves.add(wave);
	}

	public void remove(T wave) {
		// ArrayList.remove(Object) drops only the first match by equals, so a wave added twice
		// leaves one copy.
		_waves.remove(wave);

		ArrayList<T> robotWaves = _byName.get(wave.Robot.Name);
		// A name's list stays in the map even after its last wave is removed.
		if (robotWaves != null) {
			robotWaves.remove(wave);
		}
	}

	public void removeAll(Collection<T> waves) {
		for (T wave : waves) {
			remove(wave);
		}
	}
	
	public void Reset() {
		_waves.clear();
		_byName.clear();
	}
	
	public List<T> All() {
		return _waves;
	}
	
	public List<T> ByName(String robot) {
		ArrayList<T> robotWaves = _byName.get(robot);
		if (robotWaves == null) {
			// An unknown name gets an immutable empty list rather than null.
			return Collections.<T>emptyList();
		}
		return robotWaves;
	}
}
