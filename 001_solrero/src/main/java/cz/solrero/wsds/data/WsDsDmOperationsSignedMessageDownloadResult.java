package cz.solrero.wsds.data;

/**
 * Vysledek operace SignedMessageDownload: podepsana zprava (ZFO, CMS SignedData).
 */
public class WsDsDmOperationsSignedMessageDownloadResult extends WsDsResultData {
	/**
	 * Decoded bytes of dmSignature, not Base64 text. Null when the element is missing or blank.
	 */
	private byte[] signature;

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
