/*
 * Represents one message as a property element over the D013 columns, with lazily loaded caches of
 * its recipients and attachment documents. Recipients come from the DS system recipients
 * enumeration filtered by this message's id, or are parsed from address strings by
 * convertToRecipients and merged by equality in addRecipient. put() derives FROM, ORIGIN and the
 * TO/CC summary texts, stores the message through the DS system API, and only then stamps each
 * cached recipient with the message id and stores it. create() builds an unsaved element from a
 * mail-room message.
 */
package cz.solrero.ds.message;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.EmailTextPane2;

import java.util.ArrayList;

import javax.mail.internet.MimeUtility;

public class MessageElement extends AbstractPropertyElement {

	/**
	 * Recipient type that create() gives the current user; the incoming-message query matches this
	 * type to list downloaded messages for a user.
	 */
	public static String RECIPIENT_TYPE_DOWNLOAD = "DOW";

	/**
	 * Null until first loaded or added to. getRecipients(false) reloads only while it is null, so
	 * recipients added before the first load keep the stored recipients from being read.
	 */
	private ArrayList<Recipient> recipientsCache;

	/**
	 * Null until getAttachments loads it or setAttachmentsCache sets it. It is separate from
	 * attachmentsHolder, which fetchAttachments fills.
	 */
	private Document[] attachmentsCache;

	public static String NO_SUBJECT = "(bez předmětu)";
    /**
     * Contact that getFrom resolves lazily from D013_A001_ID_FROM, or that setFrom assigns
     * directly.
     */
    private AdresarKontaktElement from;
	
	
	/**
	 * Created on the first getAttachmentsElement call and refilled by fetchAttachments.
	 */
	AttachmentsHolder attachmentsHolder;

	/**
	 * Uses the shared MessageModel, whose name property is the subject column. The element shows
	 * the NO_SUBJECT placeholder until a name is set.
	 */
	public MessageElement() {
		setIcon(ExpIcon.EMAIL);
		setPropertyModel(MessageModel.instance);
		setSupportedViewModes(new Class[] { MessageDisplayForm.class });

		setActions(UIActionProvider.getInstance(MessageActions.class));
		
		setName(NO_SUBJECT);
	}

	/**
	 * Recipients enumeration from the DS system API, narrowed by a RecipientFilter on this
	 * message's id; for an unsaved message that id is null.
	 */
	public ElementEnumeration getRecipientsEnu() {
		try {
			return ElementEnumerationToolkit.instantiateEnumeration(
					DSAPI.getDSSystemAPI().getRecipientsEnumeration(),
					this, 
					new ElementFilter[] { 
						new RecipientFilter(getId()) }
					);
		} catch (Exception ex) {
			// The failure is passed on unchecked so callers see the real cause.
			throw new RuntimeException(ex);
		}
	}

	public ArrayList<Recipient> getRecipients() {
		return getRecipients(false);
	}

	/**
	 * Reloads from the recipients enumeration when forced or when nothing is cached; if
	 * getRecipientsEnu() fails, its unchecked exception propagates from here.
	 */
	public ArrayList<Recipient> getRecipients(boolean forceRefresh) {
		// A forced refresh replaces the list, which discards recipients that were added locally
		// but never stored.
		if (forceRefresh || recipientsCache == null) {
			ElementEnumeration enu = getRecipientsEnu();
			// The enumeration is initialized before its size is read, so the loop sees the full
			// count.
			enu.ensureInitialized();

			recipientsCache = new ArrayList<Recipient>();
			for (int i = 0; i < enu.getSize(); i++) {
				recipientsCache.add( (Recipient) enu.getElementAt(i) );
			}
		}
		return recipientsCache;
	}

	/**
	 * Creates an empty list without loading anything; the add methods use it.
	 */
	void ensureRecipientsCache() {
		if (recipientsCache == null) {
			recipientsCache = new ArrayList<Recipient>();
		}		
	}
	
	/**
	 * Replaces an equal recipient in place, keeping its position, or appends the new one. Equality
	 * is whatever Recipient.equals defines. A null argument is ignored.
	 */
	public void addRecipient(Recipient r) {
		
		if (r == null) return;
		
		ensureRecipientsCache();
		
		for (int i=0; i<recipientsCache.size(); i++) {
			if (r.equals(recipientsCache.get(i))) {
				recipientsCache.set(i, r);
				return;
			}
		}
		
		recipientsCache.add(r);
	}

	/**
	 * Parses the string, marks each parsed recipient as TO and merges it. A string that yields no
	 * tokens changes nothing.
	 */
	public void addRecipientsTo(String rcptString) {
		ArrayList<Recipient> recipients = convertToRecipients(rcptString);

		if (recipients == null)
			return;

		ensureRecipientsCache();

		for (int i = 0; i < recipients.size(); i++) {
			Recipient r = recipients.get(i);
			r.set("D014_TYPE", "TO");
			addRecipient(r);
		}
	}

