/*
 * Represents one scanned page whose image file is fetched lazily from its working version by a
 * local-document sync. A placeholder file is returned while the download runs. When the download
 * finishes, `DownloadFinishTask` calls `setImage`, which resets the thumbnail and icons and fires
 * the element change that the container's downloader waits for. The page number is kept as the
 * description text. Setters go through `setLocalModified` to maintain the modified flag, and `put`
 * uploads a ready, modified image as the new file.
 */
package cz.solrero.ds.dok.scanner;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.LocalDocumentSyncTask;
import cz.solrero.ds.dok.SyncOperation;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.SeparatorScannerPage;
import cz.solrero.ds.pageviewer.action.ScannerDocumentPageActions;
import cz.solrero.ds.pageviewer.ui.ThumbNailViewMode;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.SPIcon;

import java.io.File;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ScannerDocumentPageDok extends Document implements IScannerDocumentPage {
    private Icon thumbNailIcon = null;
    private static ViewMode viewModes[] = {new ThumbNailViewMode()};
    /**
     * Placeholder path, relative to the working directory, returned while an image is not yet
     * available.
     */
    private static final File DOWNLOAD_FILE = new File("./src/resource/img/proto/i48x48/apps/download_manager.png");
    private File image = null, thumbNail = null;
    private IScannerDocument scannerDocument = null;
    private SPIcon icon = null;
    /**
     * Starts true, so `put` uploads a ready image unless `setModifiedImage(false)` is called.
     */
    private boolean modifiedImage = true;

    public ScannerDocumentPageDok() {
        setActions(UIActionProvider.getInstance(ScannerDocumentPageActions.class));
        // implicitne se stranka nastavi jako upravena
        setModified(true);
    }

    /**
     * Prevents a second sync from starting; set in `getImage` and cleared in `DownloadFinishTask`.
     */
    boolean downloadingImage = false;

    @Override
    public synchronized File getImage() {
        if (image == null) {
            if (get("D002_TYP") == null)
                return null;
            if (!downloadingImage) {
                downloadingImage = true;
                LocalDocument ld = getWorkingVersion().getLocalDocument();
                // The completion task reads the downloaded file from its parent sync task.
                ld.sync(SyncOperation.REMOTE_TO_LOCAL, new DownloadFinishTask(this));
                return DOWNLOAD_FILE;
            }
            return null;
        }

        return image;
    }

    @Override
    public LocalDocument getFileLocalDocument() {
        // Uses the same `D002_TYP` precondition as `getImage`.
        if (get("D002_TYP") == null)
            return null;
        return getWorkingVersion().getLocalDocument();
    }

    public boolean isImageReady() {
        return image != null;
    }

    @Override
    public Integer getPageNumber() {
        if (getDescription() == null)
            return null;
        Integer pom = null;
        try {
            // `Integer.decode` also accepts hex and octal forms: "12" gives 12, "0x10" gives 16,
            // "010" gives 8. Unparsable text is printed and yields null.
            pom = Integer.decode(getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pom;
    }

    @Override
    public File getThumbNail() {
        // Until the image arrives, thumbnails and icons show the download placeholder.
        if (!isImageReady())
            return DOWNLOAD_FILE;
        if (thumbNail == null) {
            setThumbNail(initThumbNail());
        }
        return thumbNail;
    }

    private File initThumbNail() {
        if (getImage() == null)
            return null;

        return null;
    }

    @Override
    public void setImage(File newImage) {
        // When a change is recorded, the derived thumbnail and both cached icons are cleared so
        // they are rebuilt from the new image.
        if (setLocalModified(image, newImage)) {
            image = newImage;
            setThumbNail(null);
            thumbNailIcon = null;
            icon = null;
            fireElementChanged();
        }
    }

    private void fireElementChanged() {
        fireElementChanged(new ElementEvent(this));
    }

    @Override
    public void setPageNumber(Integer pageNumber) {
        if (setLocalModified(getPageNumber(), pageNumber))
            setDescription(pageNumber.toString());
    }

    @Override
    public synchronized void setThumbNail(File newThumbNail) {
        if (setLocalModified(thumbNail, newThumbNail)) {
            thumbNail = newThumbNail;
        }
    }

    @Override
    public String getPageName() {
        return getName();
    }

    @Override
    public void setPageName(String newPageName) {
        if (setLocalModified(getPageName(), newPageName)) {
            setName(newPageName);
        }
    }

    @Override
    public void delete() {
        // The container's raw child index is used, so index + 1 is the separator paired with this
        // page; deleting it keeps pages and separators alternating.
        int index = getScannerDocument().getIndexElement(this);
        ElementEnumeration children = getScannerDocument().getChildren((ElementFilter) null);
        children.ensureInitialized();
        Object pomElement = children.getElementAt(index + 1);
        if (pomElement != null && pomElement instanceof SeparatorScannerPage)
            (((SeparatorScannerPage) pomElement)).delete();
        // Link rows where this page is the child are removed before the page record.
        DBUtil.delete("D001TOD001", "D001_ID_CHILD", getId());
        super.delete();
        // The container then renumbers and notifies, and clears its scan link if no pages remain.
        if (getScannerDocument() != null)
            getScannerDocument().removePage(this);

    }

    @Override
    public IScannerDocument getScannerDocument() {
        return scannerDocument;
    }

    @Override
    public void setScannerDocument(IScannerDocument scannerDocument) {
        this.scannerDocument = scannerDocument;
    }

    public ViewMode[] getSupportedViewModes() {
        return viewModes;
    }

    @Override
    public Icon getIcon() {
        // Falls back to the inherited icon when no page icon can be built.
        return getScannerDocumentPageIcon() == null ? super.getIcon() : getScannerDocumentPageIcon();
    }

    private Icon getScannerDocumentPageIcon() {
        if (icon == null) {
            // While the image is not ready this caches the placeholder icon; `setImage` clears it
            // so it is rebuilt afterwards.
            if (getThumbNail() != null)
                icon = new SPIcon(getThumbNail().getAbsolutePath());
            else icon = null;
        }
        return icon;
    }

    @Override
    public Icon getThumbNailIcon() {
        if (thumbNailIcon == null) {
            if (getThumbNail() == null)
                return null;
            thumbNailIcon = new ImageIcon(getThumbNail().getAbsolutePath());
        }
        return thumbNailIcon;
    }

    @Override
    public void put() throws Exception {
        // Readiness is checked first so that saving never starts a download.
        File img = isImageReady() ? getImage() : null;
        if (isModifiedImage() && img != null && img.getAbsoluteFile() != null)
            super.setNewFile(img.getAbsoluteFile());
        super.put();
    }

    @Override
    public void putIfNotPut() throws Exception {
        // Captured before `put`, which assigns `D001_ID`, so the link to the container is saved
        // only on the first save. The container must already have an id, which its `putIfNotPut`
        // ensures.
        boolean firstSave = get("D001_ID") == null;
        if (isModified()) {
            put();
        }
        if (firstSave)
            DSAPI.getDocAPI().saveStructDocPage(getScannerDocument().getId(), get("D001_ID"));
    }


    /**
     * Metoda ktera zjisti jestli se ukladaji zmeny lokalni nebo z nactenych dat.
     * Kdyz bude stara nebo nova hodnota null a druha nebude, tak se zaznamena zmena
     *
     * @param oldValue nebo z get
     * @param newValue hodnota ktera se pokusi zapsat
     * @return priznak jestli modifikovalo novym ulozenim polozku pro ukladani do db
     */
    private boolean setLocalModified(Object oldValue, Object newValue) {
        // Once the page is modified, every later set counts as a change. Otherwise null to null
        // and "a" to "a" return false, while null to "a", "a" to null and "a" to "b" set the flag.
        if (isModified())
            return true;
        if (oldValue == null) {
            if (newValue == null)
                return false;
        } else if (newValue == null) {
            {
                setModified(true);
                return true;
            }
        } else if (oldValue.equals(newValue)) {
            return false;
        }

        setModified(true);
        return true;
    }

    public boolean isModifiedImage() {
        return modifiedImage;
    }

    public void setModifiedImage(boolean modifiedImage) {
        this.modifiedImage = modifiedImage;
    }

    /**
     * Acts only when it runs as a child of a `LocalDocumentSyncTask`, from which it takes the
     * downloaded file.
     */
    class DownloadFinishTask extends AbstractTask {
        private ScannerDocumentPageDok dok;
        private LocalDocument ld;

        public DownloadFinishTask(ScannerDocumentPageDok page) {
            dok = page;
        }

        @Override
        public void run() {
            if (getParentTask() != null && getParentTask() instanceof LocalDocumentSyncTask) {
                System.out.println("stahnuto");
                this.ld = ((LocalDocumentSyncTask) getParentTask()).getLocalDocument();
                // The flag is cleared before `setImage`, so listeners reacting to the change event
                // see no download in progress.
                ScannerDocumentPageDok.this.downloadingImage = false;
                ScannerDocumentPageDok.this.setImage(ld.getFile());
            }
        }
    }

    @Override
    public Date lastUpdate() {
        return (Date) get("D002_CREATED");
    }

    @Override
    public long getSize() {
        // Uses the stored data size when it is above 1, then the image file length, and returns -1
        // when neither is known.
        if (getWorkingVersion().getDataSize() > 1)
            return getWorkingVersion().getDataSize();
        File img = getImage();
        if (img != null)
            return img.length();
        return -1;
    }

    @Override
    public void putConfirm() throws Exception {
    }

    @Override
    public void putConfirmCommit() throws Exception {
        putIfNotPut();
    }
}
