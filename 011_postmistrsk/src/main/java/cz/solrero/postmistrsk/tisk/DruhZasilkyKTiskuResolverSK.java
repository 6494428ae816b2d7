/*
 * Derives a print-type code from the first child of the given root, read as an
 * OdchoziZasilkaElement. It uses the shipment code, whether the declared value is above 0.01 and
 * whether service "XR" is checked. A null root gives null; no children, a null code or any
 * unmatched case gives "".
 */
package cz.solrero.postmistrsk.tisk;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.tisk.DruhZasilkyKTiskuResolver;

public class DruhZasilkyKTiskuResolverSK extends DruhZasilkyKTiskuResolver {
	public String getDruhZasilekKTisku(Element rootKTisku) {
		if(rootKTisku == null) return null;
		
		ElementEnumeration zas = rootKTisku.getChildren((ElementFilter)null);
		zas.reset();
		zas.init();
		if(zas.hasMoreElements()) {
			OdchoziZasilkaElement oz = (OdchoziZasilkaElement)zas.nextElement();
			String kod = oz.getKodZasilky();
			Object udana = oz.getUdanaCena();
			// Insured only when the declared value is a Number above 0.01, so 0.005, null or a
			// String all give false.
			boolean isPoistene = udana instanceof Number && ((Number)udana).doubleValue() > 0.01;
			boolean isDoporucene = oz.isSluzbaChecked("XR");
		
			if(kod == null) return "";
			else if(kod.equals("UZ")) return "UZ";
			else if(kod.equals("BPT") || kod.equals("BDT")) {
				if(isPoistene) return "PB";
				else return "B";
			}
			else if(kod.equals("LPT") || kod.equals("LDT")) {
				// For LPT/LDT a checked XR wins over insurance; with neither, control falls
				// through to the final "".
				if(isDoporucene) return "R";
				if(isPoistene) return "PL";
			}
		}
		return "";
		
	}
}
