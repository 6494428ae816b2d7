package cz.solrero.poukapi;

import cz.solrero.calc.Poukazka;

import java.util.Date;

/**
 * In-memory implementation where every value is a plain field and the setters do no validation.
 */
public class PoukazkaBaseDataMemory extends PoukazkaBaseData
{
	private Poukazka poukazka;
	private AdresaBase odesilatel;
	private AdresaBase adresat;
	private Date datumPodeje;
	private String ks;
	private String ss;
	private String vs;
	private String zpravaProPrijemce;
	private String ucelPlatby;
	private Date nePred;
	private int podavka;
	private boolean zpracovatSS;
	private int pocetVytisku;
	private boolean prijato;
	private String imp;
	private boolean nesouladVImportu;
	private boolean uhrazeno;
	private int indikaceStavu;
	private String duvodNevyplaceni;
	private String mistoVyplaceni;
	private Date datumVyplaceni;
	
	public Poukazka getPoukazka() {
		return poukazka;
	}

	public AdresaBase getOdesilatel() {
		return odesilatel;
	}

	public AdresaBase getAdresat() {
		return adresat;
	}

	public Date getDatumPodeje() {
		return datumPodeje;
	}

	/**
 * @return the vs
 */
public String getVs()
{
	return vs;
}
	
	/**
 * @return the ss
 */
public String getSs()
{
	return ss;
}

	/**
 * @return the ks
 */
public String getKs()
{
	return ks;
}

	/**
 * @return the zpravaProPrijemce
 */
public String getZpravaProPrijemce()
{
	return zpravaProPrijemce;
}
	
	/**
 * @return the nePred
 */
public Date getNePred()
{
	return nePred;
}
	
	/**
 * @return the podavka
 */
public int getPodavka()
{
	return podavka;
}

	/**
	 * @return the ucelPlatby
	 */
	public String getUcelPlatby()
	{
		return ucelPlatby;
	}
	
	/**
	 * @return the zpracovatSS
	 */
	public boolean getZpracovatSS()
	{
		return zpracovatSS;
	}
	
	/**
	 * @return the pocetVytisku
	 */
	public int getPocetVytisku()
	{
		return pocetVytisku;
	}
	//jednotlive atributy
	/**
	 * @return the prijato
	 */
	public boolean getPrijato()
	{
		return prijato;
	}

	/**
	 * @return the imp
	 */
	public String getImport()
	{
		return imp;
	}

	/**
	 * @return the nesouladVimportu
	 */
	public boolean getNesouladVImportu()
	{
		return nesouladVImportu;
	}
	/**
	 * @return the uhrazeno
	 */
	public boolean getUhrazeno()
	{
		return uhrazeno;
	}
	/**
	 * @return the stav
	 */
	public int getIndikaceStavu()
	{
		return indikaceStavu;
	}
	/**
	 * @return the duvodNevyplaceni
	 */
	public String getDuvodNevyplaceni()
	{
		return duvodNevyplaceni;
	}
	/**
	 * @return the mistoVyplaceni
	 */
	public String getMistoVyplaceni()
	{
		return mistoVyplaceni;
	}
	/**
	 * @return the datumVyplaceni
	 */
	public Date getDatumVyplaceni()
	{
		return datumVyplaceni;
	}
	//cizi struktury
	public void setPoukazka(Poukazka p) {
		// Stores a clone, so later changes such as unchecking services or setting the amount do
		// not alter the voucher passed in. A null argument throws NullPointerException.
		this.poukazka = p.cloneSelf();
	}

	public void setOdesilatel(AdresaBase o) {
		// Addresses are kept by reference, so later changes to the passed object show through
		// here.
		this.odesilatel = o;
	}

	public void setAdresat(AdresaBase a) {
		this.adresat = a;
	}

	public void setDatumPodeje(Date d) {
		this.datumPodeje = d;
	}

	/**
	 * Nastavi variabilni symbol
	 * @param vs - Variabilni symbol v textove podobe
	 */
	public void setVs(String vs)
	{
		this.vs = vs;
	}

	/**
	 * Nastavi spesifikacni symbol
	 * @param ss - Specifikacni symbol v textove podobe
	 */
	public void setSs(String ss)
	{
		this.ss = ss;
	}

	/**
	 * Nastavi konstantni symbol
	 * @param ks - Konstantni symbol v textove podobe
	 */
	public void setKs(String ks)
	{
		this.ks = ks;
	}
	
	//jednoduche struktury
	/**
	 * Nastavi zpravu pro prijemce
	 * @param zpp - Zprava pro prijemce
	 */
	public void setZpravaProPrijemce(String zpp)
	{
		this.zpravaProPrijemce = zpp;
	}
	
	/**
	 * Nastavi datum, pred kterym nema byt poukazka poslana adresatovi
	 */
	public void setNePred(Date np)
	{
		this.nePred = np;
	}
	
	/**
	 * Nastavi podavku.
	 * @param p - podavka
	 */
	public void setPodavka(int p)
	{
		this.podavka = p;
	}

	/**
	 * Nastavi ucel platby
	 * @param up - Ucel platby
	 */
	public void setUcelPlatby(String up)
	{
		this.ucelPlatby = up;
	}
	
	/**
	 * @param zpracovatSS the zpracovatSS to set
	 */
	public void setZpracovatSS(boolean zpracovatSS)
	{
		this.zpracovatSS = zpracovatSS;
	}

	/**
	 * @param pocetVytisku the pocetVytisku to set
	 */
	public void setPocetVytisku(int pocetVytisku)
	{
		this.pocetVytisku = pocetVytisku;
	}
	//jednoduche atributy
	public void setPrijato(boolean p)
	{
		this.prijato = p;
	}

	public void setImport(String i)
	{
		this.imp = i;
	}

	public void setNesouladVImportu(boolean n)
	{
		this.nesouladVImportu = n;
	}

	public void setUhrazeno(boolean u)
	{
		this.uhrazeno = u;
	}

	public void setIndikaceStavu(int i)
	{
		this.indikaceStavu = i;
	}

	public void setDuvodNevyplaceni(String d)
	{
		this.duvodNevyplaceni = d;
	}

	public void setMistoVyplaceni(String m)
	{
		this.mistoVyplaceni = m;
	}

	public void setDatumVyplaceni(Date d)
	{
		this.datumVyplaceni = d;
	}
	

	/**
	 * Leaves every field at its Java default; the voucher stays null until setPoukazka is called.
	 */
	public PoukazkaBaseDataMemory() {
		super();
	}
	
	public PoukazkaBaseDataMemory(String kodStatu, String kodPoukazky, Date datumPodeje, 
		Double castka, String[] sluzby, AdresaBase odesilatel, AdresaBase adresat,
		String ks, String ss, String vs, String zpravaProPrijemce, Date nePred, int podavka, String up,
		boolean zpSS, int pocetV) {
		// The superclass fills all fields through the setters above, so the voucher is stored as a
		// clone.
		super(kodStatu, kodPoukazky, datumPodeje, castka, sluzby, odesilatel, adresat, ks, ss, vs, zpravaProPrijemce, nePred, podavka, up, zpSS, pocetV);

	}
}
