/*
 * Holds a scanned document as a container whose children alternate between pages and separator
 * elements. `addPage` inserts each page followed by a separator, and every change notifies the
 * registered `ScannerDocumentListener`s and fires an element event. The page set is classified
 * lazily as empty, image or pdf, and `actionsPrefilter` hides actions according to that type.
 * Saving stores the container, links it to the parent `Document` through `D002_D001_ID_SCAN`, then
 * saves each non-separator page. `getAllImages` runs a `DownloaderTask` that fetches page images
 * one at a time, waiting until each page reports its image ready.
 */
package cz.solrero.ds.dok.scanner;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.StructuredDocument;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ScannerDocumentTools;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.ds.pageviewer.SeparatorScannerPage;
import cz.solrero.ds.pageviewer.action.ScannerDocumentActions;
import cz.solrero.ds.pageviewer.action.ScannerDocumentPageActions;
import cz.solrero.ds.pageviewer.listener.ScannerDocumentListener;
import cz.solrero.ds.pageviewer.ui.ThumbNailViewMode;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.ArrayList;
import java.util.Date;

public class ScannerDocumentDok extends StructuredDocument implements IScannerDocument {
    /**
     * Static, so all containers share one view-mode array.
     */
    private static ViewMode viewModes[] = {new ThumbNailViewMode()};
    private ArrayList<ScannerDocumentListener> listeners = new ArrayList<>();
    private ScannerDocumentType scannerDocumentPagesType = null;
    private ScannerDocumentTools scannerDocumentTools = new ScannerDocumentTools();
    /**
     * Parent document; `putIfNotPut`, `putDontPutParent` and `removePage` dereference it, so
     * `setDocument` must be called before any of them.
     */
    private Document document = null;

    public ScannerDocumentDok() {
        setActions(UIActionProvider.getInstance(ScannerDocumentActions.class));
        // `actionsPrefilter` is an instance field initializer, and these run before the
        // constructor body, so it is already built here.
        setActionsPrefilter(actionsPrefilter);
    }

    @Override
    public void addPage(int index, IScannerDocumentPage documentPage) {
        // Index 0 is moved to 1, so nothing is ever inserted before the first child. The page goes
        // in first and its separator right after it: appending to [page, sep] gives addChild(2,
        // p2) then addChild(3, sep), i.e. [page, sep, p2, sep].
        if (index == 0)
            index = 1;
        System.out.println("pridani stranky na pozici: " + index);
        addChild(index, documentPage);
        addChild(index + 1, newSeparator());
        // Scanner listeners are notified before the generic children-changed element event.
        fireScannerDocumentListener();
        fireElementChildrenChanged(new ElementEvent(this));
    }

    @Override
    public Document newSeparator() {
        SeparatorScannerPage separatorScannerPage = new SeparatorScannerPage();
        separatorScannerPage.setScannerDocument(this);
        return separatorScannerPage;
    }

    @Override
    public void addPage(IScannerDocumentPage documentPage) {
        // Appends at the end by using the full child count, separators included, as the insert
        // index.
        addPage(getChildrenCount(), documentPage);
    }

    @Override
    public void addScannerDocumentListener(ScannerDocumentListener listener) {
        listeners.add(listener);
    }

    protected void fireScannerDocumentListener() {
        // Listeners are called in registration order, with `size()` re-read on every pass.
        for (int i = 0; i < getListeners().size(); i++) {
            getListeners().get(i).pageChanged();
        }
    }

    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    public ArrayList<ScannerDocumentListener> getListeners() {
        return listeners;
    }

    @Override
    public IScannerDocumentPage getNewDocumentPage() {
        ScannerDocumentPageDok pageDescriptor = new ScannerDocumentPageDok();
        pageDescriptor.setScannerDocument(this);
        pageDescriptor.setParentElement(this);
        pageDescriptor.setName("");
        return pageDescriptor;
    }

    @Override
    public Integer getNextValuePage() {
        return getScannerDocumentTools().getNextValuePage(this);
    }

