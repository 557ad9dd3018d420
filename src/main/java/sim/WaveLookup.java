package sim;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WaveLookup<T extends Wave> {
	private ArrayList<T> _waves = new ArrayList<T>();
	private HashMap<String, ArrayList<T>> _names = new HashMap<String, ArrayList<T>>();
	
	public void add(T wave) {

		_waves.add(wave);

		ArrayList<T> name = _names.get(wave.Robot.Name);
		if (name == null) {
			name = new ArrayList<T>();
			_names.put(wave.Robot.Name, name);
		}

		name.add(wave);
	}

	public void remove(T wave) {
		_waves.remove(wave);

		ArrayList<T> name = _names.get(wave.Robot.Name);
		if (name != null) {
			name.remove(wave);
		}
	}

	public void removeAll(Collection<T> waves) {
		for (T wave : waves) {
			remove(wave);
		}
	}
	
	public void Reset() {
		_waves.clear();
		_names.clear();
	}
	
	public List<T> All() {
		return _waves;
	}
	
	public List<T> ByName(String robot) {
		ArrayList<T> name = _names.get(robot);
		if (name == null) {
			return Collections.<T>emptyList();
		}
		return _names.get(robot);
	}
}
