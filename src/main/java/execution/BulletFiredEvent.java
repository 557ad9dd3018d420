/*
 * Custom condition carrying our bullet, its target and firing origin; test() always passes, and
 * EventAdaptor.onCustomEvent removes it after reading these fields.
 */
package execution;

import java.awt.geom.Point2D;

import robocode.Bullet;
import robocode.Condition;

import sim.Bot;

public class BulletFiredEvent extends Condition {
    public Bullet MyBullet;
    public Bot Enemy;
    public Point2D.Double Origin;
    public BulletFiredEvent(Bullet myBullet, Bot enemy, Point2D.Double origin) {
        MyBullet = myBullet;
        Enemy = enemy;
        Origin = origin;
    }

    public boolean test() { return true; }
}
