/*
 * Drop handling for folders. init registers two reactions: one turns dropped files into documents,
 * the other moves dragged elements under the target. Each reaction states through
 * isSupportedTransferable which transfers it accepts. Its react reads the transfer data, does the
 * work and returns 0 in every case.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.tools.SPFile;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.swing.JOptionPane;

public class FolderReactions extends Reactions {
	public void init() { addReaction(new ImportFiles()); addReaction(new MoveHere()); }

	public static class ImportFiles extends AbstractReaction {
		public void init() {
			setName("Vytvořit dokument(y)");
			setDescription("Vytvořit nový(nové) dokument(y) do složky ze souborů");
			setIcon(ExpIcon.IMPORT_ICON);
		}

		/**
		 * Exactly one regular file opens CreateNewDocumentWindow on an unsaved Document named
		 * through SPFile.getNameWithoutExt. Several files, or a single directory, go to
		 * Folder.importFiles in one call. The target is cast to Folder on both paths, and read or
		 * flavor errors end the call silently.
		 */
		public int react(Transferable t, Element target) {
			try {
				List files = (List)t.getTransferData(DataFlavor.javaFileListFlavor);
				File[] toImport = (File[]) files.toArray(new File[files.size()]);
				if (toImport!=null && toImport.length==1 && toImport[0].isFile()) { // jeden soubor: novy dokument pres okno
					File theFile = toImport[0];
					Document d = new Document();
					d.setParentElement(target);
					d.setName(SPFile.getNameWithoutExt(theFile.getName()));
					if (((Folder)target).getHierID()!=null) {
						d.setFolderId(((Folder)target).getHierID());
					}
					d.setNewFile(theFile);
					cz.solrero.ds.dok.ui.CreateNewDocumentWindow w = new cz.solrero.ds.dok.ui.CreateNewDocumentWindow();
					w.setElement(d);
					w.setVisible(true);
				} else ((Folder)target).importFiles(toImport);
			} catch(IOException ex) {
			} catch(UnsupportedFlavorException ex) {
			}
			return 0;
		}

		public boolean isSupportedTransferable(Transferable t) {
			return t.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
		}

	}

	/** Reakce na MOVE.
	 */
	public static class MoveHere extends AbstractReaction {
		public void init() {
			setName("Přesunout sem");
			setIcon(ExpIcon.IMPORT_ICON);
			setDescription("Přesune sem zvolené objekty");
		}

		/**
		 * The target id comes from getHierID for an AppElement or from getRepresentedId for an
		 * AppHierAdminElement. Any other target, or a null id, returns without moving anything.
		 */
		public int react(Transferable t, Element target) {
			Object targetFolderId = null; // target muze byt Folder, AppElement, nebo neco jineho
			if (target instanceof AppElement) targetFolderId = ((AppElement)target).getHierID();
			else if (target instanceof AppHierAdminElement) targetFolderId = ((AppHierAdminElement)target).getRepresentedId();
			if (targetFolderId==null) return 0;

			try {
				Element[] toMove = null;
				// A multi-element transfer is preferred; otherwise the single element is wrapped
				// in a one-item array, so the loop below handles both cases.
				if (t.isDataFlavorSupported(ElementsDataFlavor.getInstance())) {
					toMove = (Element[])t.getTransferData(ElementsDataFlavor.getInstance());
				} else {
					toMove = new Element[] {(Element)t.getTransferData(ElementDataFlavor.getInstance())};
				}
				int errNo = 0;
				// When the error count reaches askAfterErrors, the user is asked whether to
				// continue, and each Yes raises the threshold by 15. Prompts therefore come after
				// the 5th, 20th and 35th failure.
				int askAfterErrors = 5;

				if (toMove!=null) {
					for (int i=0;i<toMove.length;i++) { try {
						// The two branches are independent. An element that is both a DokObject
						// and an AppElement is moved with moveTo and then also reparented through
						// AppHierAdminElement, and an element that is neither is passed over
						// without error.
						if (toMove[i] instanceof DokObject && target instanceof Folder) {
							DokObject dokobj = (DokObject)toMove[i];
							if (dokobj instanceof Document) {
								// Only Documents go through the "document.modify" check; other
								// DokObjects are moved without it.
								if (!AppContext.getDefaultInstance().getCurrentUser().getUserInfo().check("document.modify", dokobj)) {
									throw new Exception("Nemáte oprávnění k objektu.");
								}
							}
							dokobj.moveTo((Folder)target);
							toMove[i].fireElementChanged(new ElementEvent(toMove[i]));
						}
						if (toMove[i] instanceof AppElement) {
							AppHierAdminElement thisElement = new AppHierAdminElement((AppElement)toMove[i]);
							thisElement.setParentId(targetFolderId);
							thisElement.put();
							toMove[i].fireElementChanged(new ElementEvent(toMove[i]));
						}
					} catch(Exception ex1) {
						errNo++;
						Dlg.exception(ex1);
						// Cancel throws from inside this catch and lands in the outer handler,
						// which also skips the children-changed event on the target.
						if (errNo >= askAfterErrors) {
							// zruseni dotazu prerusi cely presun
							if (SPDialog.confirmStr(null, "Během operace došlo již k "+SPUtils.sklon(errNo,"chybě", "chybám", "chybám")+".\nPřejete si pokračovat?",
								"Příliš mnoho chyb", "YES CANCEL", JOptionPane.QUESTION_MESSAGE) == Dlg.CANCEL)
									throw new Exception("Operace přerušena.");
							askAfterErrors += 15;
						}
					}}

				}
				// Fired once after the loop, even when some items failed.
				target.fireElementChildrenChanged(new ElementEvent(target));
			} catch (Exception ex) {
				Dlg.exception(ex);
			}
			return 0;
		}

		/**
		 * Checks only the single-element flavor, and that element must be an AppElement or a
		 * DokObject. A transferable offering only ElementsDataFlavor is not accepted, and read
		 * errors count as unsupported.
		 */
		public boolean isSupportedTransferable(Transferable t) {
			try {
				return (t.isDataFlavorSupported(ElementDataFlavor.getInstance()) && (
								t.getTransferData(ElementDataFlavor.getInstance()) instanceof AppElement ||
								t.getTransferData(ElementDataFlavor.getInstance()) instanceof DokObject
					));
			} catch(IOException ex) {
				return false;
			} catch(UnsupportedFlavorException ex) {
				return false;
			}
		}

	}

}
