/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the browser's applet host, a plain stand-in. Its parameters come from a map, and the window
 * it captures is shown inside it.
 */
package org.colos.ejs.library;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;

@SuppressWarnings("serial")
public class LauncherApplet extends JPanel {
	private final Map<String, String> parameters;

	public LauncherApplet(Map<String, String> _parameters) {
		super(new BorderLayout());
		// The parameters are read from a copy of the caller's map, so later changes to that map
		// are not seen; the library's LauncherApplet is an applet, which reads each parameter from
		// the page that hosts it.
		parameters = new HashMap<String, String>(_parameters);
	}

	/** The parameter's value, or null. */
	public String getParameter(String _name) { return parameters.get(_name); }

	/** Moves the content of the model's window into this applet. */
	public void captureWindow(Model _model, String _windowName) {
		Component window = _model._getView().getComponent(_windowName);
		((ControlWindow) ((EjsControl) _model._getView()).getElement(_windowName)).show(false);
		add(window instanceof RootPaneContainer ? ((RootPaneContainer) window).getContentPane() : window, BorderLayout.CENTER);
	}
}
