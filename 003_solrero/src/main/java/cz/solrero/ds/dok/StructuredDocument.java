/*
 * Keeps child pages and documents in a lazily created DefaultElement delegate and forwards the
 * child operations to it. The first call to getDelegateData creates the delegate and inserts a
 * separator as its first child, so counts and indexes include that separator. getChildren reads
 * the field directly instead, so it returns null until the delegate exists.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.SeparatorScannerPage;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Strukturovaný dokument, který obsahuje další objekty {@link IScannerDocumentPage}.
 *
 */
public class StructuredDocument extends Document {

    private DefaultElement delegateData = null;

    public StructuredDocument() {

    }

 
    public ElementEnumeration getChildren(ElementFilter... filter) {
        // Does not trigger lazy creation, unlike every other child accessor here.
        return delegateData != null ? delegateData.getChildren(filter) : null;
    }

    public int getChildrenCount() {
        // Includes the leading separator, so one added page after first access gives a count of 2.
        return getDelegateData().getElements().size();
    }

    public void addChild(IScannerDocumentPage page) {
        getDelegateData().addChild(page);
    }

    public void addChild(Document doc) {
        getDelegateData().addChild(doc);
    }

    public void addChild(int index, Element page) {
        getDelegateData().addChild(index, page);
    }

    public IScannerDocumentPage getChildAt(int index) {
        // Index 0 is the separator inserted on first access, so the first added page is at index
        // 1.
        return (IScannerDocumentPage) getDelegateData().getElements().get(index);
    }

    public DefaultElement getDelegateData() {
        if (delegateData == null) {
            delegateData = new DefaultElement();

// pri prvnim pristupu se jako prvni potomek vlozi separator
            delegateData.addChild(newSeparator());
        }
        return delegateData;
    }

    public Document newSeparator() {
        return new SeparatorScannerPage();
    }

    /**
     * A delegate set here gets no separator; setting null makes the next access build a fresh
     * delegate with one.
     */
    public void setDelegateData(DefaultElement delegateData) {
        this.delegateData = delegateData;
    }

    public void init() {
    }

    public Document createChild() {
        return new Document();
    }

    /**
     * Creates the child through the overridable createChild() and only then assigns the id.
     */
    public Document createChild(Object id) {
        Document doc = createChild();
        doc.setId(id);
        return doc;
    }

}
