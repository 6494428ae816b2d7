/*
 * Defines the data behind one voucher: abstract getters and setters leave storage to subclasses,
 * while this class turns the data into named text fields. getFieldNames lists every field name,
 * and getFieldByName resolves such a name to a formatted string, which the A export uses to place
 * values on the slip lines. The full constructor builds a voucher from a template fetched by its
 * code and then fills every field through the abstract setters, so a subclass must be able to
 * store values before its own constructor body runs.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.DataSource;
import cz.solrero.calc.Poukazka;

import java.util.Date;

/**
 * Bazova datova struktura poukazky.
 */
public abstract class PoukazkaBaseData implements BaseData {
	public PoukazkaBaseData() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	//jednotlive pracovni hodnoty
	public abstract Poukazka getPoukazka();
	public abstract Date getDatumPodeje();
	public abstract AdresaBase getOdesilatel();
	public abstract AdresaBase getAdresat();
	public abstract String getVs();
	public abstract String getSs();
	public abstract String getKs();
	public abstract String getZpravaProPrijemce();
	public abstract Date getNePred();
	public abstract String getUcelPlatby();
	public abstract int getPodavka();
	public abstract boolean getZpracovatSS();
	public abstract int getPocetVytisku();
	
	//jednotlive atributy
	public abstract boolean getPrijato();
	public abstract String getImport();
	public abstract boolean getNesouladVImportu();
	public abstract boolean getUhrazeno();
	public abstract int getIndikaceStavu();
	public abstract String getDuvodNevyplaceni();
	public abstract String getMistoVyplaceni();
	public abstract Date getDatumVyplaceni();
	
	//cizi struktury
	public abstract void setPoukazka(Poukazka p);
	public abstract void setDatumPodeje(Date datumPodeje);
	public abstract void setOdesilatel(AdresaBase odesilatel);
	public abstract void setAdresat(AdresaBase adresat);
	
	//ciselni hodnoty
	public abstract void setVs(String vs);
	public abstract void setSs(String ss);
	public abstract void setKs(String ks);
	
	//jednoduche struktury
	public abstract void setUcelPlatby(String ucelPlatby );
	public abstract void setZpravaProPrijemce(String zpravaProPrijemce);
	public abstract void setNePred(Date nePred);
	public abstract void setPodavka(int podavka);
	public abstract void setZpracovatSS(boolean zpracovatSS);
	public abstract void setPocetVytisku(int pocetVytisku);

	//jednoduche atributy
	public abstract void setPrijato(boolean prijato );
	public abstract void setImport(String imp );
	public abstract void setNesouladVImportu(boolean nesouladVImportu );
	public abstract void setUhrazeno(boolean uhrazeno );
	public abstract void setIndikaceStavu(int Stav );
	public abstract void setDuvodNevyplaceni(String duvodNevyplaceni );
	public abstract void setMistoVyplaceni(String mistoVyplaceni);
	public abstract void setDatumVyplaceni(Date datumVyplaceni);
	
	/**
	 * ADR and ODE serve both as name prefixes in getFieldNames and as the prefixes getFieldByName
	 * tests; their lengths, 8 and 11, must match the fixed offsets used there, so renaming them
	 * breaks address lookup.
	 */
	static String ADR = "Adresat.";
	static String ODE = "Odesilatel.";
	static String DP = "DatumPodeje";
	static String VS = "VS";
	static String KS = "KS";
	static String SS = "SS";
	static String ZPP = "ZpravaProPrijemce";
	static String U = "Ucel";
	static String NP = "NePred";
	static String P = "Podavka";
	static String C = "Castka";
	static String CSZ = "CenaSluzbyZaklad";	
	static String CSD = "CenaSluzbyDopl";
	static String CSC = "CenaSluzbyCelkem";
	/**
	 * The order of pole sets the order of the voucher's own fields after the two address blocks.
	 */
	static String[] pole =
	{DP, VS, KS, SS, ZPP, U, NP, P, C, CSZ, CSD, CSC};
	
