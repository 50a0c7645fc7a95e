/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a check box.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JCheckBox;

/** A check box with text, showing and setting its variable. */
public class ControlCheckBox extends ControlSwingElement {
	public ControlCheckBox() {
		super(new JCheckBox());
		((JCheckBox) component).addActionListener(e -> {
			writeVariable("variable", ((JCheckBox) component).isSelected());
			userChanged("action");
		});
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "text": ((JCheckBox) component).setText(_value.toString()); break;
			case "variable": ((JCheckBox) component).setSelected(toBoolean(_value)); break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
