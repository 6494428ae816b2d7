package cz.solrero.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * Zakladni akce aplikace: jmeno, popis a ciselne id akce jsou ulozeny jako hodnoty Action.
 * <p>
 * Ma-li akce cil (handler a controller), actionPerformed preda udalost handleru
 * (ActionListener) se zdrojem controller.
 */
public class SPAction extends AbstractAction implements Cloneable {
	/**
	 * Key under which the numeric id is kept among the Action values.
	 */
	private static final String ID_AKCE = "SPAction.idAkce";

	/** Posluchac, ktery akci zpracuje. */
	protected ActionListener handler;
	/** Zdroj udalosti predavane handleru (komponenta, v niz akce bezi). */
	protected Object controller;

	public String getName() {
		return (String) getValue(NAME);
	}

	public void setName(String name) {
		putValue(NAME, name);
	}

	public String getShortDescription() {
		return (String) getValue(SHORT_DESCRIPTION);
	}

	public void setShortDescription(String description) {
		putValue(SHORT_DESCRIPTION, description);
	}

	public int getIdAkce() {
		Object id = getValue(ID_AKCE);
		// 0 when no id has been set.
		return id instanceof Integer ? ((Integer) id).intValue() : 0;
	}

	public void setIdAkce(int idAkce) {
		putValue(ID_AKCE, Integer.valueOf(idAkce));
	}

	public ActionListener getHandler() {
		return handler;
	}

	public Object getController() {
		return controller;
	}

	public void actionPerformed(ActionEvent e) {
		// Without a handler the action does nothing.
		if (handler != null) {
			// The event is sent again with the controller as its source, so the handler sees the
			// component in which the action runs. Without a controller the original source is
			// kept.
			handler.actionPerformed(new ActionEvent(controller != null ? controller : e.getSource(),
					e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}
	}
}
