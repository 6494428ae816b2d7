/*
 * Mutable bean for the envelope of one data message, passed in both directions.
 * WsDsAllImpl.readEnvelope fills it from a list record or a downloaded message, and envelopeXml
 * writes it out for CreateMessage. On that send path, null fields are left out and dmID, both
 * dates and statusId are never written. Every field is nullable: on reading, a missing or blank
 * element leaves the field null.
 */
package cz.solrero.wsds.data;

import java.math.BigInteger;
import java.util.Date;

/**
 * Obalka datove zpravy (odesilatel, prijemce, spisove udaje, casy dodani a doruceni, stav).
 */
public class WsDsMessageEnvelope {
	/**
	 * Message ID assigned by the server; it is the key passed to the download, signed-download and
	 * confirm-delivery calls.
	 */
	private String dmID;
	private String dbIDSender;
	private String sender;
	private String senderAddress;
	private String senderIdent;
	private String senderOrgUnit;
	/**
	 * Numeric fields are parsed with new BigInteger, so a non-numeric element value throws
	 * NumberFormatException while the envelope is being read.
	 */
	private BigInteger senderOrgUnitNum;
	private String senderRefNumber;
	private String dbIDRecipient;
	private String recipient;
	private String recipientAddress;
	private String recipientIdent;
	private String recipientOrgUnit;
	private BigInteger recipientOrgUnitNum;
	private String recipientRefNumber;
	/**
	 * Law number and year of the legal title; together with section, paragraph and point they are
	 * sent as separate elements and skipped when null.
	 */
	private BigInteger legalTitleLaw;
	private BigInteger legalTitleYear;
	private String legalTitleSect;
	private String legalTitlePar;
	private String legalTitlePoint;
	private String annotation;
	private String toHands;
	/**
	 * Three states: null when the element is missing, TRUE for the text "true" or "1", and FALSE
	 * for any other non-empty text.
	 */
	private Boolean personalDelivery;
	private Boolean allowSubstDelivery;
	/**
	 * Converted from the XML time to a java.util.Date through toGregorianCalendar, keeping the
	 * same instant; null when the server sent no time.
	 */
	private Date deliveryDate;
	private Date acceptanceDate;
	/**
	 * The int value of dmMessageStatus. The unread filter in WsDsAllImpl picks states 4, 5 and 6,
	 * so a message read later no longer matches it.
	 */
	private Integer statusId;

	public String getDmID() {
		return dmID;
	}

	public void setDmID(String dmID) {
		this.dmID = dmID;
	}

	public String getDbIDSender() {
		return dbIDSender;
	}

	public void setDbIDSender(String dbIDSender) {
		this.dbIDSender = dbIDSender;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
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

	public BigInteger getSenderOrgUnitNum() {
		return senderOrgUnitNum;
	}

	public void setSenderOrgUnitNum(BigInteger senderOrgUnitNum) {
		this.senderOrgUnitNum = senderOrgUnitNum;
	}

	public String getSenderRefNumber() {
		return senderRefNumber;
	}

	public void setSenderRefNumber(String senderRefNumber) {
		this.senderRefNumber = senderRefNumber;
	}

	public String getDbIDRecipient() {
		return dbIDRecipient;
	}

	public void setDbIDRecipient(String dbIDRecipient) {
		this.dbIDRecipient = dbIDRecipient;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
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

	public BigInteger getRecipientOrgUnitNum() {
		return recipientOrgUnitNum;
	}

	public void setRecipientOrgUnitNum(BigInteger recipientOrgUnitNum) {
		this.recipientOrgUnitNum = recipientOrgUnitNum;
	}

	public String getRecipientRefNumber() {
		return recipientRefNumber;
	}

	public void setRecipientRefNumber(String recipientRefNumber) {
		this.recipientRefNumber = recipientRefNumber;
	}

	public BigInteger getLegalTitleLaw() {
		return legalTitleLaw;
	}

	public void setLegalTitleLaw(BigInteger legalTitleLaw) {
		this.legalTitleLaw = legalTitleLaw;
	}

	public BigInteger getLegalTitleYear() {
		return legalTitleYear;
	}

	public void setLegalTitleYear(BigInteger legalTitleYear) {
		this.legalTitleYear = legalTitleYear;
	}

	public String getLegalTitleSect() {
		return legalTitleSect;
	}

	public void setLegalTitleSect(String legalTitleSect) {
		this.legalTitleSect = legalTitleSect;
	}

	public String getLegalTitlePar() {
		return legalTitlePar;
	}

	public void setLegalTitlePar(String legalTitlePar) {
		this.legalTitlePar = legalTitlePar;
	}

	public String getLegalTitlePoint() {
		return legalTitlePoint;
	}

	public void setLegalTitlePoint(String legalTitlePoint) {
		this.legalTitlePoint = legalTitlePoint;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public String getToHands() {
		return toHands;
	}

	public void setToHands(String toHands) {
		this.toHands = toHands;
	}

	public Boolean getPersonalDelivery() {
		return personalDelivery;
	}

	public void setPersonalDelivery(Boolean personalDelivery) {
		this.personalDelivery = personalDelivery;
	}

	public Boolean getAllowSubstDelivery() {
		return allowSubstDelivery;
	}

	public void setAllowSubstDelivery(Boolean allowSubstDelivery) {
		this.allowSubstDelivery = allowSubstDelivery;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	public void setAcceptanceDate(Date acceptanceDate) {
		this.acceptanceDate = acceptanceDate;
	}

	public Integer getStatusId() {
		return statusId;
	}

	public void setStatusId(Integer statusId) {
		this.statusId = statusId;
	}
}
