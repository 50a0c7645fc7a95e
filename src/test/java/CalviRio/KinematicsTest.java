/*
 * Exercises the main window. It moves the legs by slider, field or drag in forward kinematics,
 * moves the output pose in inverse kinematics, edits the geometry, sets limits and traces in the
 * joint plane, and closes the window. After each change, assertLegs measures the drawn joints B1
 * and B2 against the base points (a_i, 0) to confirm the pose matches l_1 and l_2. The last tests
 * call model methods directly: the cubic solver, branch ordering, the nudge of equal base joints,
 * the singularity loci, and workspace limits that no pose can meet.
 */
package CalviRio;

import static CalviRio.UserActions.onEdt;
import static CalviRio.UserActions.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.colos.ejs.library.control.drawing.ControlShape;
import org.junit.jupiter.api.Test;

/** The main window: kinematics, geometry, the joint-space plane and closing, and the rules they rest on. */
class KinematicsTest {
	/**
	 * These are the world bounds (xmin, xmax, ymin, ymax) of the mechanism panel and the joint
	 * plane. UserActions.drag uses them to map coordinates to pixels.
	 */
	private static final double[] MECHANISM = { -30, 30, -30, 30 }, JOINT_PLANE = { -0.1, 30.1, -0.1, 30.1 };

	/** The legs of the pose drawn are the model's l_1 and l_2. */
	private static void assertLegs(PaRoLa_2RPR_PR _model) {
		// The base joint A_i lies at (a_i, 0), so each leg is the distance from there to B_i.
		assertEquals(_model.l_1, Math.hypot(_model.B1x-_model.a_1, _model.B1y), 1e-6);
		assertEquals(_model.l_2, Math.hypot(_model.B2x-_model.a_2, _model.B2y), 1e-6);
	}

