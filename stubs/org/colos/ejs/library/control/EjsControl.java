/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the registry of a view's named elements.
 */
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Map;

import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;

/** Keeps the named elements of a view, in the order they were added. */
public class EjsControl {
	private static int defaultScreen = -1;
	private final Simulation simulation;
	private final String replaceName;
	private final Frame replaceOwnerFrame;
	private final Map<String, ControlElement> elements = new LinkedHashMap<String, ControlElement>();

	/**
	 * A window named _replaceName is built as a panel inside _replaceOwnerFrame, so that a caller
	 * can embed the view.
	 */
	public EjsControl(Simulation _simulation, String _replaceName, Frame _replaceOwnerFrame) {
		simulation = _simulation;
		replaceName = _replaceName;
		replaceOwnerFrame = _replaceOwnerFrame;
	}

	/** The screen on which windows open; a negative number is the default one. */
	public static void setDefaultScreen(int _screen) { defaultScreen = _screen; }

	public static int getDefaultScreen() { return defaultScreen; }

	public Simulation getSimulation() { return simulation; }

	public Model getModel() { return simulation.getModel(); }

	public String getReplaceName() { return replaceName; }

	public Frame getReplaceOwnerFrame() { return replaceOwnerFrame; }

	public ControlElement addElement(ControlElement _element, String _name) {
		elements.put(_name, _element);
		_element.setControl(this, _name);
		return _element;
	}

	public ControlElement getElement(String _name) { return elements.get(_name); }

	public ControlElement getConfigurableElement(String _name) { return getElement(_name); }

	/** The Swing component of the element, or null if it has none. */
	public Component getComponent(String _name) {
		ControlElement element = getElement(_name);
		return element instanceof ComponentElement ? ((ComponentElement) element).getComponent() : null;
	}

	/** Reads every linked property of every element again. */
	public void update() {
		for(ControlElement element : elements.values()) element.update();
	}
}
