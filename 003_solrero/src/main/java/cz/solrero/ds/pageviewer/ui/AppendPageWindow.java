/*
 * Small frame for adding a page to the scanner document it is opened on. It offers a choice
 * between a file and the scanner. The two radio buttons share a ButtonGroup, so at most one is
 * selected, and the scanner is selected at start. The add button calls appendPage, which either
 * hands off to ScannerDocumentToolsActions.appendNewImagePage or starts a ScannerProcess. The
 * cancel button only disposes the frame. Each widget is built lazily by its getter and placed with
 * fixed bounds on a panel inside a scroll pane.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.ScannerProcess;
import cz.solrero.ds.pageviewer.action.ScannerDocumentToolsActions;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.VisualChangedEvent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class AppendPageWindow extends ElementFormFrame{
	
	/**
	 * Passed to the superclass constructor as the frame's name, together with the properties type.
	 */
	public static final String WINDOW_NAME = "PageVieverAppendPageWindow"; 


	private JPanel jPanel = null;
	private JScrollPane jScrollPane = null;
	private JLabel iconLabel = null;
	private JRadioButton fromFileButton = null;
	private JRadioButton fromScannerButton = null;
	private JButton appendButton = null;
	private JButton cancelButton = null;

	private ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * This is the default constructor
	 */
	public AppendPageWindow() {
		super(WINDOW_NAME, "properties");
		initialize();
	}

	/**
	 * getJScrollPane builds the whole panel through the lazy getters, so both radio buttons exist
	 * before they are put into the group.
	 */
	private void initialize() {
        setLayout(new FlowLayout()); 
		setContentPane(getJScrollPane());
		// Putting both buttons in one group makes selecting one clear the other.
		buttonGroup.add(getFromFileButton());
		buttonGroup.add(getFromScannerButton());
	}

	public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		super.init(elementNode, inReplyTo);
		setTitle("Přidat novou stránku");
	}
	
	/**
	 * Needs the frame's element to be an IScannerDocument; any other element makes the cast throw
	 * ClassCastException. The file branch leaves the window open, so the user can add more files.
	 * The scanner branch disposes the window once scan has been called.
	 */
	private void appendPage() {
		IScannerDocument pageDescriptorContainer = (IScannerDocument)getElement(); 
		if (getFromFileButton().isSelected()) {
			ScannerDocumentToolsActions.appendNewImagePage(pageDescriptorContainer, this);
		} else {
			ScannerProcess scannerProcessWindow = new ScannerProcess();
			scannerProcessWindow.setPageDescriptorContainer(pageDescriptorContainer);
			scannerProcessWindow.scan();
			dispose();
		}
	}

	private void cancelWindow() {
		dispose();
	}


	/**
	 * This method initializes jPanel
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			// This replaces the GridBagLayout just set. The children are placed with setBounds, so
			// the null layout is the one in effect.
			jPanel.setLayout(null);
			jPanel.setSize(new Dimension(355, 155));
			jPanel.add(getIconLabel(), null);
			jPanel.add(getFromFileButton(), null);
			jPanel.add(getFromScannerButton(), null);
			jPanel.add(getAppendButton(), null);
			jPanel.add(getCancelButton(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane(getJPanel());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes iconLabel
	 * @return javax.swing.JLabel
	 */
	private JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel(DSIcon.PAGE_VIEWER_PAGE_ICON);
			iconLabel.setBorder(null);
			iconLabel.setBounds(new Rectangle(5, 9, 64, 62));
		}
		return iconLabel;
	}

	/**
	 * This method initializes fromFileButton
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getFromFileButton() {
		if (fromFileButton == null) {
			fromFileButton = new JRadioButton();
			fromFileButton.setBounds(new Rectangle(72, 33, 182, 21));
			fromFileButton.setText("Přidat novou stránku ze souboru");
		}
		return fromFileButton;
	}

	/**
	 * This method initializes fromScannerButton
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getFromScannerButton() {
		if (fromScannerButton == null) {
			fromScannerButton = new JRadioButton();
			fromScannerButton.setBounds(new Rectangle(72, 9, 184, 21));
			fromScannerButton.setText("Novou stánku naskenovat");
			// Scanning is the default choice, so the add button works even if the user never
			// touches the radios.
			fromScannerButton.setSelected(true);
		}
		return fromScannerButton;
	}

	/**
	 * This method initializes appendButton
	 * @return javax.swing.JButton
	 */
	private JButton getAppendButton() {
		if (appendButton == null) {
			appendButton = new JButton("Přidat");
			appendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					appendPage();
				}
			});
			appendButton.setBounds(new Rectangle(95, 61, 77, 21));
		}
		return appendButton;
	}

	/**
	 * This method initializes cancelButton
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton("Storno");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelWindow();
				}
			});
			cancelButton.setBounds(new Rectangle(177, 61, 77, 21));
		}
		return cancelButton;
	}

}
