/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the base of the view's windows.
 */
package org.colos.ejs.library.control.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import org.colos.ejs.library.control.EjsControl;

/**
 * A window: title, size ("w,h"), visible, layout (as a panel's; "border" by default) and
 * onClosing. While windows are kept hidden none shows; when that ends, those whose visible is
 * true appear. A window that the view is told to replace is a panel inside the given frame.
 */
public abstract class ControlWindow extends ControlPanel {
	private static final List<ControlWindow> windows = new ArrayList<ControlWindow>();
	private static boolean keepHidden;
	private boolean visible, placed;

	protected ControlWindow() { super(new JPanel()); }

	public static void setKeepHidden(boolean _keepHidden) {
		keepHidden = _keepHidden;
		if(!keepHidden) {
			for(ControlWindow window : new ArrayList<ControlWindow>(windows)) {
				if(window.visible) window.show(true);
			}
		}
	}

	/** The window, once the element has its name. */
	protected abstract Window createWindow();

	@Override
	protected void created() {
		if(name.equals(control.getReplaceName()) && control.getReplaceOwnerFrame()!=null) {
			((RootPaneContainer) control.getReplaceOwnerFrame()).getContentPane().add(component, BorderLayout.CENTER);
		} else {
			Window window = createWindow();
			component = window;
			window.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent _event) {
					visible = false;
					userChanged("onClosing");
					closing();
				}

				@Override
				public void windowClosed(WindowEvent _event) { windows.remove(ControlWindow.this); }
			});
			windows.add(this);
		}
		setSwingValue("layout", "border");
	}

	/** What closing the window does after its onClosing action. */
	protected abstract void closing();

	@Override
	protected Container getContainer() {
		return component instanceof RootPaneContainer ? ((RootPaneContainer) component).getContentPane() : (Container) component;
	}

	public void show() { show(true); }

	/** Shows or hides the window; while windows are kept hidden, it shows only later. */
	public void show(boolean _visible) {
		visible = _visible;
		if(!(component instanceof Window)) return;
		if(visible && !placed && !keepHidden) {
			place((Window) component);
			placed = true;
		}
		if(!keepHidden || !visible) component.setVisible(visible);
	}

	/** Puts a window on the default screen. */
	private static void place(Window _window) {
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		int screen = EjsControl.getDefaultScreen();
		if(screen<0 || screen>=screens.length) return;
		Rectangle bounds = screens[screen].getDefaultConfiguration().getBounds();
		_window.setLocation(bounds.x+(bounds.width-_window.getWidth())/2, bounds.y+(bounds.height-_window.getHeight())/2);
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "visible": show(toBoolean(_value)); break;
			case "size":
				int[] size = toSize(_value);
				if(component instanceof Window) component.setSize(size[0], size[1]);
				else component.setPreferredSize(new Dimension(size[0], size[1]));
				break;
			case "title": setTitle(_value.toString()); break;
			default: super.setSwingValue(_property, _value);
		}
	}

	protected abstract void setTitle(String _title);
}
