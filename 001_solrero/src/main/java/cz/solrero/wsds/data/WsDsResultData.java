/*
 * Base class of every operation result, holding the server status code and message; both stay null
 * when the response has neither a dmStatus nor a dbStatus.
 */
package cz.solrero.wsds.data;

/**
 * Vysledek volani sluzby datovych schranek: stavovy kod ("0000" = uspech) a jeho text.
 */
public class WsDsResultData {
	private String statusCode;
	private String statusMessage;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	@Override
	public String toString() {
		// Uses the runtime subclass name, for example WsDsDmOperationsCreateMessageResult[0000
		// text].
		return getClass().getSimpleName() + "[" + statusCode + " " + statusMessage + "]";
	}
}
