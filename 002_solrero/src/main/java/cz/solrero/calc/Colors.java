/*
 * Holds the calculator UI's shared AWT colours as public static fields, grouped into the main
 * panel, the shipment tiles, the left header and the input panel. The tile entries come in
 * active/inactive pairs for header, header text, services and price. The fields are not final, so
 * assigning one changes the colour for every later reader.
 */
package cz.solrero.calc;

import java.awt.Color;

public class Colors {
	//barvy hlavniho panelu
	public static Color pozadi_hlavni_panel = new Color(150, 150, 150);
	public static Color pozadi_panely_zasilek = new Color(219, 219, 219);
	
	//barvy plosky vybrane zasilky
	public static Color panel_zasilek_hlavicka_aktivni = new Color(255, 127, 0);
	public static Color panel_zasilek_hlavicka_neaktivni = new Color(185, 185, 185);
	public static Color panel_zasilek_hlavicka_text_aktivni = new Color(255, 255, 255);
	/**
	 * Both header text variants are white, so only the header background tells the selected tile
	 * apart.
	 */
	public static Color panel_zasilek_hlavicka_text_neaktivni = new Color(255, 255, 255);
	public static Color panel_zasilek_sluzby_aktivni = new Color(255, 209, 50);
	public static Color panel_zasilek_sluzby_neaktivni = new Color(230, 230, 230);
	public static Color panel_zasilek_cena_aktivni = new Color(245, 167, 0);
	public static Color panel_zasilek_cena_neaktivni = new Color(211, 211, 211);
	
	public static Color leva_hlavicka_sluzba = new Color(230, 230, 230);
	public static Color leva_hlavicka_cena = new Color(200, 200, 200);
	
	//barvy placky zadaci
	public static Color zadavaci_panel_hlavicka = new Color(255, 127, 0);
	public static Color zadavaci_panel_telo = new Color(255, 209, 50);
	
	//barvy textu
	public static Color zadavaci_panel_hlavicka_text = Color.WHITE;
	public static Color zadavaci_panel_telo_text = Color.BLACK;
}
