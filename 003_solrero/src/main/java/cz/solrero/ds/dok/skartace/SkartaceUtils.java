package cz.solrero.ds.dok.skartace;

import cz.solrero.db.DBUtil;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.ui.Dlg;

import java.util.Date;

/**
 * Utilita pro skartaci dokumentu
 * 
 */
public class SkartaceUtils {

	/**
	 * Vraci prislusny SimpleSelect typu skartačního znaku.
	 * 
	 * @param firstNull
	 *            -> pokud je hodnota true, vyber zacina
	 *            prazdnou (null) hodnotou
	 * @return SimpleSelect
	 */
	public static SimpleSelect simpleSelectTypSkartacniZnak(boolean firstNull) {
		// Each row is {stored code, label}, the label being the code followed by its description,
		// so the user sees the code itself.
		return new SimpleSelect("skartacni_znak", firstNull, new Object[][] {
				{ DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.kod,
						DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.kod + " " + DocumentType.SKARTACNI_ZNAK.ARCHIVOVAT.popis },
				{ DocumentType.SKARTACNI_ZNAK.SKARTOVAT.kod,
						DocumentType.SKARTACNI_ZNAK.SKARTOVAT.kod + " " + DocumentType.SKARTACNI_ZNAK.SKARTOVAT.popis },
				{ DocumentType.SKARTACNI_ZNAK.VYBER.kod,
						DocumentType.SKARTACNI_ZNAK.VYBER.kod + " " + DocumentType.SKARTACNI_ZNAK.VYBER.popis } });
	}

	/**
	 * Vraci prislusny SimpleSelect typu skartačního znaku bez null hodnoty.
	 * Wrapper pro metodu
	 * <code> simpleSelectTypSkartacniZnak(boolean)  </code>
	 * 
	 * @return SimpleSelect
	 */
	public static SimpleSelect simpleSelectTypSkartacniZnak() {
		return simpleSelectTypSkartacniZnak(false);
	}

	/**
	 * Vsem zaznamum v tabulce dokumentu nastavi datum skartace dokumentu na
	 * parametricky zadane.
	 * 
	 * @param date
	 */
	public static void testCreateDate(Date date) {
		try {
			DBUtil.update("D002DOCVER",new String[]{"D002_SKARTDATE"},new Object[]{date},null);
		} catch (Exception e) {
			e.printStackTrace();
			Dlg.exception(e);
		}
	}
}
