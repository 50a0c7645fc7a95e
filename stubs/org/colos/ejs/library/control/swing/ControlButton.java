/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a push button.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

/** A button with text; pressing it runs its action. */
public class ControlButton extends ControlSwingElement {
	public ControlButton() {
		super(new JButton());
		((JButton) component).addActionListener(e -> userChanged("action"));
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		if(_property.equals("text")) ((JButton) component).setText(_value.toString());
		else super.setSwingValue(_property, _value);
	}
}
