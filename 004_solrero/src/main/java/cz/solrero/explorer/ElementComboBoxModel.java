/*
 * Adapts an ElementEnumeration to a Swing combo box by wrapping entries in ElementItems, created
 * lazily and cached by index. The enumeration is initialized on the first size or item request,
 * and the cache array is sized to it. As a listener of the enumeration, the model drops the cache
 * on insertions or removals and resizes it on any change. It re-fires each event unless
 * notifications are suppressed during initialization. Selection accepts wrappers, elements or
 * element strings and turns elements and strings into ElementItems.
 */
package cz.solrero.explorer;

import cz.solrero.tools.SPUtils;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Model for representing an {@link cz.solrero.explorer.ElementEnumeration} in
 * {@link javax.swing.JComboBox} GUI component. When listening to changes, ElementComboBoxModel
 * passes through the {@link javax.swing.event.ListDataEvent}s received from the enumeration source
 * and adjusts its item cache to the enumeration's current size.
 */
public class ElementComboBoxModel extends AbstractListModel implements ComboBoxModel, ListDataListener {

    ElementEnumeration enumeration;
    /**
     * Set once the enumeration has been initialized; cleared when a new enumeration is attached.
     */
    boolean inited = false;
    /**
     * Cleared while the enumeration initializes, so events it raises then are not re-fired.
     */
    boolean notifyEnabled = true;
    Object selectedObject;
    /**
     * Cached wrappers by index; entries stay null until requested.
     */
    ElementItem[] items;

    public ElementComboBoxModel() {
    }

    public ElementComboBoxModel(ElementEnumeration enumeration) {
        setEnumeration(enumeration);
    }

