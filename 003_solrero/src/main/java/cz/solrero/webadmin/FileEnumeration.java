/*
 * Lists the children of a directory-backed FileElement as an array of FileElement objects. init
 * reads the directory through FileElement.fileSystemView and filters the entries. It wraps each
 * kept entry with the parent element set, then sorts with the parent's first supported comparator.
 * getElementAt and getSize only read the array that init built. clearCaches drops the array, so
 * the size reads 0 until init runs again.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.AbstractElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class FileEnumeration extends AbstractElementEnumeration {

    public static final boolean showConsoleMessages = false;
    /**
     * Children in sorted order; null before init, after clearCaches, or while the parent has never
     * been a directory.
     */
    FileElement fileElements[];

    public static int filesTotal = 0;
    public static int iconsTotal = 0;

    public FileEnumeration(Element parent, ElementFilter... filter) {
        super(parent, filter);
    }

    public void clearCaches() {
        fileElements = null;
    }

    public File getFile() {
        return ((FileElement) getParent()).getFile();
    }

    /**
     * The parent passed to the constructor must be a FileElement, or this cast and getFile throw
     * ClassCastException.
     */
    public FileElement getFileElement() {
        return (FileElement) getParent();
    }

    @SuppressWarnings("unchecked")
    public void init() {
        File childrenCache[] = null;
        // Only a directory produces children; for a plain file the array keeps whatever it held
        // before.
        if (childrenCache == null && getFile().isDirectory()) {
            childrenCache = FileElement.fileSystemView.getFiles(getFile(), false);
            // A FileElementFilter is applied to raw File objects before wrapping, so rejected
            // entries never get a FileElement; for example, 5 entries of which the filter accepts
            // 3 leave an array of 3.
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
                // Any other filter needs the wrapped element, so each entry is wrapped first and
                // only accepted ones get a parent and are kept; the two branches exclude each
                // other, so a filter runs once.
                if (getFilter() != null && !(getFilter() instanceof FileElementFilter)) {
                    for (int i = 0; i < childrenCache.length; i++) {
                        fe = new FileElement(childrenCache[i], false);
                        if (getFilter().accept(fe)) {
                            fe.setParentElement(par);
                            secondPass.add(fe);
                        }
                    }
                } else {
                    // With no filter, or with a FileElementFilter that already ran, every
                    // remaining entry is kept.
                    for (int i = 0; i < childrenCache.length; i++) {
                        fe = new FileElement(childrenCache[i], false);
                        fe.setParentElement(par);
                        secondPass.add(fe);
                    }
                }
                fileElements = (FileElement[]) secondPass.toArray(new FileElement[secondPass.size()]);
            }
            // The parent's first supported comparator sets the default order; if it is reported
            // unsupported, the array stays in the order the directory listing returned.
            try {
                //sortComparatoru
                applyComparator(getFileElement().getSupportedComparators()[0]);
            } catch (UnsupportedComparatorException ex) {
            }
        }
    }

    /**
     * Sorts the array in place; an unsupported comparator throws before the array is touched, and
     * an exception during the sort itself is caught.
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

    @Override
    public Object getElementAt(int index) {
        // No array, or an index at or past its length, gives null instead of an exception.
        return (fileElements != null && index < fileElements.length) ? fileElements[index] : null;
    }

    @Override
    public int getSize() {
        // 0 until init has built the array.
        return (fileElements == null) ? 0 :
                fileElements.length;
    }
}
