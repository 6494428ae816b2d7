/*
 * Context actions for a sale record, each registered for the popup menu and the tree popup. In
 * order, init adds the properties action as default, the e-mail action, a separator, a delete
 * action without icon, another separator, and the client properties action. Only the client
 * properties action is also placed on toolbar.1. Each exec calls super.exec first and treats
 * env.getRef() as the selected sale. The e-mail action uses mail templates, the address book and
 * configuration, then writes an event row from its mailSent callback.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.crm.projekty.UdalostElement;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.EmailElement;
import cz.solrero.ds.EmailElementListener;
import cz.solrero.ds.EmailWindow;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplatesModule;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.SPIcon;

import java.util.Date;
import java.util.HashMap;

public class ProdejActions extends UIActionEnumeration {
	public void init() {
		a = adda(new Vlastnosti());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		// setDefault receives the properties action created just above.
		setDefault(a);
		a = adda(new PoslatAktKod());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");

		a = addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		
		a = adda(new DeleteAction());
		// The cast fixes which setIcon overload receives the null.
		a.setIcon((SPIcon)null);
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");

		a = addSeparator();
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");

		a = adda(new VlastnostiKlienta());
		a.addEnv(null, null, "popupmenu");
		a.addEnv(null, null, "treepopup");
		a.addEnv(null, null, "toolbar.1");
	}
	
//*****************************************************************************	
	public static class Vlastnosti extends UIAction {
		public Vlastnosti() {
			setName("Vlastnosti");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			// No cast here, so whatever element the environment refers to is handed to the sale
			// window.
			ProdejWindow w = new ProdejWindow();
			w.setElement(env.getRef());
			w.setVisible(true);
		}
	}
//*****************************************************************************
	public static class VlastnostiKlienta extends UIAction {
		public VlastnostiKlienta() {
			super();
			setName("Vlastnosti klienta");
			setIcon(AdresarKontaktElement.kontaktIcon);
			
		}
		
		public void exec(ExecEnv env) {
			super.exec(env);
			AdresarKontaktWindow ew = new AdresarKontaktWindow();
			ew.setCallerEnv(env);
			// Throws ClassCastException if the reference is not a ProdejElement. An attached
			// client is shown directly; otherwise a new contact element is filled from the address
			// book using the stored client id C008_A001_ID.
			ProdejElement pe = (ProdejElement)env.getRef();
			if (pe.getKlient() != null)
				ew.setElement(pe.getKlient());
			else {
				AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
				DSAPI.getAdresarAPI().fill(pe.get("C008_A001_ID"), ake);
				ew.setElement(ake);
			}
			ew.setVisible(true);
		}
	}

//*****************************************************************************
	public static class PoslatAktKod extends UIAction {
		public PoslatAktKod() {
			setName("Poslat aktivační kód e-mailem");
			setIcon(ExpIcon.EMAIL);
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			// Declared final because the mailSent listener below reads it after exec has returned.
			final ProdejElement el = (ProdejElement)env.getRef();
			HashMap<String, String> vars = new HashMap<>();
			vars.put("produkt.nazev", el.gets("C007_NAZEV"));
			vars.put("aktivacni.kod", el.gets("C008_AKT_KOD"));
			System.out.println("PoslatAktKod.exec(env): aktKod = " + el.gets("C008_AKT_KOD"));
			// Template lookup goes from specific to generic. For a product named X the key is
			// crm.aktkod.X, and crm.aktkod is tried only when that lookup yields null.
			MailTemplate mt = MailTemplatesModule.getTemplate(
					"crm.aktkod." + el.gets("C007_NAZEV"), false);
			if (mt == null) mt = MailTemplatesModule.getTemplate("crm.aktkod", true);
			MailTemplate.MailTemplateFilled mtf = mt.fill(vars);
			
			// The recipient comes from the attached client, or else from the contact loaded by
			// C008_A001_ID. With neither, to stays null when passed to setTo.
			String to = null;
			if (el.getKlient() != null) {
				to = el.getKlient().gets("A001_EMAIL");
			}
			else if (el.get("C008_A001_ID") != null) {
				// Unlike VlastnostiKlienta, which fills an element it created, this call passes a
				// null cast to pick the fill overload and uses the contact it returns.
				AdresarKontaktElement ake = DSAPI.getAdresarAPI().fill(
						el.get("C008_A001_ID"), (AdresarKontaktElement)null);
				to = ake.gets("A001_EMAIL");
			}
			
			EmailElement email = new EmailElement();
			// A configured sender address takes precedence over the current user's own address.
			String from = SPConfigure.getConfig().get("crm.poslat.akt.kod.from");
			if (from == null) {
				from = AppContext.getDefaultInstance().getCurrentUser().getEmailAddress();
			}
			email.setFrom(from);
			email.setTo(to);
			email.setSubject(mtf.getSubject());
			email.setText(mtf.getText());
			email.setEmailElementListener(new EmailElementListener() {
				public void mailSent(EmailElement source) {
					UdalostElement ue = new UdalostElement();
					// The project row is looked up by product name. When none matches, a row is
					// inserted and its id is taken from insertOrUpdate. If the insert throws, the
					// error is printed and projektId stays null in the event.
					Object projektId = DBUtil.select(
							"C003_ID", "C003PROJEKT",
							SQLBuilder.getWherePair("C003_NAZEV", el.gets("C007_NAZEV")));
					if (projektId == null)
						try {
						projektId = DBUtil.insertOrUpdate(
								"C003PROJEKT",
								new String[]{"C003_NAZEV"},
								new Object[]{el.gets("C007_NAZEV")},
								"C003_ID", null);
					}
					catch(Exception ex) { ex.printStackTrace(); }
					
					// The event names the current user as both requester and performer, uses now
					// as start and entry time and 3 as duration, and takes the client from the
					// attached contact or from C008_A001_ID.
					ue.set("C004_TYP", "activation");
					ue.set("C004_C003_ID", projektId);
					ue.set("C004_A001_ID_ZADAL", AppContext.getDefaultInstance().getCurrentUserId());
					ue.set("C004_DATOD", new Date());
					ue.set("C004_TRVANI", 3);
					ue.set("C004_A001_ID_KLIENT", el.getKlient() != null ? 
							el.getKlient().getId() : el.get("C008_A001_ID"));
					ue.set("C004_DATZADAL", new Date());
					ue.set("C004_A001_ID_PROVEDL", AppContext.getDefaultInstance().getCurrentUserId());
					ue.set("C004_DELETED", "N");
					ue.set("C004_POPIS", "Poslán aktivační kód\nAplikace: " + el.gets("C007_NAZEV") +
							"\nKód: " + el.get("C008_AKT_KOD"));
					try {
						ue.put();
						System.out.println("env.getControl() = " + env.getControl());
						// Once the event is saved, the caller's AdresarObecneForm tab is
						// refreshed, for a contact window directly or for CRMProdejKlientForm
						// through its parent form. Refresh errors are dropped, so they never reach
						// the outer catch.
						if (env.getControl() != null) {
							if (env.getControl() instanceof AdresarKontaktWindow) {
								try {
									((TabbedFormExplorerVisual)((AdresarKontaktWindow)env.getControl()).getForm()).
									getForm("AdresarObecneForm").refresh();
								}
								catch(Exception ex) {}
							}
							else if (env.getControl() instanceof CRMProdejKlientForm){
								try {
									((TabbedFormExplorerVisual)(Object)((CRMProdejKlientForm)env.getControl()).
											getParentForm()).
									getForm("AdresarObecneForm").refresh();
								}
								catch(Exception ex) {}								
							}
						}
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
					
				}
			});
			// The listener is attached before the window is shown, so a send made from it can
			// reach mailSent.
			EmailWindow w = new EmailWindow();
			w.setElement(email);
			w.setVisible(true);
		}
	}

	
	
	
}
