package cz.solrero.ds.pageviewer.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ZoomItemChooser;
import cz.solrero.ds.pageviewer.listener.ZoomChooserItemChangedListener;

/**
 * Vyber zvetseni stranky: pevna procenta nebo "cela stranka" / "na sirku", ktere se spocitaji z
 * velikosti obrazku vybrane stranky a panelu, do ktereho se stranka kresli.
 */
public class ZoomChooser extends JPanel {

	/** Scale values below zero are computed from the panel: the whole page, or the page width. */
	public static final int FIT_PAGE = -1;
	public static final int FIT_WIDTH = -2;

	private JComboBox combo = new JComboBox();
	private ArrayList<ZoomChooserItemChangedListener> listenerList = new ArrayList<ZoomChooserItemChangedListener>();
	private JComponent resizePanel;
	private ImagePageForm pageViewerPanel;

	public ZoomChooser() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The two fitting entries come first, then the percents; index 5 is 100 %.
		combo.addItem(new ZoomItemChooser(FIT_PAGE, "Celá stránka"));
		combo.addItem(new ZoomItemChooser(FIT_WIDTH, "Na šířku"));
		int[] scales = { 25, 50, 75, 100, 150, 200, 400 };
		for (int i = 0; i < scales.length; i++) {
			combo.addItem(new ZoomItemChooser(scales[i], scales[i] + " %"));
		}
		combo.setSelectedIndex(5);
		combo.setToolTipText("Zvětšení");
		combo.setPreferredSize(new Dimension(110, 22));
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireItemChanged();
			}
		});
		add(combo);
		// Starts disabled, and while disabled a change of selection reaches no listener.
		setEnabled(false);
	}

	public void addZoomChooserItemChangedListener(ZoomChooserItemChangedListener listener) {
		listenerList.add(listener);
	}

	public void setResizePanel(JComponent resizePanel) {
		this.resizePanel = resizePanel;
	}

	public void setPageViewerPanel(ImagePageForm pageViewerPanel) {
		this.pageViewerPanel = pageViewerPanel;
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}

	/**
	 * The selected zoom in percent; the fitting entries are computed at each call.
	 */
	public int getZoom() {
		ZoomItemChooser item = (ZoomItemChooser) combo.getSelectedItem();
		// With no selection, no page, no panel or a panel not yet laid out, the zoom is 100.
		if (item == null)
			return 100;
		if (item.getScale() > 0)
			return item.getScale();
		Dimension img = getImageSize();
		if (img == null || resizePanel == null || resizePanel.getWidth() <= 0 || resizePanel.getHeight() <= 0)
			return 100;
		// A little room is left for the border and the scroll bar.
		double sx = (resizePanel.getWidth() - 24) / (double) img.width;
		double sy = (resizePanel.getHeight() - 24) / (double) img.height;
		// Example: a 824 x 400 panel and a 1600 x 1200 image give sx 0.5 and sy 0.313, so fit
		// width is 50 and whole page is 31.
		double s = item.getScale() == FIT_WIDTH ? sx : Math.min(sx, sy);
		// Floored so the page is never larger than the room. A panel under 24 px gives a negative
		// scale, and the minimum 1 covers it.
		return Math.max(1, (int) Math.floor(s * 100));
	}

	/**
	 * Pixel size of the page selected in the page chooser, read from the image file's header.
	 */
	Dimension getImageSize() {
		// Only the header of the first image in the file is read, so the size is known without
		// decoding the pixels.
		if (pageViewerPanel == null)
			return null;
		Object sel = pageViewerPanel.getPageChooser().getSelectedElement();
		if (!(sel instanceof IScannerDocumentPage))
			return null;
		File f = ((IScannerDocumentPage) sel).getImage();
		if (f == null || !f.exists())
			return null;
		try {
			ImageInputStream in = ImageIO.createImageInputStream(f);
			try {
				Iterator<ImageReader> it = ImageIO.getImageReaders(in);
				if (!it.hasNext())
					return null;
				ImageReader r = it.next();
				try {
					r.setInput(in);
					return new Dimension(r.getWidth(0), r.getHeight(0));
				} finally {
					// Reader and stream are released in finally, even when reading the size
					// throws.
					r.dispose();
				}
			} finally {
				in.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	protected void fireItemChanged() {
		if (!isEnabled())
			return;
		// Computed once, so every listener gets the same value, in the order they were added.
		int zoom = getZoom();
		for (int i = 0; i < listenerList.size(); i++) {
			listenerList.get(i).itemChanged(zoom);
		}
	}
}