	/**
	 * Works like addRecipientsTo but marks recipients as CC. A recipient equal to an existing TO
	 * entry replaces that entry and becomes CC.
	 */
	public void addRecipientsCc(String rcptString) {
		ArrayList<Recipient> recipients = convertToRecipients(rcptString);

		if (recipients == null)
			return;
		
		ensureRecipientsCache();

		for (int i = 0; i < recipients.size(); i++) {
			Recipient r = recipients.get(i);
			r.set("D014_TYPE", "CC");
			addRecipient(r);
		}
	}

	/**
	 * Returns null when the parser yields no tokens. Otherwise it returns a list without the
	 * tokens for which Recipient.finalize, checked against the shared address cache, returns
	 * false; that list can be empty.
	 */
	ArrayList<Recipient> convertToRecipients(String rcptString) {
		EmailTextPane2.AddressToken[] tok = EmailTextPane2.parseRegion(rcptString);
		if (tok == null || tok.length == 0)
			return null;

		ArrayList<Recipient> result = new ArrayList<Recipient>();

		for (int i = 0; i < tok.length; i++) {
			Recipient r = new Recipient();
			r.set("D014_EMAIL", tok[i].email);
			r.set("D014_NAME", tok[i].name);
			r.set("D014_A001_ID", tok[i].id);

			if (r.finalize(MessageToolkit.getDefaultAddressCache())) {
				result.add(r);
			}
		}

		return result;
	}
	

	/**
	 * Matches the address-book id with SPUtils.equals and returns the first match or null. The
	 * call may load recipients when none are cached.
	 */
	public Recipient getRecipient(Object a001_id) {
		if (a001_id == null) {
			return null;
		}

		ArrayList<Recipient> rcpt = getRecipients();
		if (rcpt==null) {
			return null;
		}
		
		for (int i = 0; i < rcpt.size(); i++) {
			if (SPUtils.equals( rcpt.get(i).get("D014_A001_ID") , a001_id)) {
				return rcpt.get(i);
			}
		}

		return null;
	}
	
	public Recipient[] getRecipient(String email) {
		if (email == null) {
			return null;
		}

		ArrayList<Recipient> rcpt = getRecipients();
		if (rcpt==null) {
			return null;
		}
		
		ArrayList<Recipient> res = new ArrayList<Recipient>();
		email = email.toLowerCase(); 
		for (int i = 0; i < rcpt.size(); i++) {
			String mail = rcpt.get(i).gets("D014_EMAIL");
			if (mail != null && mail.toLowerCase().contains(email)) {
				res.add(rcpt.get(i));
			}
		}

		return (res.size() > 0 ? res.toArray(new Recipient[res.size()]) : null); 
	}	
	
	
	public ElementEnumeration getAttachmentsEnu() {
		MessageAttachmentsFilter filter = new MessageAttachmentsFilter(getId());

		return 	ElementEnumerationToolkit.instantiateEnumeration(
				DSAPI.getDocAPI().getDocEnumeration(),
				this, 
				new ElementFilter[] { filter });
	}

	public Document[] getAttachments() {
		return getAttachments(false);
	}

	/**
	 * With forceRefresh the array is rebuilt from a fresh enumeration. Otherwise the cached array
	 * is returned as it is, including one given through setAttachmentsCache.
	 */
	public Document[] getAttachments(boolean forceRefresh) {
		if (forceRefresh || attachmentsCache == null) {
			ElementEnumeration enu = getAttachmentsEnu();
			enu.ensureInitialized();

			attachmentsCache = new Document[enu.getSize()];
			for (int i = 0; i < enu.getSize(); i++) {
				attachmentsCache[i] = (Document) enu.getElementAt(i);
			}
		}
		return attachmentsCache;
	}
	

	
	public AttachmentsHolder getAttachmentsElement() {
		if (attachmentsHolder == null) {
			attachmentsHolder = new AttachmentsHolder();
		}
		return attachmentsHolder;
	}
	
	/**
	 * The holder is cleared first, so a message with a null id ends with no children. Otherwise
	 * the holder is refilled from a fresh enumeration, and attachmentsCache is left untouched.
	 */
	public void fetchAttachments() {
	    AttachmentsHolder h = getAttachmentsElement();
	    h.clearChildren();
	    
	    if (getId() == null) {
			return;
	    }
	    
		MessageAttachmentsFilter myFilter = new MessageAttachmentsFilter(getId());
		ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(
				DSAPI.getDocAPI().getDocEnumeration(),
				this, 
				new ElementFilter[] { myFilter });
		
		enu.ensureInitialized();
		for (int i=0; i<enu.getSize(); i++) {
			h.addChild((Element) enu.getElementAt(i)); 
		}
	}

	
	public Object getId() {
		return get("D013_ID");
	}

