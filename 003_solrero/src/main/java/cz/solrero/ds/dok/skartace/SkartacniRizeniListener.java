/*
 * Callbacks a procedure run raises to its observers: once at start, after each document, at the
 * end, and on pause and unpause.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.skartace.wizard.SkartacniRizeniFinishedEvent;

import java.util.EventListener;

public interface SkartacniRizeniListener extends EventListener {

  void skartacniRizeniStart();

  void skartacniRizeniDocumentFinished(SkartacniRizeniDocumentFinishedEvent documentFinishedEvent);

  void skartacniRizeniFinished(SkartacniRizeniFinishedEvent finishedEvent);

  void skartacniRizeniPause();

  void skartacniRizeniUnpause();

}
