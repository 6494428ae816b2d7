/*
 * Data holder for one attachment of a data message, used both when sending (createMessage) and
 * when reading a download (readFile). Each String field maps to an attribute of the dmFile
 * element, and a null field leaves that attribute out when sending.
 */
package cz.solrero.wsds.data;

/**
 * Pisemnost (priloha) datove zpravy; dmEncodedContent nese jiz dekodovany obsah souboru.
 */
public class WsDsDmFile {
	private String mimeType;
	private String fileMetaType;
	private String fileGuid;
	private String upFileGuid;
	private String fileDescr;
	private String format;
	/**
	 * Raw file bytes: createMessage Base64-encodes them on the way out and readFile MIME-decodes
	 * them on the way in.
	 */
	private byte[] dmEncodedContent;
	/**
	 * UTF-8 XML bytes without a declaration; on sending they are inserted as markup exactly as
	 * they are, not escaped.
	 */
	private byte[] dmXMLContent;

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getFileMetaType() {
		return fileMetaType;
	}

	public void setFileMetaType(String fileMetaType) {
		this.fileMetaType = fileMetaType;
	}

	public String getFileGuid() {
		return fileGuid;
	}

	public void setFileGuid(String fileGuid) {
		this.fileGuid = fileGuid;
	}

	public String getUpFileGuid() {
		return upFileGuid;
	}

	public void setUpFileGuid(String upFileGuid) {
		this.upFileGuid = upFileGuid;
	}

	public String getFileDescr() {
		return fileDescr;
	}

	public void setFileDescr(String fileDescr) {
		this.fileDescr = fileDescr;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public byte[] getDmEncodedContent() {
		return dmEncodedContent;
	}

	public void setDmEncodedContent(byte[] dmEncodedContent) {
		this.dmEncodedContent = dmEncodedContent;
	}

	public byte[] getDmXMLContent() {
		return dmXMLContent;
	}

	public void setDmXMLContent(byte[] dmXMLContent) {
		this.dmXMLContent = dmXMLContent;
	}
}
