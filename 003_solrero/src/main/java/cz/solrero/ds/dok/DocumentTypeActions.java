/*
 * Builds the context-menu actions offered on a document type: create a document of that type,
 * browse, create a child type, delete, and open properties. Each action reads the clicked element
 * from ExecEnv.getRef() and either opens an editing window or deletes the type. The nested
 * RegenerateStructure action rebuilds parent links from the dotted numeric codes in table
 * D004DOCTYPE. It does this in two passes over the same open DataSource: one builds a code-to-id
 * map, the next looks up each row's parent code in it.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.ui.CreateNewDocumentWindow;
import cz.solrero.ds.dok.ui.DocumentTypeWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;

import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JOptionPane;

public class DocumentTypeActions extends UIActionEnumeration {

	@Override
	public void init() {
		// The order of the adda/addSeparator calls is the menu order, and each entry, separators
		// included, is registered for both "popupmenu" and "treepopup" so the two menus stay
		// identical.
		a = adda(new NovyDokumentPodleTypu());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = addSeparator();
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = adda(new BrowseAction());
		a.setName("Prozkoumat");
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = adda(new BrowseInNewBrowser());
		a.setName("Prozkoumat v novém okně");
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = addSeparator();
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = adda(new NovyTyp());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = addSeparator();
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = adda(new Odstranit());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = addSeparator();
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		a = adda(new Vlastnosti());
		a.addEnv(null, "root", "popupmenu");
		a.addEnv(null, "root", "treepopup");
		// a still holds the Vlastnosti action here, so opening properties becomes this
		// enumeration's default action.
		setDefault(a);
		
	}
	
	public static class NovyDokumentPodleTypu extends UIAction {
		
		public NovyDokumentPodleTypu() {
			setName("Nový dokument");
			setIcon(DSIcon.DOCUMENT);
		}
		
		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			Document d = new Document();
			// Only a DocumentType reference gets the type code prefix and the D002_D004_ID link to
			// the type's id; any other reference yields an unlinked "Nový dokument".
			if (env.getRef() != null && env.getRef() instanceof DocumentType) {
				d.setName(((DocumentType)env.getRef()).gets("D004_KOD") + " - Nový dokument");
				d.set("D002_D004_ID", ((DocumentType)env.getRef()).getId());
			} else {
				d.setName("Nový dokument");
			}
			CreateNewDocumentWindow w = new CreateNewDocumentWindow();
			w.setElement(d);
			w.setVisible(true);
		}
		
	}

	public static class NovyTyp extends UIAction {

		public NovyTyp() {
			setName("Nový typ");
			setPermissionKey("documenttype.modify");
		}
		
		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			DocumentType dt = new DocumentType();
			// The parent is whatever element was clicked, which can be a type or the module, so a
			// new type is created beneath it.
			dt.setParentElement(env.getRef());
			DocumentTypeWindow w = new DocumentTypeWindow();
			w.setElement(dt);
			w.setVisible(true);
		}
		
	}
	
	static class RegenerateStructure extends UIAction {

		public RegenerateStructure() {
			setName("Obnovit strukturu");
			setPermissionKey("documenttype.modify");
		}
		
		@Override
		public void exec(ExecEnv env) {
			// Loads every document type ordered by D004_KOD into a single DataSource that both
			// passes below read.
			DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("*", "D004DOCTYPE", "", "", "D004_KOD"));
			DataSource ds = dbs.getDataSource();
			HashMap<String, Object> map = new HashMap<String, Object>();
			try {
				ds.open();
				System.out.println("RegenerateStructure.exec(env) ----------- building map");
				for (int i = 0; i < ds.getRowCount(); i++) {
					ParsedCode pc = new ParsedCode((String)ds.getValueAt(i, "D004_KOD"));
					String cod = pc.toString();
					System.out.println("code=" + cod + ";id=" + ds.getValueAt(i, "D004_ID"));
					// Keys are normalized codes, so "1.2.3" and "1.2.3." map to the same key; if
					// two rows normalize to the same code, the later row's id replaces the earlier
					// one.
					map.put(cod, ds.getValueAt(i, "D004_ID"));
				}
				System.out.println("RegenerateStructure.exec(env) ----------- building map finished");
				System.out.println("RegenerateStructure.exec(env) ----------- updating parents");
				// This second pass needs the complete map, because a parent row may sort after its
				// child.
				for (int i = 0; i < ds.getRowCount(); i++) {
					ParsedCode pc = new ParsedCode((String)ds.getValueAt(i, "D004_KOD"));
					String pcParent = pc.getParentCode();
					// A code with a single segment, such as "5.", has no parent code and is only
					// logged.
					if (pcParent != null) {
						if (map.containsKey(pcParent)) {
							System.out.println("update for " + ds.getValueAt(i, "D004_ID") + " new parent " + map.get(pcParent));
							// Example: for code "1.2.3." the parent key "1.2." resolves to that
							// row's D004_ID, which is then written into D004_ID_PARENT.
							ds.setValueAt(map.get(pcParent), i, "D004_ID_PARENT");
						} else {
							System.err.println("Chyba: pro kod " + ds.getValueAt(i, "D004_KOD") + " neni v mape rodic");
						}
					} else {
						System.err.println("OK: parent " + ds.getValueAt(i, "D004_KOD"));
					}
				}
				System.out.println("RegenerateStructure.exec(env) ----------- updating parents finished");
				System.out.println("RegenerateStructure.exec(env) finished.");
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
		/**
		 * Parses a code into its integer segments, and gives back the code and its parent code in
		 * the normalized form "a.b.c.", with a dot after every segment.
		 */
		class ParsedCode {
			String code;
			ArrayList parsed = new ArrayList();
			
			public ParsedCode(String code) {
				this.code = code;
				parsed = parse(code);
				// The warning fires whenever normalization changes the text, for example "01.2"
				// becoming "1.2.".
				if (!SPUtils.equals(this.toString(), code)) {
					System.err.println("Varovani, parsovani kodu (" + code + ") vytvorilo jiny kod - " + this.toString());
				}
			}
			
			ArrayList parse(String code) {
				if (code == null) return null;
				// split drops trailing empty strings, so "1.2." gives ["1","2"]. A segment that is
				// not a number makes Integer.valueOf throw, and the outer catch then ends the
				// whole regeneration.
				String[] parts = code.split("\\.");
				ArrayList p = new ArrayList();
				for (int i = 0; i < parts.length; i++) {
					if (parts[i] != null) {
						p.add(Integer.valueOf(parts[i]));
					}
				}
				// A null code gives a null list, and toString and getParentCode then both return
				// null.
				return p.size() > 0 ? p : null;
			}
			
			public String getParentCode() {
				String c = "";
				if (parsed != null) {
					// Stops one segment short of the full code, so [1,2,3] gives "1.2." and [5]
					// gives null.
					for (int i = 0; i < parsed.size() - 1; i++) {
						c += String.valueOf(parsed.get(i)) + ".";
					}
				}
				return "".equals(c) ?  null : c;
			}
			
			@Override
			public String toString() {
				String c = "";
				if (parsed != null) {
					for (int i = 0; i < parsed.size(); i++) {
						c += String.valueOf(parsed.get(i)) + ".";
					}
				}
				return "".equals(c) ?  null : c;
			}
		}
		
	}
	
	public static class Odstranit extends UIAction {

		public Odstranit() {
			setName("Odstranit");
			setPermissionKey("documenttype.modify");
			setIcon(ExpIcon.DELETE_ICON);
		}
		
		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// Silently does nothing unless the clicked element is a DocumentType.
			if (!(env.getRef() instanceof DocumentType)) return;
			DocumentType dt = (DocumentType)env.getRef();
			// Deletion runs only after the user answers YES. Any exception is shown to the user in
			// a dialog and also printed.
			if (Dlg.confirmStr(env.getControlAsComponent(), "Opravdu odstranit tento typ dokumentu?", "Otázka", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
				try {
					dt.delete(true);
				} catch (Exception ex) {
					Dlg.exception(ex);
					ex.printStackTrace();
				}
			}
		}
		
	}
	
	public static class Vlastnosti extends UIAction {

		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}
		
		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// Same guard as Odstranit: properties open only for a DocumentType reference.
			if (!(env.getRef() instanceof DocumentType)) return;
			DocumentType dt = (DocumentType)env.getRef();
			DocumentTypeWindow w = new DocumentTypeWindow();
			w.setElement(dt);
			w.setVisible(true);
		}
		
	}
	
}
