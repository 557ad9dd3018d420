/*
 * Creates and advances waves for both sides and tracks enemy gun heat. Firing messages build a
 * Wave from the payload keys X, Y and Bullet or Energy, plus the enemy's ABSOLUTEBEARING. Each
 * PreUpdate advances every wave and drops finished ones, announcing progress only for the robot's
 * own waves. Each Update cools every live enemy's gun and reports zero heat.
 */
package sim;

import execution.IDrawable;
import execution.INotifiable;
import execution.Message;
import execution.Message.Kind;
import execution.MessageRouter;
import execution.Painter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;

import math.Vect2d;

import robocode.Bullet;

import util.ColorX;

public class WaveListener implements INotifiable, IDrawable {

	private Painter _painter;
	
	public WaveListener(Painter painter) {
		_painter = painter;
	}

	public void Initialize(MessageRouter router) {
		router.Subscribe(Kind.PreUpdate, this::PreUpdate);
		router.Subscribe(Kind.Update, this::Update);
		router.Subscribe(Kind.PaintEnabled, this::OnPaintEnabled);
		router.Subscribe(Kind.PaintDisabled, this::OnPaintDisabled);
		router.Subscribe(Kind.EnemyBulletFired, this::EnemyBulletFired);
		router.Subscribe(Kind.FiredAtEnemy, this::FiredAtEnemy);
		router.Subscribe(Kind.BulletCollision, this::BulletCollision);
	}

	private final void FiredAtEnemy(Message message) {

		var bullet = (Bullet) message.get("Bullet");
		// The wave's power is the power of the bullet just fired.
		double energyDrop = bullet.getPower(); 

		// These casts unbox the payload values, so a missing key throws NullPointerException.
		double previousX = (Double) message.get("X");
		double previousY = (Double) message.get("Y");
		var myPos = new Point2D.Double(previousX, previousY);

		Bot enemy = Data.Robots.Enemy(message.subject);
		// The robot's own ray points along the absolute bearing to the enemy.
		var bearing = Vect2d.fromHeading(enemy.Get(Stat.ABSOLUTEBEARING));

		Data.MyWaves.add(new Wave(energyDrop, myPos, message.subject, bearing));
	}


private final void EnemyBulletFired(Message message) {

	double previousX = (Double) message.get("X");
	double previousY = (Double) message.get("Y");
	var enemyPos = new Point2D.Double(previousX, previousY);

	// The Energy value is used directly as the wave's bullet power.
	double deltaE = (Double) message.get("Energy");

	Bot enemy = Data.Robots.Enemy(message.subject);
	var bearing = Vect2d.fromHeading(enemy.Get(Stat.ABSOLUTEBEARING));
	// Reversed, so an enemy ray points opposite to the bearing used for the robot's own waves.
	bearing.multiply(-1);

	Data.EnemyWaves.add(new Wave(deltaE, enemyPos, message.subject, bearing));
}

private final void Update(Message message) {
	var items = Collections.enumeration(Data.Robots.Enemies());
	while (items.hasMoreElements()) {

		Bot bot = items.nextElement();
		if (!bot.Alive) {
			continue;
		}

		// heat management
		double gunHeat = Math.max(0, bot.Get(Stat.GUN_HEAT) - Data.Battle.GunCoolingRate);
		bot.Set(Stat.GUN_HEAT, gunHeat);

		// For example, with cooling 0.1 and heat 0.05, max(0, -0.05) = 0 fires GunHeatZero. Heat
		// stays at 0, so the message repeats on every tick until GUN_HEAT is raised.
		if (gunHeat == 0) {
			message
				.respondWith(Kind.GunHeatZero)
				.at(message.time)
				.about(bot)
				.send();
		}
	}
}

private final void PreUpdate(Message message) {
	Bot self = Data.Robots.Self;

	// Finished waves are collected and removed after the loop, because removing from the list a
	// for-each is walking would throw ConcurrentModificationException.
	var removable = new ArrayList<Wave>();
	
	for (Wave wave : Data.MyWaves.All()) {
		
		// The wave moves before the tests, so they see this tick's ring.
		wave.Update();

		if (wave.Robot.HitBox.IntersectsCircle(wave.Ring)) {
			message
				.respondWith(Kind.WaveIntersected)
				.at(message.time)
				.about(wave.Robot)
				.send();
			// While IntersectsCircle holds, the wave is kept and the completion test is skipped.
			// It is removed, with WaveCompleted, only once InsideCircle holds.
			continue;
		}

		if (wave.Robot.HitBox.InsideCircle(wave.Ring)) {
			message
				.respondWith(Kind.WaveCompleted)
				.at(message.time)
				.about(wave.Robot)
				.send();
			removable.add(wave);
		}
	}
	Data.MyWaves.removeAll(removable);
	
	// The same list is reused for the enemy waves.
	removable.clear();
	
	for (Wave wave : Data.EnemyWaves.All()) {
		
		wave.Update();

		// Enemy waves are tested against the robot's own hit box, using the same two tests, and
		// are removed without any message.
		if (!self.HitBox.IntersectsCircle(wave.Ring)) {
			if (self.HitBox.InsideCircle(wave.Ring)) {
				removable.add(wave);
			}
		}
	}
	Data.EnemyWaves.removeAll(removable);
}

private final void BulletCollision(Message message) {
}

private final void OnPaintEnabled(Message message) {
	_painter.Register(this);
}

private final void OnPaintDisabled(Message message) {
	_painter.UnRegister(this);
}

@Override
public void Draw(Graphics2D e) {
	// The robot's own waves are drawn in cyan at 60% opacity, and enemy waves in magenta.
	e.setColor(ColorX.withOpacity(Color.CYAN, 0.6f));
	for (Wave wave : Data.MyWaves.All()) {
		wave.Draw(e);
	}
	
	e.setColor(Color.MAGENTA);
	for (Wave wave : Data.EnemyWaves.All()) {
		wave.Draw(e);
	}
}
}
