/*
 * Runs one upload or download of a ServerFile under a progress dialog, then an optional finisher
 * task on the same thread. The operation defaults to download; setTransferOperation also sets the
 * dialog's transfer mode, and the server file must be set before run.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.dok.ui.FileTransferProgressDialog;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.Task;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SimpleThreadMonitor;

import java.io.InterruptedIOException;

public class ServerFileTask extends AbstractTask {

  public static final int UPLOAD_OPERATION = 1;
  public static final int DOWNLOAD_OPERATION = 2;
  
  private ServerFile serverFile;
  private Task finisherTask;
  private int transferOperation = 0;
  private FileTransferProgressDialog progressDialog = new FileTransferProgressDialog();

  public ServerFileTask() {
    setTransferOperation(DOWNLOAD_OPERATION);
  }

  public ServerFileTask(ServerFile serverFile) {
    this();
    setServerFile(serverFile);
   }
  
  public ServerFileTask(ServerFile serverFile, int transferOperation) {
    // this() sets download first, so the given operation then overrides it.
    this();
    setServerFile(serverFile);
    setTransferOperation(transferOperation);
   }

  public void run() {

    // Throws if no server file was set.
    getServerFile().addProgressMonitor(progressDialog);
    
    if ( getTransferOperation() == UPLOAD_OPERATION ) {
      getProgressDialog().setDocumentName(getServerFile().getName());
    } else {
      // Downloads create the temp local file first so its folder can be shown as the target.
      getServerFile().ensureLocalFile();
      getProgressDialog().setDocumentName(getServerFile().getName());
      if ( getServerFile().getLocalDataAsFile() != null )
        getProgressDialog().setTargetPath(
          getServerFile().getLocalDataAsFile().getParentFile().getAbsolutePath());
    }
    
    // Always started, tied to the current thread.
    SimpleThreadMonitor monitor = SimpleThreadMonitor.monitor(progressDialog, 800, Thread.currentThread());
    
    try {
      
      // An upload of unchanged or unreadable data returns null without copying, and the finisher
      // still runs.
      if ( getTransferOperation() == UPLOAD_OPERATION )
        getServerFile().copyLocalToRemote();
      else
        getServerFile().copyRemoteToLocal();
      monitor.setCanceled(true);
      if ( getFinisherTask() != null )
        getFinisherTask().run();
      
    } catch ( Exception ex ) {
      // Only an InterruptedIOException with message "canceledByMonitor" is kept from the user.
      if ( !(ex instanceof InterruptedIOException) || 
           !"canceledByMonitor".equals(((InterruptedIOException)ex).getMessage()) ) {
        Dlg.exception(ex);
      }
    }
    
    
  }

  public Task getFinisherTask() {
    return finisherTask;
  }

  public void setServerFile(ServerFile serverFile) {
    this.serverFile = serverFile;
  }

  public void setFinisherTask(Task finisherTask) {
    this.finisherTask = finisherTask;
  }

  public void setTransferOperation(int transferOperation) {
    this.transferOperation = transferOperation;
    // Any value other than UPLOAD_OPERATION gives mode 2, and run treats it as a download.
    if ( this.transferOperation == UPLOAD_OPERATION )
      progressDialog.setTransferMode(1);
    else
      progressDialog.setTransferMode(2);
  }

  public ServerFile getServerFile() {
    return serverFile;
  }

  public int getTransferOperation() {
    return transferOperation;
  }

  public FileTransferProgressDialog getProgressDialog() {
    return progressDialog;
  }
}
