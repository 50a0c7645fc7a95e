/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a cylinder of the 3D panel.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/**
 * A cylinder of radius 1 about the z axis from angle 0 to max1 (radians), between heights
 * min2 and max2. As the 3D panel draws x and y, it is drawn as its arc.
 */
public class ControlCylinder extends ControlDrawable {
	protected double maxAngle = 2*Math.PI;

	@Override
	protected void setValue(String _property, Object _value) {
		switch(_property) {
			case "max1": maxAngle = toDouble(_value); break;
			case "min2": case "max2": break;
			default: super.setValue(_property, _value);
		}
	}

	@Override
	double[] extent() { return new double[] { x-1, x+1, y-1, y+1 }; }

	@Override
	void draw(Graphics2D _g) {
		_g.setColor(lineColor);
		int n = 60;
		for(int k = 0; k<n; k++) {
			double a1 = maxAngle*k/n, a2 = maxAngle*(k+1)/n;
			_g.drawLine(panel.toPixelX(x+Math.cos(a1)), panel.toPixelY(y+Math.sin(a1)), panel.toPixelX(x+Math.cos(a2)), panel.toPixelY(y+Math.sin(a2)));
		}
	}
}
