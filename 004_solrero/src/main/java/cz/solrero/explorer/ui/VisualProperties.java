/*
 * Holds a preferred cell width and height as plain mutable ints; the no-argument constructor
 * leaves both at 0.
 */
package cz.solrero.explorer.ui;

/**
 * Vlastnosti zobrazeni elementu ve vizualu (preferovana velikost bunky).
 */
public class VisualProperties {

	private int preferredWidth;

	private int preferredHeight;

	public VisualProperties() {
	}

	public VisualProperties(int preferredWidth, int preferredHeight) {
		this.preferredWidth = preferredWidth;
		this.preferredHeight = preferredHeight;
	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	public void setPreferredHeight(int preferredHeight) {
		this.preferredHeight = preferredHeight;
	}

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public int getPreferredHeight() {
		return preferredHeight;
	}
}
