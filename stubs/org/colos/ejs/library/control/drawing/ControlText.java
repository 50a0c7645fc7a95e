/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a text.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

/** A text drawn at (x,y). */
public class ControlText extends ControlDrawable {
	private String text = "";

	@Override
	protected void setValue(String _property, Object _value) {
		if(_property.equals("text")) text = _value.toString();
		else super.setValue(_property, _value);
	}

	@Override
	void draw(Graphics2D _g) {
		_g.setColor(lineColor);
		_g.drawString(text, panel.toPixelX(x), panel.toPixelY(y));
	}
}
