/*
 * Explorer element that lists the versions of one document. It keeps only a document id. Each
 * getChildren call builds a fresh version enumeration bound to that id, shown by default as a
 * table whose columns come from DocumentVersionModel.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class DocumentVersions extends AbstractElement implements PropertyElementParent {

    Object documentId;

    public DocumentVersions() {
        setName("Historie dokumentu");
    }

    public DocumentVersions(Object documentId) {
        this();
        setDocumentId(documentId);
    }

    public DocumentVersions(Document document) {
        this();
        setDocument(document);
    }

    /**
     * No default comparators are supplied.
     */
    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    @Override
    public boolean getAllowsChildren() {
        return true;
    }

    public ElementEnumeration getChildren(ElementFilter... filter) {
        // The toolkit builds whatever enumeration class getDocVersionsEnumeration names, passing
        // this element and the filters; the cast requires it to be a DocVersionsEnumeration.
        DocAPI.DocVersionsEnumeration enu = (DocAPI.DocVersionsEnumeration) ElementEnumerationToolkit.instantiateEnumeration(
                DSAPI.getDocAPI().getDocVersionsEnumeration(), this, filter);
        // The id is read at call time, so a later setDocumentId affects only enumerations built
        // afterwards; after the no-argument constructor it stays null until set.
        enu.setDocumentId(getDocumentId());
        return enu;
    }

    /**
     * One TableViewMode object shared by every instance.
     */
    static ViewMode preferred = new TableViewMode();
    
    @Override
    public ViewMode getPreferredViewMode() {
        return preferred;
    }

    public ViewMode[] getSupportedViewModes() {
        return ViewModeToolkit.getDefaultViewModes();
    }

    public void setDocumentId(Object documentId) {
        this.documentId = documentId;
    }

    public void setDocument(Document document) {
        // A null document leaves the current id unchanged.
        if (document != null) {
            setDocumentId(document.getId());
        }
    }

    public Object getDocumentId() {
        return documentId;
    }

    public ElementPropertyModel getChildrenPropertyModel() {
        return DocumentVersionModel.getInstance();
    }
}
