/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a panel with scroll bars.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.JScrollPane;

/** Scrolls its one child. */
public class ControlScrollPanel extends ControlSwingElement implements ControlContainer {
	public ControlScrollPanel() { super(new JScrollPane()); }

	public void add(ControlSwingElement _child) {
		((JScrollPane) component).setViewportView(_child.getComponent());
	}
}
