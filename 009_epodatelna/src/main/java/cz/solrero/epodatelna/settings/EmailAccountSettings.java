package cz.solrero.epodatelna.settings;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.ExpIcon;

import java.awt.Color;

/**
 * Obsahuje nastaveni jednoho emailoveho uctu
 *
 */
public class EmailAccountSettings extends AccountSettings {
	private Color DEFAULT_FG_COLOR = Color.BLACK;
	private Color NODEFAULT_FG_COLOR = Color.GRAY;
	
	private EmailReceiverSettings	receiverSettings	= new EmailReceiverSettings();
	private EmailSenderSettings 	senderSettings  	= new EmailSenderSettings();

	/**
	 * A new account is not the default until setDefault(true) is called explicitly.
	 */
	public EmailAccountSettings() {
		super();
		this.setPropertyModel(EmailAccountSettingsModel.getInstance());
		this.setDefault(false);

		this.setIcon(ExpIcon.EMAIL_SETTINGS);
		this.setActions(UIActionProvider.getInstance(EmailAccountSettingsActions.class));
	}
	
	/**
	 * Vrati nazvu uctu, pod kterym se zobrazuje uzivateli
	 * @return nazev uctu
	 */
	public String getName() {
		return getS("P008_NAZEV");
	}

	/**
	 * Nastavi nazev uctu, pod kterym se zobrazuje uzivateli
	 * @param name nazev uctu
	 */
	public void setName(String name) {
		set("P008_NAZEV", name);
	}

	/**
	 * Vrati jmeno osoby, anebo popis osoby, ktera je odesilatel.
	 * @return jmeno osoby
	 */
	public String getPerson() {
		return getS("P008_JMENO");
	}

	/**
	 * Nastavi jmeno osoby
	 * @param name jmeno osoby
	 */
	public void setPerson(String name) {
		set("P008_JMENO", name);
	}

	
	/**
	 * Vrati adresu osoby, ktera odesila z tohoto uctu
	 * @return emailova adresa
	 */
	public String getFrom() {
		return getS("P008_FROM");
	}

	/**
	 * Nastavi adresu osoby, ktera odesila z tohoto uctu
	 * @param from emailova adresa
	 */
	public void setFrom(String from) {
		set("P008_FROM", from);
	}

	/**
	 * Vrati adresu na kterou se odpovida.
	 * @return emailova adresa
	 */
	public String getReplyTo() {
		return getS("P008_REPLYTO");
	}

	/**
	 * Nastavi adresu odpovedi
	 * @param replyTo emailova adresa
	 */
	public void setReplyTo(String replyTo) {
		set("P008_REPLYTO", replyTo);
	}

	/**
	 * Funkce sestavi email do tvaru vyuzitelneho v hlavicce, tj. "jmeno &lt;adresa&gt;",
	 * pripadne jen adresu nebo jen jmeno.
	 * <br>
	 * <b>Vystraha<b><br>
	 * 		Vzdycky musi byt naplnen from. Person neni oblgigatorni.
	 * <br>
	 * 
	 * @param force := false nezkouma existenci from. 
	 * @return Adresu
	 */
	public String getEmailAddress(boolean force) {
		if (!force && this.getFrom().isEmpty()) {
			return null;
		}
		
		// Calls isEmpty directly, so from and person must not be null here.
		if (this.getPerson().isEmpty()) {
			return this.getFrom();
		}

		String name = this.getPerson();
		if (this.getFrom().isEmpty()) {
			return name;
		}
		return name  + " <" + this.getFrom() + ">";
	}

	
	/**
	 * Vrati nastaveni prijmu posty tohoto uctu
	 * @return nastaveni prijmace
	 */
	public EmailReceiverSettings getReceiverSettings() {
		return receiverSettings;
	}

	/**
	 * Nastavi nastaveni prijmace 
	 * @param recever
	 */
	public void setReceiverSettings(EmailReceiverSettings recever) {
		this.receiverSettings = recever;
	}

	/**
	 * Vrati nastaveni odesilani posty tohoto uctu
	 * @return nastaveni odesilatele
	 */
	public EmailSenderSettings getSenderSettings() {
		return senderSettings;
	}

	public void setSenderSettings(EmailSenderSettings sender) {
		this.senderSettings = sender;
	}
	
	public Object getId() {
		return get("P008_ID");
	}

	

	public boolean isDefault() {
		return getB("P008_DEFAULT");
	}

	public void setDefault(boolean b) {
		setB("P008_DEFAULT", b);
	}
	
	/**
	 * Vychozi ucet se zobrazuje cerne, ostatni sede.
	 */
	public Color getColorFg(String propertyName) {
		if (this.isDefault()) {
			return DEFAULT_FG_COLOR;
		}
		return NODEFAULT_FG_COLOR;
	}
	
	/**
	 * Vrati novou instanci.
	 * @return nova instance
	 */
	public static EmailAccountSettings factory() {
		return new EmailAccountSettings();
	}


	/**
	 * Copies the id to both nested settings so they belong to the same account row. The cast
	 * requires an Integer id, or a null id.
	 */
	public void setId(Object id) {
		set("P008_ID", id);
		if (getSenderSettings() != null) {
			getSenderSettings().setId((Integer)id);
		}
		if (getReceiverSettings() != null) {
			getReceiverSettings().setId((Integer)id);
		}
	}


	public Object getMailRoomId() {
		return get("P008_P010_ID");
	}


	public void setMailRoomId(Object mailRoomId) {
		set("P008_P010_ID", mailRoomId);
	}
}
