/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a slider.
 */
package org.colos.ejs.library.control.swing;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

/**
 * A slider between minimum and maximum, showing and setting its variable; its title shows the
 * value in its format. Moving it runs dragaction; letting it go runs dragaction and action.
 */
public class ControlSlider extends ControlSwingElement {
	private static final int STEPS = 1000;
	private double minimum = 0, maximum = 1, value;
	private String format = "0.00";

	public ControlSlider() {
		super(new JSlider(0, STEPS, 0));
		JSlider slider = (JSlider) component;
		slider.setBorder(BorderFactory.createTitledBorder(""));
		slider.addChangeListener(e -> {
			if(showing) return;
			value = minimum+(maximum-minimum)*slider.getValue()/STEPS;
			showValue();
			writeVariable("variable", value);
			if(slider.getValueIsAdjusting()) userChanged("dragaction");
			else userChanged("dragaction", "action");
		});
	}

	private void showValue() {
		JSlider slider = (JSlider) component;
		((TitledBorder) slider.getBorder()).setTitle(format(format, value));
		int position = maximum>minimum ? (int) Math.round(STEPS*(value-minimum)/(maximum-minimum)) : 0;
		if(slider.getValue()!=position && !slider.getValueIsAdjusting()) slider.setValue(position);
		slider.repaint();
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "variable": value = toDouble(_value); break;
			case "minimum": minimum = toDouble(_value); break;
			case "maximum": maximum = toDouble(_value); break;
			case "format": format = _value.toString(); break;
			default: super.setSwingValue(_property, _value); return;
		}
		showValue();
	}
}
