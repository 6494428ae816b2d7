/*
 * Outgoing-mail part of an e-mail account, stored as properties under P008_OUTC_* keys: protocol,
 * server, port, SSL and TLS flags, whether login is required, user and password. The id uses
 * P008_ID, the same key as the account, and EmailAccountSettings.setId copies the account id here.
 * Every instance uses the shared EmailSenderSettingsModel.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.explorer.AbstractPropertyElement;

public class EmailSenderSettings extends AbstractPropertyElement {
	public EmailSenderSettings() {
		super();
		setPropertyModel(EmailSenderSettingsModel.getInstance());
	}
	
	public String getId() {
		return getS("P008_ID");
	}
	
	public void setId(Object id) {
		set("P008_ID", id);
	}

	public String getProtocol() {
		return getS("P008_OUTC_PROTO");
	}

	public void setProtocol(String protocol) {
		set("P008_OUTC_PROTO", protocol);
	}
	
	public Integer getPort() {
		return geti("P008_OUTC_PORT");
	}

	public void setPort(Integer port) {
		set("P008_OUTC_PORT", port);
	}
	
	public Boolean getSSL() {
		return getB("P008_OUTC_SSL");
	}

	public void setSSL(Boolean ssl) {
		setB("P008_OUTC_SSL", ssl);
	}


	public Boolean getTLS() {
		return getB("P008_OUTC_TLS");
	}

	public void setTLS(Boolean tls) {
		setB("P008_OUTC_TLS", tls);
	}

	/**
	 * Exposes the login-required flag as a primitive boolean, while the setter takes a Boolean.
	 */
	public boolean getAuthReq() {
		return getB("P008_OUTC_AUTHREQ");
	}

	public void setAuthReq(Boolean authReq) {
		setB("P008_OUTC_AUTHREQ", authReq);
	}

	public String getServer() {
		return getS("P008_OUTC_SERVER");
	}

	public void setServer(String server) {
		set("P008_OUTC_SERVER", server);
	}
	public String getPassword() {
		return getS("P008_OUTC_PASS");
	}

	public void setPassword(String password) {
		set("P008_OUTC_PASS", password);
	}
	public String getUser() {
		return getS("P008_OUTC_USER");
	}

	public void setUser(String user) {
		set("P008_OUTC_USER", user);
	}
	
	/**
	 * Prints server, protocol, port, login flag, user and SSL to standard output; the password
	 * line always shows a fixed mask.
	 */
	public void dump(){
		System.out.println("dump: EmailSenderSettings");
		System.out.println("Id: " + this.getId());
		System.out.println("Server: "+this.getServer());
		System.out.println("Protokol: "+this.getProtocol());
		System.out.println("Port: "+this.getPort());
		System.out.println("AuthReq: "+this.getAuthReq());
		System.out.println("Login: "+this.getUser());
		System.out.println("Heslo: ********");
		System.out.println("SSL: "+this.getSSL());
	}
	
	/**
	 * Same result as the no-argument constructor.
	 */
	public static EmailSenderSettings newEmailSenderSettings() {
		return new EmailSenderSettings();
	}

}
