/*
 * Drawable sources that report a force vector for a given turn.
 */
package grav;

import execution.IDrawable;

import math.Vect2d;

public interface IGravitySource extends IDrawable {

	public Vect2d GetEffectiveGravity(long time);

}
