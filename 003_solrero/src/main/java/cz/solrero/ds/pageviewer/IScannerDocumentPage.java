/*
 * Declares what one page of a scanned document offers: its image file, a thumbnail file and icon,
 * a number and a name, a link back to its owning document, and the put, last-update and size
 * operations that the document sums over its pages.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.explorer.Element;

import java.io.File;
import java.util.Date;

import javax.swing.Icon;

public interface IScannerDocumentPage extends Element{
    public File getImage();
    public void setImage(File image);
    public Integer getPageNumber();
    public void setPageNumber(Integer pageNumber);
    public File getThumbNail();
    public void setThumbNail(File thumbNail);
    public Icon getThumbNailIcon();
    public String getPageName();
    public void setPageName(String pageName);
    public boolean isDeleted();
    /**
     * PageDescriptorContainer.getNewDocumentPage already sets this link on the pages it creates.
     */
    public void setScannerDocument(IScannerDocument scannerDocument);
    public IScannerDocument getScannerDocument();
    public LocalDocument getFileLocalDocument();
    public void putIfNotPut() throws Exception;
    public void putConfirm() throws Exception;
    public void putConfirmCommit() throws Exception;
    public Date lastUpdate();
    public long getSize();
} // end of interface
