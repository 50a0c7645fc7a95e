/*
 * Starts the program as main does. It checks the main window's title and that it is shown, that
 * every dialog starts hidden, and the initial pose y ≈ -23.258, phi ≈ -0.0673. Inverse kinematics
 * on that pose gives legs of 24 and 23.
 */
package CalviRio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** The program starts as main starts it. */
class StartTest {
	@Test
	void mainWindowOpensOnTheInitialPose() throws Exception {
		PaRoLa_2RPR_PR model = UserActions.start();
		JFrame frame = (JFrame) model._view.getComponent("main_window");
		assertEquals("2RPR-PR mechanism", frame.getTitle());
		assertTrue(frame.isVisible());
		for(String dialog : new String[] { "root_window", "help_Window", "cplx_domain_window", "outputplane_window", "time_response_window" }) {
			assertFalse(model._view.getComponent(dialog).isVisible(), dialog);
		}
		assertEquals(-23.258, model.y, 1e-3);
		assertEquals(-0.0673, model.phi, 1e-4);
		// solve_ik recomputes the legs from y and phi, so the exact 24 and 23 confirm the pose
		// solves those legs.
		model.solve_ik();
		assertEquals(24, model.l_1, 1e-9);
		assertEquals(23, model.l_2, 1e-9);
	}
}
