package cz.solrero.ds.dok.skartace.wizard;

/**
 * Udalost o ukonceni celeho skartacniho rizeni s jeho vysledkem.
 */
public class SkartacniRizeniFinishedEvent {

	/**
	 * Stays false until setResult is called.
	 */
	private boolean result;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
