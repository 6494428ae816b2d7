package cz.solrero.wsds.data;

/**
 * Vysledek operace CreateMessage: ID nove zpravy.
 */
public class WsDsDmOperationsCreateMessageResult extends WsDsResultData {
	/**
	 * Null when the response has no dmID or it is blank. Check the status code first.
	 */
	private String dmID;

	public String getDmID() {
		return dmID;
	}

	public void setDmID(String dmID) {
		this.dmID = dmID;
	}
}
