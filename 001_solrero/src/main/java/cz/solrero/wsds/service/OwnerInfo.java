/*
 * Carries a data box owner's personal, firm and address details as plain strings from the code
 * that fills it to the code that shows it. Each setter stores its argument as given and each
 * getter returns the stored reference, with no checks, trimming or conversion, so null or empty
 * values pass through unchanged.
 */
package cz.solrero.wsds.service;

/**
 * Udaje o majiteli datove schranky, jak je zobrazuje aplikace (prevedene z WsDsOwnerInfo).
 */
public class OwnerInfo {
	/**
	 * Every field starts as null and stays null until its setter runs, so a caller reading a
	 * getter must handle null for any value the source left out.
	 */
	private String firstName;
	private String middleName;
	private String lastName;
	private String firmName;
	private String phoneNumber;
	private String ic;
	private String email;
	private String dataBoxType;
	private String dataBoxId;
	/**
	 * Kept as a string rather than a date type, so its format is whatever the filling code
	 * supplies; nothing here parses or validates it.
	 */
	private String birthday;
	private String city;
	private String birthCity;
	private String country;
	private String street;
	private String cisloPoipsne;
	private String cisloOrientacni;
	private String psc;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getIc() {
		return ic;
	}

	public void setIc(String ic) {
		this.ic = ic;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDataBoxType() {
		return dataBoxType;
	}

	public void setDataBoxType(String dataBoxType) {
		this.dataBoxType = dataBoxType;
	}

	public String getDataBoxId() {
		return dataBoxId;
	}

	public void setDataBoxId(String dataBoxId) {
		this.dataBoxId = dataBoxId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCisloPoipsne(String cisloPoipsne) {
		this.cisloPoipsne = cisloPoipsne;
	}

	public void setCisloOrientacni(String cisloOrientacni) {
		this.cisloOrientacni = cisloOrientacni;
	}

	public void setPsc(String psc) {
		this.psc = psc;
	}
}
