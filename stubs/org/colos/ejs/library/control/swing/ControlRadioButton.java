/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a radio button.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A radio button with text, showing its variable. The radio buttons of one panel form a group:
 * choosing one sets its variable true and those of the others false.
 */
public class ControlRadioButton extends ControlSwingElement {
	public ControlRadioButton() {
		super(new JRadioButton());
		((JRadioButton) component).putClientProperty(ControlRadioButton.class, this);
		((JRadioButton) component).addActionListener(e -> {
			for(Component sibling : component.getParent().getComponents()) {
				Object radio = sibling instanceof JComponent ? ((JComponent) sibling).getClientProperty(ControlRadioButton.class) : null;
				if(radio!=null) {
					((ControlRadioButton) radio).showSelected(sibling==component);
					((ControlRadioButton) radio).writeVariable("variable", sibling==component);
				}
			}
			userChanged("action");
		});
	}

	private void showSelected(boolean _selected) { ((JRadioButton) component).setSelected(_selected); }

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "text": ((JRadioButton) component).setText(_value.toString()); break;
			case "variable": showSelected(toBoolean(_value)); break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
