package cz.solrero.dokserv.bo.template.fotext;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Position;
import javax.swing.text.SimpleAttributeSet;

/**
 * Leaf element that ties an Annotation to a range of an FODocument. Its offsets are document
 * Positions, so they move along with edits.
 */
public class AnnotationElement implements Element, FODocument.ElementOffset{
    private final FODocument document;
    public static final String TEXT_ATTRIBUTE = "suggestionText";
    public static final String EMENDATION_ATTRIBUTE = "emendationText";
    Annotation annotatioContent;
    Position start;
    Position end;
    Element parent;

    /**
     * The parent element must belong to an FODocument, otherwise the cast fails.
     */
    public AnnotationElement(Element parent, Annotation annotation) throws BadLocationException {
        this.document = (FODocument)parent.getDocument();
        this.parent = parent;
        setAnnotationContent(annotation);
    }
    public void setEndOffset(int endOffsett) throws BadLocationException {
        this.end = this.document.createPosition(endOffsett);
    }
    public void setStartOffset(int startOffsett) throws BadLocationException {
        this.start = this.document.createPosition(startOffsett);
    }
    /**
     * Registers this element as a parent of the annotation. Calling it again with a new annotation
     * does not detach it from the old one.
     */
    public void setAnnotationContent(Annotation annotation) throws BadLocationException {
        this.start = this.document.createPosition(annotation.getInitialStartPos());
        this.end = this.document.createPosition(annotation.getInitialEndPos());
        annotation.addParent(this);
        annotatioContent = annotation;
    }
    public Annotation getAnnotationContent() {
        return annotatioContent;
    }
    public String getRelatingText() {
        String relatingText = "";
        try {
            // Out-of-range offsets print the exception and leave the text empty.
            relatingText = getDocument().getText(getStartOffset(), getEndOffset() - getStartOffset());
        }
        catch (BadLocationException e) {
            e.printStackTrace();
        }
        return relatingText;
    }
    public String toString() {
        StringBuffer buf = new StringBuffer(getName() + " {");
        Collection attNames = annotatioContent.getAttributeNames();
        Iterator iter = attNames.iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            buf.append("\n       " + name + "=[" + annotatioContent.getAttributteValue(name) + "]");
        }
        buf.append("\n  relatingText=[" + getRelatingText() + "]");
        buf.append("\n  contentParentElementsCount=" + annotatioContent.getParents().size());
        buf.append("\n  position=(" + getStartOffset() + "," + getEndOffset() + ")");
        buf.append("\n visible=" + annotatioContent.isVisible());
        buf.append("\n}\n");
        return buf.toString();
    }

    /**
     * Returns the number of child <code>Elements</code> this object contains.
     *
     * @return number of child <code>Elements</code>
     */
    public int getElementCount() {
        return 0;
    }

    /**
     * Returns the end offset in the document model for this
     * <code>Element</code>.
     *
     * @return end offset in the document model
     */
    public int getEndOffset() {
        return end.getOffset();
    }

    /**
     * Returns the start offset in the document model for this
     * <code>Element</code>.
     *
     * @return start offset in the document model
     */
    public int getStartOffset() {
        return start.getOffset();
    }

    /**
     * Returns <code>true</code> if this <code>Element</code>
     * is a leaf
     */
    public boolean isLeaf() {
        return true;
    }

    /**
     * Always returns -1, this <code>Element</code> has no children.
     */
    public int getElementIndex(int offset) {
        return -1;
    }

    /**
     * Returns the name of this <code>Element</code>.
     *
     * @return name of this <code>Element</code>
     */
    public String getName() {
        return "AnnotationElement";
    }

    /**
     * Returns the attributes for this element.
     *
     * @return AttributeSet containing the attributes for the element.
     *         The AttributeSet does not include the element's name.
     */
    public AttributeSet getAttributes() {
        
        MutableAttributeSet set = new SimpleAttributeSet();
        Collection names = annotatioContent.getAttributeNames();
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
            Object name = iter.next();
            set.addAttribute(name, annotatioContent.getAttributteValue(name));
        }
        return set;
    }

    /**
     * Returns the document that contains this <code>Element</code>
     *
     * @return document that contains this <code>Element</code>
     */
    public javax.swing.text.Document getDocument() {
        return this.document;
    }

    public Element getParentElement() {
        return parent;
    }

    public Element getElement(int index) {
        return null;
    }
}
