/*
 * Represents one page of a scanned document as an explorer element with no children. It holds an
 * image file, a page number, the owning document, and a thumbnail file and icon that are derived
 * lazily. Setting a new image clears the thumbnail and notifies element listeners. Deleting the
 * page first removes it from its owning document. The page name is stored as the element name. The
 * put methods only print or do nothing, and last update and size return null and 0.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.pageviewer.action.ScannerDocumentPageActions;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.io.File;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PageDescriptor extends AbstractElement implements IScannerDocumentPage {
    private Icon thumbNailIcon = null;
    private java.io.File image = null;
    private java.io.File thumbNail = null;
    /**
     * Holds 0 until setPageNumber is called.
     */
    private java.lang.Integer pageNumber = new Integer(0);
    private IScannerDocument scannerDocument = null;

    public PageDescriptor() {
        super();
        setActions(UIActionProvider.getInstance(ScannerDocumentPageActions.class));
    }


    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public ViewMode getPreferredViewMode() {
        return null;
    }

    public ViewMode[] getSupportedViewModes() {
        return null;
    }

    public File getImage() {
        return image;
    }

    public void setImage(File image) {
        this.image = image;
        // Clearing the thumbnail also drops the cached icon, so both are rebuilt from the new
        // image on the next request.
        setThumbNail(null);
        fireElementChanged();
    }
    
    private void fireElementChanged()
    {
        fireElementChanged(new ElementEvent(this));
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public File getThumbNail() {
        // While the field is null, initThumbNail runs again on each call.
        if (thumbNail == null)
        {
            thumbNail = initThumbNail();
        }
        return thumbNail;
    }

    public void setThumbNail(File thumbNail) {
        this.thumbNail = thumbNail;
        this.thumbNailIcon = null;
    }

    private File initThumbNail() {
        if (getImage()==null)
        {
            return null;
        }
        return null;
    }

    @Override
    public void delete() {
        // The page is removed from the document's child list first, together with the separator
        // after it, which renumbers the pages before the base class delete runs.
        if (getScannerDocument()!=null)
        {
            getScannerDocument().removePage(this);
        }
        super.delete();
    }

    public String getPageName() {
        // The name lives in the inherited element name, so setPageName and setName change the same
        // value.
        return getName();
    }

    public void setPageName(String pageName) {
        this.setName(pageName);
    }

    public IScannerDocument getScannerDocument() {
        return this.scannerDocument;
    }

    public void setScannerDocument(IScannerDocument scannerDocument) {
        this.scannerDocument = scannerDocument;
    }

    public LocalDocument getFileLocalDocument() {
        return null;
    }

    public Icon getThumbNailIcon() {
        // The icon is cached once it is built. With no thumbnail file the method returns null and
        // caches nothing, so the check runs again on the next call.
        if (thumbNailIcon == null)
        {
            if (this.getThumbNail()==null)
            {
                return null;
            }
            thumbNailIcon = new ImageIcon(this.getThumbNail().getAbsolutePath());
        }
        return thumbNailIcon;
    }

    public void putIfNotPut() throws Exception {
        // Only prints a message and stores nothing.
        System.out.println("ulozeni PageDescriptor");
    }

    public void putConfirm() throws Exception {
        
    }

    public void putConfirmCommit() throws Exception {
        
    }

    public Date lastUpdate() {
        return null;
    }

    public long getSize() {
        return 0;
    }
}
