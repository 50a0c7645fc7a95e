/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * an arrow.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/** A segment with a head at its end. */
public class ControlArrow extends ControlSegment {
	@Override
	void draw(Graphics2D _g) {
		super.draw(_g);
		int x1 = panel.toPixelX(x), y1 = panel.toPixelY(y), x2 = panel.toPixelX(x+sizeX), y2 = panel.toPixelY(y+sizeY);
		double angle = Math.atan2(y2-y1, x2-x1);
		for(double side : new double[] { -0.4, 0.4 }) {
			_g.drawLine(x2, y2, (int) (x2-8*Math.cos(angle+side)), (int) (y2-8*Math.sin(angle+side)));
		}
	}
}
