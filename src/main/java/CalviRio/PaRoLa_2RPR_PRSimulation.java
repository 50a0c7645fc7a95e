/*
 * Builds one simulation run around a given model object and keeps it wired to its view inside the
 * EJS library's Simulation class. The constructor links the model and this simulation in both
 * directions, creates the view, sets the frame rate and steps per display, resets, and chooses a
 * locale, in that order. getWindowsList and getMainWindow report window names by string.
 * setViewLocale uses the same names to push translated titles, sizes, tooltips, formats and image
 * paths into each view element before handing over to the superclass. initMoodle adds a
 * MoodleConnection only when the applet carries all six required parameters. The one field,
 * mMainView, is set in the constructor and read by setViewLocale.
 */
package CalviRio;

import java.awt.Frame;
import java.net.URL;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

/**
 * The class is package-private, so only code in the CalviRio package can construct it. Reset,
 * autoplay, locale, translation and Moodle support are inherited from the library Simulation class
 * rather than defined here.
 */
@SuppressWarnings("all")
class PaRoLa_2RPR_PRSimulation extends Simulation {
	/**
	 * Holds the same view object as the model's _view field, because both are set by one chained
	 * assignment in the constructor. setViewLocale dereferences it, so it must not run before that
	 * assignment.
	 */
	private PaRoLa_2RPR_PRView mMainView;

	/**
	 * _model receives back-references to this simulation and to the new view, so one model should
	 * be passed to only one simulation. _isStandalone only changes the order in which reset and
	 * autoplay are applied; either way the run ends with autoplay off.
	 */
	public PaRoLa_2RPR_PRSimulation(PaRoLa_2RPR_PR _model, String _name, Frame _frame, URL _codeBase, boolean _isStandalone) {
		// The inherited videoUtil field is filled before any other setup, so it already exists
		// when the later calls run.
		videoUtil         = new VideoUtil();
		
		// Only the exact property value "true" turns EJS mode on. A missing property yields null,
		// and "true".equals(null) is false. If reading system properties throws, for example a
		// SecurityException in a restricted applet, the catch falls back to false instead of
		// failing construction.
		try { setUnderEjs("true".equals(System.getProperty("osp_ejs"))); } 
		catch(Exception exc) { setUnderEjs(false);}
		
		// The code base is stored before the model is attached, so it is already set when the
		// model and view are wired in.
		setCodebase(_codeBase);
		setModel(_model);
		// This back-reference lets the model call into this simulation. It is set before the view
		// is built, so the model already points here during view construction.
		_model._simulation = this;
		
		// The chained assignment creates the view once, passing this simulation, the window name
		// and the parent frame. It stores that one object both in mMainView and in the model's
		// _view.
		mMainView = _model._view = new PaRoLa_2RPR_PRView(this,_name,_frame);
		setView( _model._view );

		// Only in applet mode does the applet take over the window named "main_window". This name
		// has to match getMainWindow and the first entry of getWindowsList, or the captured window
		// would not be the main one.
		if (_model._isApplet()) _model._getApplet().captureWindow(_model,"main_window");
		// The display is refreshed at a target of 25 frames per second.
		setFPS(25);
		// The number of model steps between redraws comes from the model's own preference rather
		// than a fixed value.
		setStepsPerDisplay(_model._getPreferredStepsPerDisplay()); 
		// Standalone runs disable autoplay before the reset; embedded runs reset first and disable
		// autoplay afterwards. In both branches reset runs exactly once and autoplay ends up
		// false.
		if(_isStandalone){ setAutoplay(false);reset();}
		else {reset();setAutoplay(false);}
        // The description panel is rebuilt after the reset, so it reflects the model as reset.
        recreateDescriptionPanel();
		// An applet "locale" parameter wins when present. For example, a locale parameter of "es"
		// is turned into a LocaleItem by LocaleItem.getLocaleItem. Without an applet, the &&
		// short-circuits before getParameter, so no null is dereferenced. Otherwise the current
		// locale item is simply re-applied. Both branches pass false as the second argument.
		if(_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null)
			setLocaleItem(LocaleItem.getLocaleItem( _model._getApplet().getParameter("locale") ),false);
		else
			setLocaleItem(getLocaleItem(),false);
	} 

	/**
	 * Returns the six window element names in a fixed order, with "main_window" first. Each name
	 * also appears in setViewLocale with a title and size. The spelling, including the capital W
	 * in "help_Window", must match the view's element names exactly.
	 */
	public java.util.List<String> getWindowsList() {
		// A new ArrayList is built on every call, so a caller that changes the returned list does
		// not affect later calls.
		final java.util.List<String> _list = new java.util.ArrayList<String>();
		_list.add("main_window"); 
		_list.add("root_window"); 
		_list.add("help_Window"); 
		_list.add("cplx_domain_window"); 
		_list.add("outputplane_window"); 
		_list.add("time_response_window"); 
		return _list;
	}

	/**
	 * Uses the same literal as the applet window capture in the constructor and the first entry of
	 * getWindowsList, so the three must be changed together.
	 */
	public String getMainWindow(){ return "main_window"; }

