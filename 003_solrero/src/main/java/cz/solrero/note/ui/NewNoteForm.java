/*
 * Swing panel for a note's free text plus an optional linked document. jbInit builds the text
 * area, a status row with a clickable file-name label, and an options button whose popup lets the
 * user view or detach the current file, pick one with a file chooser, or create a temporary Word
 * or text file. Every one of these actions ends in setFile, which holds the single file reference
 * and switches the label, button text and popup items between the no-file and file states.
 * fileNameText, when set by the temporary-file path, replaces the label text that setFile shows.
 */
package cz.solrero.note.ui;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.tools.FileUtils;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class NewNoteForm extends FormExplorerVisual {
    /**
     * An exception from jbInit is only printed, so construction still returns a form that may be
     * partly built.
     */
    public NewNoteForm() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Left empty: this form reads nothing from the element it is given.
	 */
	public void setup(Element e) {

    }

    /**
     * Builds and wires all components; it must finish filling the popup before the closing
     * setFile(null), which hides popup entries by index.
     */
    private void jbInit() throws Exception {

        setPreferredSize(new Dimension(240, 130));
        this.setLayout(borderLayout1);
        eTextArea1.setText("");
        jPanel1.setLayout(borderLayout2);
        fileButton.setToolTipText("Zde mů\u017Eete vlo\u017Eit připomínky ve vlastním dokumentu");
        fileButton.setHorizontalTextPosition(SwingConstants.LEFT);
        fileButton.setText("Mo\u017Enosti");
        fileButton.setIcon(ExpIcon.ARROW_EXPAND);
        fileButton.setMargin(new Insets(2, 14, 2, 10));
        fileButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                fileButton_actionPerformed(e);
            }
        });
        filenameLabel.setToolTipText("");
        // The label acts like a link: it turns blue on hover, back to black on exit, and a click
        // opens the file.
        filenameLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                filenameLabel.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                filenameLabel.setForeground(Color.black);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // A click only opens something when a file is set and the left button was used;
                // open failures are shown to the user in a dialog.
                if (getFile() != null && SwingUtilities.isLeftMouseButton(e) ) {
                    try {
                        FileElement.shellExec(getFile());
                    }
                    catch (Exception ex) {
                        Dlg.exception (ex);
                    }
                }
            }
        });
        // Both this panel and the status row are non-opaque so the parent's background shows
        // through.
        setOpaque(false);
        jPanel1.setOpaque(false);
        jMenuItem1.setText("Ze souboru...");
        jMenuItem1.setIcon(DSIcon.FOLDER1_ICON.getScaledInstance(16));
        jMenuItem2.setActionCommand("Nov\u00FD Dokument Word");
        jMenuItem2.setText("Nov\u00FD Dokument Word");
        jMenuItem2.setIcon(ExpIcon.SPACER.getScaledInstance(16));
        jMenuItem3.setText("Nov\u00FD Textov\u00FD dokument");
        jMenuItem3.setIcon(ExpIcon.SPACER.getScaledInstance(16));
        jMenuItem4.setText("Zobrazit nebo upravit");
        jMenuItem4.setIcon(ExpIcon.SPACER.getScaledInstance(16));
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(0);
        jPanel3.setOpaque(false);
        jMenuItem5.setText("Odebrat");
        jMenuItem5.setIcon(ExpIcon.SPACER.getScaledInstance(16));
        this.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.SOUTH);
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseFromFile();
            }
        });
        // Both "new document" items go through chooseFromTempFile and differ only in the extension
        // they pass.
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                chooseFromTempFile("doc");
            }
        });
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                chooseFromTempFile("txt");
            }
        });
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                if (getFile() != null ) {
                    try {
                        FileElement.shellExec(getFile());
                    }
                    catch (Exception ex) {
                    }
                }
            }
        });
        jMenuItem5.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Confirming only clears the form's reference through setFile(null); nothing here
                // touches the file on disk.
                if (Dlg.confirmStr(NewNoteForm.this,"Opravdu odebrat připomínky v souboru?\nSoubor na disku vašeho počítače z\u016Fstane zachován","Otázka","OK CANCEL",JOptionPane.QUESTION_MESSAGE) == Dlg.OK)
                    setFile(null);
            }
        });
        jScrollPane1.getViewport().add(eTextArea1, null);
        // The insertion order matters: setFile toggles popup components 0, 1 and 2, which are
        // these two items and the separator after them, so reordering these adds would hide or
        // show the wrong entries.
        jPopupMenu1.add(jMenuItem4);
        jPopupMenu1.add(jMenuItem5);
        jPopupMenu1.addSeparator();
        jPopupMenu1.add(jMenuItem1);
        jPopupMenu1.addSeparator();
        jPopupMenu1.add(jMenuItem2);
        jPopupMenu1.add(jMenuItem3);
        jPanel3.add(fileButton, null);
        jPanel1.add(filenameLabel, BorderLayout.CENTER);
        jPanel1.add(jPanel3, BorderLayout.EAST);
        ElementMenuToolkit.menuLook(jPopupMenu1);
        // Puts the form into the no-file state; it needs the popup filled above, since setFile
        // reads its first three components.
        setFile(null);
    }

    /**
     * Stand-alone test window that shows one form with a fixed sample file already linked.
     */
    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        Debugger.setDebugLevel(2);
        JFrame f = new JFrame ("test");
        f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
        f.setSize(600,500);
        cz.solrero.tools.SPUtils.center(f);
        f.getContentPane().setLayout(new FlowLayout());
        Container c = f.getContentPane();
        c.setBackground(Color.white);
        NewNoteForm frm = new NewNoteForm();
        frm.setFile(new File("C:\\test.txt"));
        c.add(frm);
        f.setVisible(true);
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    JPanel jPanel1 = new JPanel();
    JButton fileButton = new JButton();
    JLabel filenameLabel = new JLabel();

    /**
     * Stores the file and updates the UI to match. With null, the label and the view/remove
     * entries are hidden and the chooser item invites picking a file; otherwise the label shows
     * the file's name, icon and full path as tooltip, and all popup entries are visible.
     */
    public void setFile (File file) {
        this.file = file;
        if (file == null) {
            fileButton.setText("Mo\u017Enosti");
            filenameLabel.setVisible(false);
            jPopupMenu1.getComponent(0).setVisible(false);
            jPopupMenu1.getComponent(1).setVisible(false);
            jPopupMenu1.getComponent(2).setVisible(false);
            jMenuItem1.setText("Připomínky v souboru...");
            filenameLabel.setCursor(Cursor.getDefaultCursor());
        }
        else {
            fileButton.setText("Změnit");
            filenameLabel.setVisible(true);
            // fileNameText wins over the system display name: after chooseFromTempFile("txt") the
            // label reads "Dokument TXT" rather than the temporary file's generated name, while
            // chooseFromFile clears it first so the chosen file's own name appears.
            filenameLabel.setText(fileNameText!=null?fileNameText:javax.swing.filechooser.FileSystemView.getFileSystemView().getSystemDisplayName (file));
            filenameLabel.setIcon(javax.swing.filechooser.FileSystemView.getFileSystemView().getSystemIcon(file));
            filenameLabel.setToolTipText(file.getAbsolutePath());
            jMenuItem1.setText("Jiný soubor...");
            jPopupMenu1.getComponent(0).setVisible(true);
            jPopupMenu1.getComponent(1).setVisible(true);
            jPopupMenu1.getComponent(2).setVisible(true);
            filenameLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public File getFile() {
        return file;
    }

    private File file;
    /**
     * Created on the first chooseFromFile call and reused afterwards, so the dialog is built only
     * once.
     */
    DSFileChooser fChooser;
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JMenuItem jMenuItem3 = new JMenuItem();
    JMenuItem jMenuItem4 = new JMenuItem();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Label text override; null means setFile falls back to the file system's display name.
     */
    String fileNameText = null;
    JMenuItem jMenuItem5 = new JMenuItem();

    public void chooseFromFile () {
        if(fChooser == null)
            fChooser = new DSFileChooser("newNoteForm");
        int res = fChooser.showOpenDialog (this);
        // Only a result of 0 applies the selection; any other result leaves the current file and
        // label text unchanged.
        if( res == 0 ) {
            fileNameText = null;
            setFile (fChooser.getSelectedFile());
        }
    }

    /**
     * Creates an empty temporary file with the given extension, links it, then opens it through
     * the shell so the user can edit it. For "doc" a template is first copied over it from a path
     * relative to the working directory; any other extension stays empty.
     */
    public void chooseFromTempFile(String ext) {
        try {
            File tempf = File.createTempFile ("newNoteFormCustomFile","."+ext);
            if ("doc".equals(ext)) {
                FileUtils.copyFile (new File ("systemplates/emptyword.doc") , tempf);
                fileNameText = "Dokument Word";
            }
            else {
                fileNameText = "Dokument "+ext.toUpperCase();
            }
            // The file is linked before the shell open, so if opening fails the form still points
            // at the new temporary file even though an error message is shown.
            setFile (tempf);

            FileElement.shellExec(tempf);
        }
        catch (Exception ex) {
            Dlg.messageStr("Při provádění operace došlo k chybě.");
            ex.printStackTrace();
        }
    }

    public void fileButton_actionPerformed(ActionEvent e) {
        // Opens the popup just below the button, aligned with its left edge.
        jPopupMenu1.show (fileButton , 0 , fileButton.getHeight());
    }
}
