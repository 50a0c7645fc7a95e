/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a set of shapes.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/**
 * One shape for each entry of x and y (arrays); z is kept but not drawn. A fillColor given as
 * an int[] colours each shape. A press on a shape makes it the interacted one and runs
 * pressAction.
 */
public class ControlShapeSet extends ControlShape {
	private double[] xs = new double[0], ys = new double[0];
	private int interactedIndex = -1;

	public int getInteractedIndex() { return interactedIndex; }

	@Override
	protected void setValue(String _property, Object _value) {
		switch(_property) {
			case "x": xs = (double[]) _value; break;
			case "y": ys = (double[]) _value; break;
			default: super.setValue(_property, _value);
		}
	}

	@Override
	boolean hit(int _px, int _py) {
		for(int i = 0; i<Math.min(xs.length, ys.length); i++) {
			if(Math.abs(panel.toPixelX(xs[i])-_px)<=6 && Math.abs(panel.toPixelY(ys[i])-_py)<=6) {
				interactedIndex = i;
				return true;
			}
		}
		return false;
	}

	@Override
	double[] extent() { return null; }

	@Override
	void draw(Graphics2D _g) {
		for(int i = 0; i<Math.min(xs.length, ys.length); i++) drawAt(_g, xs[i], ys[i], lineColor(i), fillColor(i));
	}
}
