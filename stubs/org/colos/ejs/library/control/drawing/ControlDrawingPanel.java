/*
 * Stand-in for the simulation library that the project imports, written from its callers:
 * a drawing panel, a plain renderer.
 */
package org.colos.ejs.library.control.drawing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.colos.ejs.library.control.swing.ControlSwingElement;

/**
 * Draws its drawables, in the order they were added, in the world rectangle minimumX..maximumX
 * by minimumY..maximumY; a bound that is not given follows what is drawn. It shows the mouse
 * in xFormat and yFormat. A press runs pressaction, with the mouse at getMouseX(),
 * getMouseY() in world units, and grabs the drawable under it; dragging moves that one. A key
 * runs keyAction.
 */
public class ControlDrawingPanel extends ControlSwingElement {
	protected final List<ControlDrawable> drawables = new ArrayList<ControlDrawable>();
	protected double minimumX = Double.NaN, maximumX = Double.NaN, minimumY = Double.NaN, maximumY = Double.NaN;
	/** The world rectangle last drawn: minimum x, maximum x, minimum y, maximum y. */
	protected double[] bounds = { -1, 1, -1, 1 };
	private String xFormat = "x: 0.00", yFormat = "y: 0.00";
	private double mouseX, mouseY;
	private boolean mouseInside;
	private ControlDrawable grabbed;

	public ControlDrawingPanel() {
		super(new JPanel());
		component = new JPanel() {
			@Override
			protected void paintComponent(Graphics _g) {
				super.paintComponent(_g);
				paintDrawables((Graphics2D) _g);
			}
		};
		component.setBackground(Color.WHITE);
		component.setFocusable(true);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent _e) {
				component.requestFocusInWindow();
				setMouse(_e);
				grabbed = null;
				for(int i = drawables.size()-1; i>=0 && grabbed==null; i--) {
					ControlDrawable drawable = drawables.get(i);
					if(drawable.isInteractive() && drawable.hit(_e.getX(), _e.getY())) grabbed = drawable;
				}
				if(grabbed!=null) grabbed.pressed();
				userChanged("pressaction");
			}

			@Override
			public void mouseDragged(MouseEvent _e) {
				setMouse(_e);
				if(grabbed!=null) {
					grabbed.dragged(mouseX, mouseY);
					userChanged();
				} else component.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent _e) { grabbed = null; }

			@Override
			public void mouseMoved(MouseEvent _e) {
				setMouse(_e);
				component.repaint();
			}

			@Override
			public void mouseExited(MouseEvent _e) {
				mouseInside = false;
				component.repaint();
			}
		};
		component.addMouseListener(mouse);
		component.addMouseMotionListener(mouse);
		component.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent _e) { userChanged("keyAction"); }
		});
	}

	private void setMouse(MouseEvent _e) {
		mouseInside = true;
		bounds = computeBounds();
		mouseX = bounds[0]+(bounds[1]-bounds[0])*_e.getX()/Math.max(1, component.getWidth());
		mouseY = bounds[3]-(bounds[3]-bounds[2])*_e.getY()/Math.max(1, component.getHeight());
	}

	public double getMouseX() { return mouseX; }

	public double getMouseY() { return mouseY; }

	void addDrawable(ControlDrawable _drawable) { drawables.add(_drawable); }

	/** Makes the panel at least as large as an image of this size. */
	void fit(int _width, int _height) {
		Dimension size = component.getPreferredSize();
		component.setPreferredSize(new Dimension(Math.max(size.width, _width), Math.max(size.height, _height)));
	}

	@Override
	protected void setSwingValue(String _property, Object _value) {
		switch(_property) {
			case "minimumX": minimumX = toDouble(_value); break;
			case "maximumX": maximumX = toDouble(_value); break;
			case "minimumY": minimumY = toDouble(_value); break;
			case "maximumY": maximumY = toDouble(_value); break;
			case "xFormat": xFormat = _value.toString(); break;
			case "yFormat": yFormat = _value.toString(); break;
			default: super.setSwingValue(_property, _value);
		}
	}

	@Override
	protected void updated() { component.repaint(); }

	/** The world rectangle: the bounds given, the others from what is drawn. */
	protected double[] computeBounds() {
		double[] extent = null;
		for(ControlDrawable drawable : drawables) {
			double[] e = drawable.visible ? drawable.extent() : null;
			if(e==null) continue;
			if(extent==null) extent = e.clone();
			for(int i = 0; i<4; i++) extent[i] = i%2==0 ? Math.min(extent[i], Math.min(e[i], e[i+1])) : Math.max(extent[i], Math.max(e[i], e[i-1]));
		}
		if(extent==null) extent = new double[] { -1, 1, -1, 1 };
		double[] given = { minimumX, maximumX, minimumY, maximumY };
		for(int i = 0; i<4; i++) if(!Double.isNaN(given[i])) extent[i] = given[i];
		for(int i = 0; i<4; i += 2) {
			// A margin of the range shown, on each side that follows what is drawn
			double pad = extent[i+1]-extent[i]<1e-9 ? 1 : 0.05*(extent[i+1]-extent[i]);
			if(Double.isNaN(given[i])) extent[i] -= pad;
			if(Double.isNaN(given[i+1])) extent[i+1] += pad;
		}
		return extent;
	}

	int toPixelX(double _x) { return (int) Math.round((_x-bounds[0])*scaleX()); }

	int toPixelY(double _y) { return (int) Math.round((bounds[3]-_y)*component.getHeight()/(bounds[3]-bounds[2])); }

	/** Pixels per world unit along x. */
	double scaleX() { return component.getWidth()/(bounds[1]-bounds[0]); }

	protected void paintDrawables(Graphics2D _g) {
		bounds = computeBounds();
		for(ControlDrawable drawable : drawables) {
			if(drawable.visible) drawable.draw(_g);
		}
		if(mouseInside) {
			_g.setColor(Color.DARK_GRAY);
			_g.drawString(format(xFormat, mouseX)+"  "+format(yFormat, mouseY), 4, component.getHeight()-4);
		}
	}
}
