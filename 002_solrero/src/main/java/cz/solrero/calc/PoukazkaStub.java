package cz.solrero.calc;

import java.io.Serializable;

/**
 * <p>Stub k vypocetni kalkulacce, obsahuje konstantni zaznamy o poukazce.</p>
 */

public class PoukazkaStub implements Serializable
{
	/**
	 * Keep this value when the fields change in a compatible way; changing it makes instances
	 * serialized before the change impossible to read back.
	 */
	private static final long serialVersionUID = 1924372476766199760L;
	/** kod poukazky*/
	private String kod = null;
    /**
     * Every field starts as null, and the getters return null until the matching setter has been
     * called.
     */
    private String nazev = null;
    /** dobirka poukazky */
    private String dobirka = null;
    /** vplatna */
    private String vplatna = null;
    /** vyplatna */
    private String vyplatna = null;

    /**
	 * @return the dobirka
	 */
	public String getDobirka() {
		return dobirka;
	}

	/**
	 * @param dobirka the dobirka to set
	 */
	public void setDobirka(String dobirka) {
		this.dobirka = dobirka;
	}

	/**
	 * @return the kod
	 */
	public String getKod() {
		return kod;
	}

	/**
	 * @param kod the kod to set
	 */
	public void setKod(String kod) {
		this.kod = kod;
	}

	/**
	 * @return the nazev
	 */
	public String getNazev() {
		return nazev;
	}

	/**
	 * @param nazev the nazev to set
	 */
	public void setNazev(String nazev) {
		this.nazev = nazev;
	}

	/**
	 * @return the vplatna
	 */
	public String getVplatna() {
		return vplatna;
	}

	/**
	 * @param vplatna the vplatna to set
	 */
	public void setVplatna(String vplatna) {
		this.vplatna = vplatna;
	}

	/**
	 * @return the vyplatna
	 */
	public String getVyplatna() {
		return vyplatna;
	}

	/**
	 * @param vyplatna the vyplatna to set
	 */
	public void setVyplatna(String vyplatna) {
		this.vyplatna = vyplatna;
	}
}
