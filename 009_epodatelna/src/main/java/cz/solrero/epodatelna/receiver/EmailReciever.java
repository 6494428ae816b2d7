/*
 * Reads the INBOX of one mail account and turns each message not yet seen into a MailRoomMessage.
 * open connects with the account settings, prefetches UIDs and keeps only the messages whose UID
 * the duplicity check reports as new. hasMoreElements and nextElement then walk that list,
 * recording each UID before conversion, and close releases the folder and the store. setup must
 * run before open, so that the settings and the duplicity check exist.
 */
package cz.solrero.epodatelna.receiver;

import com.sun.mail.pop3.POP3Folder;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.util.EmailMessageUtil;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.UIDFolder;

public class EmailReciever extends AbstractReceiver {
	private EmailAccountSettings settings = null;
	
	private Session session = null;
	private Store store = null;
	private Folder folder = null;
	/**
	 * The filtered snapshot taken in open; it is null before open and after close, so
	 * hasMoreElements and nextElement need an open receiver.
	 */
	private Enumeration<Message> origNewMessage = null;

	public EmailReciever() {
		
	}
	
	public EmailReciever(EmailAccountSettings settings) {
		this.setup(settings);
	}	
	
	public boolean hasMoreElements() {
		return this.origNewMessage.hasMoreElements();
	}

	public MailRoomMessage nextElement() throws Exception{
		this.fireBeforeReceiveMessage();
		Message origMessage = this.origNewMessage.nextElement();
		String idMessage = getOrigMessageId(origMessage);
		// Checks again at read time; a duplicate yields null instead of a message, and no
		// after-receive event is fired for it.
		if (!getDuplicityCheck().isNew(idMessage, this.getSettings().getId())) return null;
		// Recorded before conversion, so a message whose conversion throws is still treated as
		// seen on later runs.
		getDuplicityCheck().put(idMessage, this.getSettings().getId());
		
		MailRoomMessage mailRoomMessage = EmailMessageUtil.createMailRoomMessage(origMessage);
		this.fireAfterReceiveMessage(mailRoomMessage);
		return mailRoomMessage;
	}
	
	public void close() throws Exception {
		origNewMessage = null;
		if (folder != null) {
			// The delete-on-close setting is passed as the expunge flag, matching the read-write
			// mode chosen in open.
			folder.close(this.getSettings().getReceiverSettings().isDeleteOnClose());
			folder = null;
		}
		if (session != null) {
			session = null;
		}
		if (store != null) {
			store.close();
			store = null;
		}
	    // Reached only if closing the folder and the store did not throw.
	    this.fireReceiveFinished();
	}
	
	public void open()  throws Exception {
		this.fireBeforeReceiveInit();
		Properties properties = createProperties();
	   	// A session of its own, so the account's properties do not become the JVM-wide default
	   	// session's.
	   	session = Session.getInstance(properties,null);
	    
        // Message ids are later read through POP3Folder, so this protocol must name a POP3 store.
        store = session.getStore(this.getSettings().getReceiverSettings().getProtocol());
        // The account's port; without one the protocol's default port (-1).
        Integer port = this.getSettings().getReceiverSettings().getPort();
        store.connect(properties.getProperty("mail.host"), 
        			  port != null ? port : -1,
        			  properties.getProperty("mail.user"), 
        			  properties.getProperty("mail.password"));  
        folder = store.getFolder( "INBOX" );
        
        // Read-write only when messages may be removed on close; otherwise the mailbox is opened
        // read-only.
        folder.open(this.getSettings().getReceiverSettings().isDeleteOnClose() ?Folder.READ_WRITE : Folder.READ_ONLY);
        
        Message message[] = folder.getMessages();
        FetchProfile fp = new FetchProfile();
        // UIDs are prefetched in bulk, so the per-message UID lookups in getNewMessage can use the
        // fetched data.
        fp.add(UIDFolder.FetchProfileItem.UID);

        folder.fetch( folder.getMessages(), fp);
        
        
        // Filtering here means hasMoreElements counts only messages that were new when open ran.
        origNewMessage = getNewMessage(message);
        this.fireAfterReceiveInit();
	}

	/**
	 * hleda Id nacteneho emailu
	 *  - pro POP3 to je UID 
	 */
	private String getOrigMessageId(Message message) throws Exception {
		// The cast ties this receiver to POP3; the UID identifies the message on the server across
		// sessions.
		POP3Folder pf = (POP3Folder)folder;
		return pf.getUID(message);
	}
	
	
	private Enumeration<Message> getNewMessage(Message[] message) throws Exception {
		// A null array gives a null enumeration, which hasMoreElements cannot walk.
		if (message == null) return null;
		Vector<Message> vector = new Vector<Message>();
		for (Message messageItem : message) {
			String key = null;
			try {
				key = getOrigMessageId(messageItem);
			} catch (Exception e) {
				
				// A message whose UID cannot be read keeps a null key, which isNew treats as not
				// new, so the message is skipped.
				e.printStackTrace();
			}
			if (getDuplicityCheck().isNew(key, this.getSettings().getId())) vector.add(messageItem);
		}
		return vector.elements();
	}

	private Properties createProperties() {
	    // Writes host, user and password into a private copy backed by the system properties.
	    Properties prop = new Properties(System.getProperties());
	    prop.setProperty("mail.host", this.getSettings().getReceiverSettings().getServer());
	    prop.setProperty("mail.user", this.getSettings().getReceiverSettings().getUser());
	    prop.setProperty("mail.password", this.getSettings().getReceiverSettings().getPassword());
	    return prop;
	}
	
	public void setup(EmailAccountSettings settings) {
		this.setSettings(settings);
		// The duplicity check is bound to the account id at this moment; a later setSettings call
		// does not replace it.
		this.setDuplicityCheck(new DefaultReceiverDuplicityCheck(settings.getDaoFactory(), this.getSettings().getId()));
	}

	/**
	 * Empty, so a BREAK_COMMIT veto from a receiver listener changes nothing in this receiver.
	 */
	public void stopCommit() {
	}

	public EmailAccountSettings getSettings() {
		return settings;
	}

	public void setSettings(EmailAccountSettings settings) {
		this.settings = settings;
	}
}
