package cz.solrero.postoffice.mailcounter;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.Date;
import java.util.Map;

/**
 * Pocitadlo frankovanych zasilek (P050POCITADLO): kazde volani addMail zapise radek statistiky.
 */
public class MailCounterAPI {

	/**
	 * Zapocita zasilky: datum, druh zasilky (P001_ID), stredisko, cena, dan, pocet kusu, priznaky
	 * EMZ, RU EU a LN2000, produktova skupina a doplnkove sluzby s cenami.
	 */
	public static void addMail(Date datum, Integer produktId, Integer strediskoId, Double cena, Double dan,
		Integer pocet, Boolean emz, Boolean ruEU, Boolean ln2000, String produktovaSkupina,
		Map<DoplSluzba, Double> sluzby) {
		// Codes are joined with commas in map order, and null prices count as 0. For example,
		// codes A and B priced 10.0 and null give "A,B" and 10.0.
		StringBuilder kody = new StringBuilder();
		double cenaSluzeb = 0;
		if (sluzby != null) {
			for (Map.Entry<DoplSluzba, Double> e : sluzby.entrySet()) {
				kody.append(kody.length() > 0 ? "," : "").append(e.getKey().getKod());
				if (e.getValue() != null) {
					cenaSluzeb += e.getValue().doubleValue();
				}
			}
		}
		try {
			// A null pocet counts as one piece. With no services, null is stored for the codes and
			// 0.0 for their price.
			PostmistrDB.execute("INSERT INTO P050POCITADLO (P050_ID, P050_DATUM, P001_ID, P002_ID, P050_CENA, P050_DAN, P050_POCET,"
				+ " P050_EMZ, P050_RU_EU, P050_LN2000, P050_PRODUKTOVA_SKUPINA, P050_SLUZBY, P050_CENA_SLUZEB)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				PostmistrDB.genId("SEQ_P050POCITADLO_P050_ID"), datum, produktId, strediskoId, cena, dan,
				pocet == null ? Integer.valueOf(1) : pocet, emz, ruEU, ln2000, produktovaSkupina,
				kody.length() > 0 ? kody.toString() : null, Double.valueOf(cenaSluzeb));
		} catch (Exception e) {
			// Any database failure is rethrown unchecked, with the original cause attached.
			throw new IllegalStateException("Zásilku nelze započítat do statistiky: " + e.getMessage(), e);
		}
	}
}
