package cz.solrero.wsds.tools;

/**
 * DTO trida pro ukladani informaci o prilohach z ZFO zprav do seznamu
 *
 *
 */
public class ZFOAttachment {

	/**
	 * Holds the file content as text taken from dmEncodedContent; decodeBytes can turn it into
	 * bytes.
	 */
	private String encodedContent;
	/**
	 * The next three fields are filled from the dmFileDescr, dmFileMetaType and dmMimeType
	 * attributes of each dmFile element.
	 */
	private String fileDesc;
	private String fileMetaType;
	private String mimeType;

	/**
	 * @return hodnota parametru encodedContent
	 */
	public String getEncodedContent() {
		return encodedContent;
	}
	/**
	 * @param encodedContent nova hodnota parametru encodedContent
	 */
	public void setEncodedContent(String encodedContent) {
		this.encodedContent = encodedContent;
	}
	/**
	 * @return hodnota parametru fileDesc
	 */
	public String getFileDesc() {
		return fileDesc;
	}
	/**
	 * @param fileDesc nova hodnota parametru fileDesc
	 */
	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}
	/**
	 * @return hodnota parametru fileMetaType
	 */
	public String getFileMetaType() {
		return fileMetaType;
	}
	/**
	 * @param fileMetaType nova hodnota parametru fileMetaType
	 */
	public void setFileMetaType(String fileMetaType) {
		this.fileMetaType = fileMetaType;
	}
	/**
	 * @return hodnota parametru mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}
	/**
	 * @param mimeType nova hodnota parametru mimeType
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
