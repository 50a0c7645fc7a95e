/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a cloud of points.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/** A dot for each row (x,y) of points; a row with fewer than two numbers is no point. */
public class ControlCloud extends ControlDrawable {
	private double[][] points = new double[0][];

	@Override
	protected void setValue(String _property, Object _value) {
		if(_property.equals("points")) points = _value==null ? new double[0][] : (double[][]) _value;
		else super.setValue(_property, _value);
	}

	@Override
	double[] extent() { return null; }

	@Override
	void draw(Graphics2D _g) {
		_g.setColor(lineColor);
		for(double[] point : points) {
			if(point.length>=2) _g.fillRect(panel.toPixelX(point[0])-1, panel.toPixelY(point[1])-1, 3, 3);
		}
	}
}
