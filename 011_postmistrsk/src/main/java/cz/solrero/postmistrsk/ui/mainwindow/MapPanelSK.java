/*
 * Slovak variant of the map panel: it puts a MapInnerPanel, its legend and its period buttons into
 * one panel, and it leaves the east and south slots empty.
 */
package cz.solrero.postmistrsk.ui.mainwindow;

import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.mainwindow.MapPanel;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class MapPanelSK extends MapPanel {

	JPanel mainPanel = null;
	
	MapInnerPanel mip = null;
	
	public Dimension getMaximumSize() {
		// The preferred size is returned, so layouts do not stretch the map past the size of its
		// image.
		return super.getPreferredSize(); 
	}
	
	public JPanel getCenterPanel() {
		// The panel and mip are built only on the first call; later calls return the same panel.
		if (mainPanel==null) {
			mainPanel = new JPanel(new BorderLayout());
			mainPanel.setOpaque(false);			
			mip = new MapInnerPanel();
			mainPanel.add(mip,BorderLayout.CENTER);
			mainPanel.add(mip.getLegendaPanel(),BorderLayout.EAST);
			mainPanel.add(mip.getControlPanel(),BorderLayout.SOUTH);
		}
		return mainPanel;
	}
	
	/**
	 * Reloads the counts the same way as choosing a period with a radio button.
	 */
	public void refresh() {
		// mip exists only after getCenterPanel has been called, so refresh must come after it.
		mip.actionPerformed(null);
	}
	
	public JPanel getEastPanel() {
		return null;
	}

	public SPIcon getHeaderIcon() {
		return PostmistrIcon.BAR_CHART_48;
	}

	public String getHeaderTitle() {
		return PostmistrI18nMessage.getInstance().getMessage("MapPanel.getHeaderTitle");
	}

	public JPanel getSouthPanel() {
		return null;
	}
}
