/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the main window.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Window;

import javax.swing.JFrame;

/** The main window: closing it ends the simulation and the view's other windows go with it. */
public class ControlFrame extends ControlWindow {
	@Override
	protected Window createWindow() {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		return frame;
	}

	@Override
	protected void closing() {
		control.getSimulation().closeMainWindow();
	}

	@Override
	protected void setTitle(String _title) {
		if(component instanceof JFrame) ((JFrame) component).setTitle(_title);
	}
}
