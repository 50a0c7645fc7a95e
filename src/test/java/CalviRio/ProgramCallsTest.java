/*
 * Checks what a program that hosts the model relies on: the command-line flags read by
 * _common_initialization, embedding in a caller's frame or an applet host, locale switching,
 * description-page lookup, turning pages on and off, and choosing the ODE solver for "dyn". The
 * flags are static, so restore runs after every test. It disposes the windows of each model
 * created through start or applet, then resets the look and feel, window decoration, _sSwingView,
 * _sServerPort and keep-hidden. printed captures console output so the tests can check the
 * messages the model writes. step tells the solvers apart by the error pattern of one step.
 */
package CalviRio;

import static CalviRio.PaRoLa_2RPR_PR.*;
import static CalviRio.UserActions.onEdt;
import static org.colos.ejs.library.utils.LocaleItem.getLocaleItem;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

import javax.swing.*;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.opensourcephysics.numerics.ode_solvers.rk.Euler;
import org.opensourcephysics.numerics.ode_solvers.rk.RK4;

/** What a program that calls the model uses. */
class ProgramCallsTest {
	private static final String[] MOODLE = { "moodle_upload_file", "ejsapp_id", "user_id", "context_id", "language", "username" };
	/**
	 * The look and feel is captured when the test instance is built, before any flag changes it,
	 * so restore can put it back.
	 */
	private final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
	private final List<PaRoLa_2RPR_PR> models = new ArrayList<>();

	/** Hides and closes the models' windows; undoes the flags. */
	@AfterEach
	void restore() throws Exception {
		onEdt(() -> models.forEach(model -> model._simulation.getWindowsList().forEach(name -> {
			((ControlWindow) model._view.getElement(name)).show(false);
			((Window) model._view.getComponent(name)).dispose();
		})));
		UIManager.setLookAndFeel(lookAndFeel);
		JFrame.setDefaultLookAndFeelDecorated(false);
		JDialog.setDefaultLookAndFeelDecorated(false);
		// These statics are set by -_noSwingView and -_serverPort, and keep-hidden is also changed
		// by -_noSwingView. Reset them so later tests start from defaults.
		_sSwingView = true;
		_sServerPort = -1;
		ControlWindow.setKeepHidden(false);
	}

	private PaRoLa_2RPR_PR start(String... _args) throws Exception {
		models.add(UserActions.start(_args));
		return models.get(models.size()-1);
	}

	/** A model in an applet host with the six Moodle parameters but _without. */
	private PaRoLa_2RPR_PR applet(String _without, String _locale) throws Exception {
		Map<String, String> parameters = new HashMap<>();
		// All six parameters are set to "1", then one is removed; a null _without removes nothing.
		for(String name : MOODLE) parameters.put(name, "1");
		parameters.remove(_without);
		parameters.put("locale", _locale);
		models.add(new PaRoLa_2RPR_PR(null, null, null, new LauncherApplet(parameters), null, true));
		// An empty Swing task waits until the work queued by the constructor has run.
		onEdt(() -> {});
		return models.get(models.size()-1);
	}

	private static Object moodle(PaRoLa_2RPR_PR _model) throws Exception {
		// The connection is a private field of Simulation, so it is read by reflection.
		Field field = Simulation.class.getDeclaredField("moodle");
		field.setAccessible(true);
		return field.get(_model._simulation);
	}

	private static String clearText(PaRoLa_2RPR_PR _model) {
		return ((JButton) _model._view.getComponent("boton")).getText();
	}

	private static void locale(PaRoLa_2RPR_PR _model, String _name) throws Exception {
		onEdt(() -> _model._simulation.setLocaleItem(getLocaleItem(_name), false));
	}

	private static <T> T first(Container _parent, Class<T> _type) {
		for(Component child : _parent.getComponents()) {
			// The search is depth-first in component order and returns the first match.
			T found = _type.isInstance(child) ? _type.cast(child) : first((Container) child, _type);
			if(found!=null) return found;
		}
		return null;
	}

