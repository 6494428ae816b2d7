/*
 * Declares the contract for a scanned document made of ordered pages. It covers changing pages and
 * their order, finding them by position, listening for page changes, creating new pages and
 * separators, and three put operations. It also reports a last-update time and a size that cover
 * all pages.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.pageviewer.listener.ScannerDocumentListener;
import cz.solrero.explorer.Element;

import java.util.ArrayList;
import java.util.Date;

public interface IScannerDocument extends Element{
    public Integer getNextValuePage();
    public ArrayList<IScannerDocumentPage> getPages();        
    public void addPage(IScannerDocumentPage page);
    public void addPage(int position,IScannerDocumentPage page);
    public void removePage(IScannerDocumentPage page);
    public IScannerDocumentPage getNewDocumentPage();
    public ScannerDocumentType getScannerDocumentPagesType();
    public void setScannerDocumentPagesType(ScannerDocumentType scannerDocumentType);
    public void addScannerDocumentListener(ScannerDocumentListener listener);
    public void removeScannerDocumentListener(ScannerDocumentListener listener);
    public void replace(IScannerDocumentPage srcPage,IScannerDocumentPage destPage);
    /**
     * PageDescriptorContainer returns the position in its child list, which counts separators, so
     * this index is not the index that getPageAt expects.
     */
    public int getIndexElement(IScannerDocumentPage resScannerDocumentPage);
    public void renumberPage();
    public IScannerDocumentPage getPageAt(int index);
    public Object getId();
    public void setId(Object id);
    public Document newSeparator();
    public void putIfNotPut() throws Exception;
    public void putConfirm() throws Exception;
    public void putConfirmCommit() throws Exception;
    public void getAllImages();
    public Date lastUpdate();
    public long getSize();
} // end of interface
