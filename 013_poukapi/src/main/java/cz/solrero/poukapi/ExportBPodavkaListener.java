/*
 * Callbacks for the stages of a B export run by ExportBPodavkaWorker.doExport: init before
 * counting, startExport with the record count, poukazkaExport after each data record, and
 * finishExport at the end or after a failure, where simpleMessageExport first carries the error
 * text.
 */
package cz.solrero.poukapi;

import java.lang.reflect.InvocationTargetException;
import java.util.EventListener;

public interface ExportBPodavkaListener extends EventListener {
  public void init(
  ) throws InterruptedException, InvocationTargetException;

  public void startExport(
  ExportBPodavkaEvent event
  ) throws InterruptedException, InvocationTargetException;

  public void poukazkaExport(
  ExportBPodavkaEvent event
  ) throws InterruptedException, InvocationTargetException;

  public void simpleMessageExport(
  ExportBPodavkaEvent event
  ) throws InterruptedException, InvocationTargetException;

  public void boldMessageExport(
  ExportBPodavkaEvent event
  ) throws InterruptedException, InvocationTargetException;

  public void finishExport(
  ExportBPodavkaEvent event
  ) throws InterruptedException, InvocationTargetException;

  public void deinit(
  ) throws InterruptedException, InvocationTargetException;


}
