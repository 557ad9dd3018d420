package execution;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;

import robocode.robotinterfaces.IPaintEvents;

import sim.Data;

/**
 * 
 * The painter handles drawing for the implemented frameworks.
 *
 */
public final class Painter implements IPaintEvents{

	/**
	 * Register keeps both lists free of duplicates, so drawing happens once per frame.
	 */
	private ArrayList<IDrawable> _drawable;
	private ArrayList<Shape> _shape;
	private Graphics2D _graphics;
	private Graphics2D _graphicsPrevious;
	private MessageRouter _router;

	public Painter(MessageRouter router){
		_drawable = new ArrayList<IDrawable>();
		_shape = new ArrayList<Shape>();
		_router = router;
	}

	/**
	 * Adds an arbitrary drawable to the draw rolodex
	 * @param shape
	 */
	public final void Register(IDrawable shape){
		if(!_drawable.contains(shape)){
			_drawable.add(shape);
		}
	}
	/**
	 * Adds an arbitrary Shape to the draw rolodex
	 * @param shape
	 */
	public final void Register(Shape shape){
		if(!_shape.contains(shape)){
			_shape.add(shape);
		}
	}

	/**
	 * Removes an arbitrary drawable from the draw rolodex
	 * @param shape
	 */
	public final void UnRegister(IDrawable shape){
		_drawable.remove(shape);
	}

	/**
	 * Removes an arbitrary Shape from the draw rolodex
	 * @param shape
	 */
	public final void UnRegister(Shape shape){
		_shape.remove(shape);
	}

	/**
	 * Uses the passed graphics2D obj to handle drawing to the battle UI.
	 *
	 */
	public final void Draw(){
		// _graphics is set only by an onPaint since the last Draw, so null means this frame was
		// not painted.
		if(_graphics != null){
			for(IDrawable shape : _drawable){
				shape.Draw(_graphics);
			}
			for(Shape shape : _shape){
				_graphics.draw(shape);
			}
		}else if(Data.Battle.Time > 0){
			// Signal message router that onPaint is disabled
			_router.prepare(Message.Kind.PaintDisabled).send();
		}
		// Remembered so onPaint can tell that painting has resumed.
		_graphicsPrevious = _graphics;
		// Cleared so a stale Graphics2D is never drawn on in a later frame.
		_graphics = null;
	}
	@Override
	public void onPaint(Graphics2D e){

		_graphics = e;

		// Signal message router that onPaint is enabled
		if(_graphicsPrevious == null){
			_router.prepare(Message.Kind.PaintEnabled).send();
		}
		_router.prepare(Message.Kind.OnPaint).send();

	}
}
