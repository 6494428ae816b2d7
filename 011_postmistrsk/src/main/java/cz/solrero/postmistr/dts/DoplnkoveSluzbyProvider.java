package cz.solrero.postmistr.dts;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.calc.KalkApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Doplnkove sluzby nabizene ve formulari odchozi zasilky: jmeno sluzby - sluzba. Zakladni
 * nabidka jsou sluzby kalkulatoru v jeho poradi; produktove rady ji nahrazuji vlastni.
 */
public class DoplnkoveSluzbyProvider {

	public Map<String, DoplnkovaSluzba> getDoplnkoveSluzby() {
		Map<String, DoplnkovaSluzba> sluzby = new LinkedHashMap<String, DoplnkovaSluzba>();
		DoplSluzba[] kalk = KalkApi.getDoplSluzby();
		// Index i becomes the order, so sorting keeps the calculator's sequence. Null entries are
		// skipped and leave gaps, and a repeated code replaces the earlier entry.
		for (int i = 0; i < kalk.length; i++) {
			if (kalk[i] != null) {
				sluzby.put(kalk[i].getKod(), new DoplnkovaSluzbaComparable(kalk[i].getKod(),
					new String[] {kalk[i].getKod()}, kalk[i].getNazev(), i));
			}
		}
		return sluzby;
	}
}
