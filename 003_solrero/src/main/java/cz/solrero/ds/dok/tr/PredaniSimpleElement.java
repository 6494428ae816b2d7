/*
 * Represents one hand-over of a document as a record of D012 properties and stores it through the
 * document API. put fills in a sender, date, deadline and state when they are missing, then stores
 * the record. predatDal prepares a follow-on hand-over held under NEXT, which put then stores and
 * links in both directions. setDocument must be called before sendNotification, which builds mail
 * template variables from the two contacts and the document and emails the recipient. getStavLabel
 * is a static helper that turns a type, a state and a deadline into a coloured label.
 */
package cz.solrero.ds.dok.tr;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.EmailAttachments;
import cz.solrero.ds.EmailElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.IncomingDocumentsModel;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplatesModule;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPConfigure;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JLabel;

/**
 * Element predani dokumentu.
 * 
 * D012 je primarna tabulka pre tento objekt.
 * 
 * @see cz.solrero.ds.dok.tr.PredaniElement
 */

public class PredaniSimpleElement extends AbstractPropertyElement {

	/**
	 * Set only through setDocument; copy does not fill it, and sendNotification returns early
	 * while it is null.
	 */
	Document document;
	
	/**
	 * Konstruktor.
	 */
	
	public PredaniSimpleElement() {
		super();
		setPropertyModel(PredaniSimpleModel.instance);
		// NEXT holds the follow-on element object built by predatDal rather than a column value,
		// and it is excluded here.
		excludeProperties(new String[]{"NEXT"});
		setWatchingChanges(true);
	}

	/**
	 * Instantiate a PredaniSimpleElement from a {@link PropertyElement}. 
	 * @param source The source element.
	 * @see #copy(PropertyElement)
	 */
	public PredaniSimpleElement(PropertyElement source) {
		this();
		copy(source);
	}
	