	/** What the action prints on System.out and System.err. */
	private static String printed(Runnable _action) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		// Both streams go into the same buffer.
		System.setErr(System.out);
		// finally restores the real streams even if the action throws, for example on a failed
		// assertion.
		try { _action.run(); } finally { System.setOut(out); System.setErr(err); }
		return text.toString();
	}

	/** One step of "dyn", dynamics off, y_dd = l_1_dd = 1: Euler misses y, midpoint the integral error. */
	private static String step(PaRoLa_2RPR_PR _m) {
		_m.y_dd = _m.l_1_dd = 1;
		// The expected values are exact for a constant acceleration of 1: y + h·y_d + h²/2, and
		// the integral of l_1_ref - l_1(t), which is h(ref - l_1) - h²/2·l_1_d - h³/6. Euler drops
		// the h²/2 term in y (5e-5 at h = 0.01), far above 1e-7. The h³/6 term in the integral is
		// about 1.7e-7, above 1e-9.
		double h = _m.d_time, y = _m.y+h*_m.y_d+h*h/2, e = _m.int_err_l_1+h*(_m.l_1_ref-_m.l_1)-h*h/2*_m.l_1_d-h*h*h/6;
		_m._simulation.step();
		return Math.abs(_m.y-y)>1e-7 ? "Euler" : Math.abs(_m.int_err_l_1-e)>1e-9 ? "midpoint" : "exact";
	}

	@Test
	void flagsSetLookAndFeelAndPortAndKeepWindowsHidden() throws Exception {
		PaRoLa_2RPR_PR model = start("-_lookAndFeel", "Nimbus", "-_decorateWindows", "-_noSwingView", "-_serverPort", "8123");
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		assertTrue(JFrame.isDefaultLookAndFeelDecorated());
		// The port is parsed from the value after -_serverPort.
		assertEquals(8123, _getServerPort());
		for(String window : model._simulation.getWindowsList()) assertFalse(model._view.getComponent(window).isVisible(), window);
	}

	@Test
	void flagEdgeCases() {
		// A missing or non-numeric port resets the port to -1, even though it was set to 7.
		for(String[] args : new String[][] { { "-_serverPort", "abc" }, { "-_serverPort" } }) {
			_sServerPort = 7;
			_common_initialization(args);
			assertEquals(-1, _getServerPort());
		}
		// The last decoration flag wins, and only with a look and feel that exists
		for(String[] args : new String[][] { { "-_lookAndFeel", "Metal", "-_decorateWindows", "-_doNotDecorateWindows" },
			{ "-_decorateWindows" }, { "-_lookAndFeel", "NoSuch", "-_decorateWindows" } }) _common_initialization(args);
		// The three argument sets end without decoration: the later -_doNotDecorateWindows, no
		// look and feel at all, and a look and feel that does not exist.
		assertFalse(JDialog.isDefaultLookAndFeelDecorated());
	}

	@Test
	void modelPaneIsBuiltInsideTheCallersFrame() throws Exception {
		JFrame frame = new JFrame();
		// With no arguments, the model builds its pane inside the frame it is given.
		JComponent pane = getModelPane(new String[0], frame);
		assertSame(frame.getContentPane(), pane.getParent());
		// Live: its slider l1 sets l_1, which its field current_l1 shows
		JSlider slider = first(pane, JSlider.class);
		onEdt(() -> slider.setValue(500));
		// Slider value 500 gives l_1 = 15. The field is the fourth child of the slider's parent.
		assertEquals(15, Double.parseDouble(((JTextField) slider.getParent().getComponent(3)).getText()));
	}

	@Test
	void appletCapturesTheWindowTakesItsLocaleAndConnects() throws Exception {
		// A null _without keeps all six parameters, and the locale is "es".
		PaRoLa_2RPR_PR model = applet(null, "es");
		JFrame frame = (JFrame) model._view.getComponent("main_window");
		assertTrue(model._isApplet());
		// The frame's content pane is moved into the applet as its first component, and the frame
		// stays hidden.
		assertSame(frame.getContentPane(), model._getApplet().getComponent(0));
		assertFalse(frame.isVisible());
		assertEquals("Borrar trazas", clearText(model));
		assertTrue(moodle(model) instanceof MoodleConnection);
	}

	@Test
	void noMoodleConnectionWhenAParameterIsMissing() throws Exception {
		// Removing any one of the six parameters leaves no connection.
		for(String missing : MOODLE) assertNull(moodle(applet(missing, null)), missing);
	}

	@Test
	void setLocaleItemAppliesTheBundle() throws Exception {
		PaRoLa_2RPR_PR model = start();
		locale(model, "es");
		// The Spanish bundle replaces the button text.
		assertEquals("Borrar trazas", clearText(model));
		// The bundle lacks the title: the default stays
		assertEquals("2RPR-PR mechanism", ((JFrame) model._view.getComponent("main_window")).getTitle());
		locale(model, "_default_");
		assertEquals("Clear traces", clearText(model));
	}

	@Test
	void localeFallsBackToItsLanguageThenTheDefault() throws Exception {
		PaRoLa_2RPR_PR model = start();
		locale(model, "es_ES");
		assertEquals("Borrar trazas", clearText(model));
		locale(model, "klingon"); // not a locale: the locale stays
		// An unknown name leaves the locale at es_ES.
		assertEquals("es_ES", model._simulation.getLocaleItem().toString());
		assertEquals("Borrar trazas", clearText(model));
	}

	@Test
	void descriptionPageForTheLocaleElseTheDefault() throws Exception {
		PaRoLa_2RPR_PR model = start();
		_addHtmlPageInfo("Intro", "_default_", "intro.html", null);
		_addHtmlPageInfo("Intro", "es", "es.html", null);
		// es has its own page, so that page is returned.
		assertEquals("es", model._getHtmlPageInfo("Intro", getLocaleItem("es")).getLocaleItem().toString());
		// fr has no page, so the default one is returned.
		assertTrue(model._getHtmlPageInfo("Intro", getLocaleItem("fr")).getLocaleItem().isDefaultItem());
	}

	@Test
	void descriptionPageMisses() {
		_addHtmlPageInfo("OnlyEs", "es", "es.html", null);
		_addHtmlPageInfo("Unknown", "klingon", "k.html", null);
		// OnlyEs has no default page, so fr finds nothing. A page registered only under an unknown
		// locale is not found even for the default.
		assertNull(_getHtmlPageClassInfo("OnlyEs", getLocaleItem("fr")));
		assertNull(_getHtmlPageClassInfo("Unknown", getLocaleItem("_default_")));
		assertNull(_getHtmlPageClassInfo("NoSuchPage", getLocaleItem("es")));
	}

	@Test
	void symmetricGeometryPageRunsOnInitializationUntilReset() throws Exception {
		PaRoLa_2RPR_PR model = start();
		model._setPageEnabled("geometria_simetrico_tesis", true);
		model._initializeModel();
		model._simulation.update();
		// The page sets this symmetric geometry, and update pushes it to the view fields.
		assertArrayEquals(new double[] { 2.5, -2.5, 3.5, 3.5 }, new double[] { model.a_1, model.a_2, model.b_1, model.b_2 });
		assertEquals(2.5, Double.parseDouble(((JTextField) model._view.getComponent("box_a1")).getText()));
		model._resetModel();
		// After reset, initialization gives a_1 = 10 again, so the page's change does not last
		// past a reset.
		model._initializeModel();
		assertEquals(10, model.a_1);
	}

	/** On is the default, run by the other jobs; off leaves each part out. */
	@Test
	void eachPageSwitchesItsPartOff() throws Exception {
		PaRoLa_2RPR_PR model = start();
		model._setPageEnabled("inicio", false);
		model.l_1 = 20;
		model._initializeModel();
		// With "inicio" off, setting l_1 = 20 does not move the pose: y keeps the start value,
		// which comes from l_1 = 24.
		assertEquals(-23.2584, model.y, 1e-4);
		model._setPageEnabled("dyn", false);
		model._simulation.step();
		// With "dyn" off, a step does not advance time.
		assertEquals(0, model.time);
		// Under dynamics "estabilizacion" would set l_1 from the pose (24)
		model._setPageEnabled("estabilizacion", false);
		model.simulating_dynamics = true;
		model._simulation.step();
		assertEquals(20, model.l_1);
		model._setPageEnabled("Página RelFijas", false);
		model.message_mechanism = "";
		model._simulation.update();
		// With this page off, update does not rewrite message_mechanism.
		assertEquals("", model.message_mechanism);
		// The name without the accent matches no page, and the model prints a message.
		String text = printed(() -> model._setPageEnabled("Pagina RelFijas", true));
		assertTrue(text.contains("Page not found: Pagina RelFijas"), text);
	}

	@Test
	void odeAndSolverChoice() throws Exception {
		PaRoLa_2RPR_PR model = start();
		// The default solver steps both checks exactly; ODE state slot 10 is time.
		assertEquals("exact", step(model));
		assertEquals(model.time, model._getODE("dyn").getState()[10]);
		model._setSolverClass("dyn", Euler.class);
		assertEquals("Euler", step(model));
		assertEquals(model.time, model._getEventSolver("dyn").getIndependentVariableValue());
		// Choosing by name returns the full class name.
		assertEquals(RK4.class.getName(), model._setSolverClass("dyn", "RK4"));
		assertEquals("exact", step(model));
	}

	@Test
	void solverNameTableAndMisses() throws Exception {
		PaRoLa_2RPR_PR model = start();
		// Name, class named, step ("none": the library lacks the class, Euler stays)
		String[] table = { "Euler rk.Euler Euler", "EulerRichardson rk.EulerRichardson midpoint", "Runge-Kutta rk.RK4 exact",
			"Dormand rk.Dopri5 exact", "Dopri853 rk.Dopri853 exact", "Verlet symplectic.VelocityVerlet none",
			"Bogacki rk.BogackiShampine23 none", "Cash-Karp rk.CashKarp45 none", "Fehlberg78 rk.Fehlberg78 none",
			"Fehlberg8 rk.Fehlberg8 none", "Radau5 rk.Radau5 none" };
		String text = printed(() -> {
			for(String line : table) {
				String[] row = line.split(" ");
				// Each row first sets a solver whose step differs from the one expected: RK4
				// before Euler rows, Euler before the others. An unchanged solver therefore fails
				// the check, and "none" rows show that Euler stays.
				model._setSolverClass("dyn", row[2].equals("Euler") ? RK4.class : Euler.class);
				// The full class name comes back even for classes that step as "none".
				assertEquals("org.opensourcephysics.numerics.ode_solvers."+row[1], model._setSolverClass("dyn", row[0]));
				assertEquals(row[2].equals("none") ? "Euler" : row[2], step(model), row[0]);
			}
			assertNull(model._setSolverClass("dyn", "Adams"));
			assertNull(model._setSolverClass("dyn", (String) null));
			model._setSolverClass("none", RK4.class);
			assertNull(model._getEventSolver("none"));
			// The last table row left Euler in place, and the failed calls above did not change
			// it.
			assertEquals("Euler", step(model));
		});
		// The message shows the unknown name lower-cased.
		assertTrue(text.contains("no solver with this name adams"), text);
		assertTrue(text.contains("Null solver class name!"), text);
		assertTrue(text.contains("no ODE with this name none"), text);
	}
}
