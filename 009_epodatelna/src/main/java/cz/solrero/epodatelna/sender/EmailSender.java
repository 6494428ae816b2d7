/*
 * Sends MailRoomMessage batches over SMTP with JavaMail. Each send resets the stop flag and builds
 * a Session from the account's sender settings, or a fixed authenticated variant when the first
 * message asks for custom settings. For every message it fires the before event, builds and
 * transmits a JavaMail Message, and fires the after event. Listeners can halt the batch through
 * stopCommit, which is checked before each message. close clears the session and reports the end
 * to listeners.
 */
package cz.solrero.epodatelna.sender;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.util.EmailMessageUtil;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;

public class EmailSender extends AbstractSender 
{	
	
	private EmailAccountSettings settings = null;
	/**
	 * System.getProperties returns the JVM-wide property object itself, so every value put here is
	 * visible process-wide and survives between sends. That is why the open methods reset keys
	 * before setting them.
	 */
	private final Properties props = System.getProperties();
	private Session session = null;
	/**
	 * Set by stopCommit; each send starts with it reset.
	 */
	private boolean pleaseStop =false;
	
	public EmailSender(EmailAccountSettings settings)
	{
		setup(settings);  
	}
		
	public void close() throws Exception 
	{
        setSession(null);
        fireSenderFinished();
	}
	
	class MyAuthenticator extends javax.mail.Authenticator 
	{
		private PasswordAuthentication authentication;

		public MyAuthenticator(String username, String password) {
			authentication = new PasswordAuthentication(username, password);
		}

		protected PasswordAuthentication getPasswordAuthentication() {
			return authentication;
		}
	}

	public void open() throws Exception
	{
		 if(getSettings()!=null&&getSettings().getSenderSettings()!=null) 
		 {		
			 fireBeforeSenderInit();
			 
			 props.put("mail.smtp.host",getSettings().getSenderSettings().getServer());
			 // With a null port nothing is set, so any mail.smtp.port already in the shared
			 // properties stays in effect.
			 if(getSettings().getSenderSettings().getPort()!=null)
			 {
				props.put("mail.smtp.port", getSettings().getSenderSettings().getPort().toString());
			 } 
			 props.setProperty("mail.transport.protocol",getSettings().getSenderSettings().getProtocol());
			 
			 // Without this reset, auth, socket factory and STARTTLS values left by an earlier
			 // open would carry over into this session.
			 clearAuthProperties();
			 
			 if(getSettings().getSenderSettings().getUser()!=null&&!getSettings().getSenderSettings().getUser().trim().isEmpty())	
			 {
				    props.setProperty("mail.smtp.auth", "true");
				    // SSL is checked first, so when both SSL and TLS are enabled only the SSL
				    // socket factory is used. The timeout is in milliseconds, so 20000 means 20
				    // seconds.
				    if(getSettings().getSenderSettings().getSSL())
					{
				    		props.put("mail.smtp.socketFactory.port",getSettings().getSenderSettings().getPort().toString());
				    		props.put("mail.smtp.socketFactory.class","javax.net.ssl.SSLSocketFactory");
				    		props.put("mail.smtp.timeout", "20000");
					}
					else if(getSettings().getSenderSettings().getTLS())
					{
							props.setProperty("mail.smtp.starttls.enable","true");
							props.setProperty("mail.smtp.starttls.required","true");
							props.put("mail.smtp.timeout", "20000");
					}
			    Authenticator authenticator = new MyAuthenticator(getSettings().getSenderSettings().getUser(), getSettings().getSenderSettings().getPassword());
			    props.put("mail.smtp.user",getSettings().getSenderSettings().getUser());
			    props.put("mail.smtp.password",getSettings().getSenderSettings().getPassword());
				setSession(Session.getInstance(props, authenticator));
			 }	
			 else
			 {
				 // A null or whitespace-only user name gives a session with no authenticator.
				 props.setProperty("mail.smtp.auth", "false");
				 setSession(Session.getInstance(props, null));
			 }
			 getSession().setDebug(true);
			 fireAfterSenderInit();
		}
		else
		{
			throw new Exception("Není nastavení pro prichozi poštu.");
		}
	}



