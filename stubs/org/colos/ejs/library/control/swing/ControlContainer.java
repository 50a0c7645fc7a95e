/*
 * Stand-in for the simulation library that the project imports, written from its callers.
 */
package org.colos.ejs.library.control.swing;

/** An element that holds other elements' components. */
public interface ControlContainer {
	void add(ControlSwingElement _child);
}
