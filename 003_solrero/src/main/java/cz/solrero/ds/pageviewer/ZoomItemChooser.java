/*
 * Pairs a zoom scale with the label shown for it; toString returns only the title.
 */
package cz.solrero.ds.pageviewer;

public class ZoomItemChooser {
	private int scale;
	private String title;

	public ZoomItemChooser(int scale, String title) {
		this.scale = scale;
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

}
