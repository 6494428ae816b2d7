/*
 * returnedMessage stays null when the response has no dmReturnedMessage, as happens with an error
 * status.
 */
package cz.solrero.wsds.data;

/**
 * Vysledek operace MessageDownload.
 */
public class WsDsDmOperationsMessageDownloadResult extends WsDsResultData {
	private WsDsReturnedMessage returnedMessage;

	public WsDsReturnedMessage getReturnedMessage() {
		return returnedMessage;
	}

	public void setReturnedMessage(WsDsReturnedMessage returnedMessage) {
		this.returnedMessage = returnedMessage;
	}
}
