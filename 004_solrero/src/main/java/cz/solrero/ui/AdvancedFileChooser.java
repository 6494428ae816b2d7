package cz.solrero.ui;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Vyber souboru s nadpisem, ktery se pri ukladani zepta, zda prepsat existujici soubor.
 */
public class AdvancedFileChooser extends JFileChooser {

	public AdvancedFileChooser(String title) {
		super();
		setDialogTitle(title);
	}

	public void approveSelection() {
		File f = getSelectedFile();
		// Only save dialogs ask; open dialogs accept existing files directly.
		if (getDialogType() == SAVE_DIALOG && f != null && f.exists()) {
			int r = CustomDialog.show(this, "Soubor " + f.getName() + " již existuje.\nPřejete si jej přepsat?",
					new String[] { "Přepsat", "Storno" }, "Uložit", 1, 1, CustomDialog.QUESTION_ICON);
			// 0 is "Přepsat". Storno, Esc and closing (cancel index 1) keep the chooser open.
			if (r != 0) return;
		}
		super.approveSelection();
	}
}
