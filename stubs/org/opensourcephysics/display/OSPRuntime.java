/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * run-time settings of the program.
 */
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
	private static boolean launcherMode;

	/**
	 * Sets the look and feel, by an installed one's name (e.g. "Nimbus", "Metal") or a class name,
	 * and whether frames and dialogs get decorations of that look and feel. False if none fits.
	 */
	public static boolean setLookAndFeel(boolean _decorateWindows, String _lookAndFeel) {
		String className = _lookAndFeel;
		for(UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if(info.getName().equalsIgnoreCase(_lookAndFeel)) className = info.getClassName();
		}
		try {
			UIManager.setLookAndFeel(className);
		} catch(Exception _exc) {
			System.err.println("No look and feel "+_lookAndFeel);
			return false;
		}
		JFrame.setDefaultLookAndFeelDecorated(_decorateWindows);
		JDialog.setDefaultLookAndFeelDecorated(_decorateWindows);
		return true;
	}

	public static void setLauncherMode(boolean _launcherMode) { launcherMode = _launcherMode; }

	public static boolean isLauncherMode() { return launcherMode; }
}