    /**
     * Separators and deleted children are skipped, so an index into this list counts pages only.
     * `getPageAt` uses these indexes, while `getIndexElement` uses raw child indexes.
     */
    @Override
    public ArrayList<IScannerDocumentPage> getPages() {
        ArrayList<IScannerDocumentPage> pages = new ArrayList<>();
        for (int i = 0; i < getChildrenCount(); i++) {
            if (!(getChildAt(i) instanceof SeparatorScannerPage) && !getChildAt(i).isDeleted())
                pages.add(getChildAt(i));
        }
        return pages;
    }

    @Override
    public ScannerDocumentType getScannerDocumentPagesType() {
        // The type is computed once and cached until `setScannerDocumentPagesType` overwrites it.
        // No pages gives emptyPages and two or more gives imagePages. A single page gives
        // imagePages only when its `D002_TYP` is exactly "png" or "jpg", so "pdf", "PNG" or null
        // all give pdfPages.
        if (scannerDocumentPagesType == null) {
            if (getPages().size() == 0)
                setScannerDocumentPagesType(ScannerDocumentType.emptyPages);
            else if (getPages().size() > 1)
            {
                setScannerDocumentPagesType(ScannerDocumentType.imagePages);
            } else {
                // Assumes the single page is a `Document`; any other implementation would throw
                // ClassCastException.
                Document doc = (Document) getPages().get(0);

                if (doc.get("D002_TYP") != null && (doc.get("D002_TYP").equals("png") || doc.get("D002_TYP").equals("jpg"))) {
                    setScannerDocumentPagesType(ScannerDocumentType.imagePages);
                } else {
                    setScannerDocumentPagesType(ScannerDocumentType.pdfPages);
                }
            }
        }
        return scannerDocumentPagesType;
    }

    public ScannerDocumentTools getScannerDocumentTools() {
        return scannerDocumentTools;
    }

    public ViewMode[] getSupportedViewModes() {
        return viewModes;
    }

    /**
     * True when every child is a separator or marked deleted.
     */
    public boolean isEmty() {
        return getPages().isEmpty();
    }

    @Override
    public void removePage(IScannerDocumentPage documentPage) {
        // Does not remove the child itself; it is called from the page's `delete` after the
        // deletion, so `isEmty` already reflects it. When no pages remain, the parent document's
        // scan link is cleared and a change is fired on it.
        if (isEmty()) {
            setScannerDocumentPagesType(ScannerDocumentType.emptyPages);
            getDocument().set("D002_D001_ID_SCAN", null);
            getDocument().fireElementChanged(new ElementEvent(this));
        }
        renumberPage();
        fireScannerDocumentListener();
    }

