/*
 * Incoming-mail part of an e-mail account, stored as properties under P008_INC_* keys: protocol,
 * server, port, SSL, user, password and the keep-on-server flag. The id uses P008_ID, the same key
 * as the account, and EmailAccountSettings.setId copies the account id here. Every instance uses
 * the shared EmailReceiverSettingsModel.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.AbstractPropertyElement;

/**
 * Nastaveni prijmu emailoveho uctu.
 *
 */
public class EmailReceiverSettings extends AbstractPropertyElement  {
	public EmailReceiverSettings() {
		super();
		
		setPropertyModel(EmailReceiverSettingsModel.getInstance());
	}
	
	public String getId() {
		return getS("P008_ID");
	}

	public void setId(Object id) {
		set("P008_ID", id);
	}
	
	public String getProtocol() {
		return getS("P008_INC_PROTO");
	}

	public void setProtocol(String protocol) {
		set("P008_INC_PROTO", protocol);
	}
	
	public Integer getPort() {
		return geti("P008_INC_PORT");
	}

	public void setPort(Integer port) {
		set("P008_INC_PORT", port);
	}
	
	public Boolean getSSL() {
		return getB("P008_INC_SSL");
	}

	public void setSSL(Boolean ssl) {
		setB("P008_INC_SSL", ssl);
	}

	public String getServer() {
		return getS("P008_INC_SERVER");
	}

	public void setServer(String server) {
		set("P008_INC_SERVER", server);
	}
	
	public String getPassword() {
		return getS("P008_INC_PASS");
	}

	public void setPassword(String password) {
		set("P008_INC_PASS", password);
	}
	
	public String getUser() {
		return getS("P008_INC_USER");
	}

	public void setUser(String user) {
		set("P008_INC_USER", user);
	}
	
	/**
	 * Writes the settings to standard output; the password line always shows a fixed mask instead
	 * of the stored value.
	 */
	public void dump(){
		System.out.println("dump: EmailSenderSettings");
		System.out.println("Id: " + this.getId());
		System.out.println("Server: "+this.getServer());
		System.out.println("Protokol: "+this.getProtocol());
		System.out.println("Port: "+this.getPort());
		System.out.println("Login: "+this.getUser());
		System.out.println("Heslo: ********");
		System.out.println("SSL: "+this.getSSL());
	}
	
	/**
	 * Same result as the no-argument constructor.
	 */
	public static EmailReceiverSettings newEmailReceiverSettings() {
		return new EmailReceiverSettings();
	}

	/**
	 * Reads and writes the P008_INC_KEEP key negated: messages kept on the server are not deleted.
	 */
	public boolean isDeleteOnClose() {
		return !getB("P008_INC_KEEP");
	}

	/**
	 * For example, setDeleteOnClose(true) stores false under P008_INC_KEEP, and isDeleteOnClose
	 * then reads true again.
	 */
	public void setDeleteOnClose(boolean deleteOnClose) {
		setB("P008_INC_KEEP", !deleteOnClose);
	}
}