	/** Sets the locale of the view component
	*/
	protected void setViewLocale() {
		// Each line fetches a view element by name and sets its locale-dependent properties.
		// setProperty returns the element, so calls can be chained. translateString takes a key of
		// the form View.<element>.<property> and a default. Each default carries its own
		// surrounding double quotes, as in "\"1266,459\"" for a width,height size, and a
		// replacement should keep that form.
		mMainView.getConfigurableElement("main_window").setProperty("title",translateString("View.main_window.title","\"2RPR-PR mechanism\"")).setProperty("size",translateString("View.main_window.size","\"1266,459\""));
		// Elements with nothing translatable are only looked up, and the returned element is
		// discarded. Adding a property to one of them means chaining setProperty onto the existing
		// call.
		mMainView.getConfigurableElement("robot");
		mMainView.getConfigurableElement("drawingPanel");
		mMainView.getConfigurableElement("horizontal");
		mMainView.getConfigurableElement("rail_izdo");
		mMainView.getConfigurableElement("rail_dcho");
		mMainView.getConfigurableElement("rail_centro");
		// The axis labels are ordinary translatable text. Their drawn axes, eje_X and eje_Y, have
		// no translatable property.
		mMainView.getConfigurableElement("label_eje_X").setProperty("text",translateString("View.label_eje_X.text","\"x\""));
		mMainView.getConfigurableElement("eje_X");
		mMainView.getConfigurableElement("label_eje_Y").setProperty("text",translateString("View.label_eje_Y.text","\"y\""));
		mMainView.getConfigurableElement("eje_Y");
		mMainView.getConfigurableElement("slider_plataforma");
		mMainView.getConfigurableElement("plataforma");
		mMainView.getConfigurableElement("pivote_plataforma");
		mMainView.getConfigurableElement("embolo_1");
		mMainView.getConfigurableElement("cilindro_1");
		mMainView.getConfigurableElement("embolo_2");
		mMainView.getConfigurableElement("cilindro_2");
		mMainView.getConfigurableElement("joint_A1");
		mMainView.getConfigurableElement("joint_A2");
		mMainView.getConfigurableElement("joint_B1");
		mMainView.getConfigurableElement("joint_B2");
		mMainView.getConfigurableElement("cspace_l1_debug");
		mMainView.getConfigurableElement("joint_B12");
		mMainView.getConfigurableElement("B1draggable");
		mMainView.getConfigurableElement("B2draggable");
		mMainView.getConfigurableElement("check_l1_dynamics");
		mMainView.getConfigurableElement("check_l2_dynamics");
		// The joint-space panel gets a border title, and its drawing panel gets coordinate formats
		// for l1 and l2. Each format pairs a label with a 0.000 number pattern.
		mMainView.getConfigurableElement("joint_space").setProperty("borderTitle",translateString("View.joint_space.borderTitle","\"Plane (l1,l2)\""));
		mMainView.getConfigurableElement("drawingPanel2").setProperty("xFormat",translateString("View.drawingPanel2.xFormat","\"l1: 0.000\"")).setProperty("yFormat",translateString("View.drawingPanel2.yFormat","\"l2: 0.000\""));
		mMainView.getConfigurableElement("bordes_js");
		mMainView.getConfigurableElement("singularity_locus");
		mMainView.getConfigurableElement("pi_hiperbola");
		mMainView.getConfigurableElement("cero_hiperbola");
		mMainView.getConfigurableElement("pole_locus_y");
		mMainView.getConfigurableElement("lambda_pi");
		mMainView.getConfigurableElement("lambda_0");
		mMainView.getConfigurableElement("joint_limits_rho0");
		mMainView.getConfigurableElement("joint_limits_max_l1");
		mMainView.getConfigurableElement("joint_limits_max_l2");
		mMainView.getConfigurableElement("reference_l1_l2");
		mMainView.getConfigurableElement("trail4");
		mMainView.getConfigurableElement("circle_Haug");
		mMainView.getConfigurableElement("input_trace");
		mMainView.getConfigurableElement("joint_vector");
		mMainView.getConfigurableElement("clear_input_traces_pane");
		// Only the button's caption is translated here.
		mMainView.getConfigurableElement("boton").setProperty("text",translateString("View.boton.text","\"Clear traces\""));
		mMainView.getConfigurableElement("panel_control");
		// All three tab titles travel as one comma-separated string. A translation that adds or
		// drops a comma therefore changes how many titles the string holds. The element names
		// Kinematics and Geometry looked up below are separate from these displayed titles.
		mMainView.getConfigurableElement("panel_tabs").setProperty("tabTitles",translateString("View.panel_tabs.tabTitles","\"Kinematics,Geometry,Dynamics and control\""));
		mMainView.getConfigurableElement("Kinematics");
		mMainView.getConfigurableElement("panel_selector_FKoIK");
		// Each kinematics mode element gets both a caption and a tooltip, each under its own
		// translation key.
		mMainView.getConfigurableElement("Forward").setProperty("text",translateString("View.Forward.text","\"Forward\"")).setProperty("tooltip",translateString("View.Forward.tooltip","\"To simulate forward kinematics\""));
		mMainView.getConfigurableElement("Inverse").setProperty("text",translateString("View.Inverse.text","\"Inverse\"")).setProperty("tooltip",translateString("View.Inverse.tooltip","\"To simulate inverse kinematics\""));
		mMainView.getConfigurableElement("panel_inputs_outputs");
		mMainView.getConfigurableElement("panel_inputs").setProperty("borderTitle",translateString("View.panel_inputs.borderTitle","\"Inputs\""));
		mMainView.getConfigurableElement("panel_l1");
		mMainView.getConfigurableElement("label_l1").setProperty("text",translateString("View.label_l1.text","\"l1:\""));
		// The l1 slider gets a format, a 100,30 size and a tooltip naming its range as 0 to l_max.
		// The tooltip only describes the range; nothing here enforces it.
		mMainView.getConfigurableElement("slider_l1").setProperty("format",translateString("View.slider_l1.format","\"l1: 0.000\"")).setProperty("size",translateString("View.slider_l1.size","\"100,30\"")).setProperty("tooltip",translateString("View.slider_l1.tooltip","\"From 0 to l_max\""));
		// Both the l_max and current_l1 fields are 60,30 in size, and their tooltips name what
		// each field shows.
		mMainView.getConfigurableElement("l_max").setProperty("size",translateString("View.l_max.size","\"60,30\"")).setProperty("tooltip",translateString("View.l_max.tooltip","\"l_max\""));
		mMainView.getConfigurableElement("current_l1").setProperty("size",translateString("View.current_l1.size","\"60,30\"")).setProperty("tooltip",translateString("View.current_l1.tooltip","\"current l1\""));
		mMainView.getConfigurableElement("panel_l2");
		mMainView.getConfigurableElement("label_l2").setProperty("text",translateString("View.label_l2.text","\"l2:\""));
		// The l2 row repeats the l1 pattern with its own keys: a slider, a field for the maximum
		// and a field for the current value.
		mMainView.getConfigurableElement("slider_l2").setProperty("format",translateString("View.slider_l2.format","\"l2: 0.000\"")).setProperty("size",translateString("View.slider_l2.size","\"100,30\"")).setProperty("tooltip",translateString("View.slider_l2.tooltip","\"From 0 to l_max\""));
		mMainView.getConfigurableElement("l_max2").setProperty("size",translateString("View.l_max2.size","\"60,30\"")).setProperty("tooltip",translateString("View.l_max2.tooltip","\"l_max\""));
		mMainView.getConfigurableElement("current_l2").setProperty("size",translateString("View.current_l2.size","\"60,30\"")).setProperty("tooltip",translateString("View.current_l2.tooltip","\"current l2\""));
		mMainView.getConfigurableElement("panel_outputs").setProperty("borderTitle",translateString("View.panel_outputs.borderTitle","\"Outputs\""));
		mMainView.getConfigurableElement("panel_phi");
		mMainView.getConfigurableElement("label_phi").setProperty("text",translateString("View.label_phi.text","\"phi:\""));
		// The phi output row has no field for a maximum, unlike the l1, l2 and y rows. Its tooltip
		// states the range as -pi to +pi.
		mMainView.getConfigurableElement("slider_phi").setProperty("format",translateString("View.slider_phi.format","\"phi: 0.000\"")).setProperty("size",translateString("View.slider_phi.size","\"100,30\"")).setProperty("tooltip",translateString("View.slider_phi.tooltip","\"From -pi to +pi\""));
		mMainView.getConfigurableElement("current_phi").setProperty("size",translateString("View.current_phi.size","\"60,30\"")).setProperty("tooltip",translateString("View.current_phi.tooltip","\"current phi\""));
		mMainView.getConfigurableElement("panel_y");
		mMainView.getConfigurableElement("label_y").setProperty("text",translateString("View.label_y.text","\"y:\""));
		// The y row returns to the three-part pattern: a slider, a y_max field and a current_y
		// field.
		mMainView.getConfigurableElement("slider_y").setProperty("format",translateString("View.slider_y.format","\"y: 0.000\"")).setProperty("size",translateString("View.slider_y.size","\"100,30\"")).setProperty("tooltip",translateString("View.slider_y.tooltip","\"From -ymax to ymax\""));
		mMainView.getConfigurableElement("y_max").setProperty("size",translateString("View.y_max.size","\"60,30\"")).setProperty("tooltip",translateString("View.y_max.tooltip","\"ymax\""));
		mMainView.getConfigurableElement("current_y").setProperty("size",translateString("View.current_y.size","\"60,30\"")).setProperty("tooltip",translateString("View.current_y.tooltip","\"current y\""));
		mMainView.getConfigurableElement("show_additional_outputspaces");
		// These two texts label the controls that show the extra complex-domain and (phi,y) output
		// windows.
		mMainView.getConfigurableElement("show_cplx_domain").setProperty("text",translateString("View.show_cplx_domain.text","\"Show complex domain\""));
		mMainView.getConfigurableElement("show_plane_phi_y").setProperty("text",translateString("View.show_plane_phi_y.text","\"Show plane (phi,y)\""));
		mMainView.getConfigurableElement("Geometry");
		// This text is the heading of the Geometry tab's parameter list.
		mMainView.getConfigurableElement("etiqueta_geom").setProperty("text",translateString("View.etiqueta_geom.text","\"Geometric design parameters:\""));
		mMainView.getConfigurableElement("panel_a1");
		// Each geometry parameter uses the same three elements: a 130,45 slider and two 55,40
		// fields for its maximum and its current value. The pattern repeats for a1, a2, b1, b2,
		// rho0 and DeltaRho, and each element has its own keys.
		mMainView.getConfigurableElement("slider_a1").setProperty("format",translateString("View.slider_a1.format","\"a1: 0.000\"")).setProperty("size",translateString("View.slider_a1.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_a1.tooltip","\"From -a1_max to +a1_max\""));
		mMainView.getConfigurableElement("box_a1_max").setProperty("size",translateString("View.box_a1_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_a1_max.tooltip","\"a1_max\""));
		mMainView.getConfigurableElement("box_a1").setProperty("size",translateString("View.box_a1.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_a1.tooltip","\"current a1\""));
		mMainView.getConfigurableElement("panel_a2");
		mMainView.getConfigurableElement("slider_a2").setProperty("format",translateString("View.slider_a2.format","\"a2: 0.000\"")).setProperty("size",translateString("View.slider_a2.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_a2.tooltip","\"From -a2_max to +a2_max\""));
		mMainView.getConfigurableElement("box_a2_max").setProperty("size",translateString("View.box_a2_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_a2_max.tooltip","\"a2_max\""));
		mMainView.getConfigurableElement("box_a2").setProperty("size",translateString("View.box_a2.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_a2.tooltip","\"current a2\""));
		mMainView.getConfigurableElement("panel_b1");
		// Unlike a1 and a2, whose tooltips give symmetric ranges, the b1 and b2 tooltips state
		// ranges that start at 0.
		mMainView.getConfigurableElement("slider_b1").setProperty("format",translateString("View.slider_b1.format","\"b1: 0.000\"")).setProperty("size",translateString("View.slider_b1.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_b1.tooltip","\"From 0 to +b1_max\""));
		mMainView.getConfigurableElement("box_b1_max").setProperty("size",translateString("View.box_b1_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_b1_max.tooltip","\"b1_max\""));
		mMainView.getConfigurableElement("box_b1").setProperty("size",translateString("View.box_b1.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_b1.tooltip","\"current b1\""));
		mMainView.getConfigurableElement("panel_b2");
		mMainView.getConfigurableElement("slider_b2").setProperty("format",translateString("View.slider_b2.format","\"b2: 0.000\"")).setProperty("size",translateString("View.slider_b2.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_b2.tooltip","\"From 0 to +b2_max\""));
		mMainView.getConfigurableElement("box_b2_max").setProperty("size",translateString("View.box_b2_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_b2_max.tooltip","\"b2_max\""));
		mMainView.getConfigurableElement("box_b2").setProperty("size",translateString("View.box_b2.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_b2.tooltip","\"current b2\""));
		mMainView.getConfigurableElement("panel_rho0");
		// The default format text here is translated like any other string, so fixing its wording
		// only needs a new default or translation entry.
		mMainView.getConfigurableElement("slider_rho0").setProperty("format",translateString("View.slider_rho0.format","\"rhoO: 0.000\"")).setProperty("size",translateString("View.slider_rho0.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_rho0.tooltip","\"From 0 to rho0_max\""));
		mMainView.getConfigurableElement("box_rho0_max").setProperty("size",translateString("View.box_rho0_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_rho0_max.tooltip","\"rho0_max\""));
		mMainView.getConfigurableElement("box_rho0").setProperty("size",translateString("View.box_rho0.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_rho0.tooltip","\"current rho0\""));
		mMainView.getConfigurableElement("panel_DeltaRho");
		mMainView.getConfigurableElement("slider_DeltaRho").setProperty("format",translateString("View.slider_DeltaRho.format","\"Delta_rho: 0.000\"")).setProperty("size",translateString("View.slider_DeltaRho.size","\"130,45\"")).setProperty("tooltip",translateString("View.slider_DeltaRho.tooltip","\"From 0 to Delta_rho_max\""));
		mMainView.getConfigurableElement("box_DeltaRho_max").setProperty("size",translateString("View.box_DeltaRho_max.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_DeltaRho_max.tooltip","\"DeltaRho_max\""));
		mMainView.getConfigurableElement("box_DeltaRho").setProperty("size",translateString("View.box_DeltaRho.size","\"55,40\"")).setProperty("tooltip",translateString("View.box_DeltaRho.tooltip","\"current DeltaRho\""));
		mMainView.getConfigurableElement("dynamics_control");
		mMainView.getConfigurableElement("dyn_ctrl");
		// The border title heads the dynamic-parameters group. Its only field is the platform
		// mass, configured just below.
		mMainView.getConfigurableElement("dynamics").setProperty("borderTitle",translateString("View.dynamics.borderTitle","\"Dynamic parameters\""));
		mMainView.getConfigurableElement("pane_mass_M");
		mMainView.getConfigurableElement("label_M").setProperty("text",translateString("View.label_M.text","\"Mass M of mobile platform\""));
		mMainView.getConfigurableElement("campoNumerico3").setProperty("size",translateString("View.campoNumerico3.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico3.tooltip","\"Mass of mobile platform\""));
		// The controller group has one row per actuator length. Each row holds labels and 60,30
		// fields for proportional, integral and derivative gains.
		mMainView.getConfigurableElement("control").setProperty("borderTitle",translateString("View.control.borderTitle","\"Controller parameters\""));
		mMainView.getConfigurableElement("PID_input_rho1");
		mMainView.getConfigurableElement("label_M3").setProperty("text",translateString("View.label_M3.text","\"P_l1:\""));
		mMainView.getConfigurableElement("campoNumerico33").setProperty("size",translateString("View.campoNumerico33.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico33.tooltip","\"Proportional gain for controlling l1\""));
		mMainView.getConfigurableElement("label_M32").setProperty("text",translateString("View.label_M32.text","\" I_l1:\""));
		mMainView.getConfigurableElement("campoNumerico332").setProperty("size",translateString("View.campoNumerico332.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico332.tooltip","\"Integral gain for controlling l1\""));
		mMainView.getConfigurableElement("label_M322").setProperty("text",translateString("View.label_M322.text","\" D_l1:\""));
		mMainView.getConfigurableElement("campoNumerico3322").setProperty("size",translateString("View.campoNumerico3322.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico3322.tooltip","\"Derivative gain for controlling l1\""));
		// The l2 row mirrors the l1 row under its own keys, from label_M33 through
		// campoNumerico33222.
		mMainView.getConfigurableElement("PID_input_rho12");
		mMainView.getConfigurableElement("label_M33").setProperty("text",translateString("View.label_M33.text","\"P_l2:\""));
		mMainView.getConfigurableElement("campoNumerico333").setProperty("size",translateString("View.campoNumerico333.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico333.tooltip","\"Proportional gain for controlling l2\""));
		mMainView.getConfigurableElement("label_M323").setProperty("text",translateString("View.label_M323.text","\" I_l2:\""));
		mMainView.getConfigurableElement("campoNumerico3323").setProperty("size",translateString("View.campoNumerico3323.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico3323.tooltip","\"Integral gain for controlling l2\""));
		mMainView.getConfigurableElement("label_M3222").setProperty("text",translateString("View.label_M3222.text","\" D_l2:\""));
		mMainView.getConfigurableElement("campoNumerico33222").setProperty("size",translateString("View.campoNumerico33222.size","\"60,30\"")).setProperty("tooltip",translateString("View.campoNumerico33222.tooltip","\"Derivative gain for controlling l2\""));
		mMainView.getConfigurableElement("pane_start_ctrl");
		// A two-state button takes separate textOn and textOff strings, so both are translated.
		// Its 200,40 size passes through translateString as well.
		mMainView.getConfigurableElement("botonDosEstados3").setProperty("size",translateString("View.botonDosEstados3.size","\"200,40\"")).setProperty("textOn",translateString("View.botonDosEstados3.textOn","\"Start control simulation\"")).setProperty("textOff",translateString("View.botonDosEstados3.textOff","\"Stop control simulation\""));
		mMainView.getConfigurableElement("boton4").setProperty("text",translateString("View.boton4.text","\"Show control signals\"")).setProperty("size",translateString("View.boton4.size","\"175,40\""));
		mMainView.getConfigurableElement("panel_help");
		// The help panel and the logo share the same 175,53 size.
		mMainView.getConfigurableElement("panel_boton_help").setProperty("size",translateString("View.panel_boton_help.size","\"175,53\""));
		mMainView.getConfigurableElement("boton_help").setProperty("text",translateString("View.boton_help.text","\"Help\"")).setProperty("size",translateString("View.boton_help.size","\"100,20\""));
		// The logo gets empty text, and its image path is looked up by key like any text. A locale
		// entry can therefore point it at another file.
		mMainView.getConfigurableElement("logo_UMH_ARVC").setProperty("text",translateString("View.logo_UMH_ARVC.text","\"\"")).setProperty("image",translateString("View.logo_UMH_ARVC.image","\"./umh_arvc.png\"")).setProperty("size",translateString("View.logo_UMH_ARVC.size","\"175,53\""));
		// The secondary window's title and 300,300 size are both locale-dependent strings.
		mMainView.getConfigurableElement("root_window").setProperty("title",translateString("View.root_window.title","\"ventana2\"")).setProperty("size",translateString("View.root_window.size","\"300,300\""));
		// These plotting panels get their titles, l1 here and l2 on panelConEjes2. Their trace
		// elements have no translatable property.
		mMainView.getConfigurableElement("panelConEjes").setProperty("title",translateString("View.panelConEjes.title","\"l1\""));
		mMainView.getConfigurableElement("rastro4");
		mMainView.getConfigurableElement("rastro42");
		mMainView.getConfigurableElement("panelConEjes2").setProperty("title",translateString("View.panelConEjes2.title","\"l2\""));
		mMainView.getConfigurableElement("rastro43");
		mMainView.getConfigurableElement("rastro422");
		mMainView.getConfigurableElement("control_panel");
		// This second tab set has three comma-separated titles in one string, under the same comma
		// rule as panel_tabs.
		mMainView.getConfigurableElement("panelConSeparadores").setProperty("tabTitles",translateString("View.panelConSeparadores.tabTitles","\"Kinematics,Geometry,Control\""));
		mMainView.getConfigurableElement("geometry_panel");
		mMainView.getConfigurableElement("panel22");
		mMainView.getConfigurableElement("panelDibujo");
		// The image file path is looked up through translateString, the same as imagen2 in the
		// help window.
		mMainView.getConfigurableElement("imagen").setProperty("imageFile",translateString("View.imagen.imageFile","\"./help_mp.png\""));
		// From here to button4, the elements belong to the control panel tree: mass, friction,
		// gravity toggle, start and pause, reset, desired l1 and l2, reference setting,
		// per-actuator gains, and clearing trajectories.
		mMainView.getConfigurableElement("panel_control_old");
		mMainView.getConfigurableElement("panel_masa");
		mMainView.getConfigurableElement("masa").setProperty("text",translateString("View.masa.text","\"Mass M\""));
		mMainView.getConfigurableElement("campoNumerico143").setProperty("size",translateString("View.campoNumerico143.size","\"70,30\""));
		mMainView.getConfigurableElement("Panel_friction");
		mMainView.getConfigurableElement("masa2").setProperty("text",translateString("View.masa2.text","\"Viscous friction coefficient\""));
		// Only this friction field gets a format, the bare pattern 0.000, in addition to its 70,30
		// size.
		mMainView.getConfigurableElement("campoNumerico1432").setProperty("format",translateString("View.campoNumerico1432.format","\"0.000\"")).setProperty("size",translateString("View.campoNumerico1432.size","\"70,30\""));
		mMainView.getConfigurableElement("panel");
		// The gravity toggle and the start/pause toggle below each need both state texts
		// translated.
		mMainView.getConfigurableElement("botonDosEstados").setProperty("textOn",translateString("View.botonDosEstados.textOn","\"Disable gravity\"")).setProperty("textOff",translateString("View.botonDosEstados.textOff","\"Enable gravity\""));
		mMainView.getConfigurableElement("panel142");
		mMainView.getConfigurableElement("botonDosEstados2").setProperty("textOn",translateString("View.botonDosEstados2.textOn","\"Start/resume control simulation\"")).setProperty("textOff",translateString("View.botonDosEstados2.textOff","\"Pause control simulation\""));
		mMainView.getConfigurableElement("panel1422");
		mMainView.getConfigurableElement("boton3").setProperty("text",translateString("View.boton3.text","\"Reset control simulation\""));
		mMainView.getConfigurableElement("panel153");
		mMainView.getConfigurableElement("etiqueta9").setProperty("text",translateString("View.etiqueta9.text","\"Desired l1\""));
		mMainView.getConfigurableElement("campoNumerico14").setProperty("size",translateString("View.campoNumerico14.size","\"70,30\""));
		mMainView.getConfigurableElement("panel1522");
		mMainView.getConfigurableElement("etiqueta92").setProperty("text",translateString("View.etiqueta92.text","\"Desired l2\""));
		mMainView.getConfigurableElement("campoNumerico142").setProperty("size",translateString("View.campoNumerico142.size","\"70,30\""));
		mMainView.getConfigurableElement("panel162");
		mMainView.getConfigurableElement("boton22").setProperty("text",translateString("View.boton22.text","\"Set reference values\""));
		mMainView.getConfigurableElement("panel173");
		mMainView.getConfigurableElement("etiqueta10").setProperty("text",translateString("View.etiqueta10.text","\"Controller for linear actuator 1\""));
		mMainView.getConfigurableElement("panel15222");
		// Each actuator controller here shows only proportional and derivative gain fields, each
		// sized 70,30.
		mMainView.getConfigurableElement("etiqueta922").setProperty("text",translateString("View.etiqueta922.text","\"Proportional gain\""));
		mMainView.getConfigurableElement("campoNumerico1422").setProperty("size",translateString("View.campoNumerico1422.size","\"70,30\""));
		mMainView.getConfigurableElement("panel152222");
		mMainView.getConfigurableElement("etiqueta9222").setProperty("text",translateString("View.etiqueta9222.text","\"Derivative gain\""));
		mMainView.getConfigurableElement("campoNumerico14222").setProperty("size",translateString("View.campoNumerico14222.size","\"70,30\""));
		mMainView.getConfigurableElement("panel1722");
		mMainView.getConfigurableElement("etiqueta102").setProperty("text",translateString("View.etiqueta102.text","\"Controller for linear actuator 2\""));
		mMainView.getConfigurableElement("panel15223");
		mMainView.getConfigurableElement("etiqueta9223").setProperty("text",translateString("View.etiqueta9223.text","\"Proportional gain\""));
		mMainView.getConfigurableElement("campoNumerico14223").setProperty("size",translateString("View.campoNumerico14223.size","\"70,30\""));
		mMainView.getConfigurableElement("panel1522222");
		mMainView.getConfigurableElement("etiqueta92222").setProperty("text",translateString("View.etiqueta92222.text","\"Derivative gain\""));
		mMainView.getConfigurableElement("campoNumerico142222").setProperty("size",translateString("View.campoNumerico142222.size","\"70,30\""));
		mMainView.getConfigurableElement("panel1332");
		mMainView.getConfigurableElement("button4").setProperty("text",translateString("View.button4.text","\"Clear trajectories\""));
		// The help window's title and 965,643 size are set here. Its scrollable panel and drawing
		// panel, looked up next, hold the help image.
		mMainView.getConfigurableElement("help_Window").setProperty("title",translateString("View.help_Window.title","\"Help on 2RPR-PR mechanism\"")).setProperty("size",translateString("View.help_Window.size","\"965,643\""));
		mMainView.getConfigurableElement("panelDesplazable");
		mMainView.getConfigurableElement("panelDibujo3");
		mMainView.getConfigurableElement("imagen2").setProperty("imageFile",translateString("View.imagen2.imageFile","\"./help_2RPR-PR.png\""));
		// The complex-domain window is sized 876,408 and contains one group per output variable, y
		// and phi.
		mMainView.getConfigurableElement("cplx_domain_window").setProperty("title",translateString("View.cplx_domain_window.title","\"Complex domain for output variables\"")).setProperty("size",translateString("View.cplx_domain_window.size","\"876,408\""));
		mMainView.getConfigurableElement("c_planes");
		mMainView.getConfigurableElement("c_plane_y").setProperty("borderTitle",translateString("View.c_plane_y.borderTitle","\"Output variable: y\""));
		// Two comma-separated tab titles give the plane view and the cylinder view.
		mMainView.getConfigurableElement("panelConSeparadores3").setProperty("tabTitles",translateString("View.panelConSeparadores3.tabTitles","\"Complex plane,Complex cylinder\""));
		// The complex plane for y formats its coordinates as Re(y) and Im(y).
		mMainView.getConfigurableElement("panelDibujo2").setProperty("xFormat",translateString("View.panelDibujo2.xFormat","\"Re(y): 0.000\"")).setProperty("yFormat",translateString("View.panelDibujo2.yFormat","\"Im(y): 0.000\""));
		mMainView.getConfigurableElement("ejes");
		mMainView.getConfigurableElement("current_sol");
		mMainView.getConfigurableElement("sols_y");
		mMainView.getConfigurableElement("traces_y");
		mMainView.getConfigurableElement("panel5");
		// Both plotting limits for y are fields sized 70,30. Their tooltips say the limits affect
		// plotting.
		mMainView.getConfigurableElement("etiqueta7").setProperty("text",translateString("View.etiqueta7.text","\"Max limit Re(y): \""));
		mMainView.getConfigurableElement("campoNumerico53").setProperty("size",translateString("View.campoNumerico53.size","\"70,30\"")).setProperty("tooltip",translateString("View.campoNumerico53.tooltip","\"Maximum value of Re(y) for plotting purposes.\""));
		mMainView.getConfigurableElement("etiqueta73").setProperty("text",translateString("View.etiqueta73.text","\"Max limit Im(y): \""));
		mMainView.getConfigurableElement("campoNumerico5").setProperty("size",translateString("View.campoNumerico5.size","\"70,30\"")).setProperty("tooltip",translateString("View.campoNumerico5.tooltip","\"Maximum value of Im(y) for plotting purposes.\""));
		// The phi group mirrors the y group, with its own tab titles and Re(phi)/Im(phi)
		// coordinate formats.
		mMainView.getConfigurableElement("c_plane_phi").setProperty("borderTitle",translateString("View.c_plane_phi.borderTitle","\"Output variable: phi\""));
		mMainView.getConfigurableElement("panelConSeparadores22").setProperty("tabTitles",translateString("View.panelConSeparadores22.tabTitles","\"Complex plane,Complex cylinder\""));
		mMainView.getConfigurableElement("panelDibujo22").setProperty("xFormat",translateString("View.panelDibujo22.xFormat","\"Re(phi): 0.000\"")).setProperty("yFormat",translateString("View.panelDibujo22.yFormat","\"Im(phi): 0.000\""));
		mMainView.getConfigurableElement("ejes2");
		mMainView.getConfigurableElement("current_sol2");
		mMainView.getConfigurableElement("sols_phi");
		mMainView.getConfigurableElement("traces_phi");
		// The 3D cylinder panel labels its three coordinates u, v and w, each with the same 0.000
		// pattern.
		mMainView.getConfigurableElement("panelDibujo3D2").setProperty("xFormat",translateString("View.panelDibujo3D2.xFormat","\"u: 0.000\"")).setProperty("yFormat",translateString("View.panelDibujo3D2.yFormat","\"v: 0.000\"")).setProperty("zFormat",translateString("View.panelDibujo3D2.zFormat","\"w: 0.000\""));
		mMainView.getConfigurableElement("aro_real2");
		mMainView.getConfigurableElement("eje_imag2");
		mMainView.getConfigurableElement("cilindro2");
		mMainView.getConfigurableElement("eje_real2");
		mMainView.getConfigurableElement("current_phi1_cylindrical2");
		mMainView.getConfigurableElement("sols_phi_cylindrical");
		mMainView.getConfigurableElement("traces_cyl_phi2");
		mMainView.getConfigurableElement("panel52");
		// Only an imaginary-part limit is set for phi, unlike the two limits set for y.
		mMainView.getConfigurableElement("etiqueta72").setProperty("text",translateString("View.etiqueta72.text","\"Max limit Im(phi): \""));
		mMainView.getConfigurableElement("campoNumerico523").setProperty("size",translateString("View.campoNumerico523.size","\"70,30\"")).setProperty("tooltip",translateString("View.campoNumerico523.tooltip","\"Maximum value of Im(phi) for plotting purposes.\""));
		mMainView.getConfigurableElement("aux_lowerband");
		// The caption belongs to the control that clears trajectories in both complex-domain
		// groups.
		mMainView.getConfigurableElement("clear_complex_traces").setProperty("text",translateString("View.clear_complex_traces.text","\"Clear all complex-domain trajectories\""));
		// The output-plane window is sized 500,484. Its workspace panel formats coordinates as phi
		// and y.
		mMainView.getConfigurableElement("outputplane_window").setProperty("title",translateString("View.outputplane_window.title","\"Output plane (phi,y)\"")).setProperty("size",translateString("View.outputplane_window.size","\"500,484\""));
		mMainView.getConfigurableElement("panel4").setProperty("borderTitle",translateString("View.panel4.borderTitle","\"Plane (phi,y)\""));
		mMainView.getConfigurableElement("workspace_panel").setProperty("xFormat",translateString("View.workspace_panel.xFormat","\"phi: 0.000\"")).setProperty("yFormat",translateString("View.workspace_panel.yFormat","\"y: 0.000\""));
		mMainView.getConfigurableElement("bordes");
		mMainView.getConfigurableElement("forma");
		// Even one-character texts such as "O" and "/" are routed through translateString under
		// their own keys.
		mMainView.getConfigurableElement("texto3").setProperty("text",translateString("View.texto3.text","\"O\""));
		mMainView.getConfigurableElement("texto33").setProperty("text",translateString("View.texto33.text","\"/\""));
		mMainView.getConfigurableElement("flecha432");
		mMainView.getConfigurableElement("texto32").setProperty("text",translateString("View.texto32.text","\"y\""));
		mMainView.getConfigurableElement("flecha33");
		// The curves, points and markers from Q_real through rastro have no translatable property,
		// so they are only looked up.
		mMainView.getConfigurableElement("Q_real");
		mMainView.getConfigurableElement("l1_min_plus");
		mMainView.getConfigurableElement("l1_min_minus");
		mMainView.getConfigurableElement("l1_max_plus");
		mMainView.getConfigurableElement("l1_max_minus");
		mMainView.getConfigurableElement("l2_min_plus");
		mMainView.getConfigurableElement("l2_min_minus");
		mMainView.getConfigurableElement("l2_max_plus");
		mMainView.getConfigurableElement("l2_max_minus");
		mMainView.getConfigurableElement("puntos");
		mMainView.getConfigurableElement("puntos2");
		mMainView.getConfigurableElement("puntos22");
		mMainView.getConfigurableElement("maxPhi");
		mMainView.getConfigurableElement("forma2");
		mMainView.getConfigurableElement("forma222");
		mMainView.getConfigurableElement("forma22");
		mMainView.getConfigurableElement("mas_pimedios");
		mMainView.getConfigurableElement("menos_pimedios22");
		mMainView.getConfigurableElement("menos_pimedios2");
		mMainView.getConfigurableElement("menos_pimedios");
		mMainView.getConfigurableElement("q1p");
		mMainView.getConfigurableElement("rastro");
		// The time-response window holds four plots: l1, l2, tau1 and tau2. Each plot has a
		// time/value coordinate format, min and max fields sized 70,30, and an Autoscale selector.
		mMainView.getConfigurableElement("time_response_window").setProperty("title",translateString("View.time_response_window.title","\"Control signals\"")).setProperty("size",translateString("View.time_response_window.size","\"941,617\""));
		mMainView.getConfigurableElement("time_rho1");
		mMainView.getConfigurableElement("panelConEjes3").setProperty("xFormat",translateString("View.panelConEjes3.xFormat","\"time: 0.000\"")).setProperty("yFormat",translateString("View.panelConEjes3.yFormat","\"l1: 0.000\""));
		mMainView.getConfigurableElement("rastro44");
		mMainView.getConfigurableElement("rastro423");
		mMainView.getConfigurableElement("panel27");
		mMainView.getConfigurableElement("etiqueta74").setProperty("text",translateString("View.etiqueta74.text","\"Min l1:\""));
		mMainView.getConfigurableElement("campoNumerico12").setProperty("size",translateString("View.campoNumerico12.size","\"70,30\""));
		mMainView.getConfigurableElement("etiqueta722").setProperty("text",translateString("View.etiqueta722.text","\"Max l1:\""));
		mMainView.getConfigurableElement("campoNumerico122").setProperty("size",translateString("View.campoNumerico122.size","\"70,30\""));
		mMainView.getConfigurableElement("selector32").setProperty("text",translateString("View.selector32.text","\"Autoscale\""));
		mMainView.getConfigurableElement("time_rho2");
		// The l2 plot repeats the l1 layout under its own keys.
		mMainView.getConfigurableElement("panelConEjes22").setProperty("xFormat",translateString("View.panelConEjes22.xFormat","\"time: 0.000\"")).setProperty("yFormat",translateString("View.panelConEjes22.yFormat","\"l2: 0.000\""));
		mMainView.getConfigurableElement("rastro432");
		mMainView.getConfigurableElement("rastro4222");
		mMainView.getConfigurableElement("panel272");
		mMainView.getConfigurableElement("etiqueta742").setProperty("text",translateString("View.etiqueta742.text","\"Min l2:\""));
		mMainView.getConfigurableElement("campoNumerico123").setProperty("size",translateString("View.campoNumerico123.size","\"70,30\""));
		mMainView.getConfigurableElement("etiqueta723").setProperty("text",translateString("View.etiqueta723.text","\"Max l2:\""));
		mMainView.getConfigurableElement("campoNumerico1222").setProperty("size",translateString("View.campoNumerico1222.size","\"70,30\""));
		mMainView.getConfigurableElement("selector322").setProperty("text",translateString("View.selector322.text","\"Autoscale\""));
		mMainView.getConfigurableElement("time_tau1");
		// The tau1 and tau2 plots keep the same layout. Their min and max labels have no trailing
		// colon, unlike the l1 and l2 labels.
		mMainView.getConfigurableElement("panelConEjes32").setProperty("xFormat",translateString("View.panelConEjes32.xFormat","\"time: 0.000\"")).setProperty("yFormat",translateString("View.panelConEjes32.yFormat","\"tau1: 0.000\""));
		mMainView.getConfigurableElement("rastro424");
		mMainView.getConfigurableElement("panel2722");
		mMainView.getConfigurableElement("etiqueta7322").setProperty("text",translateString("View.etiqueta7322.text","\"Min tau1\""));
		mMainView.getConfigurableElement("campoNumerico1232").setProperty("size",translateString("View.campoNumerico1232.size","\"70,30\""));
		mMainView.getConfigurableElement("etiqueta72222").setProperty("text",translateString("View.etiqueta72222.text","\"Max tau1\""));
		mMainView.getConfigurableElement("campoNumerico12222").setProperty("size",translateString("View.campoNumerico12222.size","\"70,30\""));
		mMainView.getConfigurableElement("selector3222").setProperty("text",translateString("View.selector3222.text","\"Autoscale\""));
		mMainView.getConfigurableElement("time_tau2");
		mMainView.getConfigurableElement("panelConEjes322").setProperty("xFormat",translateString("View.panelConEjes322.xFormat","\"time: 0.000\"")).setProperty("yFormat",translateString("View.panelConEjes322.yFormat","\"tau2: 0.000\""));
		mMainView.getConfigurableElement("rastro4242");
		mMainView.getConfigurableElement("panel27222");
		mMainView.getConfigurableElement("etiqueta73222").setProperty("text",translateString("View.etiqueta73222.text","\"Min tau2\""));
		mMainView.getConfigurableElement("campoNumerico12322").setProperty("size",translateString("View.campoNumerico12322.size","\"70,30\""));
		mMainView.getConfigurableElement("etiqueta722222").setProperty("text",translateString("View.etiqueta722222.text","\"Max tau2\""));
		mMainView.getConfigurableElement("campoNumerico122222").setProperty("size",translateString("View.campoNumerico122222.size","\"70,30\""));
		mMainView.getConfigurableElement("selector32222").setProperty("text",translateString("View.selector32222.text","\"Autoscale\""));
		// The superclass hook runs last, after every element property above is set. Anything it
		// applies therefore comes after this class's values.
		super.setViewLocale();
	}

	/**
	 * Adds a Moodle link on top of the superclass setup when the applet supplies the needed
	 * parameters.
	 */
	@Override
	public LauncherApplet initMoodle() {
		// The superclass runs first and may return null, for example when no applet is present.
		// The null check below handles that case.
		LauncherApplet applet = super.initMoodle();
		// A MoodleConnection is created only when the applet exists and all six parameters are
		// present: moodle_upload_file, ejsapp_id, user_id, context_id, language and username. If
		// any is missing, the inherited moodle field is not assigned here. The null check comes
		// first, so getParameter is never called on a null applet.
		if (applet != null && applet.getParameter("moodle_upload_file") != null && applet.getParameter("ejsapp_id") != null && 
				applet.getParameter("user_id") != null && applet.getParameter("context_id") != null && applet.getParameter("language") != null && 
				applet.getParameter("username") != null)
		        moodle = new MoodleConnection(applet, this);
		// The applet is returned whether or not a connection was made, so callers get the same
		// value the superclass produced.
		return applet;
	}

}
