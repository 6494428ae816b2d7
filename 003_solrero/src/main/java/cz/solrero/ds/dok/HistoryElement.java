/*
 * Container element for history events, shown as a table with the HistoryEventModel property
 * model. Its children are refilled through DSAPI.getDSSystemAPI().fill from the element string and
 * the HistoryElementFilter kept in its two fields. The two-argument constructor stores both fields
 * before calling refreshChildren, so the first fill already sees them.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.DefaultElementComparator;
import cz.solrero.explorer.sort.DefaultElementPropertyComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.ArrayList;
import java.util.Date;

public class HistoryElement extends DefaultElement implements PropertyElementParent {
    private HistoryElementFilter filter;
    private String elementString;

    public HistoryElement() {
        setName("Historie");
        setSupportedViewModes(new ViewMode[] {
            new TableViewMode(35)
        });
        setSupportedComparators(new ElementComparator[] {
            new DefaultElementPropertyComparator()
        });        
    }
    
    public HistoryElement(String elementString, HistoryElementFilter filter) {
        this();
        setElementString(elementString);
        setFilter(filter);
        refreshChildren();
    }

    public ElementPropertyModel getChildrenPropertyModel() {
        return HistoryEventElement.HistoryEventModel.getInstance();
    }
    
    /**
     * Clears the list, then passes this element rather than the list to fill, together with the
     * current string and filter, so changes to either take effect on the next refill.
     */
    public void refreshChildren(ArrayList elements) {
        System.out.println("HistoryElement.refreshChildren(elements)");
        elements.clear();
        DSAPI.getDSSystemAPI().fill(getElementString(), getFilter(), this); 
    }
    
    /**
     * Compares HistoryEventElements by getDatum. A null element or any other element type compares
     * as equal. A null date on e1 returns 1, otherwise a null date on e2 returns -1, so two
     * undated events give 1. compareElements itself returns ascending order; descending is only
     * set as a flag.
     */
    class DateComparator extends DefaultElementComparator {
        public DateComparator() {
            setName("Podle data");
            setDescending(true);
        }
        public int compareElements(Element e1, Element e2) {
            if (e1==null || e2==null) return 0;
            if (!(e1 instanceof HistoryEventElement) || !(e2 instanceof HistoryEventElement)) return 0;
            Date he1 = ( (HistoryEventElement)e1).getDatum();
            Date he2 = ( (HistoryEventElement)e2).getDatum();
            if (he1==null) return 1;
            if (he2==null) return -1;
            return he1.compareTo(he2);
        }
    }


    public void setFilter(HistoryElementFilter filter) {
        this.filter = filter;
    }

    public void setElementString(String elementString) {
        this.elementString = elementString;
    }

    public HistoryElementFilter getFilter() {
        return filter;
    }

    public String getElementString() {
        return elementString;
    }

}
