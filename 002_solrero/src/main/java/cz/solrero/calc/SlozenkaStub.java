/*
 * Serializable holder of five string properties with getters and setters; every field starts as
 * null and no value is checked.
 */
package cz.solrero.calc;

import java.io.Serializable;

public class SlozenkaStub implements Serializable {
	/**
	 * Fixed serialization id; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1924372476766199760L;
	private String kod = null;
	private String nazev = null;	
	private String dobirka = null;
	private String vplatna = null;
	private String vyplatna = null;
	
	public String getDobirka() {
		return dobirka;
	}
	public void setDobirka(String dobirka) {
		this.dobirka = dobirka;
	}
	public String getKod() {
		return kod;
	}
	public void setKod(String kod) {
		this.kod = kod;
	}
	public String getNazev() {
		return nazev;
	}
	public void setNazev(String nazev) {
		this.nazev = nazev;
	}
	public String getVplatna() {
		return vplatna;
	}
	public void setVplatna(String vplatna) {
		this.vplatna = vplatna;
	}
	public String getVyplatna() {
		return vyplatna;
	}
	public void setVyplatna(String vyplatna) {
		this.vyplatna = vyplatna;
	}	
}
