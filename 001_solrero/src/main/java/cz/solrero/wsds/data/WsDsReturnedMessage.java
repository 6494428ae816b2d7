/*
 * Downloaded message as built by messageDownload: the envelope read from dmDm plus the attachments
 * in the order they appear in dmFiles.
 */
package cz.solrero.wsds.data;

import java.util.List;

/**
 * Stazena datova zprava: obalka a pisemnosti.
 */
public class WsDsReturnedMessage {
	private WsDsReturnedMessageEnvelope wsDsReturnedMessageEnvelope;
	/**
	 * Empty, not null, when the message has no dmFiles element.
	 */
	private List<WsDsDmFile> wsDsDmFiles;

	public WsDsReturnedMessageEnvelope getWsDsReturnedMessageEnvelope() {
		return wsDsReturnedMessageEnvelope;
	}

	public void setWsDsReturnedMessageEnvelope(WsDsReturnedMessageEnvelope wsDsReturnedMessageEnvelope) {
		this.wsDsReturnedMessageEnvelope = wsDsReturnedMessageEnvelope;
	}

	public List<WsDsDmFile> getWsDsDmFiles() {
		return wsDsDmFiles;
	}

	public void setWsDsDmFiles(List<WsDsDmFile> wsDsDmFiles) {
		this.wsDsDmFiles = wsDsDmFiles;
	}
}
