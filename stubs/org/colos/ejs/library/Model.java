/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the base of a model.
 */
package org.colos.ejs.library;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorResourceUtil;

/** The model's state and equations; its simulation runs it. */
public abstract class Model {
	/** Translates the view's strings; the model sets it. */
	protected static TranslatorResourceUtil __translatorUtil;
	protected String[] __theArguments;
	protected LauncherApplet __theApplet;
	/** A model's code sets this to stop the rest of a pass. */
	protected boolean __shouldBreak;

	public abstract Simulation _getSimulation();

	public abstract View _getView();

	public abstract void _resetModel();

	public abstract void _initializeModel();

	public abstract void _stepModel();

	public abstract void _updateModel();

	public abstract void _freeMemory();

	public abstract int _getPreferredStepsPerDisplay();

	public abstract HtmlPageInfo _getHtmlPageInfo(String _pageName, LocaleItem _locale);

	public Simulation getSimulation() { return _getSimulation(); }

	public void _play() { getSimulation().play(); }

	public void _pause() { getSimulation().pause(); }

	public boolean _isPaused() { return getSimulation().isPaused(); }

	public boolean _isApplet() { return __theApplet!=null; }

	public LauncherApplet _getApplet() { return __theApplet; }

	static TranslatorResourceUtil getTranslator() { return __translatorUtil; }
}
