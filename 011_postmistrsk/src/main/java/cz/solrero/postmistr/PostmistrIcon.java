/*
 * Holds the mail room icons as static constants, each loaded from the classpath once when the
 * class initializes.
 */
package cz.solrero.postmistr;

import cz.solrero.ui.SPIcon;

/**
 * Ikony podatelny (resource/img/postmistr).
 */
public class PostmistrIcon {

	public static final SPIcon BARCODE_48 = icon("barcode_48.png");
	public static final SPIcon BAR_CHART_48 = icon("bar_chart_48.png");
	public static final SPIcon EVROFIN_LOGO_64 = icon("evrofin_logo_64.png");
	public static final SPIcon LOGO_64 = icon("logo_64.png");
	public static final SPIcon MAIL_48 = icon("mail_48.png");
	public static final SPIcon REFUND_48 = icon("refund_48.png");
	public static final SPIcon TISK = icon("tisk_32.png");
	public static final SPIcon ODCHOZI_48 = icon("odchozi_48.png");
	public static final SPIcon DOSLA_48 = icon("dosla_48.png");
	public static final SPIcon ADRESAR_48 = icon("adresar_48.png");
	public static final SPIcon NASTAVENI_48 = icon("nastaveni_48.png");

	/**
	 * The absolute path finds images under /resource/img/postmistr/ on the classpath, whatever
	 * package this class is in.
	 */
	private static SPIcon icon(String jmeno) {
		return new SPIcon(PostmistrIcon.class.getResource("/resource/img/postmistr/" + jmeno));
	}
}
