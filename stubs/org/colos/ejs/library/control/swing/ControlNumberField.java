/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a field for a number.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A text field showing its variable in its format. Typing a number and pressing Enter sets the
 * variable and runs action; text that is not a number turns the field red and changes nothing.
 */
public class ControlNumberField extends ControlSwingElement {
	private String format = "0.00";
	private double value;

	public ControlNumberField() {
		super(new JTextField(5));
		JTextField field = (JTextField) component;
		field.addActionListener(e -> {
			try {
				value = Double.parseDouble(field.getText().trim());
			} catch(NumberFormatException _exc) {
				field.setBackground(Color.PINK);
				return;
			}
			field.setBackground(Color.WHITE);
			writeVariable("variable", value);
			userChanged("action");
		});
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "variable": value = toDouble(_value); break;
			case "format": format = _value.toString(); break;
			default: super.setSwingValue(_property, _value); return;
		}
		JTextField field = (JTextField) component;
		if(!field.isFocusOwner()) field.setText(format(format, value));
	}
}
