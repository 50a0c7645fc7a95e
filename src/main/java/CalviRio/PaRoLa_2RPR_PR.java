/*
 * Simulates a planar 2RPR-PR parallel mechanism on the EJS framework, combining kinematics,
 * singularity and workspace curves, and controlled dynamics. Forward kinematics solves a cubic in
 * cos(phi) with companion-matrix eigenvalues, which gives six complex branches; each branch is
 * reordered to stay close to the previous one, and the branch at indiceSol supplies y and phi.
 * Inverse kinematics, singularity loci (sC in task space, sJ in joint space) and workspace
 * boundary curves are computed from the same leg-length equations. One step integrates the "dyn"
 * ODE, in which a joint-space PD/PI law drives a constrained Lagrangian model. _evolution2 then
 * re-closes the loop through inverse kinematics, and _constraints1 refreshes the platform joints
 * and the status message. All state lives in public fields that the view reads and that its many
 * small callback methods write.
 */
package CalviRio;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorResourceUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;
import org.opensourcephysics.numerics.ode_solvers.rk.RK4;
import org.opensourcephysics.numerics.ode_solvers.symplectic.VelocityVerletSavvy;
import org.opensourcephysics.tools.ResourceLoader;

//------------------------------------------------------------------------

/**
 * Class PaRoLa_2RPR_PR. This class is the model of the EJS simulation.
 */
public class PaRoLa_2RPR_PR extends Model {

	/** Default constructor */
	public PaRoLa_2RPR_PR() {
		// Passes no frame, URL, applet or arguments, and false for the last flag, whereas the
		// array constructor below passes true.
		this(null, null, null, null, null, false);
	}

	/** PaRoLa_2RPR_PR constructor: */
	public PaRoLa_2RPR_PR(String[] _arguments) {
		this(null, null, null, null, _arguments, true);
	}

	/**
	 * Constructor for subclasses
	 */
	public PaRoLa_2RPR_PR(String _subclassName, Frame _frame, URL _url, LauncherApplet _applet, String[] _arguments, boolean _construct) {
		// Windows are kept hidden while the simulation object is built and are only released at
		// the end if a Swing view is requested.
		ControlWindow.setKeepHidden(true); // prevent windows from apearing until all data is initialized in EJS
		__theArguments = _arguments;
		__theApplet = _applet;
		NumberFormat _nf = NumberFormat.getInstance();
		if(_nf instanceof DecimalFormat) {
			DecimalFormat _df = (DecimalFormat) _nf;
			_df.getDecimalFormatSymbols().setDecimalSeparator('.');
		}
		// The simulation receives this model; processArguments then gets the same array that was
		// stored in __theArguments.
		_simulation = new PaRoLa_2RPR_PRSimulation(this, _subclassName, _frame, _url, _construct);
		_simulation.processArguments(_arguments);
		// With -_noSwingView on the command line, _sSwingView is false and the windows stay in
		// hidden mode.
		if(_sSwingView) ControlWindow.setKeepHidden(false);
	}

	/** The simulation attached to this model */
	public PaRoLa_2RPR_PRSimulation _simulation = null;

	/** The view attached to this model */
	public PaRoLa_2RPR_PRView _view = null;

	/**
	 * Self-reference exposed as a public field, presumably so that code reached through the
	 * simulation or the view can reach the model by that name.
	 */
	public PaRoLa_2RPR_PR _model = this;

	/**
	 * Static and therefore shared by every instance: it maps a page name to the set of its
	 * localized help pages.
	 */
	private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();

	static {
		// The translator is keyed by the fully qualified class name, so it is resolved once, when
		// the class loads.
		__translatorUtil = new TranslatorResourceUtil("CalviRio.PaRoLa_2RPR_PR");
	}

	/**
	 * The set for pageName is created before the locale is checked, so an unknown translatorName
	 * still leaves an empty set registered under that page name, and nothing is added.
	 */
	public static void _addHtmlPageInfo(String pageName, String translatorName, String path, String icon) {
		Set<HtmlPageInfo> pages = __htmlPagesMap.get(pageName);
		if(pages == null) {
			pages = new HashSet<HtmlPageInfo>();
			__htmlPagesMap.put(pageName, pages);
		}
		LocaleItem locale = LocaleItem.getLocaleItem(translatorName);
		if(locale == null) return;
		HtmlPageInfo info = new HtmlPageInfo(locale, path, icon);
		pages.add(info);
	}

	/**
	 * Returns an exact locale match as soon as one is seen. Otherwise it falls back to an entry
	 * whose locale is the default item, and it returns null when the page is unknown or neither
	 * kind is present. HashSet order is unspecified, so if several defaults exist, which one wins
	 * is not fixed.
	 */
	public static HtmlPageInfo _getHtmlPageClassInfo(String pagename, LocaleItem locale) {
		Set<HtmlPageInfo> pages = __htmlPagesMap.get(pagename);
		if(pages == null) return null;
		HtmlPageInfo result = null;
		for(HtmlPageInfo info : pages) {
			if(info.getLocaleItem().isDefaultItem()) {
				result = info; // default item
			}
			if(info.getLocaleItem().equals(locale)) return info;
		}
		return result;
	}

	@Override
	public HtmlPageInfo _getHtmlPageInfo(String pagename, LocaleItem locale) {
		return _getHtmlPageClassInfo(pagename, locale);
	}

	/**
	 * This static method returns the classname of the simulation model file
	 */
	public static String _getEjsModel() {
		return "/PaRoLa_2RPR_PR.ejs";
	}

	/**
	 * This static method returns the default location of the simulations
	 */
	public static String _getModelDirectory() {
		return "";
	}

	/**
	 * This static method returns the dimension of the applet
	 */
	public static Dimension _getEjsAppletDimension() {
		// Fixed applet size in pixels, width then height.
		return new Dimension(1266, 482);
	}

	/**
	 * This static method returns a set with all EJS user defined resources
	 */
	public static java.util.Set<String> _getEjsResources() {
		// A new set is built on each call, so callers may modify the returned set without
		// affecting later calls.
		java.util.Set<String> set = new java.util.HashSet<String>();
		set.add("/umh_arvc.png");
		set.add("/Jama-1.0.3.jar");
		set.add("/help_2RPR-PR.png");
		set.add("/help_mp.png");
		return set;

	}

	/** Static variable: if set to false, then no Swing view will be created */
	public static boolean _sSwingView = true;

	/** Server port number. Negative port numbers are not valid so they are interpreted as no server. */
	public static int _sServerPort = -1;

	public static int _getServerPort() {
		return _sServerPort;
	}

