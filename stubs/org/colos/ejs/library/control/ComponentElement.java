/*
 * Stand-in for the simulation library that the project imports, written from its callers.
 */
package org.colos.ejs.library.control;

import java.awt.Component;

/** An element that has a Swing component. */
public interface ComponentElement {
	Component getComponent();
}
