/*
 * Panel that offers two ways to add pages to a scanner document: choosing a PDF file, or scanning.
 * The file button calls ScannerDocumentToolsActions.appendNewPdfPage with the held document. The
 * scan button gets a ScanPDFWorker from ScannerFactory and registers this pane as its listener, so
 * the scanned file comes back through pdfFileSelected. That callback builds a PDF page for the
 * held document, adds it and saves with putConfirm. The document and the owning form are set in
 * the constructor, before the widgets are built.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.crm.scanner.ScannerFactory;
import cz.solrero.crm.scanner.scanpdf.ScanPDFElementSelectedListener;
import cz.solrero.crm.scanner.scanpdf.ScanPDFWorker;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.ds.pageviewer.action.ScannerDocumentToolsActions;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.Dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EmptyScannerDocumentPane extends JPanel implements ScanPDFElementSelectedListener{

	private IScannerDocument scannerDocument = null;
	private ScannerDocumentForm scannerDocumentWindow = null;
	private JLabel titleLabel = null;
	private JLabel pdfLabel = null;
	private JLabel scannLabel = null;
	private JButton pdfButton = null;
	private JButton scannButton = null;
	private JLabel iconPDF = null;
	private JLabel iconScan = null;

	/**
	 * Both references are stored before initialize runs. The button handlers read the document
	 * through the getter each time they fire.
	 */
	public EmptyScannerDocumentPane(IScannerDocument scannerDocument, ScannerDocumentForm scannerDocumentWindow) {
		setScannerDocument(scannerDocument);
		setScannerDocumentWindow(scannerDocumentWindow);
		initialize();
	}

	private void initialize() {
		iconScan = new JLabel();
		iconScan.setBounds(new Rectangle(44, 113, 32, 32));
		iconScan.setIcon(DSIcon.PAGEVIEWER_ADD_SCAN);
		iconPDF = new JLabel();
		iconPDF.setBounds(new Rectangle(44, 78, 32, 32));
		iconPDF.setIcon(DSIcon.PAGEVIEWER_ADD_FILE);
        scannLabel = new JLabel();
        scannLabel.setBounds(new Rectangle(86, 119, 231, 21));
        scannLabel.setText("Naskenovat stránky");
        pdfLabel = new JLabel();
        pdfLabel.setBounds(new Rectangle(86, 84, 219, 21));
        pdfLabel.setText("Jako předlohu použít soubor");
        titleLabel = new JLabel();
        titleLabel.setBounds(new Rectangle(47, 48, 412, 21));
        titleLabel.setText("Vyberte způsob, jak chcete přidat nové stránky");
        titleLabel.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 15));
        titleLabel.setForeground(Color.GRAY);
		// Absolute layout: every child is placed by its own setBounds call.
		setLayout(null);
		setBackground(Color.WHITE);
		setBorder(ElementPanel.ROUNDED_BORDER);
		setSize(new Dimension(472, 299));
		add(titleLabel, null);
		add(pdfLabel, null);
		add(scannLabel, null);
		add(getPdfButton(), null);
		add(getScannButton(), null);
		add(iconPDF, null);
		add(iconScan, null);
	}

	/**
	 * Passing this pane as the parent makes the chooser dialog sit over the panel. Errors are
	 * reported inside appendNewPdfPage.
	 */
	private void addPdf() {
		ScannerDocumentToolsActions.appendNewPdfPage(getScannerDocument(), this);
	}

	/**
	 * start launches the scan. Registering this pane as the listener sends the finished PDF file
	 * to pdfFileSelected.
	 */
	private void addScan() {
		ScanPDFWorker scanPDFElement = ScannerFactory.scanPDF();
		scanPDFElement.start();
		scanPDFElement.addScanPDFElementSelectedListener(this);
	}

	private JButton getPdfButton() {
		if (pdfButton == null) {
			pdfButton = new JButton();
			pdfButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addPdf();
				}
			});
			pdfButton.setBounds(new Rectangle(323, 84, 65, 21));
			pdfButton.setText("Vybrat");
		}
		return pdfButton;
	}

	private JButton getScannButton() {
		if (scannButton == null) {
			scannButton = new JButton();
			scannButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addScan();
				}
			});
			scannButton.setBounds(new Rectangle(323, 119, 65, 21));
			scannButton.setText("Vybrat");
		}
		return scannButton;
	}

	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}

	public void setScannerDocument(IScannerDocument scannerDocument) {
		this.scannerDocument = scannerDocument;
	}

	public ScannerDocumentForm getScannerDocumentWindow() {
		return scannerDocumentWindow;
	}

	public void setScannerDocumentWindow(ScannerDocumentForm scannerDocumentWindow) {
		this.scannerDocumentWindow = scannerDocumentWindow;
	}

	/**
	 * Adds the file as a page only when the held document is also a Document; otherwise the file
	 * path is only logged. The steps follow savePdfPage but skip the D002_CREATED stamp. A failed
	 * putConfirm is shown with Dlg.exception and then printed.
	 */
	public void pdfFileSelected(File file) {
		System.err.println("Byl naskenovan ansledujici soubor: " + file.getAbsolutePath());
		if (scannerDocument instanceof Document) {
			System.err.println("Jedna se o dokument");
			IScannerDocumentPage pageDesriptor = getScannerDocument().getNewDocumentPage();
			pageDesriptor.setImage(file);
			// The page number is taken from getNextValuePage before addPage, as in the other add
			// paths.
			pageDesriptor.setPageNumber(getScannerDocument().getNextValuePage());
			pageDesriptor.setScannerDocument(getScannerDocument());
			pageDesriptor.setPageName(file.getName());
			// Marks the document as holding PDF pages, so a document that held image pages
			// switches type.
			getScannerDocument().setScannerDocumentPagesType(ScannerDocumentType.pdfPages);
			getScannerDocument().addPage(pageDesriptor);
			try {
				getScannerDocument().putConfirm();
			} catch (Exception e) {
				Dlg.exception(e);
				e.printStackTrace();
			}
		}
	}
}