    public void setSelectedItem(Object anObject) {
        System.out.println("ElementComboBoxModel.setSelectedItem(anObject) anObject=" + anObject);
        // Elements are matched to a cached wrapper with SPUtils.equals, or get a new wrapper.
        // Strings are parsed, and an unparseable string clears the selection. Values of other
        // types are stored as given.
        if (!(anObject instanceof ElementItem)) {
            if (anObject instanceof Element) {
                boolean found = false;
                // The search asks for every index, which creates and caches a wrapper for each
                // entry.
                for (int i=0; i<getSize(); i++) {
                    ElementItem ei = (ElementItem) getElementAt(i);
                    if (SPUtils.equals(ei.getElement(), anObject)) {
                        anObject = ei;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    anObject = new ElementItem((Element) anObject);
                }
            } else if (anObject instanceof String) {
                ElementToolkit.ElementString toFind = ElementToolkit.parseElementString((String) anObject);
                if (toFind == null) {
                    anObject = null;
                } else {
                    boolean found = false;
                    // The loop does not break, so when several items match, the last one is
                    // selected.
                    for (int i = 0; i < getSize(); i++) {
                        ElementItem a = (ElementItem) getElementAt(i);
                        if ((toFind).equals(a.getElementString2())) {
                            anObject = a;
                            found = true;
                        }
                    }
                    if (!found) {
                        try {
                            // With no matching item, the element is built from the string; any
                            // failure clears the selection.
                            anObject = new ElementItem(ElementToolkit.instance((String) anObject));
                        } catch (Exception ex) {
                            anObject = null;
                        }
                    }
                }
            }
        }
        // The change event fires only when the selection differs by equals; the -1 indexes mark a
        // selection change.
        if ((selectedObject != null && !selectedObject.equals(anObject)) || (selectedObject == null && anObject != null)) {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    public Object getSelectedItem() {
        return selectedObject;
    }

    public void initEnum(boolean forced) {
        // Runs once per enumeration unless forced. A forced call discards every cached wrapper.
        if (enumeration != null && (!inited || forced)) {
            boolean oldNotify = notifyEnabled;
            notifyEnabled = false;
            enumeration.ensureInitialized();
            // The previous flag is restored, not forced back to true.
            notifyEnabled = oldNotify;
            inited = true;
            items = new ElementItem[enumeration.getSize()];
        }
    }

    public int getSize() {
        initEnum(false);
        return (items != null) ? items.length : 0;
    }

    public Object getElementAt(int index) {
        initEnum(false);
        if (items == null) {
            return null;
        }
        ElementItem item;
        // An out-of-range index gives null; enumeration entries must be Elements for the cast
        // below.
        if (index >= 0 && index < getSize()) {
            if (items[index] == null) {
                item = new ElementItem((Element) enumeration.getElementAt(index));
                items[index] = item;
            } else {
                item = items[index];
            }
            return item;
        }
        return null;
    }

    public void setEnumeration(ElementEnumeration enumeration) {
        // Detaching stops the old source's events reaching this model. Clearing the cache makes
        // the next access initialize the new source.
        if (this.enumeration != null) {
            this.enumeration.removeListDataListener(this);
        }
        this.enumeration = enumeration;
        this.items = null;
        this.inited = false;
        if (enumeration != null) {
            enumeration.addListDataListener(this);
        }
    }

    public ElementEnumeration getEnumeration() {
        return this.enumeration;
    }

    void ensureCapacity(int capacity) {
        if (capacity < 0) {
            return;
        }
        // Wrappers stay at their old indexes, so on an insertion or removal the cache is dropped
        // before resizing.
        if (items == null || capacity != items.length) {
            ElementItem[] newItems = new ElementItem[capacity];
            if (items != null) {
                // Wrappers up to the shorter length are kept, so shrinking from 5 to 3 keeps the
                // first three. A negative capacity is ignored.
                System.arraycopy(items, 0, newItems, 0, Math.min(items.length, newItems.length));
            }
            items = newItems;
        }
    }

    public void intervalAdded(ListDataEvent e) {
        // The event source must be an ElementEnumeration. The model stays initialized, and the
        // cache is rebuilt empty at the source's new size.
        items = null;
        ensureCapacity(((ElementEnumeration) e.getSource()).getSize());
        if (notifyEnabled) {
            fireIntervalAdded(this, e.getIndex0(), e.getIndex1());
        }
    }

    public void intervalRemoved(ListDataEvent e) {
        items = null;
        ensureCapacity(((ElementEnumeration) e.getSource()).getSize());
        if (notifyEnabled) {
            fireIntervalRemoved(this, e.getIndex0(), e.getIndex1());
        }
    }

    public void contentsChanged(ListDataEvent e) {
        // Existing wrappers stay at their indexes; only the array length follows the source's
        // size.
        ensureCapacity(((ElementEnumeration) e.getSource()).getSize());
        if (notifyEnabled) {
            fireContentsChanged(this, e.getIndex0(), e.getIndex1());
        }
    }

    /**
     * Wrapper object used by {@link cz.solrero.explorer.ElementComboBoxModel} as
     * items for GUI component.    
     */
    public static class ElementItem {

        Element element;
        String elementString;
        ElementToolkit.ElementString eString;

        public ElementItem(Element element) {
            this.element = element;
        }

        /**
         * Shows the display name, falls back to the name, and gives "null" for a wrapper without
         * an element.
         */
        public String toString() {
            return (element != null) ? (element.getDisplayName() != null) ? element.getDisplayName() : element.getName() : "null";
        }

        public Element getElement() {
            return element;
        }

        public String getElementString() {
            // The encoded string and its parsed form are computed together on first use and cached
            // from then on.
            if (elementString == null) {
                elementString = ElementToolkit.getElementStringEncoded(element, false);
                eString = ElementToolkit.parseElementString(elementString);
            }
            return elementString;
        }
        public ElementToolkit.ElementString getElementString2() {
            // Shares the cache with getElementString, so either getter fills both values.
            if (elementString == null) {
                elementString = ElementToolkit.getElementStringEncoded(element, false);
                eString = ElementToolkit.parseElementString(elementString);
            }
            return eString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            // Compares the wrapped element with the other object through ElementToolkit.equals.
            return ElementToolkit.equals(getElement(), o);
        }
    }
}
