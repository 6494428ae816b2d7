package cz.solrero.ds.dok;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Reagovani na Transferable(predpokladanym FileListElement) v kontextu Dokumentu.
 *
 */
public class DocumentReactions extends Reactions {
	static DocumentReactions instance;
	
	public static DocumentReactions getInstance() {
		if (instance==null)
			instance = new DocumentReactions();
		return instance;
	}
	
	
	public DocumentReactions() {
		super();
		addReaction( new UpdateFileReaction() );
	}
	
	/**
	 * Update hodnoty datoveho souboru dokumentu
	 *
	 */
	public static class UpdateFileReaction extends AbstractReaction {
		public void init() {		
			setName("Aktualizovat datový soubor");
			setIcon(ExpIcon.IMPORT_ICON);
			setDescription("Nahradí datový soubor dokumentu přetaženým souborem");
		}
		
		/**
		 * Reaguje na datovy soubor (prvni z kolekce), pokud je, a pokud je target document.
		 */
		public int react(Transferable t, Element target) {
			try {
				File source = null;
				/* pro FileElement = vlastni flavor */
				if (t.isDataFlavorSupported(ElementDataFlavor.getInstance())) {									
					// The custom element flavor is checked first, so an element drop wins over a
					// plain file list.
					FileElement fe = (FileElement) t.getTransferData( ElementDataFlavor.getInstance() );
					source = fe.getFile();
				} else
				/* pro fileList flavor */
				if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {									
					/* general file flavor */
					source = (File) ((List)t.getTransferData( DataFlavor.javaFileListFlavor )).get(0);
				}
				
				if (source != null && target instanceof Document) {
					 Document d = (Document) target;
					 /* Set new file - simuluje use-caseovou zmenu obsahu */
					 d.setNewFile( source );
					 if (CustomDialog.show(null, "Aktualizovat název dokumentu podle souboru?", new String[] { "Ano","Ne"}, "Otázka", 1,1, CustomDialog.QUESTION_ICON)==0) {
						 /* Update souboru*/
						 d.updateFromFile(source);
					 }
					 /* Ulozeni do DS */
					 d.putWithGUI(null);
				}				
			} catch (Exception ex) {
				Dlg.exception( ex );
			}
			// Always returns 0 whether or not anything was replaced.
			return 0;
		}

		/**
		 * Je podporovano pro FileElement, nebo file list.
		 */
		public boolean isSupportedTransferable(Transferable t) {
			
			try {
				// For the element flavor the payload itself must be a FileElement; a file list is
				// accepted on its flavor alone.
				return ( (t.isDataFlavorSupported(ElementDataFlavor.getInstance()) && t.getTransferData(ElementDataFlavor.getInstance()) instanceof FileElement) ||
						t.isDataFlavorSupported(DataFlavor.javaFileListFlavor) );
			} catch (IOException ex) {
				return false;
			} catch (UnsupportedFlavorException ex) {
				return false;
			}
			
		}
		
	}
}
