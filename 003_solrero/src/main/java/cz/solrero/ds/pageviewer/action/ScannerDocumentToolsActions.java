/*
 * Static helpers that add pages to a scanner document from image files, from a PDF file or from a
 * scanner, and that replace or clear one page's image. The image paths open a DSFileChooser
 * filtered by extension and copy each chosen file into the temp directory under a random name; the
 * page then points at the copy. New pages come from getNewDocumentPage, take their number from
 * getNextValuePage and set the document's page type, and putConfirm saves them. The scanner paths
 * pass the document or page to a ScannerProcess and call scan.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.dok.scanner.ScannerDocumentPageDok;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.ds.pageviewer.ScannerProcess;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.tools.FileUtils;
import cz.solrero.tools.RandomUtils;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;

import java.awt.Component;
import java.io.File;
import java.sql.Date;

import javax.swing.JComponent;

public class ScannerDocumentToolsActions {

	/**
	 * Each selected file becomes its own page and is saved right away. If one file throws, the
	 * error is printed and the loop goes on with the next file, so pages added before it stay
	 * added.
	 */
	public static void appendNewImagePage(IScannerDocument pageDescriptorContainer, Component parent) {
		DSFileChooser fc = getNewDSFileChooser();
		int returnVal = fc.showOpenDialog(parent);
		if (returnVal == DSFileChooser.APPROVE_OPTION) {
			File file[] = fc.getSelectedFiles();
			for (int i = 0; i < file.length; i++) {
				try {
					// The temp name is pageViewer_append_, then a random string, a dot and the
					// source extension. For example, photo.png becomes
					// pageViewer_append_<random>.png.
					String pomFilePath = FileUtils.getPathTmpDir() + "pageViewer_append_" + RandomUtils.randomString() + "."
					+ FileUtils.getExtension(file[i]);
					File pomFile = new File(pomFilePath);
					FileUtils.copyFile(file[i], pomFile);
					IScannerDocumentPage pageDesriptor = pageDescriptorContainer.getNewDocumentPage();
					pageDesriptor.setImage(pomFile);
					pageDesriptor.setParentElement(pageDescriptorContainer);
					pageDesriptor.setPageNumber(pageDescriptorContainer.getNextValuePage());
					pageDesriptor.setScannerDocument(pageDescriptorContainer);
					// The type is set to imagePages again for each file, so a document that held
					// PDF pages is switched to image pages.
					pageDescriptorContainer.setScannerDocumentPagesType(ScannerDocumentType.imagePages);
					pageDescriptorContainer.addPage(pageDesriptor);
					pageDescriptorContainer.putConfirm();
					// Tells listeners of the document that its children changed, once each page
					// has been saved.
					pageDescriptorContainer.fireElementChildrenChanged(new ElementEvent(pageDescriptorContainer));
					fc.saveState();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns without any change when the chooser is cancelled or the copy fails. The thumbnail is
	 * cleared before the new image is set. For ScannerDocumentPageDok pages, the new file is also
	 * recorded and the image is flagged as modified. No save is made here.
	 */
	public static void replaceFileImage(IScannerDocumentPage page, JComponent parent) {
		File file = getImage(parent);
		if (file == null)
			return;
		page.setThumbNail(null);
		page.setImage(file);
		if (page instanceof ScannerDocumentPageDok) {
			((ScannerDocumentPageDok) page).setNewFile(file);
			((ScannerDocumentPageDok) page).setModifiedImage(true);
		}
	}

	/**
	 * Only clears the page's image in memory; putConfirm is not called.
	 */
	public static void removeContentPage(IScannerDocumentPage page, JComponent parent) {
		page.setImage(null);
	}

	/**
	 * Single-selection image chooser. Returns a temp copy of the chosen file, or null when the
	 * dialog is not approved or the copy throws.
	 */
	public static File getImage(Component parent) {
		DSFileChooser fc = getNewDSFileChooser();
		fc.setMultiSelectionEnabled(false);
		int returnVal = fc.showOpenDialog(parent);
		if (returnVal == DSFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				String pomFilePath = FileUtils.getPathTmpDir() + "pageViewer_append_" + RandomUtils.randomString() + "."
				+ FileUtils.getExtension(file);
				File pomFile = new File(pomFilePath);
				FileUtils.copyFile(file, pomFile);
				return pomFile;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	public static void addPageFromScanner(IScannerDocument document) {
		ScannerProcess scannerProcessWindow = new ScannerProcess();
		scannerProcessWindow.setPageDescriptorContainer(document);
		scannerProcessWindow.scan();
	}

	public static void addContentPageFromScanner(IScannerDocumentPage page) {
		ScannerProcess scannerProcessWindow = new ScannerProcess();
		scannerProcessWindow.setPageDescriptorPage(page);
		scannerProcessWindow.scan();
	}

	/**
	 * Any exception from the save is printed and also shown to the user with Dlg.exception.
	 */
	public static void appendNewPdfPage(IScannerDocument pageDescriptorContainer, Component parent) {
		DSFileChooser fc = getNewPdfDSFileChooser();
		int returnVal = fc.showOpenDialog(parent);
		if (returnVal == DSFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				savePdfPage(pageDescriptorContainer, file);
			} catch (Exception e) {
				e.printStackTrace();
				Dlg.exception(e);
			}
		}
	}

	/**
	 * Unlike the image path, the chosen file is used in place, with no temp copy, and its name
	 * becomes the page name. Both the document and the page get D002_CREATED set to the current
	 * time, but only when they are the Dok classes. Exceptions go to the caller.
	 */
	public static void savePdfPage(IScannerDocument pageDescriptorContainer, File file) throws Exception {
		IScannerDocumentPage pageDesriptor = pageDescriptorContainer.getNewDocumentPage();
		pageDesriptor.setImage(file);
		pageDesriptor.setPageNumber(pageDescriptorContainer.getNextValuePage());
		pageDesriptor.setScannerDocument(pageDescriptorContainer);
		pageDesriptor.setPageName(file.getName());
		pageDescriptorContainer.setScannerDocumentPagesType(ScannerDocumentType.pdfPages);
		if (pageDescriptorContainer instanceof ScannerDocumentDok) {
			((ScannerDocumentDok) pageDescriptorContainer).set("D002_CREATED", new Date(System.currentTimeMillis()));
		}
		if (pageDesriptor instanceof ScannerDocumentPageDok) {
			((ScannerDocumentPageDok) pageDesriptor).set("D002_CREATED", new Date(System.currentTimeMillis()));
		}
		pageDescriptorContainer.addPage(pageDesriptor);
		pageDescriptorContainer.putConfirm();
	}

	/**
	 * Acts only when D002_D001_ID_SCAN is null. It then wraps the document in a new
	 * ScannerDocumentDok and adds the file as a PDF page. When the field is set, nothing happens.
	 */
	public static void savePdfPage(Document document, File file) throws Exception {
		if (document.get("D002_D001_ID_SCAN") == null) {
			ScannerDocumentDok scannerDocument = new ScannerDocumentDok();
			scannerDocument.setDocument(document);
			// The cast picks the IScannerDocument overload rather than calling this method again.
			savePdfPage((IScannerDocument)scannerDocument, file);
		}
	}

	/**
	 * Lists directories and any file whose extension, as FileUtils.getExtension returns it, equals
	 * pdf. Multi-selection is switched on.
	 */
	private static DSFileChooser getNewPdfDSFileChooser() {
		DSFileChooser fc = new DSFileChooser("cz.solrero.tools.pageviewer.ui.AppendPageWindow.pdf") {

			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				} else {
					String extension = FileUtils.getExtension(f);
					if (extension != null) {
						if (extension.equals("pdf")) {
							return true;
						}
					}
					return false;
				}
			}
		};
		fc.setFileSelectionMode(DSFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		fc.setDialogType(DSFileChooser.OPEN_DIALOG);
		return fc;
	}

	/**
	 * Accepts every file that is not a directory. It uses the same state key as the PDF chooser.
	 */
	private static DSFileChooser getNewFileDSFileChooser() {
		DSFileChooser fc = new DSFileChooser("cz.solrero.tools.pageviewer.ui.AppendPageWindow.pdf") {
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return false;
				} else {
					return true;
				}
			}
		};
		fc.setFileSelectionMode(DSFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		fc.setDialogType(DSFileChooser.OPEN_DIALOG);
		return fc;
	}

	/**
	 * Image chooser that accepts the tiff, png, jpg, jpeg and bmp extensions. Directories stay
	 * listed so the user can move through folders.
	 */
	private static DSFileChooser getNewDSFileChooser() {
		DSFileChooser fc = new DSFileChooser("cz.solrero.tools.pageviewer.ui.AppendPageWindow") {
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				} else {
					String extension = FileUtils.getExtension(f);
					if (extension != null) {
						if (extension.equals("tiff") || extension.equals("png") || extension.equals("jpg")
								|| extension.equals("jpeg") || extension.equals("bmp")) {
							return true;
						}
					}
					return false;
				}
			}
		};
		fc.setFileSelectionMode(DSFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		fc.setDialogType(DSFileChooser.OPEN_DIALOG);
		return fc;
	}
}
