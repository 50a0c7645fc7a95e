/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a 3D drawing panel, a plain stand-in that draws the x and y of its elements.
 */
package org.colos.ejs.library.control.drawing;

/** A drawing panel that keeps minimumZ, maximumZ and zFormat but draws x and y only. */
public class ControlDrawingPanel3D extends ControlDrawingPanel {
	@Override
	protected void setSwingValue(String _property, Object _value) {
		// The z bounds and format are dropped in this stub, while the library's 3D panel uses them
		// for its third axis.
		if(!_property.equals("minimumZ") && !_property.equals("maximumZ") && !_property.equals("zFormat")) super.setSwingValue(_property, _value);
	}
}
