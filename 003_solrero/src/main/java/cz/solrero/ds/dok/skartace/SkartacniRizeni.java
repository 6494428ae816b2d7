/*
 * Runs an archiving or shredding pass over the elements of a container on its own thread, created
 * in init and started by startSkartacniRizeni. For each Document the worker calls archivovat or
 * skartovat with the container's properties, files the document in the container's success or fail
 * list and sends listeners a per-document event with status and any exception. Listeners also get
 * start, pause, unpause and finish calls. abort, pause and pauseIfError are flags the worker reads
 * between documents, so other code steers a running pass through the setters.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.skartace.wizard.SkartacniRizeniFinishedEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Objekt, ktery resi skartacni rizeni.
 * Rizeni bezi v samostatnem vlakne, ktere je
 * spousteno metodou <b><i>startSkartacniRizeni</i></b>. Pokud dojde k<br>
 * chybe pri zpracovani dokumentu, vyjimka je predana posluchacum<br>
 * v udalosti o dokonceni dokumentu.<br>
 * 
 * 
 */

public class SkartacniRizeni {

	/**
	 * Fixed for the run: ARCHIVACE selects archivovat, any other type selects skartovat.
	 */
	private final SkartacniRizeniType type;
	private SkartacniRizeniContainer skartaceContainer;
	private final ArrayList<SkartacniRizeniListener> skartacniRizeniListener = new ArrayList<SkartacniRizeniListener>();
	// stav skartacniho rizeni
	private boolean abort = false;
	private boolean pause = false;
	/**
	 * Overall outcome, starting true; only an abort or a throwing pause listener sets it false, so
	 * failed documents alone leave it true.
	 */
	private boolean result = true;
	private Thread skartacnirizeniThread;
	private boolean pauseIfError = false;

	public SkartacniRizeni(SkartacniRizeniType type, SkartacniRizeniContainer skartaceContainer) {
		this.type = type;
		this.skartaceContainer = skartaceContainer;
		init();
	}

	/**
	 * Without a container, setSkartaceContainer has to be called before the thread starts, because
	 * the worker reads the container right away.
	 */
	public SkartacniRizeni(SkartacniRizeniType type) {
		this.type = type;
		init();
	}

	private void init() {
		// The thread is built here but not started; a Thread can be started only once, so each
		// instance runs a single pass.
		skartacnirizeniThread = new Thread() {

			public void run() {
				super.run();
				_startSkartacniRizeni();
			}
		};
	}

	public void addSkartacniRizeniListener(SkartacniRizeniListener skartacniRizeni) {
		skartacniRizeniListener.add(skartacniRizeni);
	}

	public void removeSkartacniRizeniListener(SkartacniRizeniListener skartacniRizeni) {
		skartacniRizeniListener.remove(skartacniRizeni);
	}

	public boolean startSkartacniRizeni() {
		System.err.println(skartacnirizeniThread.isAlive());
		skartacnirizeniThread.start();
		// start returns without waiting, so this reads the field while the worker may still be
		// running; the final outcome is carried by the finished event.
		return isResult();
	}

	private final boolean _startSkartacniRizeni() {
		fireSkartacniRizeniStart();
		ArrayList documents = getSkartaceContainer().getElements();
		for (Object object : documents) {
			// pri pauze upozornit posluchace
			if(isPause()){
				// Pause does not wait here: while the flag is set, listeners are notified before
				// each document, and an exception from one of them ends the run with result false.
				try {
					fireSkartacniRizeniPause();
				}
				catch (Exception e) {
					setResult(false);
					break;
				}
			}
			// Abort is checked only between documents, so a document already being processed is
			// finished before the loop stops.
			if (isAbort()) {
				setResult(false);
				break;
			}
			// Elements that are not Documents are skipped without an event or a list entry.
			if (object instanceof Document) {
				Document document = (Document) object;
				// spustit vyhodnoceni
				boolean result = false;
				Exception ex = null;
				try {
					// Local outcome that shadows the field; an exception leaves it false and goes
					// to the listeners instead of ending the loop.
					result = zpracujDocument(document);
				}
				catch (Exception e) {
					e.printStackTrace();
					ex = e;
				}
				// v pripade ze threba nastavit pauzu
				if (!result && isPauseIfError()) {
					// With pauseIfError on, a failure sets pause, so the pause notification is
					// sent before the next document.
					setPause(true);
				}
				// donastavit document na neuspesne nebo uspesne
				if (result) {
					getSkartaceContainer().appendSuccessProcessDocument(document);
				}
				else {
					getSkartaceContainer().appendFailProcessDocument(document);
				}
				// vytvoreni eventu o stavu
				SkartacniRizeniDocumentFinishedEvent event = new SkartacniRizeniDocumentFinishedEvent();
				event.setDocument(document);
				event.setStatus(result);
				event.setException(ex);
				fireSkartacniRizeniDocumentFinished(event);
			}
		}
		// Also sent after an abort, carrying result false in that case.
		fireSkartacniRizeniFinished();
		return isResult();
	}

