/*
 * Lets a window be dragged by pressing and moving the mouse on its content pane, or on the window
 * itself when it has no root pane. A press records the pointer's screen location, each drag moves
 * the window by how far the pointer moved since the last event, and a release ends the drag.
 */
package cz.solrero.ui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.RootPaneContainer;

/**
 * Umozni presouvat okno (i bez titulku) tazenim mysi za jeho plochu.
 */
public class EasyMoveHandler extends MouseAdapter {
	private final Window window;
	private Point pressed;

	private EasyMoveHandler(Window window) {
		this.window = window;
	}

	public static void install(Window w) {
		EasyMoveHandler h = new EasyMoveHandler(w);
		Component c = w instanceof RootPaneContainer ? ((RootPaneContainer) w).getContentPane() : w;
		c.addMouseListener(h);
		c.addMouseMotionListener(h);
	}

	public void mousePressed(MouseEvent e) {
		pressed = e.getLocationOnScreen();
	}

	public void mouseReleased(MouseEvent e) {
		pressed = null;
	}

	public void mouseDragged(MouseEvent e) {
		if (pressed == null) return;
		Point p = e.getLocationOnScreen();
		// Screen coordinates are used because the window moves under the pointer, so positions
		// relative to the component would not track the drag.
		window.setLocation(window.getX() + p.x - pressed.x, window.getY() + p.y - pressed.y);
		// Updated on each step, so every drag event applies only the newest movement.
		pressed = p;
	}
}
