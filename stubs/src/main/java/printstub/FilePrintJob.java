/*
 * STAND-IN for a printer (there is none here): a print job of FilePrintService. It writes the
 * document it gets to a new file in FilePrintService.getOutputDir(): pageable and printable
 * documents are rendered to PostScript through the JDK's PostScript stream print service
 * (tisk-<time>-<n>.ps), byte documents are copied as they are (.ps, .pdf or .prn). Listeners get
 * the data-transfer, completed (or failed) and no-more-events notices.
 */
package printstub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class FilePrintJob implements DocPrintJob {

  private static final AtomicInteger COUNTER = new AtomicInteger();

  private final PrintService service;
  private final Vector<PrintJobListener> listeners = new Vector<PrintJobListener>();
  private final HashPrintJobAttributeSet jobAttributes = new HashPrintJobAttributeSet();
  private File file;

  FilePrintJob(PrintService service) {
    this.service = service;
  }

  public PrintService getPrintService() {
    return service;
  }

  public PrintJobAttributeSet getAttributes() {
    return jobAttributes;
  }

  /** The file the job was written to, null before print. */
  public File getFile() {
    return file;
  }

  public void addPrintJobListener(PrintJobListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void removePrintJobListener(PrintJobListener listener) {
    listeners.remove(listener);
  }

  /**
   * The job's attributes are set once in print and do not change afterwards, so there is nothing
   * to report to these listeners.
   */
  public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
      javax.print.attribute.PrintJobAttributeSet attributes) {
  }

  public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
  }

  /**
   * Each call writes a new file with its own counter value, though the DocPrintJob contract says
   * print should be called only once per job and a second call does not spool a new job.
   */
  public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
    DocFlavor flavor = doc.getDocFlavor();
    if (!service.isDocFlavorSupported(flavor)) {
      throw new PrintException("Nepodporovany format " + flavor);
    }
    // Only JobName is kept from the request, and byte documents are copied as they are, so
    // attributes such as Copies have no effect on them, where a print service that supports Copies
    // would print them.
    if (attributes != null && attributes.get(JobName.class) != null) {
      jobAttributes.add(attributes.get(JobName.class));
    }
    File dir = new File(FilePrintService.getOutputDir());
    dir.mkdirs();
    boolean formatted = flavor instanceof DocFlavor.SERVICE_FORMATTED;
    String name = "tisk-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-"
        + COUNTER.incrementAndGet() + extension(flavor, formatted);
    file = new File(dir, name);
    try (OutputStream out = new FileOutputStream(file)) {
      if (formatted) {
        StreamPrintServiceFactory[] factories =
            StreamPrintServiceFactory.lookupStreamPrintServiceFactories(flavor, "application/postscript");
        if (factories.length == 0) {
          throw new PrintException("Neni k dispozici prevod do PostScriptu pro " + flavor);
        }
        factories[0].getPrintService(out).createPrintJob().print(doc, attributes);
      } else {
        copy(doc, out);
      }
    } catch (IOException | PrintException ex) {
      fire(PrintJobEvent.JOB_FAILED);
      fire(PrintJobEvent.NO_MORE_EVENTS);
      throw ex instanceof PrintException ? (PrintException) ex : new PrintException(ex);
    }
    System.out.println("Tisk ulozen do souboru " + file.getAbsolutePath());
    fire(PrintJobEvent.DATA_TRANSFER_COMPLETE);
    fire(PrintJobEvent.JOB_COMPLETE);
    fire(PrintJobEvent.NO_MORE_EVENTS);
  }

  private static String extension(DocFlavor flavor, boolean formatted) {
    String mime = flavor.getMimeType();
    if (formatted || mime.equals("application/postscript")) {
      return ".ps";
    } else if (mime.equals("application/pdf")) {
      return ".pdf";
    }
    return ".prn";
  }

  private static void copy(Doc doc, OutputStream out) throws IOException {
    Object data = doc.getPrintData();
    if (data instanceof byte[]) {
      out.write((byte[]) data);
      return;
    }
    try (InputStream in = doc.getStreamForBytes()) {
      if (in == null) {
        throw new IOException("Dokument nema data k tisku");
      }
      in.transferTo(out);
    }
  }

  private void fire(int reason) {
    PrintJobEvent e = new PrintJobEvent(this, reason);
    for (PrintJobListener l : new Vector<PrintJobListener>(listeners)) {
      switch (reason) {
        case PrintJobEvent.DATA_TRANSFER_COMPLETE:
          l.printDataTransferCompleted(e);
          break;
        case PrintJobEvent.JOB_COMPLETE:
          l.printJobCompleted(e);
          break;
        case PrintJobEvent.JOB_FAILED:
          l.printJobFailed(e);
          break;
        default:
          l.printJobNoMoreEvents(e);
          break;
      }
    }
  }
}