	@Override
	public String[] getFieldNames()
	{
		// The array holds the 12 own fields plus each address field twice. With n address fields
		// the result has 12 + 2n names: addressee first, then sender, then the own fields.
		String[] result = new String[(pole.length + 2*AdresaBase.getFieldNames().length)];
		int pos = 0;
	
		for(int i = 0; i <  AdresaBase.getFieldNames().length; i++)
		{
			result[pos] = ADR + AdresaBase.getFieldNames()[i];
			pos++;
		}
		for(int i = 0; i < AdresaBase.getFieldNames().length; i++)
		{
			result[pos] = ODE + AdresaBase.getFieldNames()[i];
			pos++;
		}
		for(int i = 0; i < pole.length; i++)
		{
			result[pos] = pole[i];
			pos++;
		}
	
		return result;
	}
	
	@Override
	public String getFieldByName(String fieldName)
	{
		// Address names are matched by prefix and the rest is passed on. For example,
		// "Odesilatel.Obec" sends "Obec" to the sender's address. Every other name must match
		// exactly, ignoring case. Dates come out as dd.MM.yy, amounts with two decimals, and an
		// unknown name yields the text "Nezname pole" rather than null or an exception.
		if(AuxS.lft(fieldName, 8).equalsIgnoreCase(ADR))
			return getAdresat().getFieldByName(fieldName.substring(8));
		else if(AuxS.lft(fieldName, 11).equalsIgnoreCase(ODE))
			return getOdesilatel().getFieldByName(fieldName.substring(11));
		else if(fieldName.equalsIgnoreCase(DP))
			return AuxS.dateToStr(getDatumPodeje(), "dd.MM.yy");
		else if(fieldName.equalsIgnoreCase(VS))
			return getVs();
		else if(fieldName.equalsIgnoreCase(SS))
			return getSs();
		else if(fieldName.equalsIgnoreCase(KS))
			return getKs();
		else if(fieldName.equalsIgnoreCase(ZPP))
			return getZpravaProPrijemce();
		else if(fieldName.equalsIgnoreCase(NP))
			return AuxS.dateToStr(getNePred(), "dd.MM.yy");
		else if(fieldName.equalsIgnoreCase(P))
			return AuxS.intToStr(getPodavka(),"00");
		else if(fieldName.equalsIgnoreCase(C))
			return AuxS.floatToStr(getPoukazka().getCastka(), "0.00");	
		else if(fieldName.equalsIgnoreCase(CSZ))
			return AuxS.floatToStr(getPoukazka().getZaklCena(), "0.00");	
		else if(fieldName.equalsIgnoreCase(CSD))
			return AuxS.floatToStr(getPoukazka().getCenaDoplSluzeb(), "0.00");	
		else if(fieldName.equalsIgnoreCase(CSC))
			return AuxS.floatToStr(getPoukazka().getZaklCena() + getPoukazka().getCenaDoplSluzeb(), "0.00");	
		else if(fieldName.equalsIgnoreCase(U))
			return getUcelPlatby();
		else return "Nezname pole";
	}
	
	PoukazkaBaseData(String kodStatu, String kodPoukazky, Date datumPodeje, 
			Double castka, String[] sluzby, AdresaBase odesilatel, AdresaBase adresat,
			String ks, String ss, String vs, String zpravaProPrijemce, Date nePred, int podavka, String up,
			boolean zpSS, int pocetVytisku) {
		setPoukazka(DataSource.dejPoukazku(kodPoukazky));
		if(null != sluzby)
		{
			for(int i = 0; i < getPoukazka().getPocetDoplSluzeb(); i++)
				getPoukazka().setSluzbaChecked(i, false);
			for(int i = 0; i < sluzby.length; i++)
				getPoukazka().setSluzbaChecked(sluzby[i], true);
		}
		getPoukazka().setCastka(castka);
		
		setAdresat(adresat);
		setOdesilatel(odesilatel);
		setDatumPodeje(datumPodeje);
		
		setKs(ks);
		setSs(ss);
		setVs(vs);
		
		setZpravaProPrijemce(zpravaProPrijemce);
		setNePred(nePred);
		setPodavka(podavka);
		setUcelPlatby(up);
		setZpracovatSS(zpSS);
		setPocetVytisku(pocetVytisku);
		
		// A new voucher starts as not accepted, not paid, with state 0 and no payout data. Any
		// earlier values are overwritten here.
		setPrijato(false);
		setImport("");
		setNesouladVImportu(false);
		setUhrazeno(false);
		setIndikaceStavu(0);
		setDuvodNevyplaceni(null);
		setMistoVyplaceni("");
		setDatumVyplaceni(null);
	}
	private void jbInit() throws Exception
	{
	}		
}
