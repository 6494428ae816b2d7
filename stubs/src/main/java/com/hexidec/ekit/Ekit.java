/*
 * Stub: a small working replacement for the Ekit editor of this name: an EkitCore with its
 * formatting and styles bars above the editing pane, as a panel.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * A panel in this stub; Ekit's Ekit is a frame.
 */
public class Ekit extends JPanel {

	private final EkitCore ekitCore = new EkitCore();

	public Ekit() {
		super(new BorderLayout());
		JPanel bars = new JPanel(new GridLayout(0, 1));
		bars.add(ekitCore.getToolBarFormat(true));
		bars.add(ekitCore.getToolBarStyles(true));
		add(bars, BorderLayout.NORTH);
		add(ekitCore, BorderLayout.CENTER);
	}

	public EkitCore getEkitCore() {
		return ekitCore;
	}
}
