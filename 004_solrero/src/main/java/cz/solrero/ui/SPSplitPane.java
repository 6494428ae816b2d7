package cz.solrero.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import cz.solrero.tools.SPConfigure;

/**
 * Rozdelovac s tenkou delici listou, ktera se pod mysi zvyrazni barvou ACTIVE.
 * Levou (horni) i pravou (dolni) cast lze skryt a znovu zobrazit na puvodni misto.
 * Se setRecallID si pamatuje polohu delici listy v nastaveni aplikace.
 */
public class SPSplitPane extends JSplitPane {
	/** Barva delici listy pod mysi. */
	public static Color ACTIVE = new Color(160, 180, 210);

	private static final int DIVIDER_SIZE = 5;
	private String recallID;
	/**
	 * Divider location before the last hide. It is -1 until something is hidden, and then show
	 * keeps the current location.
	 */
	private int lastLocation = -1;
	private Color dividerBackground;

	public SPSplitPane() {
		this(HORIZONTAL_SPLIT);
	}

	public SPSplitPane(int orientation) {
		super(orientation);
		makeLookNicer();
		// The location is saved only while both sides are visible, so the location produced by a
		// hide never overwrites the stored one.
		addPropertyChangeListener(DIVIDER_LOCATION_PROPERTY, e -> {
			if (recallID != null && isLeftVisible() && isRightVisible() && getDividerLocation() > 0)
				SPConfigure.getConfig().set("splitPane." + recallID, String.valueOf(getDividerLocation()));
		});
	}

	/** Tenka lista bez okraju, prubezne prekreslovani. */
	public void makeLookNicer() {
		setBorder(null);
		setContinuousLayout(true);
		setOneTouchExpandable(false);
		setDividerSize(DIVIDER_SIZE);
		if (getUI() instanceof BasicSplitPaneUI) {
			final BasicSplitPaneDivider d = ((BasicSplitPaneUI) getUI()).getDivider();
			d.setBorder(null);
			d.addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					d.setBackground(ACTIVE);
				}

				public void mouseExited(MouseEvent e) {
					// dividerBackground stays null until setDividerBackground is called; with a
					// null background Swing uses the parent's.
					d.setBackground(dividerBackground);
				}
			});
		}
	}

	public void setDividerBackground(Color color) {
		dividerBackground = color;
		if (getUI() instanceof BasicSplitPaneUI) ((BasicSplitPaneUI) getUI()).getDivider().setBackground(color);
	}

	/** Nastavi klic, pod kterym se pamatuje poloha listy, a ulozenou polohu obnovi. */
	public void setRecallID(String recallID) {
		this.recallID = recallID;
		// Only a stored positive location is applied. A missing key gives -1 and leaves the layout
		// alone.
		int loc = SPConfigure.getConfig().getInt("splitPane." + recallID, -1);
		if (loc > 0) setDividerLocation(loc);
	}

	public boolean isLeftVisible() {
		return getLeftComponent() != null && getLeftComponent().isVisible();
	}

	private boolean isRightVisible() {
		return getRightComponent() != null && getRightComponent().isVisible();
	}

	public void hideLeft() {
		hide(getLeftComponent());
	}

	public void showLeft() {
		show(getLeftComponent());
	}

	public void showhideLeft() {
		if (isLeftVisible()) hideLeft();
		else showLeft();
	}

	public void hideRight() {
		hide(getRightComponent());
	}

	public void showRight() {
		show(getRightComponent());
	}

	private void hide(Component c) {
		if (c == null || !c.isVisible()) return;
		// The location is remembered before the side is hidden, because hiding moves the divider.
		lastLocation = getDividerLocation();
		c.setVisible(false);
		// Size zero, so no empty divider strip stays beside the remaining side.
		setDividerSize(0);
		revalidate();
	}

	private void show(Component c) {
		if (c == null || c.isVisible()) return;
		c.setVisible(true);
		setDividerSize(DIVIDER_SIZE);
		if (lastLocation > 0) setDividerLocation(lastLocation);
		revalidate();
	}
}
