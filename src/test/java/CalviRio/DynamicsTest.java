/*
 * Drives the model the way a user would: it types into named fields, presses named buttons, drags
 * in drawing panels and advances the simulation a set number of steps, all on the Swing thread
 * through UserActions. The control test sets the mass and two PID gain triples, starts a control
 * run and sets the references in the joint plane. It then checks that the legs settle and that the
 * time plots fill. The other tests cover the older control window, the help dialog and the
 * dynamics themselves: forward accelerations that keep the differentiated constraints, Jacobians
 * checked against central differences, and the "dyn" ODE restarting after outside changes. Because
 * press pauses any run it starts in the same Swing turn, the simulation advances only when step
 * calls it.
 */
package CalviRio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;

import Jama.Matrix;

/** Dynamics and control, the older control window and help; the dynamics they rest on. */
class DynamicsTest {
	@Test
	void controlDrivesTheLegsToTheReferencePressedInThePlaneAndPlotsThem() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// The order is mass, then Kp, Ki and Kd for leg 1, then the same three for leg 2. It
		// matches both the fields array and the model fields read back in the next assertion.
		double[] gains = { 0.8, 8, 0.1, 4, 8, 0.1, 4 };
		String[] fields = { "campoNumerico3", "campoNumerico33", "campoNumerico332", "campoNumerico3322", "campoNumerico333", "campoNumerico3323", "campoNumerico33222" };
		for(int i = 0; i<fields.length; i++) type(model, fields[i], gains[i]);
		assertArrayEquals(gains, new double[] { model.masa, model.Kp_1, model.Ki_1, model.Kd_1, model.Kp_2, model.Ki_2, model.Kd_2 });
		// The click starts the control run, so the simulation is unpaused and press returns true.
		// Press then pauses it at once, so no step runs until step is called.
		assertTrue(press(model, "botonDosEstados3"));
		// The joint plane spans -0.1 to 30.1 on both axes. Pressing and releasing at (22, 21)
		// leaves the reference at l_1 = 22, l_2 = 21.
		UserActions.drag(model, "drawingPanel2", new double[] { -0.1, 30.1, -0.1, 30.1 }, 22, 21, 22, 21);
		assertEquals(22, model.l_1_ref, 0.1);
		assertEquals(21, model.l_2_ref, 0.1);
		// Four steps bring time to 0.04 in the ODE test below, so 500 steps cover about five
		// seconds of control.
		step(model, 500);
		assertEquals(model.l_1_ref, model.l_1, 0.05);
		assertEquals(model.l_2_ref, model.l_2, 0.05);
		press(model, "boton4");
		assertTrue(model._view.getComponent("time_response_window").isVisible());
		step(model, 500);
		// each plot shows its last horizon seconds: the curve runs on to near its right edge
		for(String plot : new String[] { "panelConEjes3", "panelConEjes22", "panelConEjes32", "panelConEjes322" }) {
			// A dark pixel at 90% of the width shows that the curve has been drawn that far across
			// the plot.
			assertTrue(drawnAt(model._view.getComponent(plot), 0.9), plot);
		}
		String[] bounds = { "campoNumerico12", "campoNumerico122", "campoNumerico123", "campoNumerico1222", "campoNumerico1232", "campoNumerico12222", "campoNumerico12322", "campoNumerico122222" };
		// Even indices get -10-i and odd ones 40+i: i=0 gives -10, i=1 gives 41, and so on up to
		// i=7, which gives 47. The fields alternate between the min and max of l1, l2, tau1 and
		// tau2.
		for(int i = 0; i<bounds.length; i++) type(model, bounds[i], i%2==0 ? -10-i : 40+i);
		assertArrayEquals(new double[] { -10, 41, -12, 43, -14, 45, -16, 47 }, new double[] { model.l1_min, model.l1_max, model.l2_min, model.l2_max, model.tau1_min, model.tau1_max, model.tau2_min, model.tau2_max });
		// Each selector switches one plot to automatic scaling.
		for(String box : new String[] { "selector32", "selector322", "selector3222", "selector32222" }) press(model, box);
		assertTrue(model.auto_l1_graph && model.auto_l2_graph && model.auto_tau1_graph && model.auto_tau2_graph);
		// The second press stops the run. The simulation is left paused, so press returns false.
		assertFalse(press(model, "botonDosEstados3"));
		assertFalse(model.simulating_dynamics);
	}

	@Test
	@Timeout(20) // a restart that finds no real pose spins on the Swing thread
	void olderWindowTogglesGravityAndRestartsOnARealPose() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		AbstractButton gravity = (AbstractButton) model._view.getComponent("botonDosEstados");
		AbstractButton start = (AbstractButton) model._view.getComponent("botonDosEstados2");
		// The first press turns gravity off (gravedad 0) and relabels the button; the second press
		// restores 9.81.
		press(model, "botonDosEstados");
		assertEquals(0, model.gravedad);
		assertEquals("Enable gravity", gravity.getText());
		press(model, "botonDosEstados");
		assertEquals(9.81, model.gravedad);
		assertFalse(model._view.getComponent("boton3").isEnabled());
		// Five steps run before boton3 is checked, because its enabled state is only seen after
		// the run has stepped.
		assertTrue(press(model, "botonDosEstados2"));
		step(model, 5);
		assertTrue(model._view.getComponent("boton3").isEnabled());
		assertEquals("Start/resume control simulation", start.getText());
		// The restart sets time to zero and copies the current legs into the references.
		assertTrue(press(model, "boton3"));
		assertEquals("Pause control simulation", start.getText());
		assertEquals(0, model.time);
		double[] legs = { model.l_1, model.l_2 };
		assertArrayEquals(legs, new double[] { model.l_1_ref, model.l_2_ref });
		// The restarted legs lie in [0, l_max).
		assertTrue(legs[0]>=0 && legs[0]<model.l_max && legs[1]>=0 && legs[1]<model.l_max);
		// solve_ik recomputes l_1 and l_2 from y and phi. Agreement to 1e-5 shows that the restart
		// pose is consistent with the legs it set.
		model.solve_ik();
		assertArrayEquals(legs, new double[] { model.l_1, model.l_2 }, 1e-5);
		type(model, "campoNumerico14", 2.5);
		type(model, "campoNumerico142", 1.5);
		// The two fields only stage values; boton22 copies them into the references.
		press(model, "boton22");
		assertArrayEquals(new double[] { 2.5, 1.5 }, new double[] { model.l_1_ref, model.l_2_ref });
	}

	@Test
	void helpOpensItsDialogWithItsImage() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		press(model, "boton_help");
		assertTrue(model._view.getComponent("help_Window").isVisible());
		// The help image panel asks for a width of at least 900 pixels.
		assertTrue(model._view.getComponent("panelDibujo3").getPreferredSize().width>=900);
		assertNotNull(((JLabel) model._view.getComponent("logo_UMH_ARVC")).getIcon());
	}

	@Test
	void forwardDynamicsKeepsTheConstraintsAndGivesZeroWhenSingular() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// q is the current pose and qd is a set of arbitrary velocities.
		double[] q = { model.y, model.phi, model.l_1, model.l_2 }, qd = { 0.3, -0.05, 0.2, 0.1 };
		// The arguments are y, phi, l_1, l_2, their four rates, then two further inputs, 1.5 and
		// -2. The result is the four accelerations.
		double[] qdd = model._solve_forward_dynamics(q[0], q[1], q[2], q[3], qd[0], qd[1], qd[2], qd[3], 1.5, -2);
		// J·qdd + J̇·qd is the second time derivative of the leg constraints. Zero means the
		// accelerations keep the legs on their constraints.
		Matrix residual = model._total_jacobian(q).times(column(qdd)).plus(model._total_jacobian_d(q, qd).times(column(qd)));
		assertEquals(0, residual.normInf(), 1e-9);
		// Passing l_1 = 0 gives the singular case, where the result is all zeros.
		assertArrayEquals(new double[4], model._solve_forward_dynamics(q[0], q[1], 0, q[3], qd[0], qd[1], qd[2], qd[3], 1.5, -2));
	}

	@Test
	void jacobiansMatchFiniteDifferences() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		double[] q = { -12.5, 0.7, 18, 16 }, qd = { 0.4, -0.3, 0.2, -0.6 };
		double h = 1e-6;
		Matrix numeric = new Matrix(2, 4);
		for(int j = 0; j<4; j++) {
			double[] plus = q.clone(), minus = q.clone();
			plus[j] += h;
			minus[j] -= h;
			// Column j is the central difference (g(q+h·e_j) - g(q-h·e_j)) / 2h, where 0.5/h is
			// 1/(2h). constraints overwrites y and phi on the model each time.
			numeric.setMatrix(0, 1, j, j, constraints(model, plus).minus(constraints(model, minus)).times(0.5/h));
		}
		double[] ahead = q.clone(), behind = q.clone();
		// Moving q by ±h·qd makes the Jacobian difference over 2h approximate dJ/dt = Σ_j ∂J/∂q_j
		// · qd_j.
		for(int j = 0; j<4; j++) {
			ahead[j] += h*qd[j];
			behind[j] -= h*qd[j];
		}
		Matrix numericDot = model._total_jacobian(ahead).minus(model._total_jacobian(behind)).times(0.5/h);
		// With h = 1e-6, the central-difference error sits far below the 1e-5 tolerance.
		assertEquals(0, model._total_jacobian(q).minus(numeric).normInf(), 1e-5);
		assertEquals(0, model._total_jacobian_d(q, qd).minus(numericDot).normInf(), 1e-5);
	}

	@Test
	@Timeout(20) // a failed step would wait on the error dialog
	void theOdeStartsAgainFromAStateChangedOutsideAndAZeroStepDoesNothing() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		EjsS_ODE ode = model._getODE("dyn");
		step(model, 3);
		// y and phi are changed behind the ODE's back. The next step must pick them up, with state
		// slots 4 and 5 taking them and slot 10 holding time.
		model.y = -20;
		model.phi = 0.2;
		step(model, 1);
		assertArrayEquals(new double[] { -20, 0.2, 0.04 }, new double[] { model.y, model.phi, model.time }, 1e-12);
		assertArrayEquals(new double[] { -20, 0.2 }, new double[] { ode.getState()[4], ode.getState()[5] });
		assertTrue(press(model, "botonDosEstados3"));
		// A reference one below the current leg makes control move the mechanism.
		model.l_1_ref = model.l_1-1;
		step(model, 20);
		double[] before = ode.getState().clone();
		// With a zero step, neither the state nor time may change.
		model.d_time = 0;
		step(model, 1);
		assertArrayEquals(before, ode.getState());
		assertEquals(before[10], model.time);
		// Slot 2 is nonzero, so the equality above compares a live state and not an all-zero one.
		assertTrue(before[2]!=0);
	}

	private static void type(PaRoLa_2RPR_PR _model, String _field, double _value) throws Exception {
		// Double.toString writes the value as typed text, for example 8 becomes "8.0".
		UserActions.type(_model, _field, Double.toString(_value));
	}

	/** Presses a button and, in the same turn of the Swing thread, stops a run it started: true if it did. */
	private static boolean press(PaRoLa_2RPR_PR _model, String _button) throws Exception {
		// A one-element array carries the result out of the lambda.
		boolean[] ran = new boolean[1];
		UserActions.onEdt(() -> {
			((AbstractButton) _model._view.getComponent(_button)).doClick();
			// The run state is read right after the click and before _pause, so true means the
			// click itself started the run.
			ran[0] = !_model._isPaused();
			_model._pause();
		});
		return ran[0];
	}

	private static void step(PaRoLa_2RPR_PR _model, int _steps) throws Exception {
		UserActions.onEdt(() -> {
			// All steps run in one Swing task, so no user event falls between them.
			for(int i = 0; i<_steps; i++) _model._simulation.step();
		});
	}

	/** True when the plot paints a dark pixel in the column at this fraction of its width, below its title. */
	private static boolean drawnAt(Component _plot, double _fraction) throws Exception {
		BufferedImage image = new BufferedImage(_plot.getWidth(), _plot.getHeight(), BufferedImage.TYPE_INT_RGB);
		UserActions.onEdt(() -> _plot.paint(image.getGraphics()));
		// Twenty rows are skipped at the top and bottom, so title text and the bottom margin are
		// not counted.
		for(int py = 20; py<image.getHeight()-20; py++) {
			// The low byte is the blue channel; a value under 64 counts as dark.
			if((image.getRGB((int) (_fraction*image.getWidth()), py)&0xff)<64) return true;
		}
		return false;
	}

	/** The two leg constraints |B_i - A_i|^2 - l_i^2 at q = (y, phi, l_1, l_2), from the model's inverse kinematics. */
	private static Matrix constraints(PaRoLa_2RPR_PR _model, double[] _q) {
		_model.y = _q[0];
		_model.phi = _q[1];
		// solve_ik sets l_1 and l_2 to the leg lengths the pose needs. Each constraint is that
		// squared length minus the squared leg length given in q.
		_model.solve_ik();
		return new Matrix(new double[][] { { _model.l_1*_model.l_1-_q[2]*_q[2] }, { _model.l_2*_model.l_2-_q[3]*_q[3] } });
	}

	private static Matrix column(double[] _values) {
		// Jama fills column-wise, so an array of length n with n rows gives an n×1 column vector.
		return new Matrix(_values, _values.length);
	}
}
