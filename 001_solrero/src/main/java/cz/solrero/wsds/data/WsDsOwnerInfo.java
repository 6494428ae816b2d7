/*
 * Bean for data-box owner details, used both as FindDataBox search criteria and as parsed results.
 * In ownerXml each non-null field becomes one request element and null fields are omitted, so the
 * caller narrows the search just by filling fields. readOwner fills every field from the
 * same-named element, leaving it null when the element is missing or blank.
 */
package cz.solrero.wsds.data;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Udaje o majiteli datove schranky (dbOwnerInfo).
 */
public class WsDsOwnerInfo {
	/**
	 * Data box ID, sent and read as element dbID.
	 */
	private String dbId;
	private String dbType;
	private String ic;
	private String pnFirstName;
	private String pnMiddleName;
	private String pnLastName;
	private String firmName;
	/**
	 * Parsed from the XML date text, and written back with toXMLFormat when used as a search
	 * criterion.
	 */
	private XMLGregorianCalendar biDate;
	private String biCity;
	private String biState;
	private String adCity;
	private String adStreet;
	/**
	 * Two house numbers are kept apart; toString prints the municipality number first and the
	 * street number after the slash.
	 */
	private String adNumberInStreet;
	private String adNumberInMunicipality;
	private String adZipCode;
	private String adState;
	private String email;
	private String telNumber;

	public String getDbId() {
		return dbId;
	}

	public void setDbId(String dbId) {
		this.dbId = dbId;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getIc() {
		return ic;
	}

	public void setIc(String ic) {
		this.ic = ic;
	}

	public String getPnFirstName() {
		return pnFirstName;
	}

	public void setPnFirstName(String pnFirstName) {
		this.pnFirstName = pnFirstName;
	}

	public String getPnMiddleName() {
		return pnMiddleName;
	}

	public void setPnMiddleName(String pnMiddleName) {
		this.pnMiddleName = pnMiddleName;
	}

	public String getPnLastName() {
		return pnLastName;
	}

	public void setPnLastName(String pnLastName) {
		this.pnLastName = pnLastName;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public XMLGregorianCalendar getBiDate() {
		return biDate;
	}

	public void setBiDate(XMLGregorianCalendar biDate) {
		this.biDate = biDate;
	}

	public String getBiCity() {
		return biCity;
	}

	public void setBiCity(String biCity) {
		this.biCity = biCity;
	}

	public String getBiState() {
		return biState;
	}

	public void setBiState(String biState) {
		this.biState = biState;
	}

	public String getAdCity() {
		return adCity;
	}

	public void setAdCity(String adCity) {
		this.adCity = adCity;
	}

	public String getAdStreet() {
		return adStreet;
	}

	public void setAdStreet(String adStreet) {
		this.adStreet = adStreet;
	}

	public String getAdNumberInStreet() {
		return adNumberInStreet;
	}

	public void setAdNumberInStreet(String adNumberInStreet) {
		this.adNumberInStreet = adNumberInStreet;
	}

	public String getAdNumberInMunicipality() {
		return adNumberInMunicipality;
	}

	public void setAdNumberInMunicipality(String adNumberInMunicipality) {
		this.adNumberInMunicipality = adNumberInMunicipality;
	}

	public String getAdZipCode() {
		return adZipCode;
	}

	public void setAdZipCode(String adZipCode) {
		this.adZipCode = adZipCode;
	}

	public String getAdState() {
		return adState;
	}

	public void setAdState(String adState) {
		this.adState = adState;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelNumber() {
		return telNumber;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

	/**
	 * Null parts print as the word "null". For street S, numbers 12 and 3, zip 11000 and city C,
	 * the address part reads "S 12/3, 11000 C".
	 */
	@Override
	public String toString() {
		return "WsDsOwnerInfo[dbID=" + dbId + ", dbType=" + dbType + ", ic=" + ic + ", jmeno=" + pnFirstName + " " + pnLastName
				+ ", firma=" + firmName + ", adresa=" + adStreet + " " + adNumberInMunicipality + "/" + adNumberInStreet + ", " + adZipCode + " " + adCity + "]";
	}
}
