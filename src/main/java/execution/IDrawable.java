/*
 * Contract for objects that render themselves onto a supplied Graphics2D context.
 */
package execution;

import java.awt.Graphics2D;

public interface IDrawable {
    public void Draw(Graphics2D g);
}
