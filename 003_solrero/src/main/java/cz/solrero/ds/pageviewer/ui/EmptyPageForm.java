/*
 * Placeholder visual for a page: a fixed-size white panel with one light grey bold label at fixed
 * bounds. It keeps the page element it was set up with, for later use through its getter.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class EmptyPageForm extends FormExplorerVisual{

	IScannerDocumentPage scannerDocumentPage = null;
	
	public EmptyPageForm() {
		initialize();
	}
	private void initialize() {
		this.setPreferredSize(new Dimension(260, 370));
		this.setBackground(Color.WHITE);
		this.setGradient(null);
		// With a null layout, the label appears only because its bounds are set by hand.
		this.setLayout(null);
		JLabel label = new JLabel("Prázdná stránka");
		label.setForeground(Color.LIGHT_GRAY);
        label.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 15));
		label.setBounds(new Rectangle(70, 90, 200, 21));
		add(label);
	}
	
	/**
	 * Expects an IScannerDocumentPage; any other Element makes the cast throw ClassCastException.
	 */
	public void setup(Element element){
		setScannerDocumentPage((IScannerDocumentPage)element);
	}
	
	public IScannerDocumentPage getScannerDocumentPage() {
		return scannerDocumentPage;
	}

	public void setScannerDocumentPage(IScannerDocumentPage scannerDocumentPage) {
		this.scannerDocumentPage = scannerDocumentPage;
	}
}
