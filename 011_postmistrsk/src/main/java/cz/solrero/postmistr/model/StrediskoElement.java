/*
 * JPA entity for table P002STREDISKO keyed by P002_ID, with plain getters and setters for the
 * columns. getId hands the key to the base element, and getName and toString both return nazev, so
 * lists and trees show the centre's name.
 */
package cz.solrero.postmistr.model;

import cz.solrero.explorer.AnnotatedElement;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Stredisko (P002STREDISKO) jako entita JPA, na kterou odkazuji zuctovaci listky (P002_ID).
 */
@Entity(name = "P002STREDISKO")
public class StrediskoElement extends AnnotatedElement {

	@Id
	@Column(name = "P002_ID")
	private Integer strediskoId;

	@Column(name = "P002_NAZEV")
	private String nazev;

	@Column(name = "P002_ZKRATKA")
	private String zkratka;

	/** 'A' = vlastni stredisko podatelny. */
	@Column(name = "P002_VLASTNIK")
	private String vlastnik;

	@Override
	public Object getId() {
		return strediskoId;
	}

	public Integer getStrediskoId() {
		return strediskoId;
	}

	public void setStrediskoId(Integer strediskoId) {
		this.strediskoId = strediskoId;
	}

	public String getNazev() {
		return nazev;
	}

	public void setNazev(String nazev) {
		this.nazev = nazev;
	}

	public String getZkratka() {
		return zkratka;
	}

	public void setZkratka(String zkratka) {
		this.zkratka = zkratka;
	}

	/**
	 * Any stored value other than "A", including null, reads as false; the setter always writes
	 * "A" or "N".
	 */
	public boolean isVlastnik() {
		return "A".equals(vlastnik);
	}

	public void setVlastnik(boolean vlastnik) {
		this.vlastnik = vlastnik ? "A" : "N";
	}

	@Override
	public String getName() {
		return nazev;
	}

	@Override
	public String toString() {
		return nazev;
	}
}
