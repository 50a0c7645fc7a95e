/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a trail.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A line through the points (inputX,inputY) that the updates bring, one line for each entry
 * when the inputs are arrays; inputZ is kept but not drawn. While clear is true an update
 * empties it first. A point equal to the last one is not added again.
 */
public class ControlTrail extends ControlDrawable {
	private Object inputX, inputY;
	private boolean clear;
	private final List<List<double[]>> lines = new ArrayList<List<double[]>>();

	@Override
	protected void setValue(String _property, Object _value) {
		switch(_property) {
			case "inputX": inputX = _value; break;
			case "inputY": inputY = _value; break;
			case "inputZ": break;
			case "clear": clear = toBoolean(_value); break;
			default: super.setValue(_property, _value);
		}
	}

	@Override
	protected void updated() {
		if(clear) lines.clear();
		double[] xs = inputX instanceof double[] ? (double[]) inputX : new double[] { toDouble(inputX) };
		double[] ys = inputY instanceof double[] ? (double[]) inputY : new double[] { toDouble(inputY) };
		for(int i = 0; i<Math.min(xs.length, ys.length); i++) {
			if(lines.size()<=i) lines.add(new ArrayList<double[]>());
			List<double[]> line = lines.get(i);
			double[] last = line.isEmpty() ? null : line.get(line.size()-1);
			if(last==null || last[0]!=xs[i] || last[1]!=ys[i]) line.add(new double[] { xs[i], ys[i] });
		}
	}

	@Override
	double[] extent() {
		double[] extent = null;
		for(List<double[]> line : lines) {
			for(double[] point : line) {
				if(extent==null) extent = new double[] { point[0], point[0], point[1], point[1] };
				extent[0] = Math.min(extent[0], point[0]);
				extent[1] = Math.max(extent[1], point[0]);
				extent[2] = Math.min(extent[2], point[1]);
				extent[3] = Math.max(extent[3], point[1]);
			}
		}
		return extent;
	}

	@Override
	void draw(Graphics2D _g) {
		for(int i = 0; i<lines.size(); i++) {
			_g.setColor(lineColor(i));
			List<double[]> line = lines.get(i);
			for(int k = 1; k<line.size(); k++) {
				_g.drawLine(panel.toPixelX(line.get(k-1)[0]), panel.toPixelY(line.get(k-1)[1]), panel.toPixelX(line.get(k)[0]), panel.toPixelY(line.get(k)[1]));
			}
		}
	}
}
