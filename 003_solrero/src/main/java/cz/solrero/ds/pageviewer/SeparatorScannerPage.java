/*
 * Marks a break between groups of pages in a scanner document's page list. It has a fixed name,
 * "Separator", and no image, thumbnail, icon or page number. Every setter except the
 * owning-document one ignores its argument. Persistence only prints a message or does nothing.
 * Because getPageNumber returns null, code that compares page numbers must skip this type first,
 * as getNextValuePage does.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.pageviewer.action.ScannerDocumentPageSeparatorActions;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.io.File;
import java.util.Date;

import javax.swing.Icon;

public class SeparatorScannerPage extends Document implements IScannerDocumentPage {

	/**
	 * The only state this page keeps; it is set through setScannerDocument and returned unchanged.
	 */
	IScannerDocument scannerDocument = null;

	public SeparatorScannerPage() {
		super();
		setActions(UIActionProvider.getInstance(ScannerDocumentPageSeparatorActions.class));
	}

	@Override
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public File getImage() {
		return null;
	}

	@Override
	public String getPageName() {
		return "Separator";
	}

	@Override
	public Integer getPageNumber() {
		// Null rather than a number, so unboxing it fails.
		return null;
	}

	@Override
	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}

	@Override
	public File getThumbNail() {
		return null;
	}

	@Override
	public void setImage(File image) {
	}

	@Override
	public void setPageName(String pageName) {
	}

	@Override
	public void setPageNumber(Integer pageNumber) {
	}

	@Override
	public void setScannerDocument(IScannerDocument newDocument) {
		scannerDocument = newDocument;
	}

	@Override
	public void setThumbNail(File thumbNail) {

	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public ViewMode getPreferredViewMode() {
		return null;
	}

	public ViewMode[] getSupportedViewModes() {
		return null;
	}

	@Override
	public Icon getThumbNailIcon() {
		return null;
	}

	@Override
	public void putIfNotPut() throws Exception {
		System.out.println("pokus o ulozeni SeparatorScannerPage");
	}

	@Override
	public Date lastUpdate() {
		return null;
	}

	@Override
	public long getSize() {
		return 0;
	}

	@Override
	public void putConfirm() throws Exception {

	}

	@Override
	public void putConfirmCommit() throws Exception {

	}

	@Override
	public LocalDocument getFileLocalDocument() {
		return null;
	}

}
