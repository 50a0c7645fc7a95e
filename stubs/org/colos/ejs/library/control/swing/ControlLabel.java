/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a label.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JLabel;

import org.opensourcephysics.tools.ResourceLoader;

/** A label with text and an image (a path that ResourceLoader finds). */
public class ControlLabel extends ControlSwingElement {
	public ControlLabel() { super(new JLabel()); }

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "text": ((JLabel) component).setText(_value.toString()); break;
			case "image": ((JLabel) component).setIcon(ResourceLoader.getImageIcon(_value.toString())); break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
