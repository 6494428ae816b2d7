/*
 * Holds one downloaded message: its id, XML text, attached files, the zfo byte array and the raw
 * download result. The attachment list is created up front and has no setter, so callers add files
 * through getAttaches. Apart from messageResult, the fields are package-private.
 */
package cz.solrero.xml.service;

import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsDmOperationsMessageDownloadResult;

import java.util.ArrayList;
import java.util.List;

public class XmlMessage {


    String dmId;
    String xmlContent;
    /**
     * Returned live by getAttaches, so changes made by the caller change this message.
     */
    List<WsDsDmFile> attaches = new ArrayList<WsDsDmFile>();
    byte[] zfo;
    private WsDsDmOperationsMessageDownloadResult messageResult;

    public WsDsDmOperationsMessageDownloadResult getMessageResult() {
        return messageResult;
    }

    public void setMessageResult(WsDsDmOperationsMessageDownloadResult messageResult) {
        this.messageResult = messageResult;
    }

    public void setXmlContent(String xmlContent) {
        this.xmlContent = xmlContent;
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public List<WsDsDmFile> getAttaches() {
        return attaches;
    }

    /**
     * Stores the array reference itself, so later writes to the caller's array show through
     * getZfo.
     */
    public void setZfo(byte[] zfo) {
        this.zfo = zfo;
    }

    public byte[] getZfo() {
        return zfo;
    }

    public void setDmId(String dmId) {
        this.dmId = dmId;
    }

    public String getDmId() {
        return dmId;
    }
}
