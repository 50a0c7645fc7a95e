/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the base of the elements drawn in a drawing panel.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Color;
import java.awt.Graphics2D;

import org.colos.ejs.library.control.ControlElement;

/**
 * Something drawn at (x,y) with a size (sizeX,sizeY) in world units. Properties: parent (the
 * name of a drawing panel), x, y, sizeX, sizeY, visible, lineColor, fillColor, enabledPosition,
 * dragAction, pressAction; z and sizeZ are kept but not drawn, since the 3D panel draws x and y.
 * enabledPosition says how a user may drag it: false or 0 not at all, true or 1 freely, 2 along
 * x only, 3 along y only; by default it may be dragged freely when it has a dragAction. A drag
 * moves a coordinate that is linked to a model field, or that the view gave no value.
 */
public abstract class ControlDrawable extends ControlElement {
	protected ControlDrawingPanel panel;
	protected double x, y, sizeX, sizeY;
	protected boolean visible = true;
	protected Color lineColor = Color.BLACK, fillColor;
	protected Object lineColors, fillColors;
	private int enabledPosition = -1;

	public double getX() { return x; }

	public double getY() { return y; }

	public void setX(double _x) { x = _x; }

	public void setY(double _y) { y = _y; }

	@Override
	protected void setValue(String _property, Object _value) {
		switch(_property) {
			case "parent":
				panel = (ControlDrawingPanel) control.getElement(_value.toString());
				panel.addDrawable(this);
				break;
			case "x": x = toDouble(_value); break;
			case "y": y = toDouble(_value); break;
			case "sizeX": sizeX = toDouble(_value); break;
			case "sizeY": sizeY = toDouble(_value); break;
			case "z": case "sizeZ": break;
			case "visible": visible = toBoolean(_value); break;
			case "lineColor": lineColors = _value; lineColor = toColor(_value, 0); break;
			case "fillColor": fillColors = _value; fillColor = toColor(_value, 0); break;
			case "enabledPosition":
				enabledPosition = _value instanceof Boolean ? ((Boolean) _value ? 1 : 0) : (int) toDouble(_value);
				break;
			default: throw new IllegalArgumentException(name+" has no property "+_property);
		}
	}

	/** How it may be dragged: 0 not at all, 1 freely, 2 along x, 3 along y. */
	private int dragMode() {
		if(enabledPosition>=0) return enabledPosition;
		return hasAction("dragAction") ? 1 : 0;
	}

	/** True when a press on it matters. */
	boolean isInteractive() { return visible && (dragMode()>0 || hasAction("pressAction")); }

	/** True when the pixel is on it. */
	boolean hit(int _px, int _py) {
		return Math.abs(panel.toPixelX(handleX())-_px)<=6 && Math.abs(panel.toPixelY(handleY())-_py)<=6;
	}

	/** The point that a user grabs. */
	protected double handleX() { return x; }

	protected double handleY() { return y; }

	void pressed() { runAction("pressAction"); }

	/** A user has dragged it to the world point. */
	void dragged(double _x, double _y) {
		int mode = dragMode();
		if(mode==0) return;
		moveHandle(mode==3 ? handleX() : _x, mode==2 ? handleY() : _y);
		runAction("dragAction");
	}

	/** Moves the grabbed point and writes back the linked coordinates. */
	protected void moveHandle(double _x, double _y) {
		if(isMovable("x")) {
			x = _x;
			writeVariable("x", x);
		}
		if(isMovable("y")) {
			y = _y;
			writeVariable("y", y);
		}
	}

	/** The line colour of the i-th part, from an int[] when one was given. */
	protected Color lineColor(int _index) { return lineColors==null ? lineColor : toColor(lineColors, _index); }

	protected Color fillColor(int _index) { return fillColors==null ? fillColor : toColor(fillColors, _index); }

	protected boolean isMovable(String _property) { return !isGiven(_property) || isField(_property); }

	/** The x and y range of what it draws, or null when it should not set a panel's scale. */
	double[] extent() { return new double[] { x, x+sizeX, y, y+sizeY }; }

	abstract void draw(Graphics2D _g);
}
