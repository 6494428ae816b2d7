/*
 * A text field holding a path, with a "..." button that opens a file chooser. The chooser starts
 * from the current text and writes an approved choice back into the field. The text is the only
 * state this class keeps. getFile trims that text and returns null when it is blank, so callers
 * read an empty field as "no file".
 */
package cz.solrero.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Pole s cestou k souboru nebo slozce a tlacitkem "..." pro jeji vyber.
 */
public class FileField extends JPanel {
	private final JTextField text = new JTextField();
	private final JButton button = new JButton("...");
	/**
	 * Read each time choose builds a new chooser, so a change affects only dialogs opened
	 * afterwards.
	 */
	private int fileSelectionMode = JFileChooser.FILES_ONLY;

	public FileField() {
		super(new BorderLayout(2, 0));
		setOpaque(false);
		button.setMargin(new java.awt.Insets(0, 2, 0, 2));
		button.setPreferredSize(new Dimension(24, 21));
		add(text, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
		button.addActionListener(e -> choose());
	}

	private void choose() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(fileSelectionMode);
		// A directory path becomes the chooser's starting folder. Any other non-blank path, even
		// one that does not exist, becomes the preselected file.
		File f = getFile();
		if (f != null) {
			if (f.isDirectory()) fc.setCurrentDirectory(f);
			else fc.setSelectedFile(f);
		}
		// Only an approved choice replaces the text; cancelling leaves the field unchanged.
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) setFile(fc.getSelectedFile());
	}

	/** Druh vyberu (JFileChooser.FILES_ONLY, DIRECTORIES_ONLY, ...). */
	public void setFileSelectionMode(int mode) {
		fileSelectionMode = mode;
	}

	public void setFile(File f) {
		text.setText(f == null ? "" : f.getPath());
	}

	public void setFile(String path) {
		text.setText(path == null ? "" : path);
	}

	/** Zadany soubor, pri prazdnem poli null. */
	public File getFile() {
		// Surrounding spaces are dropped, so "  /tmp  " gives File("/tmp"); a blank field gives
		// null.
		return isEmpty() ? null : new File(text.getText().trim());
	}

	public String getText() {
		return text.getText();
	}

	public boolean isEmpty() {
		return text.getText() == null || text.getText().trim().length() == 0;
	}
}
