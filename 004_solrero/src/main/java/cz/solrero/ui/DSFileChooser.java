package cz.solrero.ui;

import java.io.File;

import javax.swing.JFileChooser;

import cz.solrero.tools.SPConfigure;

/**
 * Vyber souboru, ktery si pod svym klicem pamatuje naposledy pouzitou slozku
 * (nastaveni "fileChooser.&lt;klic&gt;"); saveState ji ulozi.
 */
public class DSFileChooser extends JFileChooser {
	private final String key;

	public DSFileChooser(String key) {
		super();
		this.key = key;
		String dir = SPConfigure.getConfig().get("fileChooser." + key);
		// The stored folder is used only if it still exists as a directory; otherwise the chooser
		// opens in its default folder.
		if (dir != null && new File(dir).isDirectory()) setCurrentDirectory(new File(dir));
	}

	/** Ulozi aktualni slozku pro pristi otevreni. */
	public void saveState() {
		File dir = getCurrentDirectory();
		if (dir != null) SPConfigure.getConfig().set("fileChooser." + key, dir.getAbsolutePath());
	}
}