	boolean zpracujDocument(Document document) throws Exception {
		boolean result = false;
		if (getType().equals(SkartacniRizeniType.ARCHIVACE)) {
			result = document.archivovat(getSkartaceContainer().getProperties());
		}
		else {
			result = document.skartovat(getSkartaceContainer().getProperties());
		}
		return result;
	}

	private void fireSkartacniRizeniPause() {
		Iterator<SkartacniRizeniListener> iterator = skartacniRizeniListener.iterator();
		while (iterator.hasNext()) {
			SkartacniRizeniListener listener = iterator.next();
			listener.skartacniRizeniPause();
		}
	}
	private void fireSkartacniRizeniUnpause() {
		Iterator<SkartacniRizeniListener> iterator = skartacniRizeniListener.iterator();
		while (iterator.hasNext()) {
			SkartacniRizeniListener listener = iterator.next();
			listener.skartacniRizeniUnpause();
		}
	}

	private void fireSkartacniRizeniStart() {
		Iterator<SkartacniRizeniListener> iterator = skartacniRizeniListener.iterator();
		while (iterator.hasNext()) {
			SkartacniRizeniListener listener = iterator.next();
			listener.skartacniRizeniStart();
		}
	}

	private void fireSkartacniRizeniFinished() {
		SkartacniRizeniFinishedEvent event = new SkartacniRizeniFinishedEvent();
		event.setResult(isResult());
		Iterator<SkartacniRizeniListener> iterator = skartacniRizeniListener.iterator();
		while (iterator.hasNext()) {
			SkartacniRizeniListener listener = iterator.next();
			listener.skartacniRizeniFinished(event);
		}
	}

	private void fireSkartacniRizeniDocumentFinished(SkartacniRizeniDocumentFinishedEvent event) {
		Iterator<SkartacniRizeniListener> iterator = skartacniRizeniListener.iterator();
		while (iterator.hasNext()) {
			SkartacniRizeniListener listener = iterator.next();
			listener.skartacniRizeniDocumentFinished(event);
		}
	}

	public SkartacniRizeniType getType() {
		return type;
	}

	public boolean isAbort() {
		return abort;
	}

	public void setAbort(boolean abort) {
		this.abort = abort;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public Thread getSkartacnirizeniThread() {
		return skartacnirizeniThread;
	}

	public void setSkartacnirizeniThread(Thread skartacnirizeniThread) {
		this.skartacnirizeniThread = skartacnirizeniThread;
	}

	public SkartacniRizeniContainer getSkartaceContainer() {
		return skartaceContainer;
	}

	public void setSkartaceContainer(SkartacniRizeniContainer skartaceContainer) {
		this.skartaceContainer = skartaceContainer;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		// Unpause is sent on every call with false, even when not paused, and before the flag is
		// cleared.
		if(!pause){
			fireSkartacniRizeniUnpause();
		}
		this.pause = pause;
	}
	public boolean isPauseIfError() {
		return pauseIfError;
	}
	public void setPauseIfError(boolean pauseIfError) {
		this.pauseIfError = pauseIfError;
	}
}
