/*
 * Holds the string codes of the additional postal services as shared constants, so code that
 * checks or maps a service, such as the note markers and the registered-numbering flag in the
 * outgoing shipment element, compares against one definition.
 */
package cz.solrero.postmistrsk;

public class DoplnkoveSluzby {
	
	/** Kódy doplňkových služeb */
	public static final String DOPORUCENE = "XR";

	public static final String INFO_WEB = "RS";

	public static final String EPH = "EPH";

	public static final String DORUCENKA = "XD";

	public static final String DORUCENKA_RS = "DRS";

	public static final String DO_VLASTNYCH_RUK = "VR";

	public static final String DO_VLASTNICH_RUKOU_RS = "VRRS";

	public static final String DO_VLASTNICH_RUKOU_VREXK = "VREXK";

	public static final String DOBIERKA = "DOB";

	public static final String DOBIERKA_RS = "DOBRS";

	public static final String DOBIERKA_DOBEX = "DOBEX";

	public static final String ODPOVEDNA_SLUZBA = "OS";

	/**
	 * Has the same value, OD, as OPAKOVANE_DORUCENIE, so a check with either constant matches the
	 * same service code.
	 */
	public static final String OPAKOVANE_DORUCENIE_V_RAMCI_POCHODZKY = "OD";

	public static final String PLUS_OPAKOVANE_DORUCENIE = "OPAKOVANEDORUCENIODESILATEL";

	public static final String TELEFONICKE_AVIZO = "TA";

	public static final String KREHKE = "XF";

	public static final String KREHKE_XFEX = "XFEX";

	public static final String NESKLADNE = "NSK";

	public static final String KREHKE_XFBZ = "XFBZ";

	public static final String NESKLADNE_NSKBZ = "NSKBZ";

	public static final String DORUCENIE_DO_10H = "DO10";

	public static final String DORUCENIE_DO_14H = "DO14";

	public static final String OKOLIE_MESTA = "OM";

	public static final String V_DEN_PODANIA_LEN_DO_VYBRANYCH_MEST = "VDPEX";

	public static final String OPAKOVANE_DORUCENIE = "OD";

	public static final String DRUHE_OPAKOVANE_DORUCENIE = "DOD";

	public static final String OZNAMIT_DORUCENIE = "OZD";

	/**
	 * The SVET codes are distinct from their base codes, which is why the numbering flag tests
	 * DOPORUCENE_SVET next to DOPORUCENE.
	 */
	public static final String DOPORUCENE_SVET = "XRS";
	public static final String DORUCENKA_SVET = "DORS";
	public static final String DO_VLASTNYCH_RUK_SVET = "VRS";

	/**
	 * Further variants of the delivery-receipt, personal-delivery, fragile, bulky and
	 * cash-on-delivery groups; being distinct strings, none of them is matched by a lookup on its
	 * group's base code, such as the note-marker map.
	 */
	public static final String DORUCENKA_DOOBSE = "DOOBSE";
	public static final String DORUCENKA_DOOBS = "DOOBS";
	public static final String DO_VLASTNYCH_RUK_VROBSE = "VROBSE";
	public static final String DO_VLASTNYCH_RUK_VROBS = "VROBS";
	public static final String KREHKE_XFOBSE = "XFOBSE";
	public static final String NESKLADNE_NSKOBSE = "NSKOBSE";
	public static final String KREHKE_XFOBS = "XFOBS";
	public static final String NESKLADNE_NSKOBS = "NSKOBS";
	public static final String DOBIERKA_DOBOBSE = "DOBOBSE";
	public static final String DOBIERKA_DOBOBS = "DOBOBS";
}
