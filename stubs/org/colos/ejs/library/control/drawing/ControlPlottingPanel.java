/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a panel with axes for plots.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A drawing panel with a frame, the numbers of its bounds and a title. With autoscaleY the
 * y range follows what is drawn, whatever minimumY and maximumY say.
 */
public class ControlPlottingPanel extends ControlDrawingPanel {
	private String title = "";
	private boolean autoscaleY;

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "title": title = _value.toString(); break;
			case "autoscaleY": autoscaleY = toBoolean(_value); break;
			default: super.setSwingValue(_property, _value);
		}
	}

	@Override
	protected double[] computeBounds() {
		double[] bounds = super.computeBounds();
		if(autoscaleY) {
			double keepMin = minimumY, keepMax = maximumY;
			minimumY = maximumY = Double.NaN;
			double[] auto = super.computeBounds();
			minimumY = keepMin;
			maximumY = keepMax;
			bounds[2] = auto[2];
			bounds[3] = auto[3];
		}
		return bounds;
	}

	@Override
	protected void paintDrawables(Graphics2D _g) {
		super.paintDrawables(_g);
		int w = component.getWidth(), h = component.getHeight();
		_g.setColor(Color.GRAY);
		_g.drawRect(0, 0, w-1, h-1);
		_g.drawString(String.format("%.3g", bounds[3]), 4, 14);
		_g.drawString(String.format("%.3g", bounds[2]), 4, h-18);
		_g.drawString(String.format("%.3g", bounds[0]), 40, h-4);
		String max = String.format("%.3g", bounds[1]);
		_g.drawString(max, w-4-_g.getFontMetrics().stringWidth(max), h-4);
		_g.setColor(Color.BLACK);
		_g.drawString(title, (w-_g.getFontMetrics().stringWidth(title))/2, 14);
	}
}
