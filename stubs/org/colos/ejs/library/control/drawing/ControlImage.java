/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * an image.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import org.opensourcephysics.tools.ResourceLoader;

/**
 * The image of imageFile (found by ResourceLoader) centred at (x,y), sizeX by sizeY in world
 * units, or at its own size in pixels when no size is given.
 */
public class ControlImage extends ControlDrawable {
	private ImageIcon icon;

	@Override
	protected void setValue(String _property, Object _value) {
		if(_property.equals("imageFile")) {
			icon = ResourceLoader.getImageIcon(_value.toString());
			if(icon!=null) panel.fit(icon.getIconWidth(), icon.getIconHeight());
		} else super.setValue(_property, _value);
	}

	@Override
	void draw(Graphics2D _g) {
		if(icon==null) return;
		int w = isGiven("sizeX") ? Math.abs(panel.toPixelX(sizeX)-panel.toPixelX(0)) : icon.getIconWidth();
		int h = isGiven("sizeY") ? Math.abs(panel.toPixelY(sizeY)-panel.toPixelY(0)) : icon.getIconHeight();
		_g.drawImage(icon.getImage(), panel.toPixelX(x)-w/2, panel.toPixelY(y)-h/2, w, h, null);
	}
}
