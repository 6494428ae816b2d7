/*
 * Implements a scanned document as an explorer element. Its children live in a
 * DefaultScannerDocumentEnumeration as pages that alternate with separators, starting with one
 * leading separator. Adding a page inserts the page and a separator after it, and removing one
 * takes out both. Both paths notify ScannerDocumentListener instances and element listeners.
 * Renumbering, the next page value and replacement are handed to a ScannerDocumentTools object.
 * getPages filters out separators, so page positions and child positions differ. The last-update
 * time and the size are worked out across all pages on each call.
 */
package cz.solrero.ds.pageviewer;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.pageviewer.listener.ScannerDocumentListener;
import cz.solrero.ds.pageviewer.ui.ThumbNailViewMode;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.ArrayList;
import java.util.Date;

public class PageDescriptorContainer extends AbstractElement implements IScannerDocument {
    /**
     * Static, so every container shares this one array and offers only the thumbnail view mode.
     */
    static ViewMode[]  viewModes = {new ThumbNailViewMode()};
    /**
     * Created lazily by getElementEnumeration, so read it through that getter because the field
     * may still be null.
     */
    DefaultScannerDocumentEnumeration elementEnumeration = null;
    private ArrayList<ScannerDocumentListener> listeners= new ArrayList<ScannerDocumentListener>();
    /**
     * Starts as emptyPages and is set back to it when the last page is removed.
     */
    private ScannerDocumentType scannerDocumentPagesType = ScannerDocumentType.emptyPages;
    private ScannerDocumentTools scannerDocumentTools = new ScannerDocumentTools();
    /**
     * Set by callers; the container only stores and returns it.
     */
    private Object id;
    
    public PageDescriptorContainer() {
        super();
        initizalize();
    }
    
    /**
     * Vlozi stranku na danou pozici a za ni separator.
     */
    public void addPage(int pageNumber, IScannerDocumentPage page)
    {
        // pageNumber is an index into the child list, separators included, not a page number: with
        // [S, P1, S], inserting at 3 gives [S, P1, S, P2, S]. The separator goes right after the
        // page, at pageNumber+1.
        getElementEnumeration().add(pageNumber, page);
        getElementEnumeration().add(pageNumber+1,this.newSeparator());
        fireScannerDocumentListener();
        this.fireElementChildrenChanged(new ElementEvent(this));
    }
    
    public void addPage(IScannerDocumentPage page)
    {
        // Appending at the current size puts the page after the last separator, so [S] becomes [S,
        // P1, S] and the list still starts and ends with a separator.
        addPage(getElementEnumeration().getSize(),page);
    }

