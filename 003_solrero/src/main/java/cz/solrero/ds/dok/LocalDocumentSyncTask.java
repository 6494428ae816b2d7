/*
 * Syncs one local document with its server copy in one direction under a progress dialog. run
 * takes the watchdog's own instance of the configured document, marks it busy and not resolvable,
 * copies through its ServerFile, stamps its sync times, restores its state and then runs the
 * optional finish task on the same thread. The document and the operation must be set before run.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.dok.ui.FileTransferProgressDialog;
import cz.solrero.ds.dok.ui.WatchdogWindow;
import cz.solrero.ds.watchdog.ThisComputerWatchdogTask;
import cz.solrero.ds.watchdog.Watchdog;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.Task;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SimpleThreadMonitor;
import cz.solrero.ui.ThreadProgressMonitor;

import java.io.InterruptedIOException;
import java.util.Date;

public class LocalDocumentSyncTask extends AbstractTask{

  private FileTransferProgressDialog pdlg = new FileTransferProgressDialog();
  private LocalDocument localDocument;
  private SyncOperation syncOperation;
  private Task finishTask;
  
  public LocalDocumentSyncTask() {
    
  }

  @Override
  public void run() {
    
    // The server file below still comes from the configured document, not from ld.
    LocalDocument ld = (LocalDocument)ThisComputerWatchdogTask.getInstance().
        getEventInstance(getLocalDocument());
    if ( ld == null ) return;
    ServerFile sf = getLocalDocument().getServerFile();
    if ( sf == null ) return;
    
    sf.addProgressMonitor(pdlg);
    FormExplorerVisual frm = null;
    
    // A failing getForm is ignored, and then only the dialog gets progress.
    try {
      frm = ld.getForm();
    } catch (Exception ex1) {
    }
    if ( frm != null && frm instanceof ThreadProgressMonitor ) {
      sf.addProgressMonitor((ThreadProgressMonitor)frm);
    }
    
    if ( getSyncOperation() == SyncOperation.LOCAL_TO_REMOTE ) {
      pdlg.setDocumentName(sf.getName());
    } else {
      // Downloads create the temp local file first so its folder can be shown as the target.
      sf.ensureLocalFile();
      pdlg.setDocumentName(sf.getName());
      if ( sf.getLocalDataAsFile() != null )
        pdlg.setTargetPath(
            sf.getLocalDataAsFile().getParentFile().getAbsolutePath());
    }
    
    SimpleThreadMonitor monitor = null;
    // Started only while the watchdog window is hidden; otherwise monitor stays null.
    if ( !WatchdogWindow.getInstance().isVisible() )
      monitor = SimpleThreadMonitor.monitor(pdlg, 800, Thread.currentThread());
    
    Boolean oldResolvable = null;
    try {

      ld.setCurrentOperation(getSyncOperation().getCode());

      // The document is made not resolvable while copying and gets its old flag back afterwards;
      // on an exception the flag and the operation code are restored in the catch block.
      oldResolvable = ld.isResolvable();
      ld.updateForm();
      ld.setResolvable(false);
      
      Watchdog.getInstance().scanAndAlert(1);
      
      // Any other operation copies nothing but still stamps the times below.
      if ( getSyncOperation() == SyncOperation.LOCAL_TO_REMOTE ) {
        sf.copyLocalToRemote();
      }
      else if ( getSyncOperation() == SyncOperation.REMOTE_TO_LOCAL ) {
        sf.copyRemoteToLocal();
      }
      
      // Dokument bez suboru dostane po synchronizacii lokalny subor.
      if ( ld.getFile() == null )
        ld.setFile(sf.getLocalDataAsFile());
      // All three times take the local file's modification time, not the clock; with no local file
      // this throws into the catch block.
      Date d = new Date(sf.getLocalDataAsFile().lastModified());
      ld.setLastActivity(d);
      ld.setLastResolved(d);
      ld.setLastSyncTime(d);
      ld.setCurrentOperation("idle");
      ld.setResolvable(oldResolvable);
      
      Watchdog.getInstance().scanAndAlert(1);

      if (monitor != null) monitor.setCanceled(true);
      if ( getFinishTask() != null ) {
        // The task's document becomes the watchdog instance, with the server file, before the
        // finish task runs with this task as parent.
        setLocalDocument(ld);
        ld.setServerFile(sf);
        getFinishTask().setParentTask(this);
        getFinishTask().run();
      }
    }
    catch (Exception ex) {
      try {
        ld.setCurrentOperation("idle");
        // oldResolvable stays null when the failure came before the flag was read.
        if ( oldResolvable != null ) ld.setResolvable(oldResolvable);
        Watchdog.getInstance().scanAndAlert(1);
      } catch (Exception ex2) {
      }
      // An InterruptedIOException with message "progress" ends silently; any other failure is
      // shown.
      if ( !(ex instanceof InterruptedIOException) || 
           !"progress".equals(((InterruptedIOException)ex).getMessage()) ) {
        Dlg.exception(ex);
      }      
    }   
  }
  
  public void setLocalDocument(LocalDocument localDocument) {
    this.localDocument = localDocument;
  }

  public void setSyncOperation(SyncOperation syncOperation) {
    this.syncOperation = syncOperation;
  }

  public void setFinishTask(Task finishTask) {
    this.finishTask = finishTask;
  }
  
  public LocalDocument getLocalDocument() {
    return localDocument;
  }

  public SyncOperation getSyncOperation() {
    return syncOperation;
  }

  public Task getFinishTask() {
    return finishTask;
  }
}
