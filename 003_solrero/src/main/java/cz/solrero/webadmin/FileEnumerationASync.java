/*
 * Builds the same child list of a directory-backed FileElement as FileEnumeration, but in the
 * initInBackground step of a CachedThreadedElementEnumeration. The work is bracketed by fetching
 * events, true before reading and false after. This enumeration is registered as listener on each
 * child it keeps, and the final count is published through setSize. Elements are read back through
 * getElementOnceAtInBackground from the sorted array.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.CachedThreadedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class FileEnumerationASync extends CachedThreadedElementEnumeration {

    public static final boolean showConsoleMessages = false;
    /**
     * Children in sorted order; null before initInBackground runs or after clearCaches.
     */
    FileElement fileElements[];

    public static int filesTotal = 0;
    public static int iconsTotal = 0;

    public FileEnumerationASync(Element parent, ElementFilter... filter) {
        super(parent, filter);
    }

    public void clearCaches() {
        fileElements = null;
    }

    public File getFile() {
        return ((FileElement) getParent()).getFile();
    }

    public FileElement getFileElement() {
        return (FileElement) getParent();
    }

    @SuppressWarnings("unchecked")
    public void initInBackground() {
        // Listeners hear that fetching started before the directory is read; the matching false
        // event is sent inside the directory branch, after the size is set.
        fireElementEnumerationFetching(this, true);
        File childrenCache[] = null;
        if (childrenCache == null && getFile().isDirectory()) {
            childrenCache = FileElement.fileSystemView.getFiles(getFile(), false);
            // A FileElementFilter works on raw File objects, so rejected entries are never wrapped
            // or registered as listeners.
            if (getFilter() != null && getFilter() instanceof FileElementFilter) {
                Vector filtered = new Vector();
                FileElementFilter ffilter = (FileElementFilter) getFilter();
                for (int i = 0; i < childrenCache.length; i++) {
                    if (ffilter.accept(childrenCache[i])) {
                        filtered.addElement(childrenCache[i]);
                    }
                }
                childrenCache = (File[]) filtered.toArray(new File[filtered.size()]);
            }
            if (childrenCache != null) {

                ArrayList secondPass = new ArrayList();
                FileElement fe;
                FileElement par = getFileElement();
                // Any other filter needs the wrapped element; only accepted elements get a parent
                // and this enumeration as listener, and the two branches exclude each other.
                if (getFilter() != null && !(getFilter() instanceof FileElementFilter)) {
                    for (int i = 0; i < childrenCache.length; i++) {
                        fe = new FileElement(childrenCache[i], false);
                        if (getFilter().accept(fe)) {
                            fe.setParentElement(par);
                            // Kept children in the filtered branch are registered the same way as
                            // in the unfiltered one, so renames are followed in both.
                            fe.addElementListener(this);
                            secondPass.add(fe);
                        }
                    }
                } else {
                    for (int i = 0; i < childrenCache.length; i++) {
                        fe = new FileElement(childrenCache[i], false);
                        fe.setParentElement(par);
                        // the list follows a rename of the file
                        fe.addElementListener(this);
                        secondPass.add(fe);
                    }
                }
                fileElements = (FileElement[]) secondPass.toArray(new FileElement[secondPass.size()]);
            }
            // The parent's first supported comparator gives the default order; if it is reported
            // unsupported, the directory listing order stays.
            try {
                //sortComparatoru
                applyComparator(getFileElement().getSupportedComparators()[0]);
            } catch (UnsupportedComparatorException ex) {
            }
            // The count reaches the base class only after wrapping and sorting are done, and just
            // before the fetching-finished event.
            setSize(fileElements.length);
            fireElementEnumerationFetching(this, false);
        }
    }

    /**
     * Sorts the array in place; a comparator the parent does not support throws before sorting,
     * and exceptions raised while sorting are caught.
     */
    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
        if (!getFileElement().isSupportedComparator(comparator)) {
            throw new UnsupportedComparatorException();
        }
        try {
            Arrays.sort(fileElements, comparator);
            if (comparator instanceof NameComparator) {
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when there is no array or the index is at or past its length.
     */
    public Object getElementOnceAtInBackground(int index) {
        return (fileElements != null && index < fileElements.length) ? fileElements[index] : null;
    }

}