	private void clearAuthProperties()
	{
		props.setProperty("mail.smtp.auth","false");
		props.setProperty("mail.user", "");
		props.setProperty("mail.password", "");
		props.setProperty("mail.smtp.socketFactory.port", "");
		props.setProperty("mail.smtp.socketFactory.class", "");
		props.setProperty("mail.smtp.starttls.enable","false");
		props.setProperty("mail.smtp.starttls.required","false");
	}
	
	
	
	
	private void openCustom() throws Exception {	
		if(getSettings()!=null&&getSettings().getSenderSettings()!=null) 
		 {
			 fireBeforeSenderInit();
			 clearAuthProperties();
			 // Unlike open, this always authenticates and sets no SSL or STARTTLS options. It also
			 // removes the port, leaving JavaMail to use its default SMTP port.
			 props.remove("mail.smtp.port");
		     props.put("mail.smtp.host",getSettings().getSenderSettings().getServer());
		     props.put("mail.smtp.user",getSettings().getSenderSettings().getUser());
		     props.put("mail.smtp.password",getSettings().getSenderSettings().getPassword());
			 Authenticator authenticator = new MyAuthenticator( getSettings().getSenderSettings().getUser(), getSettings().getSenderSettings().getPassword() );
			 props.setProperty("mail.smtp.auth", "true");
			 props.setProperty("mail.smtp.host",getSettings().getSenderSettings().getServer());
			 props.setProperty("mail.transport.protocol",getSettings().getSenderSettings().getProtocol());
			 props.setProperty("mail.user",getSettings().getSenderSettings().getUser());
			 props.setProperty("mail.password",getSettings().getSenderSettings().getPassword());
			 Session session = Session.getInstance(props, authenticator);
			 session.setDebug(true);
			 setSession(session);
			 fireAfterSenderInit();
		 }
		else
		{
			throw new Exception("Není nastavení pro prichozi poštu.");
		}
	}

	@Override
	public void send(MailRoomMessage... message) throws Exception {
		setPleaseStop(false);
		// The first message alone decides which settings build the session for the whole batch. An
		// empty array still goes through open, sends nothing, and fires senderFinished via close.
		if(message.length>0&&message[0]!=null&&message[0].isUsedCustomSenderSettings())
		{
			openCustom();
		}
		else
		{
			open();
		}
		for	(MailRoomMessage mailRoomMessage : message)
		{
			// The flag is read only here, so a stopCommit raised during a message's before or
			// after event takes effect from the next message; the current one is still sent.
			if(isPleaseStop())
			{
				break;
			}
			fireBeforeSendMessage(mailRoomMessage);
			Message msg = EmailMessageUtil.createMessage(mailRoomMessage, getSession());
			// A date already set by EmailMessageUtil is kept; only a missing one gets the current
			// time.
			if(msg.getSentDate()==null)
			{
				msg.setSentDate(new Date());
			}
			// An exception from building or sending propagates out of send, skipping close and the
			// remaining messages.
			Transport.send(msg);
			fireAfterSendMessage(mailRoomMessage);
		}
		close();
	}
	
	@Override
	public void stopCommit() {
		setPleaseStop(true);
	}

	private boolean isPleaseStop() {
		return pleaseStop;
	}

	private void setPleaseStop(boolean pleaseStop) {
		this.pleaseStop = pleaseStop;
	}

	private Session getSession() {
		return session;
	}

	private void setSession(Session session) {
		this.session = session;
	}
	


	public void setup(EmailAccountSettings settings) {
		setSettings(settings);
	}

	public EmailAccountSettings getSettings() {
		return settings;
	}

	public void setSettings(EmailAccountSettings settings) {
		this.settings = settings;
	}
	
}
