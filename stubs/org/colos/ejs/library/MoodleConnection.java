/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * the link to a learning server, a plain stand-in that keeps the applet's parameters and opens
 * no connection.
 */
package org.colos.ejs.library;

public class MoodleConnection {
	private final String user, context, uploadFile;
	private final Simulation simulation;

	public MoodleConnection(LauncherApplet _applet, Simulation _simulation) {
		user = _applet.getParameter("username");
		context = _applet.getParameter("context_id");
		uploadFile = _applet.getParameter("moodle_upload_file");
		simulation = _simulation;
	}
}
