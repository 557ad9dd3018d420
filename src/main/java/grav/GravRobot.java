package grav;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import math.Vect2d;

import sim.Bot;
import sim.Data;
import sim.Wave;

public class GravRobot extends GravityCollection {

	/**
	 * Point gravity at Bot location
	 */
	private Bot _robot;
	private GravPoint _robotPoint;

	/**
	 * Line gravity at wave projections
	 */
	private HashMap<Wave, WaveLine> _waves;
	private final double _pointStrength = 2500;

	public GravRobot(Bot robot) {

		// Position marker
		_robot = robot;
		// The location is overwritten with the robot's position on every update.
		_robotPoint = new GravPoint(_pointStrength, 1.0, new Point2D.Double());

		// Wave lines
		_waves = new HashMap<Wave, WaveLine>();

		Add(_robotPoint);
	}

	@Override
	public Vect2d GetEffectiveGravity(long time) {

		if (_robot.Alive) {
			_robotPoint.Location.setLocation(_robot.Position);

			// Gravity wave projections
			List<Wave> enemyWaves = Data.EnemyWaves.ByName(_robot.Name);

			// Create GravLines for new waves
			for (Wave wave : enemyWaves) {
				// Each wave gets one line, found by Wave equality, for as long as it appears in
				// ByName.
				if (!_waves.containsKey(wave)) {

					// Make a line from origin along bearing angle
					Vect2d initialDelta = new Vect2d(wave.Bearing);
					// Each wave line is 333 px long from the wave centre, with strength 500 and
					// dropoff 1.5.
					initialDelta.setMagnitude(333.0);
					Line2D.Double line = initialDelta.projectLine(wave.Center);

					WaveLine gravLine = new WaveLine(line, 500, 1.5, wave.Bearing);
					_waves.put(wave, gravLine);
					Add(gravLine);
				}
			}

			// Check for removable waves
			ArrayList<Wave> removableWaves = new ArrayList<Wave>();
			for (Wave wave : _waves.keySet()) {
				if (!enemyWaves.contains(wave)) {
					removableWaves.add(wave);
					Remove(_waves.get(wave));
				} else {
					WaveLine line = _waves.get(wave);
					// Existing lines are shifted by their Delta on every update.
					line.Delta.moveLine(line.Line);
				}
			}

			// Remove them all after traversing (avoids concurrent modification)
			for (Wave wave : removableWaves) {
				_waves.remove(wave);
			}

			// Handle number of robots
			int total = Data.Robots.Enemies().size();
			// Dropoff rises 0.1 per entry in Enemies(). With 3 enemies the point force is
			// 2500/d^1.3.
			_robotPoint.DropoffFactor = 1.0 + (0.1 * total);

			// Non-threatening bot: reversed strength with no dropoff
			if (!_robot.IsThreat()) {
				// For a non-threat, ForceAtDistance gives a constant +2500 at any distance, the
				// opposite sign of a threat.
				_robotPoint.Strength = -_pointStrength;
				_robotPoint.DropoffFactor = 0;
			}
		} else {
			// Once the bot is dead this collection is emptied and contributes a zero vector.
			Remove(_robotPoint);
			for (WaveLine line : _waves.values()) {
				Remove(line);
			}
			_waves.clear();
		}

		return super.GetEffectiveGravity(time);
	}

}
