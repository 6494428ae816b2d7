/*
 * Offers a single popup action that adds a page to the document that owns the referenced page.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;

public class ScannerDocumentPageEmptyActions extends UIActionEnumeration {
    public static final String ID_APPEND_PAGE = "cz.solrero.tools.pageviewer.action.ScannerDocumentPageEmptyActions.append.page";

    @Override
    public void init() {
        a = adda(new AppendActionBefore());
        a.addEnv(null, "properties", "popupmenu");
    }

    public static class AppendActionBefore extends UIAction {
        public AppendActionBefore() {
            super();
            setName("Přidat stránku ");
            setId(ID_APPEND_PAGE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            // The reference must be an IScannerDocumentPage, or the cast throws. The new page gets
            // its parent, the next page number and its document link here, and is then appended
            // with addPage without an index. Unlike the add actions in ScannerDocumentPageActions,
            // no renumberPage or putConfirm follows.
            IScannerDocument scannerDocument = ((IScannerDocumentPage) env.getRef()).getScannerDocument();
            IScannerDocumentPage pageDesriptor = scannerDocument.getNewDocumentPage();
            pageDesriptor.setParentElement(scannerDocument);
            pageDesriptor.setPageNumber(scannerDocument.getNextValuePage());
            pageDesriptor.setScannerDocument(scannerDocument);
            scannerDocument.addPage(pageDesriptor);
        }
    }

}
