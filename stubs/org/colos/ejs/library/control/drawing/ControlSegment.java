/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a segment.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/** A segment from (x,y) to (x+sizeX,y+sizeY); a drag moves its end. */
public class ControlSegment extends ControlDrawable {
	@Override
	protected double handleX() { return x+sizeX; }

	@Override
	protected double handleY() { return y+sizeY; }

	@Override
	protected void moveHandle(double _x, double _y) {
		if(isMovable("sizeX")) {
			sizeX = _x-x;
			writeVariable("sizeX", sizeX);
		}
		if(isMovable("sizeY")) {
			sizeY = _y-y;
			writeVariable("sizeY", sizeY);
		}
	}

	@Override
	void draw(Graphics2D _g) {
		_g.setColor(lineColor);
		_g.drawLine(panel.toPixelX(x), panel.toPixelY(y), panel.toPixelX(x+sizeX), panel.toPixelY(y+sizeY));
	}
}