    public void addScannerDocumentListener(ScannerDocumentListener listener)
    {
        listeners.add(listener);
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    protected void fireScannerDocumentListener()
    {
        for (int i=0;i<this.getListeners().size();i++)
        {
            this.getListeners().get(i).pageChanged();
        }
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public DefaultScannerDocumentEnumeration getElementEnumeration() {
        // The first access creates the enumeration with one separator, so an empty document has
        // one child while getPages is empty.
        if (elementEnumeration==null)
        {
            elementEnumeration = new DefaultScannerDocumentEnumeration(this);
            elementEnumeration.add(newSeparator());
        }
        return elementEnumeration;
    }

    public ElementEnumeration getChildren(ElementFilter... filters) {
        return getElementEnumeration();
    }

    public ArrayList<ScannerDocumentListener> getListeners() {
        return listeners;
    }

    public IScannerDocumentPage getNewDocumentPage() {
        // The page gets both its document link and its element parent but is not inserted; callers
        // must still pass it to addPage.
        PageDescriptor pageDescriptor = new PageDescriptor();
        pageDescriptor.setScannerDocument(this);
        pageDescriptor.setParentElement(this);
        return pageDescriptor;
    }

    public Integer getNextValuePage() {
        return scannerDocumentTools.getNextValuePage(this);
    }

    public ArrayList<IScannerDocumentPage> getPages() {
        ArrayList<IScannerDocumentPage> pages = new ArrayList<IScannerDocumentPage>();
        // Skips SeparatorScannerPage entries and casts every other child to IScannerDocumentPage,
        // so the child list may hold only pages and separators.
        for (int i=0;i<getElementEnumeration().getSize();i++)
        {
            if (getElementEnumeration().getElementAt(i) instanceof SeparatorScannerPage)
            {
                continue;
            }
            pages.add((IScannerDocumentPage) getElementEnumeration().getElementAt(i));
        }
        return pages;
    }

    public ViewMode getPreferredViewMode() {
        return null;
    }

    public ScannerDocumentType getScannerDocumentPagesType() {
        return scannerDocumentPagesType;
    }

    public ScannerDocumentTools getScannerDocumentTools() {
        return scannerDocumentTools;
    }

    public ViewMode[] getSupportedViewModes() {
        return viewModes;
    }

    private void initizalize() {

    }

    public boolean isEmty() {
        // True once no page remains, even though separators are still present.
        return getPages().isEmpty();
    }

    public Document newSeparator() {
        // Each call makes a new separator tied to this document, so no separator is shared between
        // two positions.
        SeparatorScannerPage separatorScannerPage = new SeparatorScannerPage (); 
        separatorScannerPage.setScannerDocument(this);
        return separatorScannerPage;
    }

    public void removePage(IScannerDocumentPage page) {
        // Takes out the page and the entry after it. The empty check must come after the removal
        // so that it sees the reduced list, and renumberPage also fires a children-changed event
        // before the document listeners are told.
        getElementEnumeration().removePage(page);
        if (this.isEmty())
        {
            this.setScannerDocumentPagesType(ScannerDocumentType.emptyPages);
        }
        renumberPage();
        fireScannerDocumentListener();
    }

    public void removeScannerDocumentListener(ScannerDocumentListener listener) {
        listeners.remove(listener);
    }

    public void replace(IScannerDocumentPage srcPage,
                        IScannerDocumentPage destPage) {
        getScannerDocumentTools().replacePage(this,srcPage,destPage);
    }

    public void setElementEnumeration(DefaultScannerDocumentEnumeration enumeration) {
        this.elementEnumeration = enumeration;
    }

    public void setScannerDocumentPagesType(ScannerDocumentType scannerDocumentPagesType) {
        this.scannerDocumentPagesType = scannerDocumentPagesType;
    }

    public void setScannerDocumentTools(ScannerDocumentTools scannerDocumentTools) {
        this.scannerDocumentTools = scannerDocumentTools;
    }

    public int getIndexElement(IScannerDocumentPage scannerDocumentPage)
    {
        // The index counts separators, so in [S, P1, S, P2, S] the first page is at 1 and the
        // second at 3.
        return getElementEnumeration().getIndex(scannerDocumentPage);
    }

    public void renumberPage()
    {
        getScannerDocumentTools().renumberPage(this);
        fireElementChildrenChanged(new ElementEvent(this));
    }

    public IScannerDocumentPage getPageAt(int index)
    {
        // The index counts pages only: with [S, P1, S, P2, S], getPageAt(1) is P2, whose child
        // index is 3. An index out of range makes the list throw IndexOutOfBoundsException.
        return getPages().get(index);
    }

    public Object getId()
    {
        return id;
    }

    public void setId(Object id)
    {
        this.id = id;
    }
    
    public void putIfNotPut() throws Exception
    {
        System.out.println("Ulozeni PageDescriptorContainer");
    }

    public void putConfirm() throws Exception
    {
    }

    public void putConfirmCommit() throws Exception
    {
    }

    public void getAllImages()
    {
    }

    public Date lastUpdate()
    {
        // While the running value is null, the next page's time is taken as it is. After that a
        // page replaces it only when its time is non-null and later. For example, times t2, null,
        // t5, t3 give t5, and no pages give null.
        ArrayList<IScannerDocumentPage> pagesUpdate = getPages();
        Date lastDate = null;
        for(IScannerDocumentPage pageUpdate:pagesUpdate)
        {
            if (lastDate==null)
            {
                lastDate = pageUpdate.lastUpdate();
                continue;
            }
            if (pageUpdate.lastUpdate()!=null && pageUpdate.lastUpdate().after(lastDate))
            {
                lastDate = pageUpdate.lastUpdate();
            }
        }
        return lastDate;
    }

    public long getSize()
    {
        ArrayList<IScannerDocumentPage> pagesUpdate = getPages();
        // Adds up getSize of each page, separators excluded; with no pages the result is 0.
        int size=0;
        for(IScannerDocumentPage pageSize:pagesUpdate)
        {
            size +=pageSize.getSize();
        }
        
        return size;
    }
}
