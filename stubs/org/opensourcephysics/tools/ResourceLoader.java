/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * where the view's images are looked for.
 */
package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ResourceLoader {
	private static final List<String> searchPaths = new ArrayList<String>();

	public static void addSearchPath(String _path) {
		if(!searchPaths.contains(_path)) searchPaths.add(_path);
	}

	/** The image at the path, looked for in the search paths first, then on the classpath; or null. */
	public static ImageIcon getImageIcon(String _path) {
		// This stub tries only files under the search paths and then classpath resources; the
		// library's loader can also read images from URLs and archives.
		String path = _path.startsWith("./") ? _path.substring(2) : _path;
		for(String dir : searchPaths) {
			File file = new File(dir, path);
			if(file.isFile()) return new ImageIcon(file.getPath());
		}
		URL url = ResourceLoader.class.getResource("/"+path);
		return url==null ? null : new ImageIcon(url);
	}
}