    @Override
    public void removeScannerDocumentListener(ScannerDocumentListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void replace(IScannerDocumentPage oldPage, IScannerDocumentPage newPage) {
        // The tool performs the swap; this method only announces the changed children.
        getScannerDocumentTools().replacePage(this, oldPage, newPage);
        fireElementChildrenChanged(new ElementEvent(this));
        System.out.println("zmena");
    }

    @Override
    public void setScannerDocumentPagesType(ScannerDocumentType newType) {
        scannerDocumentPagesType = newType;
    }

    public void setScannerDocumentTools(ScannerDocumentTools scannerDocumentTools) {
        this.scannerDocumentTools = scannerDocumentTools;
    }

    @Override
    public int getIndexElement(IScannerDocumentPage scannerDocumentPage) {
        // Uses the unfiltered enumeration, so the returned index counts separators and deleted
        // children as well. `ensureInitialized` loads the children before the lookup.
        ElementEnumeration children = getChildren((ElementFilter) null);
        children.ensureInitialized();
        return children.getIndex(scannerDocumentPage);
    }

    @Override
    public void renumberPage() {
        getScannerDocumentTools().renumberPage(this);
        fireElementChildrenChanged(new ElementEvent(this));
    }

    @Override
    public IScannerDocumentPage getPageAt(int index) {
        // The index counts only live pages; out of range throws IndexOutOfBoundsException.
        return getPages().get(index);
    }

    @Override
    public void delete() {
        ElementEnumeration	childrenEnum = getChildren((ElementFilter)null);
        // Every child, separators included, is deleted. A failing child is printed and the loop
        // continues, so one failure does not stop the others.
        while (childrenEnum.hasMoreElements()) {
            Element e = (Element) childrenEnum.nextElement();
            try {
                e.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Removes the link rows where this container is the parent before the container record
        // itself is deleted.
        DBUtil.delete("D001TOD001", "D001_ID_PARENT", getId());
        super.delete();
    }

    @Override
    public void put() throws Exception {
        super.put();
    }

    @Override
    public void putIfNotPut() throws Exception {
        // The container is inserted only when it has no id yet, so repeated calls do not create
        // duplicates. It must have an id before that id is written into the parent document.
        setName("Scanner document container");
        if (getId() == null)
            put();

        // Links the parent document to this container and stores the parent, unlike
        // `putDontPutParent`.
        getDocument().set("D002_D001_ID_SCAN", get("D001_ID"));
        getDocument().put();

        int size = getChildrenCount();
        for (int i = 0; i < size; i++) {
            IScannerDocumentPage e = getChildAt(i);
            // Separators are never persisted; each page decides for itself whether it needs
            // saving.
            if (!(e instanceof SeparatorScannerPage))
                e.putIfNotPut();
        }
    }

    /**
     * Ulozi kontejner a jeho stranky bez ulozeni nadrazeneho dokumentu.
     */
    public void putDontPutParent() throws Exception {
        setName("Scanner document container");
        if (getId() == null)
            put();
        // Sets the link on the parent document but only fires a change instead of storing it.
        getDocument().set("D002_D001_ID_SCAN", get("D001_ID"));

        int size = getChildrenCount();
        for (int i = 0; i < size; i++) {
            IScannerDocumentPage e = getChildAt(i);

            if (!(e instanceof SeparatorScannerPage))
                e.putIfNotPut();
        }
        getDocument().fireElementChanged(new ElementEvent(this));

    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
        // The parent document also becomes the element parent in the explorer tree.
        setParentElement(document);
    }

    @Override
    public void init() {
        // Loads this container's data by its id through the document API.
        DSAPI.getDocAPI().fill(getId(), this);
    }

    /**
     * Children created here are always pages, with the container set but no parent element set,
     * unlike `getNewDocumentPage`.
     */
    @Override
    public Document createChild() {
        ScannerDocumentPageDok child = new ScannerDocumentPageDok();
        child.setScannerDocument(this);
        return child;
    }

    @Override
    public Document createChild(Object id) {
        Document doc = createChild();
        // A null id returns a fresh, unfilled page.
        if (id == null)
            return doc;
        DSAPI.getDocAPI().fill(id, doc);
        return doc;
    }

    @Override
    public void getAllImages() {
        Task downloaderTask = new DownloaderTask(this);
        TaskManager.runImmediately(downloaderTask);
    }

    /**
     * `run` holds this task's monitor, and `wait()` releases it. Because `elementChanged` is also
     * synchronized, it can only reach `notify()` while `run` is waiting.
     */
    static class DownloaderTask extends AbstractTask implements ElementListener {
        ScannerDocumentDok parent;

        public DownloaderTask(ScannerDocumentDok parent) {
            this.parent = parent;
        }


        @Override
        public synchronized void run() {
            System.out.println("DownloaderTask.run(): START");
            // Takes a snapshot of the pages; pages added later are not downloaded by this run.
            ArrayList<IScannerDocumentPage> pages = parent.getPages();


            for (int i = 0; i < pages.size(); i++) {
                System.out.println("DownloaderTask.run(): zkousim stahnout " + (pages.get(i)));
                if (pages.get(i) instanceof ScannerDocumentPageDok) {
                    ScannerDocumentPageDok page = (ScannerDocumentPageDok) pages.get(i);
                    // A page without stored content has nothing to download and is not waited for.
                    if (!page.isImageReady() && page.getFileLocalDocument() != null) {
                        System.out.println("DownloaderTask.run(): image is not ready");
                        // The listener is registered before `getImage` starts the sync, so the
                        // `setImage` event at completion reaches this task.
                        page.addElementListener(this);
                        page.getImage();
                        System.out.println("DownloaderTask.run(): getImage and wait");
                        try {
                            // Blocks until `elementChanged` sees this page ready, so pages
                            // download one after another.
                            wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        System.out.println("DownloaderTask.run(): resume");
                        page.removeElementListener(this);
                    } else {
                        System.out.println("DownloaderTask.run(): image is ready");
                    }

                } else {
                    System.out.println("DownloaderTask.run(): neni instance " + pages.get(i));
                }
            }
            System.out.println("DownloaderTask.run(): KONEC");
        }

        @Override
        public String toString() {
            return "";
        }


        public synchronized void elementChanged(ElementEvent e) {
            // Change events whose source page still has no image are ignored and keep the task
            // waiting.
            if (e.getSource() instanceof ScannerDocumentPageDok && ((ScannerDocumentPageDok) e.getSource()).isImageReady()) {
                notify();
            }
        }

        public void elementChildrenChanged(ElementEvent e) {
        }

        public void elementExecuted(ElementEvent e) {
        }
    }

    @Override
    public Date lastUpdate() {
        ArrayList<IScannerDocumentPage> pagesUpdate = new ArrayList<>();
        Date lastDate = null;
        for (IScannerDocumentPage pageUpdate : pagesUpdate) {
            if (lastDate == null) {
                lastDate = pageUpdate.lastUpdate();
                continue;
            }
            if (pageUpdate.lastUpdate() != null && pageUpdate.lastUpdate().after(lastDate)) {
                lastDate = pageUpdate.lastUpdate();
            }
        }
        return lastDate;
    }

    @Override
    public long getSize() {
        ArrayList<IScannerDocumentPage> pagesUpdate = new ArrayList<>();
        int size = 0;
        for (IScannerDocumentPage pageSize : pagesUpdate) {
            size += pageSize.getSize();
        }
        return 0;
    }

    /**
     * With emptyPages, ViewPages, PrintPages and SavePages are hidden. Page-editing actions and
     * the remove separator appear only for imagePages. For example, pdfPages shows view, print and
     * save but hides append, change and remove.
     */
    ElementFilter actionsPrefilter = new ElementFilter() {

        public String getFilterClass() {
            return "";
        }

        @Override
        public boolean accept(Element element) {

            // Calling this may trigger the lazy classification of the pages.
            ScannerDocumentType pomType = getScannerDocumentPagesType();

            if (element instanceof ScannerDocumentActions.ViewPages && pomType.equals(ScannerDocumentType.emptyPages))
                return false;
            if (element instanceof ScannerDocumentPageActions.AppendPageBefore ||
                    element instanceof ScannerDocumentPageActions.AppendPageFor ||
                    element instanceof ScannerDocumentPageActions.ChangePageImage ||
                    element instanceof ScannerDocumentPageActions.ChangePageScan ||
                    element instanceof ScannerDocumentPageActions.RemoveAction) {
                if (!pomType.equals(ScannerDocumentType.imagePages))
                    return false;
            }
            if (element instanceof UIActionSeparator && !pomType.equals(ScannerDocumentType.imagePages) && ((UIActionSeparator) element).getId() != null && ((UIActionSeparator) element).getId().equals(ScannerDocumentActions.ID_SEPARATOR_REMOVE))
                return false;
            if ((element instanceof ScannerDocumentActions.PrintPages || element instanceof ScannerDocumentActions.SavePages) && pomType.equals(ScannerDocumentType.emptyPages))
                return false;
            return true;
        }

        public boolean acceptsNothing() {
            return false;
        }
    };

    @Override
    public void putConfirm() throws Exception {
        // Confirm saves the container and pages without storing the parent document; commit also
        // stores the parent.
        putDontPutParent();
    }

    @Override
    public void putConfirmCommit() throws Exception {
        putIfNotPut();
    }
}
