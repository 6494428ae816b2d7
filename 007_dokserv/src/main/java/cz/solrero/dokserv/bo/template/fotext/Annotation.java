/*
 * An annotation covers a range of text through one or more AnnotationElements, which add
 * themselves as parents. Its offsets are read from the first and last parent, and each parent
 * builds its positions from the initial start and end. Subclasses supply the attributes.
 */
package cz.solrero.dokserv.bo.template.fotext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;

public abstract class Annotation {
    boolean visible = true;
    /**
     * Kept in the order they were added. The first parent gives the start, and the last gives the
     * end.
     */
    List parentElements = new ArrayList();
    int initialStartPos;
    int initialEndPos;
    
    public Annotation() {
        
    }

    public Annotation(int start, int end) {
        this.setInitialStartPos(start);
        this.setInitialEndPos(end);
        this.setVisible(visible);
    }

    public final int getInitialStartPos() {
        return initialStartPos;
    }

    public final int getInitialEndPos() {
        return initialEndPos;
    }

    public final void setInitialStartPos(int start) {
        this.initialStartPos = start;
    }

    public final void setInitialEndPos(int end) {
        this.initialEndPos = end;
    }
    
    final void addParent(AnnotationElement element) {
        this.parentElements.add(element);
    }
    
    final void removeParent(AnnotationElement element) {
        this.parentElements.remove(element);
    }
    
    /**
     * Returns a copy, so callers cannot change the parent list.
     */
    final List getParents() {
        return new ArrayList(parentElements);
    }
    
    /**
     * Returns -1 while no element holds this annotation.
     */
    public final int getStartOffset() {
        if (this.parentElements.size() == 0)
            return -1;
        return ((AnnotationElement)parentElements.get(0)).getStartOffset();
    }
    
    public final int getEndOffset() {
        if (this.parentElements.size() == 0)
            return -1;
        return ((AnnotationElement)parentElements.get(parentElements.size() - 1)).getEndOffset();
    }
    
    /**
     * Does nothing when there are no parents.
     */
    public final void setStartOffset(int start) throws BadLocationException {
        if (this.parentElements.size() > 0)
            ((AnnotationElement)parentElements.get(0)).setStartOffset(start);
    }
    
    public final void setEndOffset(int end) throws BadLocationException {
        if (this.parentElements.size() > 0)
            ((AnnotationElement)parentElements.get(parentElements.size() - 1)).setEndOffset(end);
    }
    
    public abstract Collection getAttributeNames();
    
    public abstract Object getAttributteValue(Object name);
    
    public abstract Object setAttributteValue(Object name, Object attributeValue);

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    
    /**
     * Joins the text of all parents in order.
     */
    public String getRelatingText() {
        StringBuffer buf = new StringBuffer();
        Iterator iter = parentElements.iterator();
        while (iter.hasNext()) {
            AnnotationElement element = (AnnotationElement)iter.next();
            buf.append(element.getRelatingText());
        }
        return buf.toString();
    }
}
