/*
 * Shows a card for a scanner document whose content is one stored file: an icon, the file's
 * display name, its size and insertion time, a title built from its extension, and buttons to view
 * or remove it. Every label reads the document's first page, so the document and owning form are
 * stored before the UI is built. Viewing syncs that page's local document from remote to local and
 * hands over a nested task that opens the downloaded file. Removing deletes the page, switches the
 * document to the empty-pages type and has the owning form rebuild its inner page.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.LocalDocumentSyncTask;
import cz.solrero.ds.dok.SyncOperation;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.tools.FileUtils;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PDFScannerDocumentPane extends JPanel {

	private JLabel iconLabel = null;
	private JLabel nameLabel = null;
	private JButton odebratButton = null;
	private IScannerDocument scannerDocument = null;
	private SPIcon scannerDocumentPageIcon = null;
	private ScannerDocumentForm scannerDocumentWindow = null;
	private JButton viewButton = null;
	private JLabel velikostL = null;
	private JLabel vlozenoLabel = null;
	private JLabel titleLabel = null;
	private JLabel velikostValueLabel = null;
	private JLabel vlozenoValuejLabel = null;

	/**
	 * The document must be stored before initialize runs, because initialize and getNameLabel read
	 * getPages().get(0); the document therefore needs at least one page.
	 */
	public PDFScannerDocumentPane(IScannerDocument _scannerDocument, ScannerDocumentForm _scannerDocumentWindow) {
		super();
		this.setScannerDocument(_scannerDocument);
		this.setScannerDocumentWindow(_scannerDocumentWindow);
		initialize();
		// Runs after initialize, so its BorderLayout and white background replace the null layout
		// that initialize sets.
		initizalizeUI();
	}
	
	public JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel(getScannerDocumentPageIcon());
			iconLabel.setBounds(new java.awt.Rectangle(50,75,64,64));
		}
		return iconLabel;
	}
	
	private JButton getOdebratButton() {
		if (odebratButton == null) {
			odebratButton = new JButton();
			odebratButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					removePage();
				}
			});
			odebratButton.setBounds(new java.awt.Rectangle(135,145,79,21));
			odebratButton.setText("Odstranit");
		}
		return odebratButton;
	}

	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}

	/**
	 * The pane only ever works with the first page; any further pages are ignored.
	 */
	private IScannerDocumentPage getScannerDocumentPage() {
		return getScannerDocument().getPages().get(0);
	}

	private javax.swing.Icon getScannerDocumentPageIcon() {
		if (scannerDocumentPageIcon == null) {
			scannerDocumentPageIcon = DSIcon.PAGEVIEWER_ADD_FILE;
		}
		return scannerDocumentPageIcon;
	}

	public ScannerDocumentForm getScannerDocumentWindow() {
		return scannerDocumentWindow;
	}
	private JButton getViewButton() {
		if (viewButton == null) {
			viewButton = new JButton();
			viewButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					viewPage();
				}
			});
			viewButton.setBounds(new java.awt.Rectangle(50,145,79,21));
			viewButton.setText("Zobrazit");
		}
		return viewButton;
	}
	private void removePage() {
		// The options are passed as "Ano", "Ne", so a result of 0 means the user confirmed; any
		// other result leaves the document untouched.
		int result = CustomDialog.show(this, "Opravdu si přejete odstranit předlohu?", new String[] {"Ano", "Ne"}, "Odstranit", 0);
		if (result == 0) {
			try {
				// Order matters: the page is deleted, the document type is switched to emptyPages,
				// then the owning form rebuilds its inner page for that type; an exception at any
				// step skips the remaining steps and is only printed.
				getScannerDocumentPage().delete();
				getScannerDocument().setScannerDocumentPagesType(ScannerDocumentType.emptyPages);
				getScannerDocumentWindow().initizalizeInnerPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void viewPage() {
	try {
		LocalDocument ld = getScannerDocumentPage().getFileLocalDocument();
		// The DownloadFinishTask is given to the sync as its follow-up task; it opens the file
		// only when its parent task is a LocalDocumentSyncTask.
		ld.sync(SyncOperation.REMOTE_TO_LOCAL, new  DownloadFinishTask());
	}
	catch (Exception e) {
		e.printStackTrace();
	}

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.vlozenoValuejLabel = new JLabel();
		this.vlozenoValuejLabel.setBounds(new java.awt.Rectangle(175,115,159,21));
		// Shows the first page's last update time in the form produced by
		// DateUtil.humanReadableDateTime.
		this.vlozenoValuejLabel.setText(cz.solrero.tools.DateUtil.humanReadableDateTime(getScannerDocumentPage().lastUpdate()));
		this.velikostValueLabel = new JLabel();
		this.velikostValueLabel.setBounds(new java.awt.Rectangle(175,95,160,21));
		this.velikostValueLabel.setText(SPFile.getFileSizeAsString(getScannerDocumentPage().getSize()));
		this.titleLabel = new JLabel();
		this.titleLabel.setBounds(new java.awt.Rectangle(50,50,206,21));
		// nastavuji titulek podle pripony v display name, pokud ji mam
		if (getScannerDocumentPage().getDisplayName() != null && !getScannerDocumentPage().getDisplayName().equals("")) {
			// The title is set only when the display name is non-empty; its extension is mapped
			// through getGenericExt and upper-cased when not null, otherwise the title label stays
			// without text.
			String koncovka = SPFile.getGenericExt(FileUtils.getExtension(getScannerDocumentPage().getDisplayName()));
			if (koncovka != null) {
				koncovka = koncovka.toUpperCase();
			}
			this.titleLabel.setText("Předloha ve formátu " + koncovka);
		}
		this.titleLabel.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 15));
		this.titleLabel.setForeground(java.awt.Color.gray);
		this.vlozenoLabel = new JLabel();
		this.vlozenoLabel.setBounds(new java.awt.Rectangle(120,115,51,21));
		this.vlozenoLabel.setText("Vloženo:");
		this.velikostL = new JLabel();
		this.velikostL.setBounds(new java.awt.Rectangle(120,95,51,21));
		this.velikostL.setText("Velikost:");
		// A null layout makes the setBounds rectangles above the actual positions of the
		// components.
		this.setLayout(null);
		this.setSize(new java.awt.Dimension(348,299));
		this.add(getIconLabel(), null);
		this.add(getNameLabel(), null);
		this.add(getViewButton(), null);
		this.add(getOdebratButton(), null);
		this.add(velikostL, null);
		this.add(vlozenoLabel, null);
		this.add(titleLabel, null);
		this.add(velikostValueLabel, null);
		this.add(vlozenoValuejLabel, null);
	}
	/**
	 * initizalize panel UI
	 */
	private void initizalizeUI() {
			setLayout(new BorderLayout());
			setBackground(Color.WHITE);
	}

	/**
	 *
	 * @param label  new value for property
	 */
	public void setIconLabel(JLabel label)
	{
		this.iconLabel = label;
	}

	public void setScannerDocument(IScannerDocument document) {
		scannerDocument = document;
	}

	public void setScannerDocumentWindow(ScannerDocumentForm window) {
		scannerDocumentWindow = window;
	}

	public JLabel getNameLabel() {
		// Created lazily; shows the page's display name, or the fixed text "Pdf dokument" when
		// that name is null or empty.
		if (nameLabel == null) {
			nameLabel = new JLabel();
			nameLabel.setBounds(new java.awt.Rectangle(120,75,216,21));
			// nastavuji jmeno podle display name, jinak vychozi text
			if ((getScannerDocumentPage().getDisplayName() != null) && (!getScannerDocumentPage().getDisplayName().equals(""))) {
			nameLabel.setText(getScannerDocumentPage().getDisplayName());
			}
			else {
				nameLabel.setText("Pdf dokument");
			}
			
		}
		return nameLabel;
	}

	public void setNameLabel(JLabel label) {
		nameLabel = label;
	}
	
	/**
	 * Po stazeni dokumentu otevre soubor
	 */
	class DownloadFinishTask extends cz.solrero.explorer.AbstractTask {
		private LocalDocument ld = null;

		public DownloadFinishTask() {
			super();
		}
	
		/**
		 * Does nothing unless run under a LocalDocumentSyncTask, since the downloaded file is
		 * taken from that parent task's local document.
		 */
		public void run() {
			// pustim soubor
			if ((this.getParentTask() != null) && (this.getParentTask() instanceof  LocalDocumentSyncTask)) {
				System.out.println("stahnuto");
				this.ld = ((LocalDocumentSyncTask)this.getParentTask()).getLocalDocument();
				try {
					// Opens the local file through FileElement.shellExecWait; a failure is shown
					// to the user with Dlg.exception and also printed.
					FileElement.shellExecWait(ld.getFile());
				} catch (Exception e) {
					Dlg.exception(e);
					e.printStackTrace();
				}
			}
		}
	}

}
