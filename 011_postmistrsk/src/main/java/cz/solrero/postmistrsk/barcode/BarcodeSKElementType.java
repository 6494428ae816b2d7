package cz.solrero.postmistrsk.barcode;

/**
 * Selects whether a scanned code is loaded as an incoming or an outgoing parcel.
 */
public enum BarcodeSKElementType {
	
	/**
	 * Typ pro dosle zasilky
	 */
	DOSLE_ZASILKY, 
	
	/**
	 * Typ pro odchozi zasilky
	 */
	ODCHOZI_ZASILKY
}
