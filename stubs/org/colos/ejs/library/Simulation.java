/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the run loop that steps a model and refreshes its view.
 */
package org.colos.ejs.library;

import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

/**
 * Runs a model: a Swing timer at the frames per second set, each tick running the model's step
 * steps-per-display times and then update(), which is the model's update and the view's.
 */
public abstract class Simulation {
	private static final Map<String, String> EJS_STRINGS = new HashMap<String, String>();
	static {
		EJS_STRINGS.put("Error", "Error");
		EJS_STRINGS.put("ODEError.Continue",
			"The ODE solver reported an error. Yes: go on and ignore later errors. No: go on. Cancel: pause.");
	}
	private static String pathToLibrary;

	protected VideoUtil videoUtil;
	protected MoodleConnection moodle;
	private Model model;
	private View view;
	private URL codebase;
	private boolean underEjs, autoplay, ended;
	private int fps = 25, stepsPerDisplay = 1;
	private Timer timer;
	private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");

	/** The names of the view's windows, the main one first. */
	public abstract java.util.List<String> getWindowsList();

	public abstract String getMainWindow();

	/** The text of a library message. */
	public static String getEjsString(String _key) {
		String text = EJS_STRINGS.get(_key);
		return text==null ? _key : text;
	}

	public static void setPathToLibrary(String _path) { pathToLibrary = _path; }

	public void setUnderEjs(boolean _underEjs) { underEjs = _underEjs; }

	public void setCodebase(URL _codebase) { codebase = _codebase; }

	public void setModel(Model _model) { model = _model; }

	public Model getModel() { return model; }

	/** Keeps the view, which is now built, and connects to the learning server if asked. */
	public void setView(View _view) {
		view = _view;
		initMoodle();
	}

	/** The stand-in has no arguments of its own: the model's flags are read by the model. */
	public void processArguments(String[] _arguments) {}

	/** The stand-in shows no description pages, so there is no panel to rebuild. */
	public void recreateDescriptionPanel() {}

	/** The applet that hosts the model, or null. */
	public LauncherApplet initMoodle() { return model._getApplet(); }

	public void setFPS(int _fps) {
		fps = _fps;
		if(timer!=null) timer.setDelay(1000/fps);
	}

	public void setStepsPerDisplay(int _steps) { stepsPerDisplay = _steps; }

	/** With autoplay on, a reset starts the run. */
	public void setAutoplay(boolean _autoplay) { autoplay = _autoplay; }

	public void play() {
		if(ended) return;
		if(timer==null) timer = new Timer(1000/fps, e -> step());
		timer.start();
	}

	public void pause() {
		if(timer!=null) timer.stop();
	}

	public boolean isPaused() { return timer==null || !timer.isRunning(); }

	/** Runs the model's step steps-per-display times, then updates. */
	public void step() {
		for(int i = 0; i<stepsPerDisplay && !ended; i++) model._stepModel();
		if(!ended) update();
	}

	/** The model's update, then the view's. */
	public void update() {
		model._updateModel();
		if(view!=null) view.update();
	}

	public void reset() {
		pause();
		model._resetModel();
		model._initializeModel();
		update();
		if(autoplay) play();
	}

	/** Stops the run for good. */
	public void setEnded() {
		pause();
		ended = true;
	}

	/** Closing the main window: the model frees its memory and every window of the view goes. */
	public void closeMainWindow() {
		model._freeMemory();
		for(String name : getWindowsList()) {
			if(view.getComponent(name) instanceof Window) ((Window) view.getComponent(name)).dispose();
		}
	}

	public LocaleItem getLocaleItem() { return localeItem; }

	/**
	 * Keeps the locale and applies the view's strings in it. The stand-in has no use for the
	 * second argument.
	 */
	public void setLocaleItem(LocaleItem _item, boolean _unused) {
		if(_item!=null) localeItem = _item;
		setViewLocale();
	}

	/** The key's translation in the current locale, or _default when it has none. */
	public String translateString(String _key, String _default) {
		String text = Model.getTranslator()==null ? null : Model.getTranslator().getString(localeItem, _key);
		return text==null ? _default : text;
	}

	/** Lays out the windows again for the strings just applied. */
	protected void setViewLocale() {
		for(String name : getWindowsList()) {
			if(view.getComponent(name)!=null) view.getComponent(name).validate();
		}
	}
}
