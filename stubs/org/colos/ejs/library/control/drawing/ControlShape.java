/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a shape.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * A shape centred at (x,y): style ELLIPSE (the default), RECTANGLE, or CROSS (two lines, as
 * axes). A size not given is 10 pixels. transformation turns it by that angle (radians).
 */
public class ControlShape extends ControlDrawable {
	private static final int MARKER = 10;
	private String style = "ELLIPSE";
	private double angle;

	@Override
	protected void setValue(String _property, Object _value) {
		switch(_property) {
			case "style": style = _value.toString().toUpperCase(); break;
			case "transformation": angle = toDouble(_value); break;
			default: super.setValue(_property, _value);
		}
	}

	@Override
	double[] extent() { return new double[] { x-sizeX/2, x+sizeX/2, y-sizeY/2, y+sizeY/2 }; }

	@Override
	void draw(Graphics2D _g) {
		drawAt(_g, x, y, lineColor, fillColor);
	}

	/** Draws the shape centred at the world point. */
	void drawAt(Graphics2D _g, double _x, double _y, java.awt.Color _line, java.awt.Color _fill) {
		double w = isGiven("sizeX") ? Math.abs(panel.toPixelX(sizeX)-panel.toPixelX(0)) : MARKER;
		double h = isGiven("sizeY") ? Math.abs(panel.toPixelY(sizeY)-panel.toPixelY(0)) : MARKER;
		double cx = panel.toPixelX(_x), cy = panel.toPixelY(_y);
		if(style.equals("CROSS")) {
			_g.setColor(_line);
			_g.drawLine((int) (cx-w/2), (int) cy, (int) (cx+w/2), (int) cy);
			_g.drawLine((int) cx, (int) (cy-h/2), (int) cx, (int) (cy+h/2));
			return;
		}
		Shape shape;
		if(style.equals("RECTANGLE") && angle!=0) {
			double wx = isGiven("sizeX") ? sizeX : MARKER/panel.scaleX(), hy = isGiven("sizeY") ? sizeY : MARKER/panel.scaleX();
			double c = Math.cos(angle), s = Math.sin(angle);
			Polygon polygon = new Polygon();
			for(int[] corner : new int[][] { { 1, 1 }, { -1, 1 }, { -1, -1 }, { 1, -1 } }) {
				double dx = corner[0]*wx/2, dy = corner[1]*hy/2;
				polygon.addPoint(panel.toPixelX(_x+c*dx-s*dy), panel.toPixelY(_y+s*dx+c*dy));
			}
			shape = polygon;
		} else if(style.equals("RECTANGLE")) shape = new Rectangle2D.Double(cx-w/2, cy-h/2, w, h);
		else shape = new Ellipse2D.Double(cx-w/2, cy-h/2, w, h);
		if(_fill!=null) {
			_g.setColor(_fill);
			_g.fill(shape);
		}
		_g.setColor(_line);
		_g.draw(shape);
	}
}
