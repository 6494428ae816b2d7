/*
 * Base for the Settings tab items. They have no children, and exec ignores its ExecEnv and calls
 * the subclass's otevri. The two-argument constructor uses the NASTAVENI_48 icon.
 */
package cz.solrero.postmistr.nastaveni;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.ui.SPIcon;

/**
 * Polozka zalozky Nastaveni; spusteni (dvojklik, akce Otevrit) otevre jeji dialog.
 */
public abstract class NastaveniPolozkaElement extends DefaultElement {

	public NastaveniPolozkaElement(String nazev, String popis) {
		this(nazev, popis, PostmistrIcon.NASTAVENI_48);
	}

	public NastaveniPolozkaElement(String nazev, String popis, SPIcon ikona) {
		super(nazev, ikona);
		setDescription(popis);
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public void exec(ExecEnv env) {
		otevri();
	}

	/** Otevre dialog nastaveni. */
	public abstract void otevri();
}