	@Test
	void forwardKinematicsFollowsSlidersFieldsAndDrags() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		JSlider slider = (JSlider) model._view.getComponent("slider_l1");
		// Slider value v gives l_1 = 0.03·v: 900 gives 27 here, and 500 gives 15 in the model-pane
		// test.
		onEdt(() -> slider.setValue(900));
		assertEquals(27, model.l_1, 1e-9);
		assertLegs(model);
		type(model, "current_l2", "21");
		assertEquals(21, model.l_2, 1e-9);
		assertLegs(model);
		// The draggable handle is drawn at the solved B1.
		assertEquals(model.B1x, ((ControlShape) model._view.getElement("B1draggable")).getX(), 1e-9);
		double b2x = model.B2x, b2y = model.B2y;
		// Dragging B2 by (+1, -1) solves the forward kinematics. l_2 then only approaches the new
		// distance (within 0.3), because B2 stays on the mechanism's motion.
		UserActions.drag(model, "drawingPanel", MECHANISM, b2x, b2y, b2x+1, b2y-1);
		assertEquals(Math.hypot(b2x+1-model.a_2, b2y-1), model.l_2, 0.3);
		assertLegs(model);
		// No real pose has a leg 1 of 2 (it is at least |a_1-b_1| = 4): the message turns red
		type(model, "current_l1", "2");
		TitledBorder border = (TitledBorder) ((JComponent) model._view.getComponent("robot")).getBorder();
		assertEquals("Mechanism - WARNING: imaginary solution chosen", border.getTitle());
		assertEquals(Color.RED, model._view.getComponent("robot").getBackground());
	}

	@Test
	void inverseKinematicsFollowsTheOutputs() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		onEdt(() -> ((JRadioButton) model._view.getComponent("Inverse")).doClick());
		assertTrue(model.simulating_ik);
		assertFalse(model.simulating_fk);
		type(model, "current_y", "-20");
		assertEquals(-20, model.y, 1e-9);
		assertLegs(model);
		// 600 gives phi = -π + 2π·0.6 = 0.2π, so the slider maps -π..π over values 0 to 1000.
		onEdt(() -> ((JSlider) model._view.getComponent("slider_phi")).setValue(600));
		assertEquals(-Math.PI+2*Math.PI*0.6, model.phi, 1e-9);
		assertLegs(model);
		// The pivot moves along y only
		UserActions.drag(model, "drawingPanel", MECHANISM, 0, -20, 4, -15);
		assertEquals(0, model.x);
		assertEquals(-15, model.y, 0.3);
		assertLegs(model);
		// The pose is real, so the title carries no warning.
		assertEquals("Mechanism", model.message_mechanism);
	}

	@Test
	void geometryRecomputesLociAndPose() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// This keeps the old array so the check can see that a new locus array was assigned.
		double[][] locus = model.sJ;
		onEdt(() -> ((JSlider) model._view.getComponent("slider_a1")).setValue(800));
		assertEquals(12, model.a_1, 1e-9);
		// assertNotEquals on arrays compares references, so this confirms the loci were rebuilt.
		assertNotEquals(locus, model.sJ);
		assertLegs(model);
		type(model, "box_b1", "7");
		assertEquals(7, model.b_1);
		assertLegs(model);
		// Joint A1 is dragged along the base
		UserActions.drag(model, "drawingPanel", MECHANISM, 12, 0, 14, 3);
		assertEquals(14, model.a_1, 0.3);
		// A1 stays on y = 0 even though the drag went up by 3.
		assertEquals(0, ((ControlShape) model._view.getElement("joint_A1")).getY());
		assertLegs(model);
	}

	@Test
	void jointPlaneLimitsAndTraces() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		UserActions.drag(model, "drawingPanel2", JOINT_PLANE, 14, 11, 16, 12);
		assertEquals(5, model.DeltaRho, 0.2);
		ControlShape maxL1 = model._view.joint_limits_max_l1, maxL2 = model._view.joint_limits_max_l2;
		// The max markers sit at rho0+DeltaRho on one axis and rho0 (11 here) on the other,
		// mirrored for l1 and l2.
		assertArrayEquals(new double[] { 11+model.DeltaRho, 11, 11, 11+model.DeltaRho }, new double[] { maxL1.getX(), maxL1.getY(), maxL2.getX(), maxL2.getY() });
		// Dragging the corner from (11, 11) to (12, 12) moves rho0, and the max markers move with
		// it while DeltaRho is kept.
		UserActions.drag(model, "drawingPanel2", JOINT_PLANE, 11, 11, 12, 12);
		assertEquals(12, model.rho0, 0.2);
		assertEquals(model.rho0+model.DeltaRho, maxL1.getX(), 1e-9);
		// The current (l1,l2) and its trace; "Clear traces" leaves only the current point
		type(model, "current_l1", "25");
		// Changing l1 adds the new point after the old one, so the trace holds at least two
		// points.
		assertTrue(UserActions.points(model, "input_trace")>=2);
		onEdt(() -> ((JButton) model._view.getComponent("boton")).doClick());
		assertEquals(1, UserActions.points(model, "input_trace"));
		// Dragging the current point in the plane solves the forward kinematics
		UserActions.drag(model, "drawingPanel2", JOINT_PLANE, 25, 23, 24, 22);
		assertEquals(22, model.l_2, 0.2);
		assertLegs(model);
	}

	@Test
	void closingTheMainWindowEndsTheProgram() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// The complex-domain dialog is opened first so the test can show that closing the main
		// window also hides it.
		onEdt(() -> ((JButton) model._view.getComponent("show_cplx_domain")).doClick());
		assertTrue(model._view.getComponent("cplx_domain_window").isVisible());
		JFrame frame = (JFrame) model._view.getComponent("main_window");
		onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(model._view.getComponent("cplx_domain_window").isVisible());
		// Closing clears the poses Q.
		assertNull(model.Q);
		assertFalse(frame.isDisplayable());
		// After closing, _play no longer starts the simulation.
		model._play();
		assertTrue(model._isPaused());
	}

	@Test
	void cubicRootsAndBranchOrder() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// (x-1)(x-2)(x-3) = x³-6x²+11x-6. roots[0] holds real parts and roots[1] imaginary parts;
		// the real parts are sorted because their order is not fixed.
		double[][] roots = model._solveCubic(1, -6, 11, -6);
		java.util.Arrays.sort(roots[0]);
		assertArrayEquals(new double[] { 1, 2, 3 }, roots[0], 1e-9);
		assertArrayEquals(new double[3], roots[1], 1e-9);
		// Each slot keeps its branch across a small step, whatever order the roots come in
		double[][] before = new double[6][];
		// The clones keep the previous poses, since later solving overwrites Q.
		for(int i = 0; i<6; i++) before[i] = model.Q[i].clone();
		double[][] shuffled = { before[5], before[3], before[0], before[4], before[1], before[2] };
		// Given the shuffled roots and the previous poses, _ordenarPoses puts each root back in
		// the slot of the pose it is closest to.
		double[][] ordered = model._ordenarPoses(shuffled, before);
		for(int i = 0; i<6; i++) assertArrayEquals(before[i], ordered[i]);
		model.l_1 += 0.01;
		model.solveForwardKinematics();
		// After a 0.01 change in l_1, each slot's y (entry 2) moves by less than 0.05, so no
		// branch has swapped slots.
		for(int i = 0; i<6; i++) assertEquals(before[i][2], model.Q[i][2], 0.05);
	}

	@Test
	void equalBaseJointsAreNudged() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		model.a_1 = model.a_2;
		// The drag action finds the two base joints equal and moves a_1 to 0.999·a_2, and the pose
		// is still solved to a number.
		model._method_for_joint_A2_dragAction();
		assertEquals(0.999*model.a_2, model.a_1, 1e-12);
		assertFalse(Double.isNaN(model.y));
	}

	@Test
	void singularitiesAndWorkspaceLimits() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		// Each locus holds six times puntos_slocus rows.
		assertEquals(6*model.puntos_slocus, model.sC.length);
		assertEquals(model.sC.length, model.sJ.length);
		for(int i = 0; i<model.sC.length; i++) {
			// Rows holding the pair 1234, 5678 sit at the same indices in sC and sJ.
			assertEquals(model.sC[i][0]==1234 && model.sC[i][1]==5678, model.sJ[i][0]==1234 && model.sJ[i][1]==5678, "row "+i);
		}
		// Joint limits that no pose meets: both limit sets are {{999},{999}}, and the plane still draws
		model.rho0 = 0.1;
		model.DeltaRho = 0.1;
		// With rho0 = DeltaRho = 0.1, no pose meets the limits.
		model.computeWorkspaceLimits();
		assertArrayEquals(new double[][] { { 999 }, { 999 } }, model.wsLimits);
		assertArrayEquals(new double[][] { { 999 }, { 999 } }, model.wsLimits_sweep_y);
		onEdt(() -> ((JButton) model._view.getComponent("show_plane_phi_y")).doClick());
		JComponent panel = (JComponent) model._view.getComponent("workspace_panel");
		// Math.max(1, …) is needed because a BufferedImage needs positive sizes and the panel may
		// not be laid out yet. The test passes as long as painting completes without throwing.
		BufferedImage image = new BufferedImage(Math.max(1, panel.getWidth()), Math.max(1, panel.getHeight()), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> panel.paint(image.getGraphics()));
	}
}
