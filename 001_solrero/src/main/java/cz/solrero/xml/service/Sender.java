/*
 * Mutable holder for a message sender: box id, name, address, reference number, identifier,
 * organisational unit and unit number, mirroring Recipient field for field. The fields are
 * package-private Strings with no defaults, so getters return null until set, and nothing is
 * checked or normalised on the way in or out.
 */
package cz.solrero.xml.service;

public class Sender {

    String dbIDSender;
    String senderName;
    String senderAddress;
    String senderRefNumber;
    String senderIdent;
    String senderOrgUnit;
    /**
     * A String, so any text is accepted and leading zeros are kept.
     */
    String senderOrgUnitNum;

    public String getDbIDSender() {
        return dbIDSender;
    }

    public void setDbIDSender(String dbIDSender) {
        this.dbIDSender = dbIDSender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderRefNumber() {
        return senderRefNumber;
    }

    public void setSenderRefNumber(String senderRefNumber) {
        this.senderRefNumber = senderRefNumber;
    }

    public String getSenderIdent() {
        return senderIdent;
    }

    public void setSenderIdent(String senderIdent) {
        this.senderIdent = senderIdent;
    }

    public String getSenderOrgUnit() {
        return senderOrgUnit;
    }

    public void setSenderOrgUnit(String senderOrgUnit) {
        this.senderOrgUnit = senderOrgUnit;
    }

    public String getSenderOrgUnitNum() {
        return senderOrgUnitNum;
    }

    public void setSenderOrgUnitNum(String senderOrgUnitNum) {
        this.senderOrgUnitNum = senderOrgUnitNum;
    }
}
