/*
 * Sums the force vectors of its member sources, which may themselves be collections, into one
 * vector. Drawing is delegated to each member in the same order.
 */
package grav;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import math.Vect2d;

/**
 * 
 * A gravitational field made up of multiple sources.
 *
 */
public class GravityCollection implements IGravitySource {

	/**
	 * Member gravity sources
	 */
	private List<IGravitySource> _entities;

	public GravityCollection() {
		_entities = new ArrayList<IGravitySource>();
	}

	/**
	 * Duplicates are ignored by equals, so a source that is re-added each turn is only counted
	 * once.
	 */
	public void Add(IGravitySource grav) {
		if (!_entities.contains(grav)) {
			_entities.add(grav);
		}
	}

	public void Remove(IGravitySource grav) {
		if (_entities.contains(grav)) {
			_entities.remove(grav);
		}
	}

	@Override
	public Vect2d GetEffectiveGravity(long time) {

		// An empty collection yields a zero vector.
		Vect2d gravity = new Vect2d(0, 0);

		for (int i = 0, entitiesSize = _entities.size(); i < entitiesSize; i++) {
			IGravitySource grav = _entities.get(i);
			gravity.add(grav.GetEffectiveGravity(time));
		}

		return gravity;
	}

	@Override
	public void Draw(Graphics2D g) {
		for (int i = 0, entitiesSize = _entities.size(); i < entitiesSize; i++) {
			IGravitySource grav = _entities.get(i);
			grav.Draw(g);
		}
	}

}