	public void setId(Object id) {
		set("D013_ID", id);
	}

	/**
	 * FROM is taken from the sender contact and ORIGIN is set to DS only while each is unset. TO
	 * and CC texts are joined from the cached recipients with "; ", so two TO recipients A and B
	 * give "A; B".
	 */
	@Override
	public void put() throws Exception {
		
		// setup FROM/ORIGIN
		if (get("D013_FROM") == null) {
			AdresarKontaktElement ake = getFrom();
			
			if (ake != null) {
				set("D013_FROM", ake.getEmailAddress(true));
			}
		}
		
		if (get("D013_ORIGIN") == null) {
			set("D013_ORIGIN", "DS");
		}
		
		// setup dodatecny TO  
		ArrayList<Recipient> rcpt = getRecipients();
		// Each text is written only when it is non-empty, so an existing D013_TO_TEXT or
		// D013_CC_TEXT stays when no recipient has that type.
		String toText = "";
		String ccText = "";
		
		for (int i=0; i<rcpt.size(); i++) {
			Recipient r = rcpt.get(i);
			
			if ("TO".equals(r.get("D014_TYPE"))) {
				if (toText.length()>0) {
					toText += "; ";
				}
				toText += r.toString();
			} else if ("CC".equals(r.get("D014_TYPE"))) {
				if (ccText.length()>0) {
					ccText += "; ";
				}
				ccText += r.toString();
			}
		}
		
		if (toText.length()>0) set("D013_TO_TEXT", toText);
		if (ccText.length()>0) set("D013_CC_TEXT", ccText);
		
		DSAPI.getDSSystemAPI().put(this);
		
		// The id is read after the store, so a newly stored message can pass its id on to its
		// recipients.
		Object thisId = this.getId();
		
		for (int i = 0; i < rcpt.size(); i++) {
			Recipient r = rcpt.get(i);
			r.set("D014_D013_ID", thisId);
			r.put();
		}
	}
	
	
	
	public void setSubject(String newSubject) {
		set("D013_SUBJECT", newSubject);
	}
	
	public String getSubject() {
		return getS("D013_SUBJECT");
	}
	
	/**
	 * Copies the subject, the sent and received dates, the text and the MIME-decoded sender and TO
	 * header into a new unsaved element. A decoding failure is printed and leaves FROM, and
	 * possibly TO, unset. Adds a download recipient for the current user, and a TO recipient whose
	 * email is the raw TO header.
	 */
	public static MessageElement create(MailRoomMessage mailRoomMessage) {
		MessageElement element = new MessageElement();
	    element.setSubject(mailRoomMessage.getSubject());
	    
	    element.set("D013_DATE_SENT", mailRoomMessage.getDateSent());
	    element.set("D013_DATE_TO", mailRoomMessage.getReceivedDate());
	    element.set("D013_TEXT", mailRoomMessage.getText());
	    
	    try {
	    	element.set("D013_FROM", MimeUtility.decodeText(mailRoomMessage.getFrom()));
	    	element.set("D013_TO_TEXT", MimeUtility.decodeText(mailRoomMessage.getTo()));
	    	
	    } catch (Exception e) {
    		e.printStackTrace();
	    }
	    
	    Recipient recipient = new Recipient();
	    recipient.set("D014_TYPE", RECIPIENT_TYPE_DOWNLOAD);
	    recipient.set("D014_A001_ID", AppContext.getDefaultInstance().getCurrentUserId());
	    
	    element.addRecipient(recipient);
	    
	    // add TO
	    Recipient recipientTo = new Recipient();
	    recipientTo.set("D014_TYPE", "TO");
		recipientTo.set("D014_EMAIL", mailRoomMessage.getTo());

		element.addRecipient(recipientTo);
	    
	    // ATTACHMENTS
	    ArrayList<MessagePart> attachments = mailRoomMessage.getAttachments();
	    
	    for (MessagePart messagePart : attachments) {
	    	messagePart.dump();
		}
	    
		return element;
	}

	/**
	 * Keeps the contact, its id and its address in step; passing null clears both columns.
	 */
	public void setFrom(AdresarKontaktElement from) {
		this.from = from;

		set("D013_A001_ID_FROM", from != null ? from.getId() : null);
		set("D013_FROM", from != null ? from.getEmailAddress(true) : null);
	}

	/**
	 * On the first call, when only the id column is set, the contact is filled from the address
	 * book; later calls return that cached contact.
	 */
	public AdresarKontaktElement getFrom() {
		if (from == null && get("D013_A001_ID_FROM") != null) {
			from = AdresarElement.newAdresarKontaktElement();
			DSAPI.getAdresarAPI().fill(get("D013_A001_ID_FROM"), from);
		}
		return from;
	}

	public void setAttachmentsCache(Document[] attachmentsCache) {
		this.attachmentsCache = attachmentsCache;
	}
	
}
