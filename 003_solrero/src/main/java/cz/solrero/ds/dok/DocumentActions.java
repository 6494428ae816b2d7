/*
 * Registers the document actions for the explorer UI and defines each of them as a nested
 * UIAction. init() adds every action with adda or addSeparator and then attaches placements with
 * addEnv: popup menu, tree popup, toolbars and root menu, some tied to the "properties", "tr" or
 * "bindingsForElementWindow" contexts. Several actions are registered only when
 * DokservCustomizations.isStable() is false, and one only when PostOfficeAPI.isAvailable(). At run
 * time each action reads its target from ExecEnv.getRef() or getRefElements(), casts it (mostly to
 * Document) and then opens a window, runs a local sync or prints. The open actions share one
 * pattern: they sync the remote data to a LocalDocument and run follow-up work in a task that the
 * sync calls back.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DokservCustomizations;
import cz.solrero.ds.EmailElement;
import cz.solrero.ds.EmailWindow;
import cz.solrero.ds.dok.tr.PredaniElement;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.dok.tr.PredaniWindow;
import cz.solrero.ds.dok.tr.PredatSimpleWindow;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.ds.pageviewer.ScannerDocumentService;
import cz.solrero.ds.po.POCreateZasilkaWindow;
import cz.solrero.ds.po.POZasilka;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplatesModule;
import cz.solrero.ds.tisk.TiskKosilka;
import cz.solrero.ds.watchdog.Watchdog;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.integ.postoffice.PostOfficeAPI;
import cz.solrero.tisk.TiskAction;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DocumentActions extends UIActionEnumeration {
	public void init() {
		// Registration starts from clear(), so the list is made up only of the adda and
		// addSeparator calls that follow, in source order.
		clear();

		// The addEnv calls after each adda or addSeparator apply to the entry just added, until
		// the next one is added.
		a=adda(new ShowAction());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a.addEnv(null, "properties", "toolbar.1", 10);


		setDefault(a);	// radek je v akci default

		a=adda(new SaveAsAction());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		a.addEnv(null,"properties","toolbar.1", 20);


		a=addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		// This is the first of four blocks gated on isStable() being false; when it is true, these
		// three actions, UpozornitAction, BindingsForElementAction and TiskKosilkaAction are not
		// registered at all.
		if (!DokservCustomizations.isStable()) {

			a=adda(new PredatAction());
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"treepopup");

			a=adda(new PredatRevizeAction());
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"treepopup");

			a=adda(new PredatUpravyAction());
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"treepopup");
		}	// stable

		// The parcel action is registered only in the "properties" toolbar, not in either popup,
		// and only while the post office API reports itself available.
		if (PostOfficeAPI.isAvailable()) {
			a=adda(new VytvoritZasilkuAction());
			a.addEnv(null,"properties","toolbar",30);
		}

		a=addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"toolbar.1", 30);


		if (!DokservCustomizations.isStable()) {
			a=adda(new UpozornitAction());
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"toolbar.1", 30);

			a=addSeparator();
			a.addEnv(null,null,"popupmenu");
		}

		a=addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		a=adda(new Prejmenovat());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		a=adda(new Odstranit());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		// Besides the two popups, delete is also placed through a directly built ExecEnv for the
		// "ComposeMessageForm" context, so the same action serves there too.
		a.addEnv(new ExecEnv("Attachments","ComposeMessageForm","POPUP_ATTACHMENT_PROPERTIES"));

		a=addSeparator();
		a.addEnv(null,null,"popupmenu");

		// These two placements belong to the separator added just above, not to Odstranit.
		a.addEnv("bindingsForElementWindow", "properties", "rootmenu","[1]Soubor|[2]");
		a.addEnv("bindingsForElementWindow",  "properties", "toolbar.1");

		a=adda(new ViewScannerDocumentAction());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		if (!DokservCustomizations.isStable()) {
			// The permission key "r" is set here at registration rather than in the action's own
			// constructor.
			a = adda(new BindingsForElementAction());
			a.setPermissionKey("r");
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"treepopup");
		}

		a=addSeparator();
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");
		// This separator has the same "properties" and "tr" placements as TiskKosilkaAction below,
		// so it is still added in stable mode even though the print action is not.
		a.addEnv(null,"properties","rootmenu","Soubor");
		a.addEnv(null,"properties","toolbar","39");
		a.addEnv(null,"tr","rootmenu","Soubor");
		a.addEnv(null,"tr","toolbar","39");

		if (!DokservCustomizations.isStable()) {
			a=adda(new TiskKosilkaAction());
			a.addEnv(null,null,"popupmenu");
			a.addEnv(null,null,"treepopup");
			a.addEnv(null,"properties","rootmenu","Soubor");
			a.addEnv(null,"properties","toolbar","40");
			a.addEnv(null,"tr","rootmenu","Soubor");
			a.addEnv(null,"tr","toolbar","40");

		}

		a=adda(new Vlastnosti());
		a.addEnv(null,null,"popupmenu");
		a.addEnv(null,null,"treepopup");

		// The bindingsForElementWindow placements mirror those of the separator above, differing
		// only in the path string.
		a.addEnv("bindingsForElementWindow", "properties", "rootmenu","[1]Soubor|[1]");
		a.addEnv("bindingsForElementWindow", "properties", "toolbar.1");
	}

	/**
	 * Lets a caller give the recipient either as a contact element or as an id, name and
	 * identification triple. PrevzitAction is the only implementation in this file and takes getId
	 * and setName from UIAction, since it does not declare them itself.
	 */
	public static interface AbstractTrAction {
		
		public void setKomu(AdresarKontaktElement ake);
		public void setKomu(Integer komuId, String komuName, String komuIdentification);
		public Object getId();
		public void setName(String name);
		
	}
	
	public static class PrevzitAction extends UIAction implements AbstractTrAction {
		/**
		 * Recipient copied into the new PredaniElement by exec; stays null unless
		 * setKomu(AdresarKontaktElement) or the matching constructor was used.
		 */
		AdresarKontaktElement komu;
		public PrevzitAction() {
			setName("Převzít");
			setIcon(DSIcon.TR_IN);
		}
		public PrevzitAction(AdresarKontaktElement komu) {
			this();
			setKomu(komu);
		}
		public PrevzitAction(Integer komuId, String komuName, String komuIdentification) {
			this();
		}
		public void setKomu(AdresarKontaktElement ake) {
			komu = ake;
		}
		public void setKomu(Integer komuId, String komuName, String komuIdentification) {
		}
		public AdresarKontaktElement getKomu() {
			return komu;
		}
		/**
		 * With a null env nothing happens. Otherwise it builds a PredaniElement whose parent is
		 * env.getElement() and whose transferred item comes from the ref: a Document is set
		 * directly, while a PredaniElement ref has its D011_ELEMENT and D011_ELEMENT_FULL values
		 * copied. The rest of the record (type, current user, recipient, timestamp, entering user)
		 * is filled in before the window is shown.
		 */
		public void exec(ExecEnv env) {
			super.exec(env);
			if (env != null) {
				PredaniWindow w = new PredaniWindow();
				PredaniElement pe = new PredaniElement();
				pe.setParentElement(env.getElement());
				
				if (env != null && env.getRef() instanceof Document) {
					pe.setElement( (Document) env.getRef());
				} 
				else if (env != null && env.getRef() instanceof PredaniElement) {
					PredaniElement source = (PredaniElement) env.getRef();
					pe.set("D011_ELEMENT",source.get("D011_ELEMENT")); 
					pe.set("D011_ELEMENT_FULL",source.get("D011_ELEMENT_FULL"));
					
				} else throw new RuntimeException("Prostredi env neobsahuje prenaseny dokument");
				
				pe.setTrTyp("I");
				pe.setKdo(AppContext.getDefaultInstance().getCurrentUser());
				pe.setKomu(getKomu());
				pe.set("D011_KDY",new Date());
				
				pe.set("D011_D010_ID",1);
				pe.set("D011_A001_ID_ZADAL",AppContext.getDefaultInstance().getCurrentUserId());

				w.setElement(pe);
				w.setVisible(true);
			}
		}
	}
	
	/**
	 * The three handover actions in this file use the same D012_STAV "P" and differ only in the
	 * D012_TYP they set: "O" here, "R" and "M" in the next two.
	 */
	public static class PredatAction extends UIAction {
		public PredatAction() {
			setName("Předat");
			setIcon(DSIcon.TR_OUT);
			setPermissionKey("w");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			Document d=null;
			// A ref that is not a Document leaves d null, and the window still opens with no
			// document set.
			if (env.getRef() instanceof Document) d= (Document) env.getRef();
			
			PredatSimpleWindow w = new PredatSimpleWindow();
			PredaniSimpleElement pse = new PredaniSimpleElement();
			pse.setDocument(d);
			pse.set("D012_STAV","P");
			pse.set("D012_TYP","O");
			w.setElement(pse);
			w.setVisible(true);
		}
	}
	
	
	public static class PredatRevizeAction extends UIAction {
		public PredatRevizeAction() {
			setName("K revizi");
			setIcon(DSIcon.REVISION);
			setPermissionKey("w");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			Document d=null;
			if (env.getRef() instanceof Document) d= (Document) env.getRef();
			
			PredatSimpleWindow w = new PredatSimpleWindow();
			PredaniSimpleElement pse = new PredaniSimpleElement();
			pse.setDocument(d);
			pse.set("D012_STAV","P");
			pse.set("D012_TYP","R");
			w.setElement(pse);
			w.setVisible(true);
		}
	}

	public static class PredatUpravyAction extends UIAction {
		public PredatUpravyAction() {
			setName("K úpravám");
			setIcon(DSIcon.MODIFICATION);
			setPermissionKey("w");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			Document d=null;
			if (env.getRef() instanceof Document) d= (Document) env.getRef();
			
			PredatSimpleWindow w = new PredatSimpleWindow();
			PredaniSimpleElement pse = new PredaniSimpleElement();
			pse.setDocument(d);
			pse.set("D012_STAV","P");
			pse.set("D012_TYP","M");
			w.setElement(pse);
			w.setVisible(true);
		}
	}
	
	/**
	 * Same record as PrevzitAction but without a recipient, a parent element or D011_D010_ID. A
	 * non-Document ref yields a null element rather than an exception.
	 */
	public static class PrevzitActionSimple extends UIAction {
		public PrevzitActionSimple() {
			setName("Převzít");
			setIcon(DSIcon.TR_IN);
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			Document d=null;
			if (env.getRef() instanceof Document) d= (Document) env.getRef();
			
			PredaniWindow w = new PredaniWindow();
			PredaniElement pe = new PredaniElement();
			pe.setElement(d);
			pe.setTrTyp("I");
			pe.setKdo(AppContext.getDefaultInstance().getCurrentUser());
			pe.set("D011_KDY",new Date());
			pe.set("D011_A001_ID_ZADAL",AppContext.getDefaultInstance().getCurrentUserId());
			w.setElement(pe);
			
			w.setVisible(true);
		}
	}
	
	public static class HandoverWindowAction extends UIAction {
		public HandoverWindowAction() {
			setName("Předávání");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			DocHandoverWindow w = new DocHandoverWindow();
			// The raw ref is passed through unchanged, whatever its type.
			w.setElement(env.getRef());
			w.setVisible(true);
		}
	}
	
	public static class OpenReadAction extends UIAction {
		
		public OpenReadAction() {
			setName("Otevřít");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			// The ref must be a Document; anything else throws ClassCastException before any work
			// starts.
			Document d = (Document) env.getRef();
			if (d.getWorkingVersion().hasData()) {
				LocalDocument ld = d.getLocalDocument();
				// The local copy is synced with setEnabled(false) here, while both edit actions
				// below use true.
				ld.setEnabled(false);
				// The task passed to sync runs after the copy is made; it reaches the file through
				// its parent task, which the cast assumes is a LocalDocumentSyncTask.
				ld.sync(SyncOperation.REMOTE_TO_LOCAL, new AbstractTask() {
					@Override
					public void run() {
						LocalDocumentSyncTask parent = (LocalDocumentSyncTask) getParentTask();
						File f = parent.getLocalDocument().getFile();
						if (f != null) {
							try {
								FileElement.shellExec(f);
							} catch (Exception ex) {
								Dlg.exception(ex);
							}
						} else {
							// A missing local file is only printed to standard output; the user
							// gets no dialog.
							System.out.println("Neni soubor");
						}
					}
				});
			} else {	// no data
				DocumentPropertiesWindow win = new DocumentPropertiesWindow();
				win.setElement(d);
				win.setVisible(true);
			}
		}
	}

	
	public static class OpenWriteAction extends UIAction {

		public OpenWriteAction() {
			setName("Otevřít pro úpravy");
			// Unlike the read-only open, this one needs the "document.write" permission key.
			setPermissionKey("document.write");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			final Document d = (Document) env.getRef();
			if (d.getWorkingVersion().hasData()) {
				LocalDocument ld = d.getLocalDocument();
				ld.setEnabled(true);
				ld.sync(SyncOperation.REMOTE_TO_LOCAL, new AbstractTask() {
					@Override
					public void run()
					{
						try 
						{
							LocalDocumentSyncTask parent = (LocalDocumentSyncTask) getParentTask();

							// This ld comes from the sync task and shadows the outer one.
							LocalDocument ld = parent.getLocalDocument();
							File f = ld.getFile();
							if (f != null) {
								
								// The dirty flag is held for the whole time shellExecWait blocks
								// on the external program; it is cleared only after that program
								// exits.
								ld.setDirty(true);
								FileElement.shellExecWait(f);
								ld.setDirty(false);
								// After editing, the watchdog scans so that changes to the local
								// copy can be reported.
								Watchdog.getInstance().scanAndAlert();
							} else {
								System.out.println("Neni soubor");
							}
						}
						catch (Exception ex) {
							Dlg.exception(ex);
						}
					}
				});
			} else {	// no data
				DocumentPropertiesWindow win = new DocumentPropertiesWindow();
				win.setElement(d);
				win.setVisible(true);
			}
		}
	}

	/**
	 * Same flow as OpenWriteAction but with no permission key, no watchdog scan, and nothing done
	 * for a document without data.
	 */
	public static class OpenWriteImmediatelyAction extends UIAction {
		public OpenWriteImmediatelyAction() {
			setName("Otevřít pro úpravy");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			final Document d = (Document) env.getRef();
			if (d.getWorkingVersion().hasData()) {
				LocalDocument ld = d.getLocalDocument();
				ld.setEnabled(true);
				ld.sync(SyncOperation.REMOTE_TO_LOCAL, new AbstractTask() {
					@Override
					public void run()
					{
						try {
							LocalDocumentSyncTask parent = (LocalDocumentSyncTask) getParentTask();
							
							LocalDocument ld = parent.getLocalDocument();
							File f = ld.getFile();
							if (f != null) {
								
								ld.setDirty(true);
								FileElement.shellExecWait(f);

								// The document is written back only if the local copy changed; the
								// put happens while the dirty flag is still set.
								if (ld.isLocalModified()) {
									// je modifikace, ulozit
									d.put(true,env.getControlAsComponent());
								}

								ld.setDirty(false);

							} else {
								System.out.println("Neni soubor");
							}
						}
						catch (Exception ex) {
							Dlg.exception(ex);
						}
					}
				});
			}
		}
	}


	public static class SaveAsAction extends UIAction {

		public SaveAsAction() {
			setName("Uložit jako...");
			setPermissionKey("r");	
			setIcon(ExpIcon.SAVE_AS);
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			super.exec(env);
		
			// Nothing is offered for a document without data.
			Document d = (Document) env.getRef();
			if (d.getWorkingVersion().hasData()) {
				
				DSFileChooser fch = new DSFileChooser("saveas");
				fch.setDialogTitle("Vyberte cílovou složku...");
				fch.setDialogType(JFileChooser.SAVE_DIALOG);
				fch.setMultiSelectionEnabled(false);
				// The chooser starts at a file named after the working version's getNazevSouboru.
				fch.setSelectedFile(new File(d.getWorkingVersion().getNazevSouboru()));
				int ret = fch.showDialog(env.getControlAsComponent(), "Vybrat");
				if (ret == JFileChooser.APPROVE_OPTION) {
					// Gets a LocalDocument bound to the chosen file and syncs into it with no
					// follow-up task, so no program is opened afterwards.
					LocalDocument ld = d.getLocalDocument(fch.getSelectedFile());
					ld.setEnabled(false);
					ld.sync(SyncOperation.REMOTE_TO_LOCAL);
				}
				
			}
		}
	}


	public static class CopyAction extends UIAction {
		public CopyAction() {
			setName("Kopírovat");
		}
		public void exec(ExecEnv env) {
			Folder folder = (Folder) env.getRef();
		}
	}

	public static class CutAction extends UIAction {
		public CutAction() {
			setName("Vyjmout");
		}
		public void exec(ExecEnv env) {
			Folder folder = (Folder) env.getRef();
		}
	}

	public static class PasteAction extends UIAction {
		public PasteAction() {
			setName("Vložit");
		}
		public void exec(ExecEnv env) {
			Folder folder = (Folder) env.getRef();
		}
	}

	public static class Odstranit extends UIAction {
		public Odstranit() {
			setName("Odstranit");
			setIcon(ExpIcon.DELETE_ICON);
			setPermissionKey("w");
		}

		public void exec(ExecEnv env) {
			// Only a YES answer proceeds; any other result leaves everything unchanged.
			int ret = Dlg.confirmStr(env.getControlAsComponent(),
					                 "Opravdu odstranit?","Upozornění","YES NO",JOptionPane.WARNING_MESSAGE);
			if (ret==Dlg.YES) {
				try {
					// Every selected element is visited, but only Document instances are deleted.
					// An exception stops the loop, so elements after the failing one stay
					// undeleted.
					Element[] els = env.getRefElements();
					for (int i=0;i<els.length;i++) {
						if (els[i] instanceof Document) ((Document)els[i]).delete(true);
					}
				} catch (Exception ex) {
					Dlg.exception(ex);
				}
			}
		}
	}


	public static class Vlastnosti extends UIAction {
		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		public void exec(ExecEnv env) {
			// Opens the properties window directly, whether or not the document has data, and
			// without calling super.exec.
			Document d = (Document) env.getRef();

			DocumentPropertiesWindow win = new DocumentPropertiesWindow();
			win.setElement(d);
			win.setVisible(true);
		}
	}
	
	public static class Prejmenovat extends UIAction {
		public Prejmenovat() {
			setName("Přejmenovat");
			setPermissionKey("w");
		}
		public void exec(ExecEnv env) {
			// The cast is to DokObject, so any DokObject ref can be renamed, not only a Document.
			DokObject d = (DokObject) env.getRef();
			// The dialog edits the "D002_NAZEV" attribute on the object.
			int a=RenameElementDialog.renameElement(d,"D002_NAZEV", env.getControl());
			// Result 3 from the rename dialog means no change is wanted. Any other result saves
			// the object and notifies listeners. Failures in put or in the notification are
			// shown to the user.
			if (a!=RenameElementDialog.CANCELLED) {
				try {
					d.put();
					d.fireElementChanged(new ElementEvent(d));
				} catch (Exception e) {
					Dlg.exception(e);
				}
			}
		}
	}

	public static class ViewScannerDocumentAction extends UIAction {
		public ViewScannerDocumentAction() {
			setName("Předloha");
			setPermissionKey("r");
		}
		public void exec(ExecEnv env) {
			DokObject d = (DokObject) env.getRef();
	
			// The ref has to be a Document as well, because of the second cast.
			ScannerDocumentService.viewScannerDocument( (Document) d);
		}
	}


	public static class ShowAction extends UIAction {
		public ShowAction() {
			setName("Otevřít");
			setPermissionKey("r");
			setIcon(null);
		}
		public void exec(ExecEnv env) {

			super.exec(env);
			
			((Document)env.getRef()).show();
		}
	}

	
	public static class VytvoritZasilkuAction extends UIAction {
		public VytvoritZasilkuAction() {
			setName("Vytvořit zásilku");
			setIcon(DSIcon.POZASILKA);
			setPermissionKey("r");
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			POCreateZasilkaWindow window = new POCreateZasilkaWindow();
			Document d = (Document) env.getRef();
			// A fresh POZasilka for every exec, so values set in the window on an earlier run do
			// not carry over.
			POZasilka zasilka = new POZasilka();
			
			// Only the document id is passed; everything else about the parcel is filled in within
			// the window.
			zasilka.set("ID_DOCUMENT", d.getId());

			window.setElement(zasilka);
			window.setVisible(true);
		}
	}	

	public static class TiskKosilkaAction extends UIAction {
		public TiskKosilkaAction() {
			setName("Tisk košilky");
			setIcon(ExpIcon.PRINT);
			setPermissionKey("r");
		}
		public void exec(ExecEnv env) {
			super.exec(env);
			try {
				Document d = (Document) env.getRef();

				// The parent window is the control if that is a Window, otherwise the window that
				// holds the source component, otherwise null.
				Window parent=null;
				if (env.getControl() instanceof Window) parent = (Window) env.getControl();
				else if (env.getSource() instanceof Component) 
					parent=SwingUtilities.windowForComponent((Component) env.getSource());

				// Print parameters come from the document, while the data source is TiskKosilka's
				// dummy one.
				TiskAction ta = new TiskAction("kosilka.class", TiskKosilka.getDummyDataSource(),TiskKosilka.getParams(d),false);
				ta.setParentWindow(parent);
				// Printing is started by calling actionPerformed directly with the "PRINT"
				// command; any exception from building or running it goes to Dlg.exception.
				ta.actionPerformed(new ActionEvent(this,0,"PRINT"));
			
			} catch (Exception ex) {
				Dlg.exception(ex);
			}
		}					
	}

	
	public static class UpozornitAction extends UIAction {
		public UpozornitAction() {
			setName("Poslat oznámení...");
			setIcon(ExpIcon.EMAIL);
		}

		public void exec(ExecEnv env) {
			super.exec(env);
			Element[] el = env.getRefElements();

			HashMap<String, String> vars = new HashMap<String,String>();

			// SPUtils.sklon receives the element count and three word forms, and its result fills
			// the "objekty.sklon" template variable.
			vars.put("objekty.sklon",SPUtils.sklon(el.length,"objekt","objekty","objekty"));

			String to = null;
			String documentList = "";
			for (int i=0;i<el.length;i++) {
				// The recipient comes from the first Document in the selection that has a non-null
				// D002_EMAILNOTIF. Later documents are not consulted, and if none has one, to
				// stays null.
				if (to==null && el[i] instanceof Document) {
					if (((Document)el[i]).get("D002_EMAILNOTIF")!=null)
						to = ((Document)el[i]).gets("D002_EMAILNOTIF");
				}
				// Every selected element, Document or not, adds one line holding its path, so two
				// elements give two lines, each ending in a newline.
				documentList += ElementToolkit.getPath(el[i],true)+"\n";
			}
			

			vars.put("document.list",documentList);
			// The "document.notify" template is filled with both variables and supplies the
			// subject and text; the sender is the current user's email address.
			MailTemplate.MailTemplateFilled mtf = MailTemplatesModule.getTemplate("document.notify").fill(vars);
			EmailElement email = new EmailElement();
			
			email.setFrom(AppContext.getDefaultInstance().getCurrentUser().getEmailAddress());
			email.setTo(to);
			email.setSubject(mtf.getSubject());
			email.setText(mtf.getText());
			
			EmailWindow w = new EmailWindow();
			w.setElement(email);
			w.setVisible(true);
		}
	}

}
