/*
 * Opens the complex-domain and output-plane dialogs and picks poses in them. A press on a root in
 * the y plane or on the phi cylinder sets indiceSol to that branch, and a drag in the phi–y plane
 * moves the pose. QQ is read as [coordinate][branch][part], with coordinate 0 for y and 1 for phi.
 * The trace point counts confirm that the traces follow the chosen branch and that clearing them
 * leaves only the current point. A final check puts each of the six poses in Q, real or complex,
 * into both leg equations.
 */
package CalviRio;

import static CalviRio.UserActions.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.colos.ejs.library.control.drawing.ControlDrawingPanel;
import org.junit.jupiter.api.Test;

/** The complex-domain and output-plane dialogs, and the rules they rest on. */
class OutputSpacesTest {
	private static void click(PaRoLa_2RPR_PR _model, String _button) throws Exception {
		onEdt(() -> ((JButton) _model._view.getComponent(_button)).doClick());
	}

	@Test
	void choosingABranchInTheComplexDomain() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		click(model, "show_cplx_domain");
		assertTrue(model._view.getComponent("cplx_domain_window").isVisible());
		// Branch 2 is real at the start: y = 18.034; a press on its point in the y plane chooses it
		double y2 = model.QQ[0][2][0];
		// This plane spans -60..60 for Re(y) and -10..10 for Im(y). The press lands on branch 2's
		// root, which lies on the real axis.
		UserActions.drag(model, "panelDibujo2", new double[] { -60, 60, -10, 10 }, y2, 0, y2, 0);
		assertEquals(2, model.indiceSol);
		assertEquals(y2, model.y);
		assertEquals(model.QQ[1][2][0], model.phi);
		// B1 is offset from the pivot by b_1 along phi: B1y = y + b_1·sin(phi).
		assertEquals(model.y+model.b_1*Math.sin(model.phi), model.B1y, 1e-9);
		// Clicking on the cylinder chooses by phi; the traces follow the six roots
		double phi4 = model.QQ[1][4][0];
		// The cylinder panel spans ±1.1. The point (cos phi4, sin phi4) is branch 4's angle on the
		// unit circle.
		UserActions.drag(model, "panelDibujo3D2", new double[] { -1.1, 1.1, -1.1, 1.1 }, Math.cos(phi4), Math.sin(phi4), Math.cos(phi4), Math.sin(phi4));
		assertEquals(4, model.indiceSol);
		UserActions.type(model, "current_l1", "25");
		// Changing l1 adds one point to the trace: the old pose and the new one.
		assertEquals(2, UserActions.points(model, "traces_y"));
		click(model, "clear_complex_traces");
		assertEquals(1, UserActions.points(model, "traces_y"));
		// A larger Im(y) limit rescales the plane: a press at its top is at Im(y) = 20
		UserActions.type(model, "campoNumerico5", "20");
		// After the limit changes to 20, the plane spans -20..20 on the imaginary axis, so a press
		// at its top edge reads 20.
		UserActions.drag(model, "panelDibujo2", new double[] { -60, 60, -20, 20 }, 0, 20, 0, 20);
		assertEquals(20, ((ControlDrawingPanel) model._view.getElement("panelDibujo2")).getMouseY(), 1e-9);
		// In inverse kinematics the dialog is hidden
		onEdt(() -> ((JRadioButton) model._view.getComponent("Inverse")).doClick());
		assertFalse(model._view.getComponent("cplx_domain_window").isVisible());
	}

	@Test
	void draggingThePoseInTheOutputPlane() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		click(model, "show_plane_phi_y");
		assertTrue(model._view.getComponent("outputplane_window").isVisible());
		double phi = model.phi, y = model.y;
		// The plane spans -π..π for phi and -60..60 for y. The drag moves phi by 0.3 and y by 5.
		UserActions.drag(model, "workspace_panel", new double[] { -Math.PI, Math.PI, -60, 60 }, phi, y, phi+0.3, y+5);
		assertEquals(phi+0.3, model.phi, 0.03);
		assertEquals(y+5, model.y, 0.5);
		assertEquals(model.l_1, Math.hypot(model.B1x-model.a_1, model.B1y), 1e-6);
		assertEquals(model.l_2, Math.hypot(model.B2x-model.a_2, model.B2y), 1e-6);
		// The trace follows the chosen branch of the forward kinematics
		UserActions.type(model, "current_l1", "25");
		// The trace gains the new pose after the old one.
		assertEquals(2, UserActions.points(model, "rastro"));
	}

	/** The six poses, real or complex, satisfy both leg equations. */
	@Test
	void everyPoseSatisfiesBothLegs() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		for(int i = 0; i<6; i++) {
			// Each row holds theta and hi, the real and imaginary parts of phi, then yr and yi,
			// the parts of y.
			double theta = model.Q[i][0], hi = model.Q[i][1], yr = model.Q[i][2], yi = model.Q[i][3];
			// cos and sin of phi = theta + i*hi
			double cr = Math.cos(theta)*Math.cosh(hi), ci = -Math.sin(theta)*Math.sinh(hi);
			double sr = Math.sin(theta)*Math.cosh(hi), si = Math.cos(theta)*Math.sinh(hi);
			// Leg 1 runs from (a_1, 0) to B1 = (b_1·cos phi, y + b_1·sin phi). Leg 2 runs from
			// (a_2, 0) to B2 = (-b_2·cos phi, y - b_2·sin phi).
			assertLeg(model.b_1*cr-model.a_1, model.b_1*ci, yr+model.b_1*sr, yi+model.b_1*si, model.l_1, i);
			assertLeg(-model.b_2*cr-model.a_2, -model.b_2*ci, yr-model.b_2*sr, yi-model.b_2*si, model.l_2, i);
		}
	}

	/** (ur + i ui)^2 + (vr + i vi)^2 = l^2 */
	private static void assertLeg(double _ur, double _ui, double _vr, double _vi, double _l, int _pose) {
		// The real part of u²+v² is ur²-ui²+vr²-vi² and must equal l². The imaginary part 2(ur·ui
		// + vr·vi) must vanish.
		assertEquals(_l*_l, _ur*_ur-_ui*_ui+_vr*_vr-_vi*_vi, 1e-6, "pose "+_pose);
		assertEquals(0, 2*_ur*_ui+2*_vr*_vi, 1e-6, "pose "+_pose);
	}
}