	/**
	 * Copies the document and D012 properties from the source element. 
	 * @param source The source element. 
	 * If <code>null</code>, the method does nothing.
	 */
	public void copy(PropertyElement source) {
		if(source == null)
			return;
		PropertyElementEditToolkit.copy(source, this, IncomingDocumentsModel.instance.getPropertyNames());
		PropertyElementEditToolkit.copy(source, this, PredaniSimpleModel.instance.getPropertyNames(new String[]{"D012"}));
		// Copying counts as loading rather than editing, so the element starts out unmodified.
		setModified(false);
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	/**
	 * Predanie nema potomkov.
	 * @see cz.solrero.explorer.AbstractElement#getAllowsChildren()
	 */
	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	/**
	 * Predanie nema potomkov.
	 * @param filter The element filter to apply to the children.
	 * @return Always <code>null</code>.
	 */
	public ElementEnumeration getChildren(ElementFilter... filter) {
		return null;
	}

	
	/**
	 * Ulozi do DS.
	 * @see cz.solrero.explorer.AbstractElement#put()
	 */
	@Override
	public void put() throws Exception {
		
		// Defaults are applied before the store call, so a stored record always has a sender (the
		// current user), a hand-over date and a state.
		if(get("D012_A001_ID_PREDAL") == null) {
			set("D012_A001_ID_PREDAL", AppContext.getDefaultInstance().getCurrentUserId());
		}
		// A single timestamp feeds the date and both deadline calculations, so they all agree.
		Date now = new Date();
		if(get("D012_DAT") == null)
			set("D012_DAT", now);
		//default: tomorrow
		Date tomorrow = new Date(now.getTime() + 86400000L);
	
		// A positive integer LHUTA is a count of days and overrides any existing deadline: with
		// LHUTA = 3 the deadline is now + 3 × 24 × 3600000 ms, three days ahead. The 24L keeps the
		// product in long arithmetic. Zero or a negative value falls back to tomorrow, which is
		// now + 86400000 ms.
		if(get("LHUTA") != null && get("LHUTA") instanceof Integer) {
			int lhuta = ((Integer)get("LHUTA")).intValue();
			if(lhuta > 0) {
				set("D012_DATDO", new Date(now.getTime() + lhuta * 24L * 3600000L ) );
			} else {
				set("D012_DATDO", tomorrow);
			}
		} else {
			// Without an integer LHUTA, an existing deadline is kept and only a missing one is set
			// to tomorrow.
			if(get("D012_DATDO") == null) 
				set("D012_DATDO", tomorrow);
		}
		// P is the state that getStavLabel shows as pending.
		if(get("D012_STAV") == null)
			set("D012_STAV", "P");
		// 1. uloz predanie
		DSAPI.getDocAPI().put(this);
		// 2. ked je nasledujuce predanie, tak ho uloz
		if(get("NEXT") != null  && get("NEXT") instanceof PredaniSimpleElement) {
			PredaniSimpleElement next = (PredaniSimpleElement) get("NEXT");
			// This record is stored first, so getId already holds its id when it becomes the
			// follow-on's PREV link.
			next.set("D012_D012_ID_PREV", getId());
			// A new follow-on receives its id only when it is stored. Only in that case is NEXT
			// written and this record stored a second time.
			boolean needsReSave = next.getId() == null;
			// This is a recursive put: the follow-on stores its own NEXT in the same way, so a
			// whole chain is saved from front to back.
			next.put();
			if(needsReSave) {
				set("D012_D012_ID_NEXT", next.getId());
				DSAPI.getDocAPI().put(this);
			}
		}
		setModified(false);
		
	}
	
	
	/**
	 * Creates the follow-on only on the first call and returns the same object afterwards. It
	 * starts as a copy of this record's D012 values. The current recipient becomes its sender, and
	 * its recipient and dates are cleared so that put refills the date and deadline. Its state is
	 * reset to P, and its id is cleared so that put stores it as a new record.
	 */
	public PredaniSimpleElement predatDal() {
		PredaniSimpleElement predaniSimpleNext = (PredaniSimpleElement) get("NEXT");
		if(predaniSimpleNext == null) {
			predaniSimpleNext = new PredaniSimpleElement();
			// Copy all D012 properties from current element, then reset the ones below.
			PropertyElementEditToolkit.copy(this, predaniSimpleNext, getPropertyModel().getPropertyNames(new String[]{"D012"}));
			
			// new ID; komu, predal, stav, poznVyrizeni, datPredano
			predaniSimpleNext.set("D012_ID", null);
			predaniSimpleNext.set("D012_A001_ID_PREDAL", get("D012_A001_ID_KOMU"));
			predaniSimpleNext.set("D012_A001_ID_KOMU", null);
			predaniSimpleNext.set("D012_POZN_VYRIZENI", null);
			predaniSimpleNext.set("D012_DAT", null);
			predaniSimpleNext.set("D012_DATDO", null);
			predaniSimpleNext.set("D012_STAV", "P");
			predaniSimpleNext.set("D012_D010_ID", get("D012_D010_ID"));
			// Store next event for later.
			set("NEXT", predaniSimpleNext);
		}
		return predaniSimpleNext;
	}

	/**
	 * D012_ID is the record key. It is null until the record is first stored, and put relies on
	 * this to detect a new follow-on.
	 */
	public Object getId() {
		return get("D012_ID"); 
	}
	
	/**
	 * nastavi D012_ID.
	 * @param id
	 */
	public void setId(Object id) {
		set("D012_ID", id);
	}

	/**
	 * Set document.
	 * @param d The document for this sending. 
	 */
	public void setDocument(Document d) {
		// A null document leaves both the stored document and its ids unchanged.
		if(d == null)
			return;
		// Records the document id together with the id of its current working version.
		this.document = d;
		set("D012_D001_ID", d.getId());
		set("D012_D002_ID", d.getWorkingVersion().getId());
	}
	
	/**
	 * Get document.
	 * @return The document for this sending.
	 */
	public Document getDocument() {
		return document;
	}
	
	/**
	 * Emails the recipient using the document.trans template. Nothing is sent when there is no
	 * document or when the recipient contact has no email address.
	 */
	public void sendNotification() {
		System.out.println("PredaniSimpleElement.sendNotification()");
		
		AdresarKontaktElement akePredal = DSAPI.getAdresarAPI().fill(get("D012_A001_ID_PREDAL"), (AdresarKontaktElement)null);
		AdresarKontaktElement akeKomu = DSAPI.getAdresarAPI().fill(get("D012_A001_ID_KOMU"), (AdresarKontaktElement)null);
		if(getDocument() == null) {
			System.out.println("PredaniSimpleElement.sendNotification() - konec, nemam dokument");
			return;
		}
		HashMap<String, String> vars = new HashMap<String, String>();
		// The type codes R, M and O become Czech phrases; any other value goes into the template
		// unchanged.
		String predaniTyp = gets("D012_TYP");
		if("R".equalsIgnoreCase(predaniTyp))
			predaniTyp = "k revizi";
		else if("M".equalsIgnoreCase(predaniTyp))
			predaniTyp = "k úpravám";
		else if("O".equalsIgnoreCase(predaniTyp))
			predaniTyp = "vlastnictví";

		String to = null;
		vars.put("dokument.nazev", getDocument().getName());
		vars.put("dokument.popis", getDocument().getDescription());
		vars.put("predani.typ", predaniTyp);
		vars.put("od", akePredal.getName());
		vars.put("komu", akeKomu.getName());
		// When a note exists it gets a trailing line break; otherwise the value is an empty
		// string.
		vars.put("poznamka.predani", get("D012_POZN") != null ? gets("D012_POZN") + "\n" : "");
		MailTemplate.MailTemplateFilled mtf = MailTemplatesModule.getTemplate("document.trans").fill(vars);

		String komu = akeKomu.gets("A001_EMAIL");
		if(komu != null) {
			EmailElement email = new EmailElement();
			// The sender address falls back to the configured mail.defaultFrom when the sender
			// contact has no email.
			email.setFrom(akePredal.get("A001_EMAIL") != null ? akePredal.gets("A001_EMAIL") : SPConfigure.getConfig().get("mail.defaultFrom"));
			email.setTo(komu);
			email.setSubject(mtf.getSubject());
			email.setText(mtf.getText());
			// A recipient with no login is treated as outside the system and gets the document
			// file attached. A failure to fetch the file is only logged, and the mail is still
			// sent.
			if(akeKomu.getUserInfo() == null || akeKomu.getUserInfo().getLogin() == null) {
				System.out.println("Predavam dokument kontaktu mimo DS.");
				EmailAttachments eAttachments = new EmailAttachments();
				try {
					File attachment = getDocument().getLocalDocument().getServerFile().copyRemoteToLocal();
					if(attachment == null) {
						System.err.println("Nepodarilo sa ziskat subor s prilohou dokumentu");
					} else {
						eAttachments.addAttachment(attachment);
						email.setAttachments(eAttachments);
					}
				} catch (Exception e) {
					System.err.println(e);
				}
			}
			// Send errors are printed and not passed on to the caller.
			try {
				email.send();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	// TEST
	public static void main(String[] args) {
		// Prints the label text for a pending revision with no deadline.
		System.out.println(getStavLabel("R", "P", null, null, null).getText());
	}
	/**
	 * Vrati JLabel (s opt. ikonou) s textovym popisom stavu predani.
	 * @param typ Typ predania/sposob vybavania (revize, uprava, obeh, ...)
	 * @param stav Stav predania (prijate, schvalene, zamitnute, predane dal, zrusene)
	 * @param expirace Dátum expirácie
	 * @param predanoDalNazev Ak je stav predania "predane dal", vypise sa meno kontaktu, kt. je dalsim v poradi
	 * @param target - ak nie je null, tak je to target.
	 * @return Label.
	 */
	public static JLabel getStavLabel(final String typ, final String stav, final Date expirace, final String predanoDalNazev, JLabel target) {
		// An existing label passed as target is updated in place; otherwise a new label is
		// created.
		JLabel text = target != null ? target : new JLabel();

		// A pending (P) or missing state is coloured by the deadline. With more than a day left it
		// shows plain pending. With under a day left it shows a warning and the time remaining;
		// for example, a deadline 10 hours away gives 36000 s. Once the deadline has passed it
		// shows how long the hand-over is overdue. A null deadline counts as 0 ms, so it always
		// shows as overdue.
		if("P".equals(stav) || stav == null) {
			long expLong = expirace == null ? 0 : expirace.getTime();
			long nowLong = new Date().getTime();
			if(nowLong < expLong - 86400000L) {
				text.setIcon(null);
				text.setForeground(PENDING_COLOR);
				text.setText("Nevyřízeno");
			} else if(nowLong < expLong) {
				text.setIcon(DSIcon.ALERT.getScaledInstance(16));
				text.setForeground(WARNING_COLOR);
				// In this branch less than 86400000 ms remain, so casting to int before dividing
				// cannot overflow.
				text.setText("Nevyřízeno, zbývá "+DateUtil.humanReadableIntervalApprox((int) (expLong - nowLong)/1000));
			} else {
				text.setIcon(DSIcon.ALERT.getScaledInstance(16));
				text.setForeground(EXPIRED_COLOR);
				text.setText("Po termínu "+DateUtil.humanReadableIntervalApprox(new Long((nowLong - expLong)/1000).intValue())+", nevyřízeno");
			}
		} else if("X".equals(stav)) {
			text.setIcon(null);
			text.setForeground(CANCELLED_COLOR);
			text.setText("Zrušeno");
		} else if("O".equals(typ)) { // vlastnictvi
			if("A".equals(stav)) {	// schvalene
				text.setIcon(DSIcon.ACCEPT.getScaledInstance(16));
				text.setText("Přijato");
				text.setForeground(Color.black);
			} else if("D".equals(stav)) {
				text.setIcon(DSIcon.DENY.getScaledInstance(16));
				text.setText("Zamítnuto");
				text.setForeground(Color.black);
			} else if("F".equals(stav)) {
				text.setIcon(DSIcon.FORWARD.getScaledInstance(16));
				text.setText(predanoDalNazev == null ? "Předáno dál" : "Předáno: "+predanoDalNazev);
				text.setForeground(Color.black);
			}
		} else if("R".equals(typ)) {	// revize
			if("A".equals(stav)) {	// schvalene
				text.setIcon(DSIcon.ACCEPT.getScaledInstance(16));
				text.setText("Schváleno");
				text.setForeground(Color.black);
			} else if("D".equals(stav)) {
				text.setIcon(DSIcon.DENY.getScaledInstance(16));
				text.setText("Zamítnuto");
				text.setForeground(Color.black);
			} else if("F".equals(stav)) {
				text.setIcon(DSIcon.FORWARD.getScaledInstance(16));
				text.setText(predanoDalNazev == null ? "Předáno dál" : "Předáno: "+predanoDalNazev);
				text.setForeground(Color.black);
			}
		} else if("M".equals(typ)) {
			if("A".equals(stav)) {	// schvalene
				text.setIcon(DSIcon.ACCEPT.getScaledInstance(16));
				text.setText("Hotovo");
				text.setForeground(Color.black);
			} else if("D".equals(stav)) {
				text.setIcon(DSIcon.DENY.getScaledInstance(16));
				text.setText("Zamítnuto");
				text.setForeground(Color.black);
			} else if("F".equals(stav)) {
				text.setIcon(DSIcon.FORWARD.getScaledInstance(16));
				text.setText(predanoDalNazev == null ? "Předáno dál" : "Předáno: "+predanoDalNazev);
				text.setForeground(Color.black);
			}
		} 
		
		return text;
	}

	/**
	 * PENDING_COLOR and EXPIRED_COLOR are the same red; WARNING_COLOR is a lighter red.
	 */
	public static final Color PENDING_COLOR = new Color(200,0,0);
	public static final Color WARNING_COLOR = new Color(255,55,55);
	public static final Color EXPIRED_COLOR = new Color(200, 0, 0);
	public static final Color CANCELLED_COLOR = Color.lightGray;
	/**
	 * 24 hours, which matches the one-day window that getStavLabel measures in milliseconds.
	 */
	public static final int EXPIRATION_WARNING = 24; // in hours
		
}
