/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a circle of the 3D panel.
 */
package org.colos.ejs.library.control.drawing;

/** A circle of radius 1 in the x,y plane from angle 0 to max (radians). */
public class ControlCircle3D extends ControlCylinder {
	@Override
	protected void setValue(String _property, Object _value) {
		if(_property.equals("max")) maxAngle = toDouble(_value);
		else super.setValue(_property, _value);
	}
}
