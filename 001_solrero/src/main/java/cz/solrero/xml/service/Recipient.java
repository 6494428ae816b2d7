/*
 * Mutable holder for a message recipient: box id, name, address, reference number, identifier,
 * organisational unit and unit number. Every value is a String with no validation, and the fields
 * are package-private, so code in this package can reach them directly. All start null, so each
 * getter returns null until its setter runs. Sender mirrors this layout with sender-side names.
 */
package cz.solrero.xml.service;

public class Recipient {
    /**
     * Stored exactly as given; no format or length is enforced here.
     */
    String dbIDRecipient;
    String recipientName;
    String recipientAddress;
    String recipientRefNumber;
    String recipientIdent;
    String recipientOrgUnit;
    /**
     * Kept as a String, so a number is not parsed and leading zeros survive.
     */
    String recipientOrgUnitNum;

    public String getDbIDRecipient() {
        return dbIDRecipient;
    }

    public void setDbIDRecipient(String dbIDRecipient) {
        this.dbIDRecipient = dbIDRecipient;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientRefNumber() {
        return recipientRefNumber;
    }

    public void setRecipientRefNumber(String recipientRefNumber) {
        this.recipientRefNumber = recipientRefNumber;
    }

    public String getRecipientIdent() {
        return recipientIdent;
    }

    public void setRecipientIdent(String recipientIdent) {
        this.recipientIdent = recipientIdent;
    }

    public String getRecipientOrgUnit() {
        return recipientOrgUnit;
    }

    public void setRecipientOrgUnit(String recipientOrgUnit) {
        this.recipientOrgUnit = recipientOrgUnit;
    }

    public String getRecipientOrgUnitNum() {
        return recipientOrgUnitNum;
    }

    public void setRecipientOrgUnitNum(String recipientOrgUnitNum) {
        this.recipientOrgUnitNum = recipientOrgUnitNum;
    }
}