	/** Processes common initialization */
	public static boolean _common_initialization(String[] _arguments) {

		// Scans the arguments in order. "-_lookAndFeel" and "-_serverPort" consume the following
		// argument by pre-incrementing the index, and unrecognized arguments are skipped. The
		// method's only return statement returns true, so the failure branches in main and
		// getModelPane are not reached through the return value.
		String _lookAndFeel = null;
		boolean _decorateWindows = true;

		if(_arguments != null) {
			for(int _n = 0; _n<_arguments.length; _n++) {
				if(_arguments[_n].equals("-_lookAndFeel")) {
					_lookAndFeel = _arguments[++_n];
				} else if(_arguments[_n].equals("-_decorateWindows")) {
					_decorateWindows = true;
				} else if(_arguments[_n].equals("-_doNotDecorateWindows")) {
					_decorateWindows = false;
				} else if(_arguments[_n].equals("-_noSwingView")) {
					_sSwingView = false;
				} else if(_arguments[_n].equals("-_serverPort")) {
					// Both a missing value (index past the end) and a non-numeric value land in
					// this catch and fall back to -1, meaning no server.
					try {
						_sServerPort = Integer.parseInt(_arguments[++_n]);
					} catch(Exception _ex) { // or number format exception
						_sServerPort = -1; // if no port specified, then no server is used
						_ex.printStackTrace();
					}
				}
			}
		}

		// Sets the look and feel if specified
		if(_lookAndFeel != null) {
			// The decoration flag is only applied together with a look-and-feel name; on its own
			// it has no effect.
			OSPRuntime.setLookAndFeel(_decorateWindows, _lookAndFeel);
		}

		// Resources are also searched for relative to the current working directory.
		ResourceLoader.addSearchPath(".");

		boolean _inJar = false;
		boolean _osp_ejs = false;
		try {
			// Only the exact string "true" enables launcher mode; the catch also absorbs a
			// SecurityException from reading the property.
			if("true".equals(System.getProperty("org.osp.launcher"))) {
				OSPRuntime.setLauncherMode(true);
			}
		} catch(Exception _exc) {}
		try {
			// When the osp_ejs property exists, the library path is set here and _inJar is raised,
			// so the later default assignment is skipped.
			if(System.getProperty("osp_ejs")!=null) {
				_osp_ejs = true;
				Simulation.setPathToLibrary("C:/Users/Jane Doe/Documents/EjsS_5.2/bin/config/");
				_inJar = true;
			}
		}	catch(Exception _exc) {
			_inJar = false;
		}

		// Sets the default screen to the one specified in a property
		try { EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen"))); } catch(Exception exc) {}

		// Applies the library path when the osp_ejs branch did not set it.
		if(!_inJar) Simulation.setPathToLibrary("C:/Users/Jane Doe/Documents/EjsS_5.2/bin/config/");

		return true;
	}

	/** Creates and runs the simulation as an application in a frame. */
	public static void main(String[] _arguments) {
		// In launcher mode the method returns quietly instead of exiting, so the JVM that hosts
		// the launcher keeps running.
		if(!_common_initialization(_arguments)) { // check there is no error
			if(OSPRuntime.isLauncherMode()) return;
			System.exit(-1);
		}
		// Create the simulation
		new PaRoLa_2RPR_PR(_arguments); // EJS model and view are created in this constructor
	}

	/**
	 * Creates and returns the simulation pane. To be called from the OSPCompiler
	 */
	public static JComponent getModelPane(String[] _arguments, JFrame _frame) {
		if(!_common_initialization(_arguments)) { // check there is no error
			return null;
		}
		// The model is built with "main_window" as its subclass name, and the component registered
		// under that same name is pulled from its view.
		return (JComponent) new PaRoLa_2RPR_PR("main_window", _frame, null, null, _arguments, true)._getView().getComponent("main_window");
	}

	/**
	 * This method returns the classname of the simulation model file
	 */
	public String _getClassEjsModel() {
		return _getEjsModel();
	}

	/** This method returns a set with user-defined resources */
	public java.util.Set<String> _getClassEjsResources() {
		return _getEjsResources();
	}

	/**
	 * This method returns the directory for simulations of this class
	 */
	public String _getClassModelDirectory() {
		return _getModelDirectory();
	}

	/** This method returns the view for this simulation */
	public View _getView() {
		return _view;
	}

	/** This method returns the simulation for this model */
	public Simulation _getSimulation() {
		return _simulation;
	}

	/**
	 * This method returns number of evolution steps between two View steps
	 */

	public int _getPreferredStepsPerDisplay() {
		// One evolution step per view refresh.
		return 1;
	}

	/**
	 * resetModel method
	 */
	public void _resetModel() {
		// Restores every page flag and parameter to its declared default. Page
		// "geometria_simetrico_tesis" starts disabled, so the symmetric geometry is not applied
		// unless it is enabled.
		_isEnabled_initialization1 = true;
		_isEnabled_initialization2 = false;
		_isEnabled_evolution1 = true;
		_isEnabled_evolution2 = true;
		_isEnabled_constraints1 = true;

		a_1 = 10.0;
		a1_max = 20.0;
		a_2 = -5.0;
		a2_max = 20.0;
		l_1 = 24.0;
		l_2 = 23.0;
		b_1 = 6.0;
		b1_max = 20.0;
		b_2 = 9.0;
		b2_max = 20.0;
		x = 0.0;
		// Six rows, one per forward-kinematics branch; the columns hold Re and Im of the angle,
		// then Re and Im of y, as written by _computePose.
		Q = new double[6][4];
		// Must stay in 0..5, because it indexes the six branches in Q and QQ.
		indiceSol = 4;
		sC = new double[1][2];
		sJ = new double[1][2];
		Qcos = new double[3][2];
		minStroke1 = 0.0;
		minStroke2 = 0.0;
		coefs = new double[4];
		solution_cloud = new double[1][3];
		verta = new double[1][3];
		sentido_giro = -1;
		cx = 1.025;
		cy = 1.075;
		radio = 0.3;
		porciones = 5;
		polygonVertices = new double[1][2];
		configurationSpace = false;
		// Previous branch table used by _ordenarPoses; zeros here mean the first ordering is
		// measured against the origin.
		Q_1 = new double[6][4];
		psi = new double[2][3];
		Q_temporal = new double[6][4];
		rho = 1.0;
		ymax = 60.0;
		l_max = 30.0;
		rho0 = 11.0;
		rho0_max = 20.0;
		DeltaRho = 3.0;
		DeltaRho_max = 10.0;
		titulo = "Analytic 2RPR-PR Robot";
		b = 4.0;
		p = 4.0;
		wsLimits = new double[1][2];
		masa = 0.5;
		rozamiento = 0.0;
		gravedad = 0.0;
		wsLimits_sweep_y = new double[1][2];
		view_auxiliary_joint_limits_ws = true;
		puntos_slocus = 200;
		limpiar_traza_Haug = false;
		max_Im_y = 10.0;
		max_Im_phi = 5.0;
		// Indexed as [0 for y, 1 for phi][branch][0 for Re, 1 for Im].
		QQ = new double[2][6][2];
		colores_sols = new int[]{0, 1, 2, 3, 4, 5};
		Kp_1 = 5.0;
		Kd_1 = 2.0;
		Kp_2 = 5.0;
		Kd_2 = 2.0;
		horizon = 3.;
		d_time = 0.01;
		l1_min = 0.0;
		l1_max = 30.0;
		l2_min = 0.0;
		l2_max = 30.0;
		tau1_min = -2.0;
		tau1_max = 2.0;
		tau2_min = -2.0;
		tau2_max = 2.0;
		show_time_evolution = false;
		show_authors = false;
		simulating_fk = true;
		message_mechanism = "";
		// A fresh ODE object registers itself under "dyn" and replaces any earlier entry in
		// _privateOdesList.
		_ODEi_evolution1 = new _ODE_evolution1();


	}

	/**
	 * Initializes all the solvers of this object
	 */
	public void _initializeSolvers() {
		// Covers every ODE registered by name; this model registers only "dyn".
		for(EjsS_ODE ode : _privateOdesList.values()) ode.initializeSolver();
	}

	/**
	 * initialize method
	 */
	public void _initializeModel() {
		// Cleared first so that a stale request from an earlier call cannot stop this pass; if it
		// becomes true during a page, the later pages and the solver initialization are skipped.
		__shouldBreak = false;
		if(_isEnabled_initialization1) _initialization1();
		if(__shouldBreak) {
			return;
		}
		if(_isEnabled_initialization2) _initialization2();
		if(__shouldBreak) {
			return;
		}
		// Runs after the initialization pages, so the solver state is loaded from the y and phi
		// those pages produced.
		_initializeSolvers();

	}

	/** automaticResetSolvers method */
	public void _automaticResetSolvers() {
		// Only marks the solver for reinitialization; the work happens on the next step.
		_ODEi_evolution1.automaticResetSolver();
	}

	/** resetSolvers method */
	public void _resetSolvers() {
		// Marks a user reinitialization, which the next step performs before any automatic one.
		_ODEi_evolution1.resetSolver();
	}

	/** stepModel method */
	public void _stepModel() {
		__shouldBreak = false;
		// The ODE advances first, so _evolution2 sees the freshly integrated y, phi and their
		// rates.
		if(_isEnabled_evolution1) _ODEi_evolution1.step();
		if(__shouldBreak) {
			return;
		}
		if(_isEnabled_evolution2) _evolution2();
		if(__shouldBreak) {
			return;
		}


	}

	/** updateModel method */
	public void _updateModel() {
		__shouldBreak = false;

		// Runs at every model update, which keeps the B1/B2 coordinates and the status message in
		// step with y and phi.
		if(_isEnabled_constraints1) _constraints1();
		if(__shouldBreak) {
			return;
		}

	}

	/** readFromViewAfterUpdate method */
	public void _readFromViewAfterUpdate() {
	}

	/** freeMemory method */
	public void _freeMemory() {
		// After the arrays are nulled the model can no longer step or redraw, so the simulation is
		// marked as ended first.
		getSimulation().setEnded();
		Q = null;
		sC = null;
		sJ = null;
		Qcos = null;
		coefs = null;
		solution_cloud = null;
		verta = null;
		polygonVertices = null;
		Q_1 = null;
		psi = null;
		Q_temporal = null;
		wsLimits = null;
		wsLimits_sweep_y = null;
		QQ = null;
		colores_sols = null;
		_ODEi_evolution1 = null;
		System.gc();

	}

	/**
	 * Hashtable of the ODEs of this model, accessible by name
	 */
	protected Hashtable<String, EjsS_ODE> _privateOdesList = new Hashtable<String, EjsS_ODE>();

	/**
	 * A null name makes Hashtable.get throw NullPointerException, which is caught and turned into
	 * null, as is an unknown name.
	 */
	public EjsS_ODE _getODE(String _name) {
		try {
			return _privateOdesList.get(_name);
		} catch(Exception _ex) {
			return null;
		}
	}

	/**
	 * An unknown name yields null from get; the NullPointerException from calling getEventSolver
	 * on it is caught, so null is returned.
	 */
	public InterpolatorEventSolver _getEventSolver(String _name) {
		try {
			return _privateOdesList.get(_name).getEventSolver();
		} catch(Exception _ex) {
			return null;
		}
	}

	/**
	 * Any exception, including one thrown while the solver is being created, is reported as a
	 * missing ODE name.
	 */
	public void _setSolverClass(String _name, Class<?> _solverClass) {
		try {
			_privateOdesList.get(_name).setSolverClass(_solverClass);
		} catch(Exception _ex) {
			System.err.println("There is no ODE with this name "+_name);
		}
	}

	/**
	 * Returns the resolved class name on success. It returns null for a null solver name, an
	 * unknown ODE, or a solver name that matches no known family.
	 */
	public String _setSolverClass(String _name, String _solverName) {
		if(_solverName==null) {
			System.err.println("Null solver class name!");
			return null;
		}
		try {
			return _privateOdesList.get(_name).setSolverClass(_solverName);
		} catch(Exception _ex) {
			System.err.println("There is no ODE with this name "+_name);
			return null;
		}
	}

	/** Variable a_1 */
	public double a_1 = 10.0;
	/** Variable a1_max */
	public double a1_max = 20.0;
	/** Variable a_2 */
	public double a_2 = -5.0;
	/** Variable a2_max */
	public double a2_max = 20.0;
	/** Variable l_1 */
	public double l_1 = 24.0;
	/** Variable l_2 */
	public double l_2 = 23.0;
	/** Variable b_1 */
	public double b_1 = 6.0;
	/** Variable b1_max */
	public double b1_max = 20.0;
	/** Variable b_2 */
	public double b_2 = 9.0;
	/** Variable b2_max */
	public double b2_max = 20.0;
	/** Variable x */
	public double x = 0.0;
	/** Variable y */
	public double y;
	/** Variable phi */
	public double phi;
	/** Variable Q */
	public double[][] Q;
	/** Variable indiceSol */
	public int indiceSol = 4;
	/** Variable sC */
	public double[][] sC;
	/** Variable sJ */
	public double[][] sJ;
	/** Variable Qcos */
	public double[][] Qcos;
	/** Variable minStroke1 */
	public double minStroke1 = 0.0;
	/** Variable minStroke2 */
	public double minStroke2 = 0.0;
	/** Variable coefs */
	public double[] coefs;
	/** Variable solution_cloud */
	public double[][] solution_cloud;
	/** Variable verta */
	public double[][] verta;
	/** Variable tecla */
	public int tecla;
	/** Variable sentido_giro */
	public int sentido_giro = -1;
	/** Variable cx */
	public double cx = 1.025;
	/** Variable cy */
	public double cy = 1.075;
	/** Variable radio */
	public double radio = 0.3;
	/** Variable porciones */
	public int porciones = 5;
	/** Variable theta */
	public double theta;
	/** Variable polygonVertices */
	public double[][] polygonVertices;
	/** Variable theta_deg */
	public double theta_deg;
	/** Variable configurationSpace */
	public boolean configurationSpace = false;
	/** Variable Q_1 */
	public double[][] Q_1;
	/** Variable psi */
	public double[][] psi;
	/** Variable Q_temporal */
	public double[][] Q_temporal;
	/** Variable rho */
	public double rho = 1.0;
	/** Variable ymax */
	public double ymax = 60.0;
	/** Variable l_max */
	public double l_max = 30.0;
	/** Variable rho0 */
	public double rho0 = 11.0;
	/** Variable rho0_max */
	public double rho0_max = 20.0;
	/** Variable DeltaRho */
	public double DeltaRho = 3.0;
	/** Variable DeltaRho_max */
	public double DeltaRho_max = 10.0;
	/** Variable titulo */
	public String titulo = "Analytic 2RPR-PR Robot";
	/** Variable b */
	public double b = 4.0;
	/** Variable p */
	public double p = 4.0;
	/** Variable wsLimits */
	public double[][] wsLimits;
	/** Variable maxPhi */
	public double maxPhi;
	/** Variable masa */
	public double masa = 0.5;
	/** Variable rozamiento */
	public double rozamiento = 0.0;
	/** Variable gravedad */
	public double gravedad = 0.0;
	/** Variable wsLimits_sweep_y */
	public double[][] wsLimits_sweep_y;
	/** Variable view_auxiliary_joint_limits_ws */
	public boolean view_auxiliary_joint_limits_ws = true;
	/** Variable puntos_slocus */
	public int puntos_slocus = 200;
	/** Variable limpiar_traza_Haug */
	public boolean limpiar_traza_Haug = false;
	/** Variable t_Haug */
	public int t_Haug;
	/** Variable max_Im_y */
	public double max_Im_y = 10.0;
	/** Variable max_Im_phi */
	public double max_Im_phi = 5.0;
	/** Variable QQ */
	public double[][][] QQ;
	/** Variable colores_sols */
	public int[] colores_sols;
	/** Variable B1x */
	public double B1x;
	/** Variable B1y */
	public double B1y;
	/** Variable B2x */
	public double B2x;
	/** Variable B2y */
	public double B2y;
	/** Variable draggable_y */
	public int draggable_y;
	/** Variable y_d */
	public double y_d;
	/** Variable y_dd */
	public double y_dd;
	/** Variable phi_d */
	public double phi_d;
	/** Variable phi_dd */
	public double phi_dd;
	/** Variable l_1_d */
	public double l_1_d;
	/** Variable l_1_dd */
	public double l_1_dd;
	/** Variable l_2_d */
	public double l_2_d;
	/** Variable l_2_dd */
	public double l_2_dd;
	/** Variable Kp_1 */
	public double Kp_1 = 5.0;
	/** Variable Kd_1 */
	public double Kd_1 = 2.0;
	/** Variable Ki_1 */
	public double Ki_1;
	/** Variable Ki_2 */
	public double Ki_2;
	/** Variable Kp_2 */
	public double Kp_2 = 5.0;
	/** Variable Kd_2 */
	public double Kd_2 = 2.0;
	/** Variable tau_1 */
	public double tau_1;
	/** Variable tau_2 */
	public double tau_2;
	/** Variable l_1_ref */
	public double l_1_ref;
	/** Variable l_2_ref */
	public double l_2_ref;
	/** Variable time */
	public double time;
	/** Variable horizon */
	public double horizon = 3.;
	/** Variable d_time */
	public double d_time = 0.01;
	/** Variable l_1_ref_aux */
	public double l_1_ref_aux;
	/** Variable l_2_ref_aux */
	public double l_2_ref_aux;
	/** Variable clear_trails */
	public boolean clear_trails;
	/** Variable controlTab */
	public int controlTab;
	/** Variable clear_input_traces */
	public boolean clear_input_traces;
	/** Variable clear_time_plots */
	public boolean clear_time_plots;
	/** Variable auto_l1_graph */
	public boolean auto_l1_graph;
	/** Variable auto_l2_graph */
	public boolean auto_l2_graph;
	/** Variable auto_tau1_graph */
	public boolean auto_tau1_graph;
	/** Variable auto_tau2_graph */
	public boolean auto_tau2_graph;
	/** Variable int_err_l_1 */
	public double int_err_l_1;
	/** Variable int_err_l_2 */
	public double int_err_l_2;
	/** Variable l1_min */
	public double l1_min = 0.0;
	/** Variable l1_max */
	public double l1_max = 30.0;
	/** Variable l2_min */
	public double l2_min = 0.0;
	/** Variable l2_max */
	public double l2_max = 30.0;
	/** Variable tau1_min */
	public double tau1_min = -2.0;
	/** Variable tau1_max */
	public double tau1_max = 2.0;
	/** Variable tau2_min */
	public double tau2_min = -2.0;
	/** Variable tau2_max */
	public double tau2_max = 2.0;
	/** Variable show_time_evolution */
	public boolean show_time_evolution = false;
	/** Variable show_authors */
	public boolean show_authors = false;
	/** Variable clear_cplx_traces */
	public boolean clear_cplx_traces;
	/** Variable simulating_fk */
	public boolean simulating_fk = true;
	/** Variable simulating_ik */
	public boolean simulating_ik;
	/** Variable simulating_dynamics */
	public boolean simulating_dynamics;
	/** Variable message_mechanism */
	public String message_mechanism = "";
	/** Variable message_color */
	public Color message_color;
	/** Variable color_dragOnIk */
	public Color color_dragOnIk;
	/** Variable color_dragOnFk */
	public Color color_dragOnFk;
	/**
	 * Method to allow disable pages
	 */
	public void _setPageEnabled(String _name, boolean _enabled) {
		// Each known page name toggles its flag. Disabling or enabling "dyn" also requests an
		// automatic solver reset, so the next step re-reads the state. Names are compared exactly,
		// including accented characters, and an unmatched name only prints a warning.
		boolean _nameIsUsed = false;
		if("inicio".equals(_name)) {
			_nameIsUsed = true;
			_isEnabled_initialization1 = _enabled;
		}
		if("geometria_simetrico_tesis".equals(_name)) {
			_nameIsUsed = true;
			_isEnabled_initialization2 = _enabled;
		}
		if("dyn".equals(_name)) {
			_nameIsUsed = true;
			_isEnabled_evolution1 = _enabled;
			_automaticResetSolvers();
		}
		if("estabilizacion".equals(_name)) {
			_nameIsUsed = true;
			_isEnabled_evolution2 = _enabled;
		}
		if("Página RelFijas".equals(_name)) {
			_nameIsUsed = true;
			_isEnabled_constraints1 = _enabled;
		}
		if(!_nameIsUsed) System.out.println("_setPageEnabled() warning. Page not found: "+_name);
	}

	/**
	 * Flags for the initialization, evolution and constraint pages, tested by _initializeModel,
	 * _stepModel and _updateModel; _resetModel restores their defaults.
	 */
	private boolean _isEnabled_initialization1 = true, _isEnabled_initialization2 = false,
			_isEnabled_evolution1 = true, _isEnabled_evolution2 = true,
			_isEnabled_constraints1 = true;

	private _ODE_evolution1 _ODEi_evolution1;
// ------------ ------------ -------------
// "inicio" simulation code
// ------------ ------------ -------------
	public void _initialization1() {
		// Forward kinematics comes first so that y and phi exist; computeSingularities also
		// rebuilds the workspace limits. The two joint-limit handles are then placed at
		// (rho0+DeltaRho, rho0) and (rho0, rho0+DeltaRho), for example (14, 11) and (11, 14) with
		// the defaults 11 and 3.
		solveForwardKinematics(); computeSingularities();
		_view.joint_limits_max_l1.setX(rho0+DeltaRho);
		_view.joint_limits_max_l1.setY(rho0);
		_view.joint_limits_max_l2.setY(rho0+DeltaRho);
		_view.joint_limits_max_l2.setX(rho0);
		// Platform joints lie b_1 and b_2 away from (x, y) along phi on opposite sides; with x=0,
		// phi=0 and the defaults, B1=(6, y) and B2=(-9, y).
		B1x=x+b_1*Math.cos(phi); B1y=y+b_1*Math.sin(phi);
		B2x=x-b_2*Math.cos(phi); B2y=y-b_2*Math.sin(phi);
	}

// ------------ ------------ -------------
// "geometria_simetrico_tesis" simulation code
// ------------ ------------ -------------
	public void _initialization2() {
		// CONFIGURACIÓN CUASI-SIMÉTRICA: a1 = 2.5, a2 = -2.5, b1 = 3.5, b2 = 3.5
		double a_val = 2.5; 
		// When enabled, this page runs after _initialization1 and only overwrites the geometry
		// fields; it makes the bases symmetric (a_2 = -a_1) and the platform arms equal.
		double b_val = 3.5;
		
		a_1 = a_val;
		a_2 = -a_val;
		b_1 = b_val;
		b_2 = b_val;
	}


// ------------ ------------ --------------- ----------------
// Subclass that implements ODE for "dyn" code
// ------------ ------------ --------------- ----------------
	@SuppressWarnings("all")
	private class _ODE_evolution1 implements EjsS_ODE, VelocityVerletSavvy {
		/**
		 * Created by __instantiateSolver, which runs on construction and on every change of solver
		 * class.
		 */
		private SolverEngine __solver = null;
		private InterpolatorEventSolver __eventSolver = null;
		private Class<?> __solverClass = null;
		/**
		 * Eleven slots: four rates, four positions, two integrated tracking errors, and time last.
		 */
		private double[] __state = null;
		private boolean __ignoreErrors = false;
		private boolean __mustInitialize = true;
		private boolean __isEnabled = true;
		private boolean __mustUserReinitialize = false; // always need to call userReinitialize?
		/**
		 * Raised whenever __pushState finds a model field that differs from the stored state, so
		 * that the solver restarts from values edited outside integration.
		 */
		private boolean __mustReinitialize = true; // must initialize/reinitialize if previous states differ

	/**
	 * Default integrator is RK4, and the object registers itself as "dyn" for lookup by name.
	 */
	_ODE_evolution1() {		__solverClass = RK4.class;
		__instantiateSolver();
		_privateOdesList.put("dyn",_ODE_evolution1.this); // code for access by name
	}

		public InterpolatorEventSolver getEventSolver() {
			return __eventSolver;
		}

		public void setSolverClass(Class<?> _solver) {
			__solverClass = _solver;
			__instantiateSolver();
		}

		/**
		 * Matching is by substring on the lower-cased name, and the order of the tests matters.
		 * "runge-kutta-fehlberg" contains "runge" and resolves to RK4 before "fehl" is checked.
		 * "fehlberg 7(8)" resolves to Fehlberg78 because it contains a 7, and "dopri853" resolves
		 * to Dopri853 because it contains an 8. The resolved name is returned even if loading the
		 * class then fails.
		 */
		public String setSolverClass(String _solverName) {
			String _prefix = "org.opensourcephysics.numerics.ode_solvers.";
			String _fullName = _solverName.trim().toLowerCase();
			if(_fullName.indexOf("euler")>=0) {
				if(_fullName.indexOf("rich")>=0) {
					_fullName = _prefix + "rk.EulerRichardson";
				} else {
					_fullName = _prefix + "rk.Euler";
				}
			} else if(_fullName.indexOf("verlet")>=0) {
				_fullName = _prefix + "symplectic.VelocityVerlet";
			} else if(_fullName.indexOf("runge")>=0) {
				_fullName = _prefix + "rk.RK4";
			} else if(_fullName.indexOf("rk4")>=0) {
				_fullName = _prefix + "rk.RK4";
			} else if(_fullName.indexOf("boga")>=0) {
				_fullName = _prefix + "rk.BogackiShampine23";
			} else if(_fullName.indexOf("cash")>=0) {
				_fullName = _prefix + "rk.CashKarp45";
			} else if(_fullName.indexOf("fehl")>=0) {
				if(_fullName.indexOf("7")>=0) {
					_fullName = _prefix + "rk.Fehlberg78";
				} else {
					_fullName = _prefix + "rk.Fehlberg8";
				}
			} else if(_fullName.indexOf("dorm")>=0 || _fullName.indexOf("dopri")>=0) {
				if(_fullName.indexOf("8")>=0) {
					_fullName = _prefix + "rk.Dopri853";
				} else {
					_fullName = _prefix + "rk.Dopri5";
				}
			} else if(_fullName.indexOf("radau")>=0) { // stiff solver
				_fullName = _prefix + "rk.Radau5";
			} else {
				System.err.println("There is no solver with this name "+_fullName);
				return null;
			}
			try {
				setSolverClass(Class.forName(_fullName));
			} catch(Exception _exc) {
				_exc.printStackTrace();
			}
			return _fullName;
		}

		private void __instantiateSolver() {
			// A new zeroed array, so the following push flags a reinitialization whenever any
			// model variable is non-zero.
			__state = new double[11]; // dimension +1
			__pushState();  // now array is dimensioned
	   	try {
				// A failed reflective construction is only printed, and the previous solver object
				// stays in __solver.
				__solver = (SolverEngine)__solverClass.getDeclaredConstructor().newInstance();
	   	} catch(Exception _exc) { _exc.printStackTrace(); }
			// The event solver wraps the engine and calls back into getRate on this object.
			__eventSolver = new InterpolatorEventSolver(__solver, this);
			// Forces initializeSolver at the next step, because the new engine has never been
			// initialized.
			__mustInitialize = true; // must initialize when solver is instantiated!
		}

		public void setEnabled(boolean _enabled) {
			__isEnabled = _enabled;
		}

		public double getIndependentVariableValue() {
			return __eventSolver.getIndependentVariableValue();
		}

		public double getInternalStepSize() {
			return __eventSolver.getInternalStepSize();
		}

		public boolean isAccelerationIndependentOfVelocity() {
			return  false ;
		}

		public void initializeSolver() {
			__pushState();
			// d_time seeds the step. The settings apply interpolation off, up to 10000 internal
			// steps, no events, no exceptions and absolute and relative tolerances of 1e-5.
			__eventSolver.initialize(d_time);
			__eventSolver.setBestInterpolation(false);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.removeAllEvents();
			__eventSolver.setEstimateFirstStep(false);
			__eventSolver.setEnableExceptions(false);
			__eventSolver.setTolerances(0.00001,0.00001);
			// Set after initialization so that the next step still reinitializes if fields change
			// before stepping.
			__mustReinitialize = true; // must reinitialize if state changes since initialization!
			__mustInitialize = false;
		}

		/**
		 * Copies the model fields into the state in a fixed order that must match getRate and the
		 * read-back in __privateStep. Any value that differs from what is stored requests a
		 * reinitialization; for example, a drag that changes y between steps makes the next step
		 * restart from the dragged y.
		 */
		private void __pushState() {
			int __index= 0 ;
			if(__state[__index] != y_d) __mustReinitialize = true;
			__state[__index++] = y_d;
			if(__state[__index] != phi_d) __mustReinitialize = true;
			__state[__index++] = phi_d;
			if(__state[__index] != l_1_d) __mustReinitialize = true;
			__state[__index++] = l_1_d;
			if(__state[__index] != l_2_d) __mustReinitialize = true;
			__state[__index++] = l_2_d;
			if(__state[__index] != y) __mustReinitialize = true;
			__state[__index++] = y;
			if(__state[__index] != phi) __mustReinitialize = true;
			__state[__index++] = phi;
			if(__state[__index] != l_1) __mustReinitialize = true;
			__state[__index++] = l_1;
			if(__state[__index] != l_2) __mustReinitialize = true;
			__state[__index++] = l_2;
			if(__state[__index] != int_err_l_1) __mustReinitialize = true;
			__state[__index++] = int_err_l_1;
			if(__state[__index] != int_err_l_2) __mustReinitialize = true;
			__state[__index++] = int_err_l_2;
			if(__state[__index] != time) __mustReinitialize = true;
			__state[__index++] = time;
		}

		/**
		 * Differs from automaticResetSolver in that the next step calls userReinitialize, which
		 * takes precedence over a plain reinitialize.
		 */
		public void resetSolver() {
			__mustUserReinitialize = true;
		}

		public void automaticResetSolver() {
			__mustReinitialize = true;
		}

		/**
		 * YES suppresses all later error dialogs, CANCEL also pauses the simulation, and NO just
		 * continues. Every path that is not ignored requests a reinitialization.
		 */
		private void __errorAction() {
			if(__ignoreErrors) return; // ignore errors if user has said so
			System.err.println(__eventSolver.getErrorMessage());
			int _confirm = JOptionPane.showConfirmDialog(
						_view.getComponent(PaRoLa_2RPR_PR.this._simulation.getMainWindow()),
						Simulation.getEjsString("ODEError.Continue"), Simulation.getEjsString("Error"),
						JOptionPane.YES_NO_CANCEL_OPTION);
			if(_confirm == JOptionPane.YES_OPTION) {
				__ignoreErrors = true;
			} else if(_confirm == JOptionPane.CANCEL_OPTION) {
				_pause();
			}
			__mustReinitialize = true;
		}

		/**
		 * Advances by one d_time; solverStep instead takes the solver's own maximum step.
		 */
		public double step() {
			return __privateStep(false);
		}

		public double solverStep() {
			return __privateStep(true); 
		}

		/**
		 * Returns 0 without touching the state when the ODE is disabled or d_time is zero. Step
		 * size, internal step size, step limit and tolerances are reapplied on every call, so
		 * edits to d_time take effect immediately. After stepping, the state is copied back into
		 * the model fields, and any solver error triggers the dialog.
		 */
		private double __privateStep(boolean nativeStep) {
			if(!__isEnabled) return 0.0;
			if(d_time==0.0) return 0.0;
			if(__mustInitialize) initializeSolver();
			__eventSolver.setStepSize(d_time);
			__eventSolver.setInternalStepSize(d_time);
			__eventSolver.setMaximumInternalSteps(10000);
			__eventSolver.setTolerances(0.00001,0.00001);
			// Pushed before the reinitialization checks, so a field edited since the last step is
			// seen in the same call.
			__pushState();
			if(__mustUserReinitialize) {
				__eventSolver.userReinitialize();
				__mustUserReinitialize = false;
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!= InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
			} else if(__mustReinitialize) {
				__eventSolver.reinitialize();
				__mustReinitialize = false;
				if(__eventSolver.getErrorCode()!= InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
			}
			double _time; 
			if (nativeStep) {
				_time = __eventSolver.maxStep();
			} else {
				_time = __eventSolver.step();
			}
			int __index= 0 ;
			// The read order mirrors __pushState; the integrated values overwrite the model fields
			// here.
			y_d = __state[__index++];
			phi_d = __state[__index++];
			l_1_d = __state[__index++];
			l_2_d = __state[__index++];
			y = __state[__index++];
			phi = __state[__index++];
			l_1 = __state[__index++];
			l_2 = __state[__index++];
			int_err_l_1 = __state[__index++];
			int_err_l_2 = __state[__index++];
			time = __state[__index++];
			if(__eventSolver.getErrorCode()!= InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
			return _time;
		}

		public double[] getState() {
			return __state;
		}

	/** Rate method: defines the differential equation. The values of the rates should be stored in the second parameter */
		public void getRate(double[] _state, double[] _rate) {
			// The time slot is also set to 1.0 at the end of the rate list, so this early
			// assignment is overwritten.
			_rate[_rate.length-1] = 0.0;  // the last value is the time_rate
			// Code for "dyn"; solve the IVP x' = f(t,x)
			int __index= - 1 ;
			// Locals shadow the fields, so the rate uses the solver's trial state. tau_1, tau_2
			// and the accelerations are still written to the fields at each evaluation.
			double y_d=_state[++__index];
			double phi_d=_state[++__index];
			double l_1_d=_state[++__index];
			double l_2_d=_state[++__index];
			double y=_state[++__index];
			double phi=_state[++__index];
			double l_1=_state[++__index];
			double l_2=_state[++__index];
			double int_err_l_1=_state[++__index];
			double int_err_l_2=_state[++__index];
			double time=_state[++__index];
				// When dynamics are off the accelerations keep their last field values, so
				// positions only drift by the stored rates. The torque law is PD with an optional
				// integral term and a zero reference velocity: with Kp=5, Kd=2, Ki=0, l_1_ref=20,
				// l_1=18 and l_1_d=1, tau_1 = 5·2 − 2·1 = 8.
				if(simulating_dynamics) {
					// control in joint space
					tau_1 = Kp_1*(l_1_ref-l_1)+Ki_1*int_err_l_1+Kd_1*(-l_1_d); 
					tau_2 = Kp_2*(l_2_ref-l_2)+Ki_2*int_err_l_2+Kd_2*(-l_2_d);
					// forward dynamics
					double[] qdd = _solve_forward_dynamics(y, phi, l_1, l_2, y_d, phi_d, l_1_d, l_2_d, tau_1, tau_2);
					y_dd = qdd[0]; phi_dd = qdd[1]; l_1_dd = qdd[2]; l_2_dd = qdd[3];
				}
				int __indexR= 0 ;
				// Order matches the state: accelerations feed the velocities, velocities feed the
				// positions, tracking errors feed the two integrators, and 1 feeds time.
				_rate[__indexR++] = y_dd;
				_rate[__indexR++] = phi_dd;
				_rate[__indexR++] = l_1_dd;
				_rate[__indexR++] = l_2_dd;
				_rate[__indexR++] = y_d;
				_rate[__indexR++] = phi_d;
				_rate[__indexR++] = l_1_d;
				_rate[__indexR++] = l_2_d;
				_rate[__indexR++] = l_1_ref-l_1;  // integration error l_1
				_rate[__indexR++] = l_2_ref-l_2;  // integration error l_2
				_rate[__indexR++] = 1.0;
		}  // end rate method

	} // "dyn" ODE

	@SuppressWarnings("all")
	public void _evolution2() { 

		// After each integration step the leg lengths are re-derived from y and phi by inverse
		// kinematics, which keeps the loop closed. The leg rates come from differentiating l_1² =
		// (b_1·cos phi − a_1)² + (y + b_1·sin phi)² in time and dividing by l_1; the same is done
		// for leg 2 with its signs.
		if (simulating_dynamics){ 
			solve_ik(); l_1_d=b_1*phi_d*y*Math.cos(phi)/l_1+b_1*(a_1*phi_d+y_d)*Math.sin(phi)/l_1+y_d*y/l_1;
			l_2_d=-b_2*phi_d*y*Math.cos(phi)/l_2-b_2*(a_2*phi_d+y_d)*Math.sin(phi)/l_2+y_d*y/l_2;

			// Recomputed from the corrected lengths and rates, so the values shown on screen match
			// the closed-loop state.
			tau_1 = Kp_1*(l_1_ref-l_1)+Ki_1*int_err_l_1+Kd_1*(-l_1_d); 
			tau_2 = Kp_2*(l_2_ref-l_2)+Ki_2*int_err_l_2+Kd_2*(-l_2_d);

		}
	} // end of _evolution2() definition



	
	public void _constraints1() {
	 // Same platform joint formulas as in _initialization1, rerun on every update so the draggable
	 // joints follow y and phi.
	 B1x=x+b_1*Math.cos(phi); B1y=y+b_1*Math.sin(phi);
	B2x=x-b_2*Math.cos(phi); B2y=y-b_2*Math.sin(phi);	
	
	// Reset on each update, so a warning disappears as soon as its condition no longer holds.
	message_color = new Color(255, 255, 255); message_mechanism = "Mechanism"; //default
	// A branch is flagged when the imaginary part of either its y or its phi exceeds 1e-4 in
	// magnitude; this check is only made in forward-kinematics mode.
	if (simulating_fk && !simulating_dynamics){ double imaginary_tolerance = 0.0001;
	if (Math.abs(QQ[0][indiceSol][1])>imaginary_tolerance || 
	Math.abs(QQ[1][indiceSol][1])>imaginary_tolerance){
	message_mechanism+=" - WARNING: imaginary solution chosen"; message_color = new Color(255, 0, 0);
	}
	}

	// Inverse kinematics and dynamics use only real poses, so the complex-domain window is hidden.
	if (simulating_ik || simulating_dynamics){ _view.cplx_domain_window.show(false); }
	if (simulating_fk){color_dragOnIk = new Color(255, 0, 255); color_dragOnFk = new Color(255, 200, 0); draggable_y = 0;}
	// Runs after the FK line, so the IK colours and draggable_y = 3 win when both flags are set.
	if (simulating_ik){color_dragOnIk = new Color(255, 200, 0); color_dragOnFk = new Color(255, 0, 255); draggable_y = 3;}

	}
 
	/**
	 * k1 and k2 are each base-to-arm offset minus the leg length squared. With the defaults, k1 =
	 * 100+36−576 = −440 and k2 = 25+81−529 = −423, and k3 = 8·6·9·(−15)·15 = −97200. k3 leads the
	 * cubic in cos(phi), so it must be non-zero, which requires a_1 ≠ a_2.
	 */
	public void solveForwardKinematics(){
		double k1 = a_1*a_1+b_1*b_1-l_1*l_1;
		double k2 = a_2*a_2+b_2*b_2-l_2*l_2;
		double k3 = 8*b_1*b_2*(a_2-a_1)*(b_1+b_2);
		psi = _solveCubic(k3, 4*((b_1+b_2)*(b_1*k2+b_2*k1)-Math.pow((a_1*b_1+a_2*b_2),2)),
				4*(k1-k2)*(a_1*b_1+a_2*b_2)-k3 , -4*(b_1+b_2)*(b_1*k2+b_2*k1)-Math.pow((k1-k2),2));
		// The new branches are matched to the previous ones before Q_1 takes the result, so
		// indices stay attached to continuously moving solutions while lengths change.
		Q = _ordenarPoses(_computePose(psi, a_1, a_2, b_1, b_2, k1, k2), Q_1); Q_1 = Q;
		// SANITY TEST		
		Matrix AAA = new Matrix(6, 6);
		for (int i=0; i<6; i++){
			AAA.set(i,0,Q[i][2]); 
			AAA.set(i,1,Q[i][3]);
			AAA.set(i,2,Math.sin(Q[i][0])*Math.cosh(Q[i][1]));
			AAA.set(i,3,Math.cos(Q[i][0])*Math.sinh(Q[i][1]));
			AAA.set(i,4,Math.cos(Q[i][0])*Math.cosh(Q[i][1]));
			AAA.set(i,5,-Math.sin(Q[i][0])*Math.sinh(Q[i][1]));
			// QQ mirrors Q in the layout the complex-plane views read: y in the first plane, phi
			// in the second, each as (Re, Im).
			QQ[0][i][0]=Q[i][2];QQ[0][i][1]=Q[i][3]; // [y/phi, #root, Re/Im]
			QQ[1][i][0]=Q[i][0];QQ[1][i][1]=Q[i][1];
		}
		// Must come after QQ is filled, because it reads y and phi from QQ at indiceSol.
		assignOutputs();

	}

	/**
	 * Greedy matching. For each slot i it picks, from rows i..5 of the new table, the row nearest
	 * to row i of the previous table and swaps it in place. Angles are compared as points on a
	 * circle of radius rho, so θ = 3.13 and θ = −3.13 are about 0.02 apart rather than 6.26. Ties
	 * keep the lower index, and Q itself is reordered and returned.
	 */
	public double[][] _ordenarPoses(double[][] Q, double[][] Q_1){
		double[] Q_temporal_b = new double[5], Q_1_b = new double[5];
		for (int i=0; i<6; i++){
			Q_1_b[0]=rho*Math.cos(Q_1[i][0])+0; Q_1_b[1]=rho*Math.sin(Q_1[i][0])+0;
			Q_1_b[2]=Q_1[i][1]; Q_1_b[3]=Q_1[i][2]; Q_1_b[4]=Q_1[i][3];
			Q_temporal_b[0]=rho*Math.cos(Q[i][0])+0; Q_temporal_b[1]=rho*Math.sin(Q[i][0])+0;
			Q_temporal_b[2]=Q[i][1]; Q_temporal_b[3]=Q[i][2]; Q_temporal_b[4]=Q[i][3];
			double min_distance = _calculaDistancia(Q_temporal_b, Q_1_b); int index_min=i;
			for (int k=i+1; k<6; k++){// Look for min distance
				Q_temporal_b[0]=rho*Math.cos(Q[k][0])+0; Q_temporal_b[1]=rho*Math.sin(Q[k][0])+0; Q_temporal_b[2]=Q[k][1]; Q_temporal_b[3]=Q[k][2]; Q_temporal_b[4]=Q[k][3];
				double new_distance = _calculaDistancia(Q_temporal_b, Q_1_b);
				if (new_distance<min_distance){min_distance = new_distance; index_min=k;}
			}// So, the min distance index to the previous elements shall be now in index i
			double[] Q_swap = Q[i];
			Q[i] = Q[index_min]; Q[index_min]=Q_swap;
		}return Q;}

	/**
	 * Squared Euclidean distance over A's length; B must be at least as long. The square root is
	 * skipped because only comparisons are needed.
	 */
	public double _calculaDistancia(double[] A, double[] B){
			double distance=0;
			for (int n=0; n<A.length; n++){distance = distance+Math.pow(A[n]-B[n], 2);}
			return distance;}

	/**
	 * Roots of a·x³ + b·x² + c·x + d come out as eigenvalues of the companion matrix, with real
	 * parts in row 0 and imaginary parts in row 1. a must be non-zero, because every coefficient
	 * is divided by it.
	 */
	public double[][] _solveCubic(double a, double b, double c, double d){
				double[][] psi = new double[2][3]; 
				Matrix X = new Matrix(3, 3);
				X.set(0,1,1.0);X.set(1,2,1.0);
				X.set(2,0,-d/a);X.set(2,1,-c/a);X.set(2,2,-b/a);
				EigenvalueDecomposition AA = X.eig();
				psi[0] = AA.getRealEigenvalues(); psi[1] = AA.getImagEigenvalues();
		return psi;}

	/**
	 * Each cubic root z is taken as cos(φ) for a complex φ = θ + iH. The method forms w = z +
	 * √(z²−1) with a principal square root built from modulus and half-angle, then θ = arg w and H
	 * = −ln|w|, since w = e^{iφ}. −φ has the same cosine, so the three roots give six branches.
	 */
	public double[][] _computePose(double[][] psi, double a_1, double a_2, double b_1, double b_2, double k1, double k2){
				double[][] Q = new double[6][4]; 
				for (int i=0; i<3; i++){
					double x0 = psi[0][i]; double y0 = psi[1][i];
					double modulo = Math.sqrt(Math.pow((x0*x0-y0*y0-1),2)+(Math.pow((2*x0*y0),2)));
					double angulo = Math.atan2((2*x0*y0),(x0*x0-y0*y0-1));
					double a = x0+Math.sqrt(modulo)*Math.cos((angulo/2));
					double b = y0+Math.sqrt(modulo)*Math.sin((angulo/2));
					Q[i][0] = Math.atan2(b,a);
					Q[i][1] = -Math.log(Math.sqrt((Math.pow(a, 2))+(Math.pow(b, 2))));    
						// Rows 3..5 are the negated angles of rows 0..2.
						Q[i+3][0] = -Q[i][0]; Q[i+3][1] = -Q[i][1]; 		}
				double flag_inv = 1;
				for (int i=0; i<6; i++){
					double theta = Q[i][0]; double Hi = Q[i][1];
					// Exact test for sin φ = 0, meaning a real angle of 0 or π, where the general
					// formula would divide by |sin φ|² = 0.
					if (Math.sin(theta)*Math.cosh(Hi)==0 && Math.cos(theta)*Math.sinh(Hi)==0){
						// y² is taken directly. A negative value gives a purely imaginary y, and
						// the sign alternates between such branches, so a ± pair gets both roots.
						double Q_cuadrado = (2*b_1*b_2*(a_1-a_2)*Math.cos(theta)-b_1*k2-b_2*k1)/(b_1+b_2);
						if (Q_cuadrado >= 0){ Q[i][2]=flag_inv*Math.sqrt(Q_cuadrado);}else{ Q[i][3]=flag_inv*Math.sqrt(-Q_cuadrado);}
						flag_inv = -flag_inv;
					} else {double sen_theta = Math.sin(theta);
							double cos_theta = Math.cos(theta);
							double senh_Hi = Math.sinh(Hi);
							double cosh_Hi = Math.cosh(Hi);
							// The complex division y = ((k2−k1) + 2(a_1·b_1+a_2·b_2)·cos φ) /
							// (2(b_1+b_2)·sin φ) is split into its real part and, on the next
							// line, its imaginary part. The shared denominator is |sin φ|² =
							// sin²θ·cosh²H + cos²θ·sinh²H.
							Q[i][2] = (sen_theta*(2*a_1*b_1*cos_theta+2*a_2*b_2*cos_theta+cosh_Hi*(k2-k1)))
								/(2*(b_1+b_2)*(cos_theta*cos_theta*senh_Hi*senh_Hi+cosh_Hi*cosh_Hi*sen_theta*sen_theta));
							Q[i][3] = -(senh_Hi*(2*a_1*b_1*cosh_Hi+2*a_2*b_2*cosh_Hi+cos_theta*(k2-k1)))
								/(2*(b_1+b_2)*(cos_theta*cos_theta*senh_Hi*senh_Hi+cosh_Hi*cosh_Hi*sen_theta*sen_theta));}
				}
					return Q;}
 
	/**
	 * Only real parts are used. An imaginary branch still moves the mechanism, and _constraints1
	 * reports it.
	 */
	public void assignOutputs(){
		y=QQ[0][indiceSol][0];
		phi=QQ[1][indiceSol][0];
	}

	/**
	 * Workspace limits are rebuilt first. sC holds 2 entries per angle sample and 4 per y sample,
	 * 6·puntos_slocus in total. Every slot is written with either a point or the 1234/5678 marker
	 * pair, so the index ends exactly at the array length.
	 */
	public void computeSingularities(){ computeWorkspaceLimits();
		int puntos = puntos_slocus;
		sC = new double[2*puntos+4*puntos][2]; 
		sJ = new double[2*puntos+4*puntos][2];
		// The samples run from −π to π inclusive; with 200 points the step is 2π/199 ≈ 0.0316.
		double pasoTheta=(2*Math.PI)/(puntos-1); 
		double aTemp=0, bTemp=0, cTemp=0;
		int indice=0;
		double theta=-Math.PI;
		for(int i=0; i<puntos_slocus; i++){ 
				aTemp = 4*(b_1+b_2)*Math.cos(theta);
				bTemp = 4*(a_1*b_1+a_2*b_2)*Math.sin(theta);
				cTemp = 4*b_1*b_2*(a_2-a_1)*Math.sin(theta)*Math.sin(theta);
				// For a fixed angle the singularity condition is a quadratic in y with
				// coefficients aTemp, bTemp and cTemp. A negative discriminant gives no real y,
				// and both slots get the marker pair.
				if (bTemp*bTemp-4*aTemp*cTemp>=0){
					sC[indice][0] = theta;
					sC[indice][1] = (-bTemp+Math.sqrt(bTemp*bTemp-4*aTemp*cTemp))/(2*aTemp);
					indice++;
					sC[indice][0] = theta;
					sC[indice][1] = (-bTemp-Math.sqrt(bTemp*bTemp-4*aTemp*cTemp))/(2*aTemp);
					indice++;} else {
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
						}
				theta=theta+pasoTheta;
		}
			// y is sampled over [−ymax, ymax]; with ymax = 60 and 200 points the step is 120/199 ≈
			// 0.603.
			double pasoY = (2*ymax)/(puntos-1);
			double yTemp=-ymax;
			for(int i=0; i<puntos_slocus; i++){
				// Caso yTemp==0
				if(yTemp==0){sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;
					}else{
				// For a fixed y the condition is a quartic in t = tan(θ/2); each real root is
				// mapped back with θ = 2·atan(t).
				double[][] sol = _solveQuartic(4*yTemp*yTemp*(b_1+b_2), -8*yTemp*(a_1*b_1+a_2*b_2), 
						16*b_1*b_2*(a_1-a_2), -8*yTemp*(a_1*b_1+a_2*b_2), 
						-4*yTemp*yTemp*(b_1+b_2));
						for(int j=0; j<4; j++){
							// Only roots whose imaginary part is exactly zero count as real; every
							// other root fills its slot with the marker pair.
							if(sol[1][j]==0){//No quiero guardar las imaginarias
								sC[indice][0] = 2*Math.atan(sol[0][j]);
								sC[indice][1] = yTemp; 
								indice++;
							} else {
					sC[indice][0] = 1234;sC[indice][1] = 5678; indice++;		}			}
					}
				yTemp=yTemp+pasoY;}
			double distancia_p1, distancia_p2; double angulo, y;
				// Maps each task-space singular point (θ, y) to joint space with the leg-length
				// formulas of solve_ik, and passes markers through unchanged.
				for (int i=0;i<sC.length;i++){
					angulo = sC[i][0]; y = sC[i][1];
					// A tolerance of 1 is enough to recognize the marker pair, since real entries
					// are angles within ±π.
					if (Math.abs(angulo-1234)<1 && Math.abs(y-5678)<1){
						sJ[i][0]=1234; sJ[i][1]=5678;
					}else{
						distancia_p1 = Math.pow((b_1*Math.cos(angulo)-a_1), 2)+Math.pow((y+b_1*Math.sin(angulo)), 2); 
						distancia_p2 = Math.pow((-b_2*Math.cos(angulo)-a_2), 2)+Math.pow((y-b_2*Math.sin(angulo)), 2);
						if (distancia_p1>=0 && distancia_p2>=0){
							sJ[i][0] = Math.sqrt(distancia_p1); sJ[i][1] = Math.sqrt(distancia_p2);
						}else{sJ[i][0]=1234; sJ[i][1]=5678;}
					}
				}
	}

	/**
	 * Same companion-matrix method as _solveCubic, for degree four; a must be non-zero.
	 */
	public double[][] _solveQuartic(double a, double b, double c, double d, double e){
					double[][] psi = new double[2][4];
					Matrix X = new Matrix(4, 4);
					X.set(0,1,1.0);X.set(1,2,1.0);X.set(2,3,1.0);
					X.set(3,0,-e/a);X.set(3,1,-d/a);X.set(3,2,-c/a);X.set(3,3,-b/a);
					EigenvalueDecomposition AA = X.eig();
					psi[0] = AA.getRealEigenvalues(); psi[1] = AA.getImagEigenvalues();
			return psi;}

	/**
	 * Base joints sit at (a_1, 0) and (a_2, 0), and the platform joints at ±b along phi from (0,
	 * y). For example, with y=10, phi=0 and the defaults, l_1 = √((6−10)² + 10²) ≈ 10.77 and l_2 =
	 * √((−9+5)² + 10²) ≈ 10.77.
	 */
	public void solve_ik(){
		l_1 = Math.sqrt(Math.pow((b_1*Math.cos(phi)-a_1),2)+Math.pow((y+b_1*Math.sin(phi)),2));
		l_2 = Math.sqrt(Math.pow((-b_2*Math.cos(phi)-a_2),2)+Math.pow((y-b_2*Math.sin(phi)),2));
	}

	/**
	 * Short wrappers used by the cylindrical-view array methods.
	 */
	double cos(double x){return Math.cos(x);}
	double sin(double x){return Math.sin(x);}

	/**
	 * Traces the workspace boundary in the (θ, y) plane. For each angle it intersects four
	 * circles: leg 1 at rho0 and at rho0+DeltaRho, and leg 2 at the same two lengths. Each
	 * intersection keeps only the points whose other leg lies within [rho0, rho0+DeltaRho]. At
	 * most 8 points per angle fit the 8·puntos_slocus rows. The minimum and maximum y kept bound
	 * the later sweep over y.
	 */
	public void computeWorkspaceLimits(){
		int puntos= puntos_slocus;
		wsLimits = new double[8*puntos_slocus][2]; 
		double pasoTheta=(2*Math.PI)/(puntos-1); 
		double theta=-Math.PI;
		int indice=0;
		double toro1=0, toro1_interior=0, toro2=0, toro2_interior=0, extremoMax=-1E10, extremoMin=1E10;
		double[] posPlat = new double[2]; double distanciaCentro=0;
		for(int i=0; i<puntos; i++){
				// Equals r² − (b_1·cos θ − a_1)² with r = rho0, so y = −b_1·sin θ ± √toro1 solves
				// l_1 = r; a non-positive value means that circle misses this angle.
				toro1 = 2*a_1*b_1*Math.cos(theta)+b_1*b_1*Math.sin(theta)*Math.sin(theta)-a_1*a_1-b_1*b_1+rho0*rho0;
				if (toro1>0){ 
					posPlat[1] = Math.sqrt(toro1)-b_1*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((-b_2*Math.cos(theta)-a_2), 2)+Math.pow((posPlat[1]-b_2*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta; wsLimits[indice][1] = posPlat[1];
						if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
						if (posPlat[1]<extremoMin){extremoMin=posPlat[1];}
						indice++;
					}
					posPlat[1] = -Math.sqrt(toro1)-b_1*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((-b_2*Math.cos(theta)-a_2), 2)+Math.pow((posPlat[1]-b_2*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta;wsLimits[indice][1] = posPlat[1];
								if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
								if (posPlat[1]<extremoMin){extremoMin=posPlat[1];} indice++;		}		}

				toro2 = 2*a_1*b_1*Math.cos(theta)+b_1*b_1*Math.sin(theta)*Math.sin(theta)-a_1*a_1-b_1*b_1+(rho0+DeltaRho)*(rho0+DeltaRho);
				if (toro2>0){ 
					posPlat[1] = Math.sqrt(toro2)-b_1*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((-b_2*Math.cos(theta)-a_2), 2)+Math.pow((posPlat[1]-b_2*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta; wsLimits[indice][1] = posPlat[1];
						if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
						if (posPlat[1]<extremoMin){extremoMin=posPlat[1];}
						indice++;
					}
					posPlat[1] = -Math.sqrt(toro2)-b_1*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((-b_2*Math.cos(theta)-a_2), 2)+Math.pow((posPlat[1]-b_2*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta;wsLimits[indice][1] = posPlat[1];
								if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
								if (posPlat[1]<extremoMin){extremoMin=posPlat[1];} indice++;		}		}
				// Equals r² − (b_2·cos θ + a_2)² for leg 2, so y = b_2·sin θ ± √toro1_interior
				// solves l_2 = rho0.
				toro1_interior = -b_2*b_2*Math.cos(theta)*Math.cos(theta)-2*a_2*b_2*Math.cos(theta)-a_2*a_2+rho0*rho0;
				if (toro1_interior>0){ 
					posPlat[1] = Math.sqrt(toro1_interior)+b_2*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((b_1*Math.cos(theta)-a_1), 2)+Math.pow((posPlat[1]+b_1*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta; wsLimits[indice][1] = posPlat[1];
						if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
						if (posPlat[1]<extremoMin){extremoMin=posPlat[1];}
						indice++;
					}
					posPlat[1] = -Math.sqrt(toro1_interior)+b_2*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((b_1*Math.cos(theta)-a_1), 2)+Math.pow((posPlat[1]+b_1*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta;wsLimits[indice][1] = posPlat[1];
								if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
								if (posPlat[1]<extremoMin){extremoMin=posPlat[1];} indice++;		}		}
				toro2_interior = -b_2*b_2*Math.cos(theta)*Math.cos(theta)-2*a_2*b_2*Math.cos(theta)-a_2*a_2+(rho0+DeltaRho)*(rho0+DeltaRho);
				if (toro2_interior>0){ 
					posPlat[1] = Math.sqrt(toro2_interior)+b_2*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((b_1*Math.cos(theta)-a_1), 2)+Math.pow((posPlat[1]+b_1*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){ 
						wsLimits[indice][0] = theta; wsLimits[indice][1] = posPlat[1];
						if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
						if (posPlat[1]<extremoMin){extremoMin=posPlat[1];}
						indice++;
					}
					posPlat[1] = -Math.sqrt(toro2_interior)+b_2*Math.sin(theta);
					distanciaCentro = Math.sqrt(Math.pow((b_1*Math.cos(theta)-a_1), 2)+Math.pow((posPlat[1]+b_1*Math.sin(theta)), 2));
					if (distanciaCentro>=rho0 && distanciaCentro<=rho0+DeltaRho){
						wsLimits[indice][0] = theta;wsLimits[indice][1] = posPlat[1];
								if (posPlat[1]>extremoMax){extremoMax=posPlat[1];}
								if (posPlat[1]<extremoMin){extremoMin=posPlat[1];} indice++;		}		}
				theta=theta+pasoTheta;
		}
			// Trims the rows that were never filled.
			wsLimits = Arrays.copyOfRange(wsLimits, 0, indice);
			// When no point was found, both outputs become fixed two-row single-value arrays
			// instead of empty ones.
			if (indice>0){
				wsLimits_sweep_y = computeWorkspaceLimits_sweeping_y(extremoMin, extremoMax);
			}else{wsLimits = new double[][]{{999}, {999}};
						 wsLimits_sweep_y = new double[][]{{999}, {999}};}
	}
	
	/**
	 * Sweeps y from extremoMin to extremoMax and, for each leg at each limit length, solves for θ
	 * through t = tan(θ/2). Substituting cos θ = (1−t²)/(1+t²) and sin θ = 2t/(1+t²) into the leg
	 * equation gives a_temp·t² + 4·b_1·y·t + (y² − r² + (a_1−b_1)²) = 0, with a_temp = y² − r² +
	 * (a_1+b_1)². c_temp is the discriminant of that quadratic, and only a strictly positive value
	 * yields points.
	 */
	public double[][] computeWorkspaceLimits_sweeping_y(double extremoMin, double extremoMax){
		int puntos= puntos_slocus;
		double[][] h_wsLimits = new double[8*puntos_slocus][2]; 
		double yTemp=0, a_temp=0, b_temp=0, c_temp=0;
		int indice=0;
		// If both extremes are equal the step is zero, and every sample repeats the same y.
		double pasoY=(extremoMax-extremoMin)/(puntos-1);
		yTemp=extremoMin;
		double theta_d=0; 
		for(int i=0; i<puntos; i++){
			a_temp = yTemp*yTemp-(rho0+DeltaRho)*(rho0+DeltaRho)+b_1*b_1+2*a_1*b_1+a_1*a_1;
			b_temp = 4*b_1*yTemp;
			c_temp = b_temp*b_temp-4*a_temp* 
				(yTemp*yTemp-(rho0+DeltaRho)*(rho0+DeltaRho)+b_1*b_1-2*a_1*b_1+a_1*a_1);
			if (c_temp>0){
				theta_d = 2*Math.atan((-b_temp+Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
				theta_d = 2*Math.atan((-b_temp-Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
			}
			a_temp = yTemp*yTemp-(rho0)*(rho0)+b_1*b_1+2*a_1*b_1+a_1*a_1;
			b_temp = 4*b_1*yTemp;
			c_temp = b_temp*b_temp-4*a_temp* 
				(yTemp*yTemp-(rho0)*(rho0)+b_1*b_1-2*a_1*b_1+a_1*a_1);
			if (c_temp>0){
				theta_d = 2*Math.atan((-b_temp+Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
				theta_d = 2*Math.atan((-b_temp-Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((-b_2*Math.cos(theta_d)-a_2), 2)+Math.pow((yTemp-b_2*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
			}
			// The leg-2 version flips the signs of the linear term and of the 2·a_2·b_2 parts,
			// because leg 2 attaches at −b_2 along phi.
			a_temp = yTemp*yTemp-(rho0+DeltaRho)*(rho0+DeltaRho)+b_2*b_2-2*a_2*b_2+a_2*a_2;
			b_temp = -4*b_2*yTemp;
			c_temp = b_temp*b_temp-4*a_temp* 
				(yTemp*yTemp-(rho0+DeltaRho)*(rho0+DeltaRho)+b_2*b_2+2*a_2*b_2+a_2*a_2);
			if (c_temp>0){
				theta_d = 2*Math.atan((-b_temp+Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
				theta_d = 2*Math.atan((-b_temp-Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
			}
			a_temp = yTemp*yTemp-(rho0)*(rho0)+b_2*b_2-2*a_2*b_2+a_2*a_2;
			b_temp = -4*b_2*yTemp;
			c_temp = b_temp*b_temp-4*a_temp* 
				(yTemp*yTemp-(rho0)*(rho0)+b_2*b_2+2*a_2*b_2+a_2*a_2);
			if (c_temp>0){
				theta_d = 2*Math.atan((-b_temp+Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
				theta_d = 2*Math.atan((-b_temp-Math.sqrt(c_temp))/(2*a_temp));
				if (Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))>=rho0 && 
						Math.sqrt(Math.pow((b_1*Math.cos(theta_d)-a_1), 2)+Math.pow((yTemp+b_1*Math.sin(theta_d)), 2))<=rho0+DeltaRho)
				{h_wsLimits[indice][0] = theta_d; h_wsLimits[indice][1] = yTemp; indice++;}
			}
			yTemp=yTemp+pasoY;
	}
				// Only the filled rows are returned.
				return Arrays.copyOfRange(h_wsLimits, 0, indice);
	}
	/*------------------------- */
// TRAJECTORY GENERATION & WORKSPACE LIMITS
	/*------------------------- */
	public void _computeMaxPhi(){
		// Builds a cubic in cos(phi) from b, p, rho0 and DeltaRho and takes the first root, in
		// eigenvalue order, that is exactly real and lies in (0, 1]. maxPhi is its arccosine; if
		// no root qualifies, maxPhi keeps its previous value.
		double 
			a=1, 
			bb=-(2*b*b-DeltaRho*DeltaRho-2*DeltaRho*rho0+2*(p*p-rho0*rho0))/(4*b*p),
			c=-1,
			d=(16*b*b*p*p+Math.pow(DeltaRho,4)+4*Math.pow(DeltaRho,3)*rho0+4*DeltaRho*DeltaRho*
				(rho0*rho0-2*p*p)-16*DeltaRho*p*p*rho0+16*p*p*(p*p-rho0*rho0))/(32*b*p*p*p);
		double[][] cosp = _solveCubic(a,bb,c,d);
		for (int i=0; i<3; i++){
			if (cosp[1][i]==0 && cosp[0][i]>0 && cosp[0][i]<=1){
					maxPhi = Math.acos(cosp[0][i]);
					return;
			}
		}
	}
	/*------------------------- */
// DYNAMIC MODEL
	/*------------------------- */
	public double[] _solve_forward_dynamics(double y, double phi, double l_1, double l_2, double y_d, double phi_d, double l_1_d, double l_2_d, double tau_1, double tau_2){
		// Solves the augmented system [M Φqᵀ; Φq 0]·[q̈; λ] = P + W − C·q̇, where q = (y, phi,
		// l_1, l_2). Rows 0–1 hold the platform inertia (JET, JR), rows 2–3 hold only Φqᵀ, so each
		// actuator torque balances its leg multiplier, and rows 4–5 impose the acceleration form
		// of the constraints. Only the four accelerations are returned; the multipliers are
		// dropped.
		double[] q = new double[4]; q[0]= y; q[1]=phi; q[2]= l_1; q[3]= l_2;
		double[] qdot = new double[4]; qdot[0]= y_d; qdot[1]=phi_d;qdot[2]= l_1_d; qdot[3]= l_2_d;
		Matrix Ex_p = new Matrix(4,1); // position
		Ex_p.set(0, 0, y); Ex_p.set(1, 0, phi);
		Ex_p.set(2, 0, l_1); Ex_p.set(3, 0, l_2);
		Matrix Ex_v = new Matrix(4,1); // velocity
		Ex_v.set(0, 0, y_d); Ex_v.set(1, 0, phi_d);
		Ex_v.set(2, 0, l_1_d); Ex_v.set(3, 0, l_2_d);
		// FORWARD DYNAMICS
		Matrix JET = new Matrix(1,4);
		JET.set(0, 0, masa); JET.set(0, 1, masa*((b_1+b_2)*Math.cos(phi)/2-b_2*Math.cos(phi)));
		// Gravity acts on y, and viscous friction is proportional to the y velocity.
		double S_1 = -gravedad*masa; double S_2 = rozamiento*y_d;
		
		Matrix F_1_dot = new Matrix(1,4); // => dependent of velocity
		F_1_dot.set(0,1,masa*(b_2*Math.sin(phi)-(b_2+b_1)*Math.sin(phi)/2)*phi_d);
		Matrix JR = new Matrix(1,4);
		JR.set(0, 0, masa*((b_1+b_2)*Math.cos(phi)/2-b_2*Math.cos(phi)));
		JR.set(0, 1, masa*
				(2*Math.pow((b_2*Math.sin(phi)-(b_2+b_1)*Math.sin(phi)/2),2)+
				2*Math.pow(((b_2+b_1)*Math.cos(phi)/2-b_2*Math.cos(phi)),2))/2
				+Math.pow(b_2+b_1,2)*masa/12);
		// The rotational row carries the gravity moment and a velocity-coupling term, both scaled
		// by the arm difference b_2−b_1, which vanish for a symmetric platform.
		double S_3 = (b_2-b_1)*masa*(Math.sin(phi)*phi_d*y_d+gravedad*Math.cos(phi))/2;
		double S_4 = 0;
		Matrix F_2_dot = new Matrix(1,4); // => dependent of velocity
		F_2_dot.set(0, 1, (b_2-b_1)*masa*Math.sin(phi)*y_d/2);

		Matrix Phi_q = _total_jacobian(q); // matriz jacobiano sistema con restricciones
		Matrix Phi_q_dot = _total_jacobian_d(q,qdot); // matriz derivada jacobiano anterior
		Matrix AAA = new Matrix(6,6); // Forward dynamics
		AAA.setMatrix(0, 0, 0, 3, JET);
		AAA.setMatrix(1, 1, 0, 3, JR);
		AAA.setMatrix(4, 5, 0, 3, Phi_q);
		AAA.setMatrix(0, 3, 4, 5, Phi_q.transpose());
		Matrix P = new Matrix(6,1);
		P.set(0,0,S_1-S_2);P.set(1,0,S_3-S_4);
		Matrix Ww = new Matrix(6,1); Ww.set(2,0,tau_1); Ww.set(3,0,tau_2);
		Matrix Q = new Matrix(6, 4);
		Q.setMatrix(0, 0, 0 ,3, F_1_dot);
		Q.setMatrix(1, 1, 0 ,3, F_2_dot);
		Q.setMatrix(4, 5, 0 ,3, Phi_q_dot);
		Matrix FixedOne=P.plus(Ww);
		Matrix SecondMember=FixedOne.minus(Q.times(Ex_v));
		Matrix AccelerationKin ;
		// Jama's solve throws for a singular matrix; the fallback returns zero accelerations, so
		// the mechanism coasts for that evaluation.
		try{ AccelerationKin = AAA.solve(SecondMember);} catch(Exception err){
			System.out.println("Por que ejecuta una primera vez esto al arrancar? Eso debe ser un error de EJS");
			AccelerationKin = new Matrix(6,1);} // SOLUCIÓN
		return AccelerationKin.getMatrix(0, 3, 0, 0).getRowPackedCopy();
	}

	/**
	 * Rows are gradients of the loop constraints (y + b_1·sin φ)² + (b_1·cos φ − a_1)² − l_1² and
	 * (y − b_2·sin φ)² + (b_2·cos φ + a_2)² − l_2², with columns ordered y, phi, l_1, l_2.
	 */
	public Matrix _total_jacobian(double[] q){
		double y = q[0]; double phi = q[1]; double l_1 = q[2]; double l_2 = q[3];
		double[][] gradients = new double[2][4];
		gradients[0][0]=2*(y+b_1*Math.sin(phi));
		gradients[0][1]=2*b_1*(Math.cos(phi)*y+a_1*Math.sin(phi));
		gradients[1][0]=2*(y-b_2*Math.sin(phi));
		gradients[1][1]=-2*b_2*(Math.cos(phi)*y+a_2*Math.sin(phi));
		gradients[0][2]=-2*l_1;
		gradients[1][3]=-2*l_2;
		
		return new Matrix(gradients);
	}

	/**
	 * The time derivative of the Jacobian is built as Σ ∂Φq/∂q_i · q̇_i. Each PHI_q[i] is the
	 * partial of _total_jacobian's matrix with respect to coordinate i, in the same y, phi, l_1,
	 * l_2 order.
	 */
	public Matrix _total_jacobian_d(double[] q, double [] qdot){
		Matrix Phi_q_dot;
		double y = q[0]; double phi = q[1]; double l_1 = q[2]; double l_2 = q[3];
		Matrix []PHI_q = new Matrix[4];
		for (int i=0; i<4;i++){
			PHI_q[i] = new Matrix(2,4);
		}
		PHI_q[0].set(0,0,2);
		PHI_q[0].set(1,0,2);
		PHI_q[0].set(0,1,2*b_1*Math.cos(phi));
		PHI_q[0].set(1,1,-2*b_2*Math.cos(phi));
		PHI_q[1].set(0,0,2*b_1*Math.cos(phi));
		PHI_q[1].set(1,0,-2*b_2*Math.cos(phi));
		PHI_q[1].set(0,1,-2*b_1*(Math.sin(phi)*y-a_1*Math.cos(phi)));
		PHI_q[1].set(1,1,2*b_2*(Math.sin(phi)*y-a_2*Math.cos(phi)));
		PHI_q[2].set(0,2,-2);
		PHI_q[3].set(1,3,-2);
		Phi_q_dot = new Matrix(2,4);
		for (int i=0; i<4; i++){
			Phi_q_dot.plusEquals(PHI_q[i].times(qdot[i]));
		}
		return Phi_q_dot;
	}

	/**
	 * Hides the four auxiliary windows so they do not stay open after the main window closes.
	 */
	public void _method_for_main_window_onClosing() {
				_view.cplx_domain_window.show(false);
				_view.help_Window.show(false);
				_view.outputplane_window.show(false);
				_view.time_response_window.show(false);
	}

	/**
	 * The task-space panel spans ±ymax/2 on both axes, which is ±30 with the default ymax.
	 */
	public double _method_for_drawingPanel_minimumX() {
		return -ymax/2;
	}

	public double _method_for_drawingPanel_maximumX() {
		return ymax/2;
	}

	public double _method_for_drawingPanel_minimumY() {
		return -ymax/2;
	}

	public double _method_for_drawingPanel_maximumY() {
		return ymax/2;
	}

	public double _method_for_rail_izdo_x() {
		return x-0.5;
	}

	public double _method_for_rail_dcho_x() {
		return x+0.5;
	}

	/**
	 * Centre of the platform bar, midway between B2 and B1; with b_1=6, b_2=9 and phi=0 it is
	 * −1.5, halfway between 6 and −9.
	 */
	public double _method_for_plataforma_x() {
		return (-b_2*Math.cos(phi) +(b_2+b_1)/2*Math.cos(phi));
	}

	public double _method_for_plataforma_y() {
		return (y-b_2*Math.sin(phi) + (b_2+b_1)/2*Math.sin(phi));
	}

	/**
	 * Drawn 25% longer than the joint span, 18.75 with the defaults.
	 */
	public double _method_for_plataforma_sizeX() {
		return (b_1+b_2)*(1.25);
	}

	public void _method_for_pivote_plataforma_dragAction() {
		if (simulating_ik){solve_ik();}
	}

	/**
	 * Vector from base joint A1 at (a_1, 0) to B1; the cylinder below is the same vector scaled by
	 * minStroke1/l_1, so it has zero length while minStroke1 is 0.
	 */
	public double _method_for_embolo_1_sizeX() {
		return (x+b_1*Math.cos(phi)-a_1) ;
	}

	public double _method_for_embolo_1_sizeY() {
		return (y+b_1*Math.sin(phi)) ;
	}

	public double _method_for_cilindro_1_sizeX() {
		return (x+b_1*Math.cos(phi)-a_1)*minStroke1/l_1 ;
	}

	public double _method_for_cilindro_1_sizeY() {
		return (y+b_1*Math.sin(phi))*minStroke1/l_1;
	}

	public double _method_for_embolo_2_sizeX() {
		return (x-b_2*Math.cos(phi)-a_2) ;
	}

	public double _method_for_embolo_2_sizeY() {
		return (y-b_2*Math.sin(phi)) ;
	}

	public double _method_for_cilindro_2_sizeX() {
		return (x-b_2*Math.cos(phi)-a_2)*minStroke2/l_2 ;
	}

	public double _method_for_cilindro_2_sizeY() {
		return (y-b_2*Math.sin(phi))*minStroke2/l_2 ;
	}

	/**
	 * Equal base positions would make k3, the cubic's leading coefficient, zero. a_1 is nudged to
	 * 0.999·a_2 first, for example to −4.995 when a_2 = −5.
	 */
	public void _method_for_joint_A1_dragAction() {
		if(a_1!= a_2) {solveForwardKinematics(); computeSingularities();}
		else {a_1=a_2*(0.999); solveForwardKinematics(); computeSingularities();}
	}

	public void _method_for_joint_A2_dragAction() {
		if(a_1!= a_2) {solveForwardKinematics(); computeSingularities();}
		else {a_1=a_2*(0.999); solveForwardKinematics(); computeSingularities();}
	}

	public double _method_for_joint_B1_x() {
		return x+b_1*Math.cos(phi);
	}

	public double _method_for_joint_B1_y() {
		return y+b_1*Math.sin(phi);
	}

	public double _method_for_joint_B2_x() {
		return x-b_2*Math.cos(phi);
	}

	public double _method_for_joint_B2_y() {
		return y-b_2*Math.sin(phi);
	}

	public double _method_for_cspace_l1_debug_sizeX() {
		return 2*l_1;
	}

	public double _method_for_cspace_l1_debug_sizeY() {
		return 2*l_1;
	}

	public double _method_for_joint_B12_x() {
		return x+b_1*Math.cos(phi);
	}

	public double _method_for_joint_B12_y() {
		return y+b_1*Math.sin(phi);
	}

	public boolean _method_for_B1draggable_enabledPosition() {
		return (simulating_fk||simulating_ik);
	}

	/**
	 * In forward mode the drag sets l_1 as the distance from B1 to (a_1, 0), then re-solves the
	 * pose. In inverse mode it turns the platform toward B1, then recomputes the leg lengths.
	 */
	public void _method_for_B1draggable_dragAction() {
		if (simulating_fk){l_1 = Math.sqrt(Math.pow((B1x-a_1),2)+Math.pow((B1y),2)); solveForwardKinematics();}
		if (simulating_ik){phi = Math.atan2(B1y-y, B1x-x); solve_ik();}
	}

	/**
	 * Unlike B1, this drag always acts as forward kinematics, whatever the mode.
	 */
	public void _method_for_B2draggable_dragAction() {
		l_2 = Math.sqrt(Math.pow((B2x-a_2),2)+Math.pow((B2y),2));
		solveForwardKinematics();
	}

	public double _method_for_check_l1_dynamics_sizeX() {
		return 2*l_1;
	}

	public double _method_for_check_l1_dynamics_sizeY() {
		return 2*l_1;
	}

	public double _method_for_check_l2_dynamics_sizeX() {
		return 2*l_2;
	}

	public double _method_for_check_l2_dynamics_sizeY() {
		return 2*l_2;
	}

	/**
	 * The joint-space panel spans from minStroke1 to l_max with a 0.1 margin on each side.
	 */
	public double _method_for_drawingPanel2_minimumX() {
		return -0.1+minStroke1;
	}

	public double _method_for_drawingPanel2_maximumX() {
		return l_max+0.1;
	}

	public double _method_for_drawingPanel2_minimumY() {
		return -0.1+minStroke1;
	}

	public double _method_for_drawingPanel2_maximumY() {
		return l_max+0.1;
	}

	/**
	 * A click sets the reference lengths only while dynamics run: mouse x becomes l_1_ref and
	 * mouse y becomes l_2_ref.
	 */
	public void _method_for_drawingPanel2_pressaction() {
		if (simulating_dynamics){l_1_ref = _view.drawingPanel2.getMouseX(); l_2_ref = _view.drawingPanel2.getMouseY();}
	}

	public void _method_for_drawingPanel2_keyAction() {
						}

	/**
	 * Centres the admissible joint-space square; with the defaults the centre is (15, 15) and the
	 * side is 30.
	 */
	public double _method_for_bordes_js_x() {
		return (l_max+minStroke1)/2;
	}

	public double _method_for_bordes_js_y() {
		return (l_max+minStroke1)/2;
	}

	public double _method_for_bordes_js_sizeX() {
		return l_max-minStroke1;
	}

	public double _method_for_bordes_js_sizeY() {
		return l_max-minStroke1;
	}

	/**
	 * Leg lengths at y=0, phi=π from solve_ik: |a_1+b_1| and |a_2−b_2|, which gives 16 and 14 with
	 * the defaults. The lambda_0 pair below is the same at phi=0.
	 */
	public double _method_for_lambda_pi_x() {
		return Math.abs(a_1+b_1);
	}

	public double _method_for_lambda_pi_y() {
		return Math.abs(a_2-b_2);
	}

	public double _method_for_lambda_0_x() {
		return Math.abs(a_1-b_1);
	}

	public double _method_for_lambda_0_y() {
		return Math.abs(a_2+b_2);
	}

	/**
	 * Keeps both handles on the limit square after rho0 moves, then redraws the workspace
	 * boundary.
	 */
	public void _method_for_joint_limits_rho0_dragAction() {
		_view.joint_limits_max_l1.setX(rho0+DeltaRho);
		_view.joint_limits_max_l1.setY(rho0);
		_view.joint_limits_max_l2.setY(rho0+DeltaRho);
		_view.joint_limits_max_l2.setX(rho0);
		computeWorkspaceLimits();
	}

	/**
	 * DeltaRho follows the drag only when it stays above 0.01, and the handles are then snapped
	 * back onto the square. With rho0=11, a drag to x=15 sets DeltaRho to 4, while a drag to x=10
	 * is ignored and the handle returns to rho0+DeltaRho.
	 */
	public void _method_for_joint_limits_max_l1_dragAction() {
		double dif = _view.joint_limits_max_l1.getX()-rho0;
		if(dif>0.01) {DeltaRho=dif;}
		_view.joint_limits_max_l1.setX(rho0+DeltaRho);
		_view.joint_limits_max_l1.setY(rho0);
		_view.joint_limits_max_l2.setY(rho0+DeltaRho);
		_view.joint_limits_max_l2.setX(rho0);
		computeWorkspaceLimits();
	}

	public void _method_for_joint_limits_max_l2_dragAction() {
		double dif = _view.joint_limits_max_l2.getY()-rho0;
		if(dif>0.01) {DeltaRho=dif;}
		_view.joint_limits_max_l1.setX(rho0+DeltaRho);
		_view.joint_limits_max_l1.setY(rho0);
		_view.joint_limits_max_l2.setY(rho0+DeltaRho);
		_view.joint_limits_max_l2.setX(rho0);
		computeWorkspaceLimits();
	}

	/**
	 * The trail shows only on control tabs 2 and 4.
	 */
	public boolean _method_for_trail4_visible() {
		return (controlTab==4||controlTab==2);
	}

	public void _method_for_circle_Haug_dragAction() {
		solveForwardKinematics();
	}

	public void _method_for_joint_vector_dragAction() {
		solveForwardKinematics();
	}

	/**
	 * Pulse pattern: the flag is raised, the view is updated so its elements see it, and the flag
	 * is lowered again.
	 */
	public void _method_for_boton_action() {
		clear_input_traces = true; _view.update(); clear_input_traces = false; 
	}

	public void _method_for_slider_l1_dragaction() {
		solveForwardKinematics();
	}

	public void _method_for_current_l1_action() {
		solveForwardKinematics();
	}

	public void _method_for_slider_l2_dragaction() {
		solveForwardKinematics();
	}

	public void _method_for_current_l2_action() {
		solveForwardKinematics();
	}

	public double _method_for_slider_phi_minimum() {
		return -Math.PI;
	}

	public double _method_for_slider_phi_maximum() {
		return Math.PI;
	}

	public void _method_for_slider_phi_dragaction() {
		solve_ik();
	}

	public void _method_for_current_phi_action() {
		solve_ik();
	}

	public double _method_for_slider_y_minimum() {
		return -ymax;
	}

	public void _method_for_slider_y_dragaction() {
		solve_ik();
	}

	public void _method_for_current_y_action() {
		solve_ik();
	}

	public void _method_for_show_cplx_domain_action() {
				_view.cplx_domain_window.show();
	}

	public void _method_for_show_plane_phi_y_action() {
				_view.outputplane_window.show();
	}

	public double _method_for_slider_a1_minimum() {
		return -a1_max;
	}

	/**
	 * Geometry changes move the singularity curves and then re-solve whichever kinematics mode is
	 * active; if both flags are set, both run.
	 */
	public void _method_for_slider_a1_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_a1_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public double _method_for_slider_a2_minimum() {
		return -a2_max;
	}

	public void _method_for_slider_a2_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_a2_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_slider_b1_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_b1_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_slider_b2_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_b2_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_slider_rho0_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_rho0_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_slider_DeltaRho_dragaction() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	public void _method_for_box_DeltaRho_action() {
		computeSingularities();
		if (simulating_fk){solveForwardKinematics();};
		if (simulating_ik){solve_ik();}
	}

	/**
	 * Starts dynamics from rest. The reference equals the current lengths, so the initial error is
	 * zero, and the integrators, velocities and time are cleared. The ODE then sees the changed
	 * fields and reinitializes on its first step.
	 */
	public void _method_for_botonDosEstados3_actionOn() {
		time = 0;
		l_1_ref=l_1; l_2_ref=l_2; // initial reference
		int_err_l_1=0; int_err_l_2=0; // integration errors
		l_1_d=0; l_2_d=0; // lambdas dots
		y_d=0; phi_d=0; // velocities
		clear_time_plots=true; _view.update(); clear_time_plots=false; // restart time series
		simulating_dynamics = true; _play();
	}

	public void _method_for_botonDosEstados3_actionOff() {
		// Pauses before clearing the flag, so no step runs with dynamics half switched off.
		_pause(); simulating_dynamics = false;
	}

	public void _method_for_boton4_action() {
				_view.time_response_window.show();
	}

	public void _method_for_boton_help_action() {
				_view.help_Window.show();
	}

	public double _method_for_panelConEjes_minimumX() {
		return Math.max(0,time-10);
	}

	public double _method_for_panelConEjes2_minimumX() {
		return Math.max(0,time-10);
	}

	/**
	 * The "on" state turns gravity off, and the "off" state sets it to 9.81.
	 */
	public void _method_for_botonDosEstados_actionOn() {
		gravedad = 0; // OFF
	}

	public void _method_for_botonDosEstados_actionOff() {
		gravedad = 9.81; // ON
	}

	/**
	 * The button state mirrors whether the simulation is paused.
	 */
	public boolean _method_for_botonDosEstados2_variable() {
		return _isPaused();
	}

	public void _method_for_botonDosEstados2_actionOn() {
		// Random leg lengths in [0, l_max) are drawn until a randomly chosen branch has exactly zero
		// imaginary parts for both phi and y.
		if (time==0){int  i1; do{ // pick a random real solution
					// Only a start at time 0 draws a new configuration; any later press just
					// resumes.
					l_1 = l_max*Math.random(); l_2 = l_max*Math.random(); solveForwardKinematics(); i1 = (int)Math.floor(Math.random()*6);
				} while(Q[i1][1]!=0 || Q[i1][3]!=0); indiceSol = i1; y=Q[indiceSol][2]; phi=Q[indiceSol][0];
				// Velocities are zeroed and the reference is set to the drawn lengths, so the
				// controller starts at rest on a real pose.
				y_d=0; phi_d=0; l_1_d=0; l_2_d=0; l_1_ref=l_1; l_2_ref=l_2; // initial reference
				time = 0; _play(); clear_trails = true; _view.update(); clear_trails = false;}
				else{_play();}
	}

	public void _method_for_botonDosEstados2_actionOff() {
		_pause();
	}

	/**
	 * Enabled only once time has advanced past zero.
	 */
	public boolean _method_for_boton3_enabled() {
		return time>0;
	}

	/**
	 * Same random restart as a first start, done unconditionally.
	 */
	public void _method_for_boton3_action() {
		int  i1; do{ // pick a random real solution
				l_1 = l_max*Math.random(); l_2 = l_max*Math.random(); solveForwardKinematics(); i1 = (int)Math.floor(Math.random()*6);
			} while(Q[i1][1]!=0 || Q[i1][3]!=0); indiceSol = i1; y=Q[indiceSol][2]; phi=Q[indiceSol][0];
			y_d=0; phi_d=0; l_1_d=0; l_2_d=0; l_1_ref=l_1; l_2_ref=l_2; // initial reference
			time = 0; _play(); clear_trails = true; _view.update(); clear_trails = false;
	}

	/**
	 * Copies the auxiliary reference fields into the active references for the controller.
	 */
	public void _method_for_boton22_action() {
		l_1_ref=l_1_ref_aux; l_2_ref=l_2_ref_aux; // reset reference
	}

	public void _method_for_button4_action() {
		clear_trails = true; _view.update(); clear_trails = false;
	}

	public double _method_for_panelDibujo2_minimumX() {
		return -ymax;
	}

	public double _method_for_panelDibujo2_minimumY() {
		return -max_Im_y;
	}

	/**
	 * Axes are drawn at 100 times the larger of the real and imaginary y ranges, so they run past
	 * the panel edges.
	 */
	public double _method_for_ejes_sizeX() {
		return 100*Math.max(ymax, max_Im_y);
	}

	public double _method_for_ejes_sizeY() {
		return 100*Math.max(ymax, max_Im_y);
	}

	/**
	 * The selected branch's y, drawn as a point (Re, Im) in the complex plane.
	 */
	public double _method_for_current_sol_x() {
		return QQ[0][indiceSol][0];
	}

	public double _method_for_current_sol_y() {
		return QQ[0][indiceSol][1];
	}

	public double[] _method_for_sols_y_x() {
		return new double[] { QQ[0][0][0], QQ[0][1][0], QQ[0][2][0], QQ[0][3][0], QQ[0][4][0], QQ[0][5][0] };
	}

	public double[] _method_for_sols_y_y() {
		return new double[] { QQ[0][0][1], QQ[0][1][1], QQ[0][2][1], QQ[0][3][1], QQ[0][4][1], QQ[0][5][1] };
	}

	/**
	 * Clicking one of the six branch markers makes it the active solution and reloads y and phi
	 * from it.
	 */
	public void _method_for_sols_y_pressAction() {
		indiceSol = _view.sols_y.getInteractedIndex(); assignOutputs();
	}

	public double[] _method_for_traces_y_inputX() {
		return new double[] { QQ[0][0][0], QQ[0][1][0], QQ[0][2][0], QQ[0][3][0], QQ[0][4][0], QQ[0][5][0] };
	}

	public double[] _method_for_traces_y_inputY() {
		return new double[] { QQ[0][0][1], QQ[0][1][1], QQ[0][2][1], QQ[0][3][1], QQ[0][4][1], QQ[0][5][1] };
	}

	public double _method_for_panelDibujo22_minimumX() {
		return -Math.PI;
	}

	public double _method_for_panelDibujo22_maximumX() {
		return Math.PI;
	}

	public double _method_for_panelDibujo22_minimumY() {
		return -max_Im_phi;
	}

	public double _method_for_current_sol2_x() {
		return QQ[1][indiceSol][0];
	}

	public double _method_for_current_sol2_y() {
		return QQ[1][indiceSol][1];
	}

	public double[] _method_for_sols_phi_x() {
		return new double[] { QQ[1][0][0], QQ[1][1][0], QQ[1][2][0], QQ[1][3][0], QQ[1][4][0], QQ[1][5][0] };
	}

	public double[] _method_for_sols_phi_y() {
		return new double[] { QQ[1][0][1], QQ[1][1][1], QQ[1][2][1], QQ[1][3][1], QQ[1][4][1], QQ[1][5][1] };
	}

	public void _method_for_sols_phi_pressAction() {
		indiceSol = _view.sols_phi.getInteractedIndex(); assignOutputs();
	}

	public double[] _method_for_traces_phi_inputX() {
		return new double[] { QQ[1][0][0], QQ[1][1][0], QQ[1][2][0], QQ[1][3][0], QQ[1][4][0], QQ[1][5][0] };
	}

	public double[] _method_for_traces_phi_inputY() {
		return new double[] { QQ[1][0][1], QQ[1][1][1], QQ[1][2][1], QQ[1][3][1], QQ[1][4][1], QQ[1][5][1] };
	}

	public double _method_for_panelDibujo3D2_minimumZ() {
		return -max_Im_phi;
	}

	public double _method_for_aro_real2_max() {
		return 2*Math.PI;
	}

	public double _method_for_eje_imag2_sizeZ() {
		return max_Im_phi/2;
	}

	public double _method_for_cilindro2_max1() {
		return 2*Math.PI;
	}

	public double _method_for_cilindro2_min2() {
		return -max_Im_phi;
	}

	/**
	 * Real angles are placed on the unit circle, and the imaginary part becomes the height, so
	 * branches that differ by 2π coincide.
	 */
	public double _method_for_current_phi1_cylindrical2_x() {
		return Math.cos(QQ[1][indiceSol][0]);
	}

	public double _method_for_current_phi1_cylindrical2_y() {
		return Math.sin(QQ[1][indiceSol][0]);
	}

	public double _method_for_current_phi1_cylindrical2_z() {
		return QQ[1][indiceSol][1];
	}

	public double[] _method_for_sols_phi_cylindrical_x() {
		return new double[] { cos(QQ[1][0][0]), cos(QQ[1][1][0]), cos(QQ[1][2][0]), cos(QQ[1][3][0]), cos(QQ[1][4][0]), cos(QQ[1][5][0]) };
	}

	public double[] _method_for_sols_phi_cylindrical_y() {
		return new double[] { sin(QQ[1][0][0]), sin(QQ[1][1][0]), sin(QQ[1][2][0]), sin(QQ[1][3][0]), sin(QQ[1][4][0]), sin(QQ[1][5][0]) };
	}

	public double[] _method_for_sols_phi_cylindrical_z() {
		return new double[] { QQ[1][0][1], QQ[1][1][1], QQ[1][2][1], QQ[1][3][1], QQ[1][4][1], QQ[1][5][1] };
	}

	public double _method_for_sols_phi_cylindrical_sizeZ() {
		return 0.1*max_Im_phi;
	}

	public void _method_for_sols_phi_cylindrical_pressAction() {
		indiceSol = _view.sols_phi_cylindrical.getInteractedIndex(); assignOutputs();
	}

	public double[] _method_for_traces_cyl_phi2_inputX() {
		return new double[] { cos(QQ[1][0][0]), cos(QQ[1][1][0]), cos(QQ[1][2][0]), cos(QQ[1][3][0]), cos(QQ[1][4][0]), cos(QQ[1][5][0]) };
	}

	public double[] _method_for_traces_cyl_phi2_inputY() {
		return new double[] { sin(QQ[1][0][0]), sin(QQ[1][1][0]), sin(QQ[1][2][0]), sin(QQ[1][3][0]), sin(QQ[1][4][0]), sin(QQ[1][5][0]) };
	}

	public double[] _method_for_traces_cyl_phi2_inputZ() {
		return new double[] { QQ[1][0][1], QQ[1][1][1], QQ[1][2][1], QQ[1][3][1], QQ[1][4][1], QQ[1][5][1] };
	}

	public void _method_for_clear_complex_traces_action() {
		clear_cplx_traces = true; _view.update(); clear_cplx_traces = false;
	}

	public double _method_for_workspace_panel_minimumX() {
		return -Math.PI;
	}

	public double _method_for_workspace_panel_maximumX() {
		return Math.PI;
	}

	public double _method_for_workspace_panel_minimumY() {
		return -ymax;
	}

	public double _method_for_bordes_sizeX() {
		return 2*Math.PI;
	}

	public double _method_for_bordes_sizeY() {
		return 2*ymax;
	}

	public void _method_for_Q_real_dragAction() {
		solve_ik();
	}

	public double _method_for_maxPhi_y() {
		return -ymax;
	}

	public double _method_for_maxPhi_sizeY() {
		return 2*ymax;
	}

	public double _method_for_forma222_x() {
		return Math.PI;
	}

	public double _method_for_forma22_x() {
		return -Math.PI;
	}

	public double _method_for_mas_pimedios_x() {
		return Math.PI/2;
	}

	public double _method_for_menos_pimedios_x() {
		return -Math.PI/2;
	}

	/**
	 * Traces the selected branch's real angle against its real y; Q and QQ hold the same values at
	 * this point.
	 */
	public double _method_for_rastro_inputX() {
		return Q[indiceSol][0];
	}

	public double _method_for_rastro_inputY() {
		return Q[indiceSol][2];
	}

	/**
	 * Time plots show a sliding window of horizon seconds, 3 by default, that is pinned at 0 until
	 * time passes it.
	 */
	public double _method_for_panelConEjes3_minimumX() {
		return Math.max(0,time-horizon);
	}

	public String _method_for_panelConEjes3_title() {
		return "l1: "+l_1;
	}

	public double _method_for_panelConEjes22_minimumX() {
		return Math.max(0,time-horizon);
	}

	public String _method_for_panelConEjes22_title() {
		return "l2: "+l_2;
	}

	public double _method_for_panelConEjes32_minimumX() {
		return Math.max(0,time-horizon);
	}

	public String _method_for_panelConEjes32_title() {
		return "tau1: "+tau_1;
	}

	public double _method_for_panelConEjes322_minimumX() {
		return Math.max(0,time-horizon);
	}

	public String _method_for_panelConEjes322_title() {
		return "tau2: "+tau_2;
	}

} // End of model class
