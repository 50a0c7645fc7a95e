/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a panel.
 */
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A panel. Its layout is "flow" (the default), "border", "hbox", "vbox" or "grid:rows,columns";
 * borderTitle puts a titled border around it.
 */
public class ControlPanel extends ControlSwingElement implements ControlContainer {
	private String layout = "flow";

	public ControlPanel() { super(new JPanel(new FlowLayout())); }

	protected ControlPanel(Container _component) { super(_component); }

	/** The container that holds the children. */
	protected Container getContainer() { return (Container) component; }

	public void add(ControlSwingElement _child) {
		Container container = getContainer();
		if(layout.equals("border")) {
			String position = _child.getPosition()==null ? "center" : _child.getPosition();
			container.add(_child.getComponent(), position.substring(0, 1).toUpperCase()+position.substring(1).toLowerCase());
		} else container.add(_child.getComponent());
		container.revalidate();
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "layout":
				Container container = getContainer();
				layout = _value.toString();
				if(layout.equals("border")) container.setLayout(new BorderLayout());
				else if(layout.equals("hbox")) container.setLayout(new BoxLayout(container, BoxLayout.X_AXIS));
				else if(layout.equals("vbox")) container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
				else if(layout.startsWith("grid:")) {
					int[] grid = toSize(layout.substring(5));
					container.setLayout(new GridLayout(grid[0], grid[1]));
				} else container.setLayout(new FlowLayout());
				break;
			case "borderTitle": ((JPanel) component).setBorder(BorderFactory.createTitledBorder(_value.toString())); break;
			default: super.setSwingValue(_property, _value);
		}
	}
}
