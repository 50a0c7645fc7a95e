/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * what a simulation and a model ask of a view.
 */
package org.colos.ejs.library;

import java.awt.Component;

public interface View {
	/** The Swing component of a named element. */
	Component getComponent(String _name);

	/** Shows the model's current values. */
	void update();
}
