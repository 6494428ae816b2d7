/*
 * Context menu actions for clients who arrived from the web, covering linking them to an
 * address-book contact and tracking their registration. A client counts as paired when
 * "ds_a001_id" holds a contact id and as registered when "datum_registrace" is set; the two flags
 * change independently. Creating or verifying a contact copies the client's fields into a contact
 * form, and once that contact is saved its id and the current date are written back to the client,
 * which is saved and announces the change. The remaining actions set or clear one of the two
 * flags, save the client and report failures in a dialog.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableEvent;
import cz.solrero.explorer.PuttableListener;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

import java.awt.MouseInfo;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

public class KlientZWebuActions extends UIActionEnumeration {
	UIAction novaRegistrace = new NovyKontaktZWebu();
	UIAction vlastnostiRegistrace = new VlastnostiKontaktu();
	
	public void init() {
		// Every entry is added to the "popupmenu" environment; creating a new contact is the
		// fallback default.
		a = adda(novaRegistrace);
		a.addEnv(null,null,"popupmenu");
		setDefault(a);
		a = adda(vlastnostiRegistrace);
		a.addEnv(null,null,"popupmenu");
		a = addSeparator();
		a.addEnv(null,null,"popupmenu");
		a = adda(new OznacitJakoRegistrovany());
		a.addEnv(null,null,"popupmenu");
		a = adda(new OznacitJakoNeregistrovany());
		a.addEnv(null,null,"popupmenu");
		a = adda(new OdstranitParovani());
		a.addEnv(null,null,"popupmenu");
		a = addSeparator();
		a.addEnv(null,null,"popupmenu");
		a = adda(new DeleteAction());
		a.setName("Odebrat ze seznamu");
		a.addEnv(null,null,"popupmenu");
	}
	
	@Override
	public Element getDefault(ExecEnv env) {
		// A paired client opens verification by default and an unpaired one opens creation; other
		// references always get creation.
		if (env.getRef() instanceof KlientZWebuElement) {
			KlientZWebuElement k = (KlientZWebuElement) env.getRef();
			if (k.get("ds_a001_id")!=null)
				return vlastnostiRegistrace;
			return novaRegistrace;
		} else {
			return novaRegistrace;
		}
	}
	
	public static class NovyKontaktZWebu extends UIAction {
		
		public NovyKontaktZWebu() {
			setName("Registrovat nový kontakt");
			setIcon(AdresarKontaktElement.kontaktIcon);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			final KlientZWebuElement k = (KlientZWebuElement) env.getRef();
			final AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
			// Web fields map onto contact columns by meaning: "firma" becomes the contact name and
			// "mesto" the municipality.
			ake.set("A001_NAZEV", k.get("firma"));
			ake.set("A001_ICO", k.get("ico"));
			ake.set("A001_DIC", k.get("dic"));
			ake.set("A001_JMENO", k.get("jmeno"));
			ake.set("A001_PRIJMENI", k.get("prijmeni"));
			ake.set("A001_ULICE", k.get("ulice"));
			ake.set("A001_PSC", k.get("psc"));
			ake.set("A001_OBEC", k.get("mesto"));
			ake.set("A001_TELEFON", k.get("telefon"));
			ake.set("A001_EMAIL", k.get("email"));
			// Pairing happens only after the user actually saves the new contact, so closing the
			// window unsaved leaves the client unpaired.
			ake.addPuttableListener(new PuttableListener() {
				public void beforePut(PuttableEvent e) throws Exception {}
				public void afterPut(PuttableEvent e) throws Exception {
					k.set("ds_a001_id", ake.getId());
					k.set("datum_registrace", new Date());
					k.put();
					k.fireElementChanged(new ElementEvent(k));
				}
			});
			AdresarKontaktWindow akw = new AdresarKontaktWindow();
			akw.setElement(ake);
			akw.setTitle(akw.getTitle()+" (NEREGISTROVANÝ)");
			akw.setVisible(true);
		}
	}
	
	public static class VlastnostiKontaktu extends UIAction {
		
		public VlastnostiKontaktu() {
			setName("Ověřit zaregistrovaný kontakt");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			final KlientZWebuElement k = (KlientZWebuElement) env.getRef();
		    // Uses the screen under the mouse pointer, so on several monitors both windows open on
		    // the one the user is working on.
		    PointerInfo pi = MouseInfo.getPointerInfo();
		    Rectangle bounds = pi.getDevice().getDefaultConfiguration().getBounds();
		    System.out.println("bounds = "+bounds);
			// Unpaired clients get no window at all; this action only compares against an existing
			// contact.
			if (k.get("ds_a001_id")!=null) {
				AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
				ake.set("A001_NAZEV", k.get("firma"));
				ake.set("A001_ICO", k.get("ico"));
				ake.set("A001_DIC", k.get("dic"));
				ake.set("A001_JMENO", k.get("jmeno"));
				ake.set("A001_PRIJMENI", k.get("prijmeni"));
				ake.set("A001_ULICE", k.get("ulice"));
				ake.set("A001_PSC", k.get("psc"));
				ake.set("A001_OBEC", k.get("mesto"));
				ake.set("A001_TELEFON", k.get("telefon"));
				ake.set("A001_EMAIL", k.get("email"));
				UIActionEnumeration actions = new UIActionEnumeration();
				// A disabled action used purely as a text instruction in the unsaved copy's
				// toolbar.
				UIAction a = new UIAction("Aktualizujte registrovaný kontakt v pravém okně podle údajů v tomto kontaktu");
				a.setEnabled(false);
				a.addEnv(null, null, "toolbar.1");
				actions.adda(a);
				ake.setActions(actions);
				final AdresarKontaktWindow akw = new AdresarKontaktWindow();
				akw.setRemembersLocation(false);
				// The left-hand copy offers only cancel, so web data cannot be saved as a second
				// contact from here.
				akw.setActions(AdresarKontaktWindow.getCancelOnlyActions());
				akw.setElement(ake);
				akw.setTitle(akw.getTitle()+" (NEREGISTROVANÝ)");
				// The unsaved copy fills the left half and the stored contact the right: on a
				// 1920x1080 screen at x=0 each window is 960 wide, at x=0 and x=960.
				akw.setLocation(bounds.x, bounds.y);
				akw.setSize(bounds.width / 2, bounds.height);
				akw.setVisible(true);
				// Loads the stored contact by its id; saving it re-stamps the pairing and the
				// registration date on the client.
				AdresarKontaktElement akeReg = DSAPI.getAdresarAPI().fill(k.get("ds_a001_id"),(AdresarKontaktElement) null);
				akeReg.addPuttableListener(new PuttableListener() {
						public void beforePut(PuttableEvent e) throws Exception {}
						public void afterPut(PuttableEvent e) throws Exception {
							k.set("ds_a001_id", akeReg.getId());
							k.set("datum_registrace", new Date());
							k.put();
							k.fireElementChanged(new ElementEvent(k));
						}
					});
				AdresarKontaktWindow akwReg = new AdresarKontaktWindow();
				akwReg.setRemembersLocation(false);
			    akwReg.setElement(akeReg);
			    akwReg.setTitle(akwReg.getTitle()+" (Registrovaný)");
			    akwReg.setLocation(bounds.x + bounds.width / 2, bounds.y);
			    akwReg.setSize(bounds.width / 2, bounds.height);
			    // Closing either window hides the other, so the pair always closes together.
			    akw.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						akwReg.setVisible(false);
					}
				});
			    akwReg.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						akw.setVisible(false);
					}
				});
			    akw.setVisible(true);
			    akwReg.setVisible(true);
			}
		}
	}

	public static class OznacitJakoNeregistrovany extends UIAction {
		
		public OznacitJakoNeregistrovany() {
			setName("Označit jako neregistrovaný");
			setIcon(DSIcon.SPOST_WEB_KLIENT);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			final KlientZWebuElement k = (KlientZWebuElement) env.getRef();
			// Only clears the date; the contact id stays, so the client remains paired.
			if (k.get("datum_registrace")!=null) {
				k.set("datum_registrace",null);
				try {
					k.put();
					k.fireElementChanged(new ElementEvent(k));
				} catch (Exception ex) {
					ex.printStackTrace();
					Dlg.exception(ex);
				}
			}
		}
	}

	public static class OznacitJakoRegistrovany extends UIAction {
		
		public OznacitJakoRegistrovany() {
			setName("Označit jako registrovaný");
			setIcon(AdresarKontaktElement.kontaktIcon);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			final KlientZWebuElement k = (KlientZWebuElement) env.getRef();
			// Already registered clients keep their original date instead of taking the current
			// one.
			if (k.get("datum_registrace")==null) {
				k.set("datum_registrace", new Date());
				try {
					k.put();
					k.fireElementChanged(new ElementEvent(k));
				} catch (Exception ex) {
					ex.printStackTrace();
					Dlg.exception(ex);
				}
			}
		}
	}
	
	public static class OdstranitParovani extends UIAction {
		
		public OdstranitParovani() {
			setName("Odstranit párování kontaktu");
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			final KlientZWebuElement k = (KlientZWebuElement) env.getRef();
			if (k.get("ds_a001_id")!=null) {
				if (CustomDialog.show(env.getControlAsComponent(),"Opravdu chcete odstranit párování tohoto klienta s kontaktem v registru?",
									new String[] {"Ano","Ne"},"Otázka",1,1)!=0) return;
				k.set("ds_a001_id",null);
				try {
					k.put();
					k.fireElementChanged(new ElementEvent(k));
					// The parent list is told its children changed, so views listing clients
					// refresh as well as this element.
					if (k.getParentElement()!=null) k.getParentElement().fireElementChildrenChanged(new ElementEvent(k.getParentElement()));
				} catch (Exception ex) {
					ex.printStackTrace();
					Dlg.exception(ex);
				}
			}
		}
	}
	
}
