/*
 * Extends the common envelope with fields present only in a downloaded message. The times are kept
 * here as XML calendars, while the parent holds the same instants as Date values.
 */
package cz.solrero.wsds.data;

import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Obalka stazene datove zpravy: navic typ zpravy, casy ve tvaru XML a stav zpravy.
 */
public class WsDsReturnedMessageEnvelope extends WsDsMessageEnvelope {
	/**
	 * Read from the dmType attribute; an empty string when the attribute is missing, not null.
	 */
	private String dmType;
	private XMLGregorianCalendar deliveryTime;
	private XMLGregorianCalendar acceptanceTime;
	/**
	 * The same value the parent stores as an int in statusId.
	 */
	private BigInteger messageStatus;

	public String getDmType() {
		return dmType;
	}

	public void setDmType(String dmType) {
		this.dmType = dmType;
	}

	public XMLGregorianCalendar getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(XMLGregorianCalendar deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public XMLGregorianCalendar getAcceptanceTime() {
		return acceptanceTime;
	}

	public void setAcceptanceTime(XMLGregorianCalendar acceptanceTime) {
		this.acceptanceTime = acceptanceTime;
	}

	public BigInteger getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(BigInteger messageStatus) {
		this.messageStatus = messageStatus;
	}
}
