/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the base of the elements that are Swing components.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

import org.colos.ejs.library.control.ComponentElement;
import org.colos.ejs.library.control.ControlElement;

/**
 * Common properties: parent (the name of a container element), position (its place in a
 * container with a border layout: north, south, east, west, center), size ("w,h"), tooltip,
 * visible, enabled, background and foreground.
 */
public abstract class ControlSwingElement extends ControlElement implements ComponentElement {
	protected Component component;
	private ControlContainer parent;
	private String position;
	/** True while the element shows a model value, so that Swing's events are not taken as a user's. */
	protected boolean showing;

	protected ControlSwingElement(Component _component) { component = _component; }

	public Component getComponent() { return component; }

	String getPosition() { return position; }

	@Override
	protected void setValue(String _property, Object _value) {
		showing = true;
		try {
			setSwingValue(_property, _value);
		} finally {
			showing = false;
		}
	}

	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "parent":
				parent = (ControlContainer) control.getElement(_value.toString());
				parent.add(this);
				break;
			case "position":
				position = _value.toString();
				if(parent!=null) {
					component.getParent().remove(component);
					parent.add(this);
				}
				break;
			case "size":
				int[] size = toSize(_value);
				component.setPreferredSize(new Dimension(size[0], size[1]));
				component.revalidate();
				break;
			case "tooltip": ((JComponent) component).setToolTipText(_value.toString()); break;
			case "visible": component.setVisible(toBoolean(_value)); break;
			case "enabled": component.setEnabled(toBoolean(_value)); break;
			case "background": component.setBackground(toColor(_value, 0)); break;
			case "foreground": component.setForeground(toColor(_value, 0)); break;
			default: throw new IllegalArgumentException(name+" has no property "+_property);
		}
	}
}
