package cz.solrero.postmistr;

import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.CustomDialog;

import java.io.File;

/**
 * Kontrola prava zapisu pred otevrenim hlavniho okna: program musi moci zapisovat do sveho
 * adresare nastaveni a uzivatel databaze musi mit pravo menit zasilky.
 */
public class PermissionChecker {

	/** 0 = zapis je povolen; jinak bylo zobrazeno hlaseni a program nema pokracovat. */
	public static int checkWritePermission() {
		String chyba = null;
		File adresar = SPConfigure.getConfigDir();
		adresar.mkdirs();
		// The result of mkdirs is not used. This check covers both a directory that could not be
		// created and one that is read-only.
		if (!adresar.isDirectory() || !adresar.canWrite()) {
			chyba = "Do adresáře nastavení " + adresar.getAbsolutePath() + " nelze zapisovat.";
		}
		else {
			try {
				// "WHERE 1 = 0" changes no row, but the database still refuses the statement
				// without UPDATE rights on P000KORESP.
				PostmistrDB.execute("UPDATE P000KORESP SET P000_UZAVERKA = P000_UZAVERKA WHERE 1 = 0");
			} catch (Exception e) {
				chyba = "Uživatel databáze nemá právo zapisovat zásilky: " + e.getMessage();
			}
		}
		if (chyba == null) {
			return 0;
		}
		System.err.println("PermissionChecker: " + chyba);
		// After this dialog, callers get 1 and are expected to end the program.
		CustomDialog.show(null, chyba, new String[] {"Ukončit"}, "Oprávnění", 0, 0, CustomDialog.ERROR_ICON);
		return 1;
	}
}
