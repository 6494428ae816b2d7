/*
 * Holds the message envelopes parsed from dmRecords and also serves as the base class of the
 * received-messages result, so one list method fills both.
 */
package cz.solrero.wsds.data;

import java.util.List;

/**
 * Vysledek operace GetListOfSentMessages: obalky odeslanych zprav.
 */
public class WsDsDmInfoListOfSentMessagesResult extends WsDsResultData {
	private List<WsDsMessageEnvelope> messageEnvelopes;

	public List<WsDsMessageEnvelope> getMessageEnvelopes() {
		return messageEnvelopes;
	}

	public void setMessageEnvelopes(List<WsDsMessageEnvelope> messageEnvelopes) {
		this.messageEnvelopes = messageEnvelopes;
	}
}
