/*
 * Mutable data holder for one message file: its source, MIME type, meta type, GUID, parent-file
 * GUID, description and format, all kept as Strings. The fields are package-private, so classes in
 * this package can read or write them without the accessors. No field is initialised or validated,
 * so every getter returns null until its setter runs.
 */
package cz.solrero.xml.service;

public class Attachment {

    String src;
    String mimeType;
    String fileMetaType;
    String fileGuid; // soubor
    String upFileGuid;// soubor priloha - nadrazeny soubor
    String fileDescr;
    String format;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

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

    /**
     * Accepts null, which leaves the file with no parent-file GUID.
     */
    public void setUpFileGuid(String upFileGuid) {
        this.upFileGuid = upFileGuid;
    }

    public String getUpFileGuid() {
        return upFileGuid;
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
}
