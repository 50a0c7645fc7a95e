/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a button with two states.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JButton;

/**
 * A button with two states, true at start. In the true state it shows textOn and a press runs
 * actionOn and turns it false; in the false state it shows textOff and a press runs actionOff
 * and turns it true. Its state is the value of variable when that is given.
 */
public class ControlTwoStateButton extends ControlSwingElement {
	private boolean state = true;
	private String textOn = "", textOff = "";

	public ControlTwoStateButton() {
		super(new JButton());
		((JButton) component).addActionListener(e -> {
			boolean wasOn = state;
			setState(!wasOn);
			writeVariable("variable", state);
			userChanged(wasOn ? "actionOn" : "actionOff");
		});
	}

	private void setState(boolean _state) {
		state = _state;
		((JButton) component).setText(state ? textOn : textOff);
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "variable": setState(toBoolean(_value)); break;
			case "textOn": textOn = _value.toString(); setState(state); break;
			case "textOff": textOff = _value.toString(); setState(state); break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
