/*
 * Adds one popup-menu action that inserts a new page right after the page it is run on. The action
 * reads that page from the exec environment and asks the page's document for a new page. It
 * inserts the new page, calls renumberPage and saves with putConfirm. A failed save is only
 * printed.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;

public class ScannerDocumentPageSeparatorActions extends UIActionEnumeration {

	public static final String ID_APPEND_PAGE = "cz.solrero.tools.pageviewer.action.ScannerDocumentPageSeparatorActions.append.page";

	public void init() {
		a = adda(new AppendActionBefore());
		a.addEnv(null, "properties", "popupmenu");
	}
	
	public static class AppendActionBefore extends UIAction {

		public AppendActionBefore() {
			setName("Přidat stránku ");
			setId(ID_APPEND_PAGE);
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
			IScannerDocument scannerDocument = page.getScannerDocument();
			IScannerDocumentPage pageDesriptor = scannerDocument.getNewDocumentPage();
			// The index plus one puts the new page just after the chosen one. For example,
			// choosing the page at index 2 inserts at index 3.
			scannerDocument.addPage(scannerDocument.getIndexElement(page)+1, pageDesriptor);
			scannerDocument.renumberPage();
			try {
				scannerDocument.putConfirm();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
