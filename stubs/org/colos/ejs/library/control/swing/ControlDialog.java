/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a dialog window.
 */
package org.colos.ejs.library.control.swing;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

/** A dialog; closing it hides it. */
public class ControlDialog extends ControlWindow {
	@Override
	protected Window createWindow() {
		JDialog dialog = new JDialog((Frame) null, false);
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		return dialog;
	}

	@Override
	protected void closing() {}

	@Override
	protected void setTitle(String _title) { ((JDialog) component).setTitle(_title); }
}
