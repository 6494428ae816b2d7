/*
 * Stands in as a page of a scanner document that has no content of its own. It shows a bundled
 * "empty" icon as both its image and its thumbnail, and keeps a name, a number (starting at 0) and
 * an owning document that can be changed. Calls to set an image or thumbnail are ignored. Its
 * persistence hooks do nothing, and its size, update date, local document, comparators and view
 * modes are all empty values.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.pageviewer.action.ScannerDocumentPageEmptyActions;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.io.File;
import java.net.URL;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ScannerDocumentPageEmpty extends AbstractElement implements IScannerDocumentPage {
	
	/**
	 * Cache filled on the first call to getThumbNailIcon.
	 */
	Icon thumbNailIcon = null;
	/**
	 * Resolved from the classpath relative to ExpIcon; both the image and the thumbnail are built
	 * from the path part of this URL.
	 */
	URL url =  ExpIcon.class.getResource("/resource/img/proto/i48x48/mimetypes/empty.png");
	File thumbNail = new File(url.getFile());
	private Integer pageNumber = new Integer(0);
	private String pageName = "Prázdná stránka";
	private IScannerDocument scannerDocument = null;
	
	public ScannerDocumentPageEmpty() {
		super();
		setActions(UIActionProvider.getInstance(ScannerDocumentPageEmptyActions.class));
	}
	
	@Override
	public File getImage() {
		return thumbNail;
	}
	@Override
	public String getPageName() {
		return pageName;
	}
	@Override
	public Integer getPageNumber() {
		return pageNumber;
	}
	@Override
	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}
	@Override
	public File getThumbNail() {
		// Builds a new File from the same URL on each call, unlike getImage, which returns the
		// stored field.
		return new File(url.getFile());
	}
	@Override
	public void setImage(File image) {
	}
	@Override
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	@Override
	public void setPageNumber(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}
	@Override
	public void setScannerDocument(IScannerDocument document) {
		this.scannerDocument = document;
	}
	@Override
	public void setThumbNail(File thumbNail) {
	}
	public ElementComparator[] createDefaultComparators() {
		return null;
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
		// Loads the icon only once; later calls return the cached ImageIcon.
		if(thumbNailIcon==null)
		{
			if(getThumbNail()==null)
				return null;
			thumbNailIcon = new ImageIcon(getThumbNail().getAbsolutePath());
		}
		return thumbNailIcon;
	}
	@Override
	public void putIfNotPut() throws Exception {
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
