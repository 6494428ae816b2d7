/*
 * Settings tab whose children are the individual settings items, kept in the order they were
 * added. The constructor gives the tab a single action. When that action runs, it performs the
 * base execution and then runs whatever element the environment refers to, which opens that item.
 */
package cz.solrero.postmistr;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

/**
 * Zalozka Nastaveni: polozky nastaveni v poradi pridani; spusteni polozky otevre jeji dialog.
 */
public class NastaveniElement extends DefaultElement {

	public NastaveniElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("NastaveniElement.name"), PostmistrIcon.NASTAVENI_48);
		setDescription(PostmistrI18nMessage.getInstance().getMessage("NastaveniElement.description"));
		UIActionEnumeration akce = new UIActionEnumeration();
		UIAction otevrit = new UIAction(PostmistrI18nMessage.getInstance().getMessage("NastaveniElement.otevrit"), PostmistrIcon.NASTAVENI_48) {
			public void exec(ExecEnv env) {
				// The base exec runs first. Forwarding happens only afterwards.
				super.exec(env);
				// With no referenced item, only the base execution takes place.
				if (env.getRef() != null) {
					env.getRef().exec(env);
				}
			}
		};
		otevrit.addEnv(null, null, PostmistrExecEnvConstants.ACTION_PANEL);
		akce.add(otevrit);
		setActions(akce);
	}

	/** Prida polozku do skupiny (nazev skupiny predchazi popisu polozky). */
	public void addChild(Element e, String skupina) {
		// Only AbstractElement allows setting the description. For other element types, or a null
		// group, the item is added with its description unchanged. For example, group "Barvy" and
		// description "Písmo" become "Barvy: Písmo".
		if (e instanceof AbstractElement && skupina != null) {
			((AbstractElement) e).setDescription(skupina + ": " + e.getDescription());
		}
		addChild(e);
	}
}
