/*
 * Follow-up task handed to a remote-to-local sync of a local document: when its parent task is a
 * LocalDocumentSyncTask, it takes that task's document and opens its file with
 * FileElement.shellExecWait, reporting failures in a dialog and on the console.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.LocalDocumentSyncTask;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

class DownloadFinishTask extends AbstractTask {
    private LocalDocument ld;

    public DownloadFinishTask() {
    }

    @Override
    public void run() {
        if (getParentTask() != null && getParentTask() instanceof LocalDocumentSyncTask) {
            System.out.println("stahnuto");
            ld = ((LocalDocumentSyncTask) getParentTask()).getLocalDocument();
            try {
                FileElement.shellExecWait(ld.getFile());
            } catch (Exception e) {
                Dlg.exception(e);
                e.printStackTrace();
            }
        }
    }

}
