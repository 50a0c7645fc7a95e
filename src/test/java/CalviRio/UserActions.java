/*
 * Drives the running program from tests as a user would, by acting on the view's Swing components.
 * It starts the model, then finds components by element name through the model's _view. Every
 * action runs on the event dispatch thread through onEdt, so each call returns only after the
 * component has handled its events. drag turns world points into pixels in mouse, using the
 * panel's bounds in the order minimum x, maximum x, minimum y, maximum y. points reads the private
 * lines list of ControlTrail by reflection.
 */
package CalviRio;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;


/** What a user does, through the view's own Swing components. */
final class UserActions {
	private UserActions() {}

	/** Starts the program as main does and waits until its window is laid out. */
	static PaRoLa_2RPR_PR start(String... _args) throws Exception {
		PaRoLa_2RPR_PR._common_initialization(_args);
		PaRoLa_2RPR_PR model = new PaRoLa_2RPR_PR(_args);
		// An empty task passed to invokeAndWait returns only after the event dispatch thread has
		// handled every event queued before it.
		onEdt(() -> {});
		return model;
	}

	static void onEdt(Runnable _action) throws Exception {
		// Must not be called on the event dispatch thread itself, where invokeAndWait throws an
		// Error; an exception from the action comes back wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(_action);
	}

	/** Types the text into a number field and presses Enter. */
	static void type(PaRoLa_2RPR_PR _model, String _field, String _text) throws Exception {
		// The cast fails with a ClassCastException when the named component is not a JTextField.
		javax.swing.JTextField field = (javax.swing.JTextField) _model._view.getComponent(_field);
		onEdt(() -> {
			field.setText(_text);
			// postActionEvent notifies the field's action listeners as Enter would, so they read
			// the text set just before.
			field.postActionEvent();
		});
	}

	/** Presses at the world point of a drawing panel, drags to a second one, and lets go. */
	static void drag(PaRoLa_2RPR_PR _model, String _panel, double[] _bounds, double _x0, double _y0, double _x1, double _y1) throws Exception {
		Component panel = _model._view.getComponent(_panel);
		onEdt(() -> {
			// All three events go in one task, so nothing else runs on the event thread between
			// the press, the drag and the release.
			mouse(panel, _bounds, MouseEvent.MOUSE_PRESSED, _x0, _y0);
			mouse(panel, _bounds, MouseEvent.MOUSE_DRAGGED, _x1, _y1);
			mouse(panel, _bounds, MouseEvent.MOUSE_RELEASED, _x1, _y1);
		});
	}

	/** The number of points of the first line of a trail. */
	static int points(PaRoLa_2RPR_PR _model, String _trail) throws Exception {
		java.lang.reflect.Field lines = org.colos.ejs.library.control.drawing.ControlTrail.class.getDeclaredField("lines");
		lines.setAccessible(true);
		java.util.List<?> all = (java.util.List<?>) lines.get(_model._view.getElement(_trail));
		// A trail with no lines gives 0 rather than failing on get(0).
		return all.isEmpty() ? 0 : ((java.util.List<?>) all.get(0)).size();
	}

	/** bounds: minimum x, maximum x, minimum y, maximum y of the panel. */
	private static void mouse(Component _panel, double[] _bounds, int _id, double _x, double _y) {
		// With bounds {-1, 1, -1, 1} and a panel 200 pixels wide, x = 0.5 gives (0.5+1)*200/2 =
		// 150.
		int px = (int) Math.round((_x-_bounds[0])*_panel.getWidth()/(_bounds[1]-_bounds[0]));
		// Pixel rows grow downward while world y grows upward, so y is measured from the maximum:
		// with height 100, y = 0.5 gives (1-0.5)*100/2 = 25.
		int py = (int) Math.round((_bounds[3]-_y)*_panel.getHeight()/(_bounds[3]-_bounds[2]));
		_panel.dispatchEvent(new MouseEvent(_panel, _id, System.currentTimeMillis(), 0, px, py, 1, false, MouseEvent.BUTTON1));
	}
}
