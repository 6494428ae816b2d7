/*
 * Panel that describes one file or folder: its system icon, display name, parent folder, type,
 * modification time, size or content counts, an optional row for the document version, and a
 * coloured state line. Data comes in through setFile, or through setup(Element) with a
 * FileElement, which also runs on every elementChanged event; setup(File) then fills the labels
 * from the file system. setDetailsVisible shows or hides the date, usage and size rows, and the
 * two setState methods drive the state line independently of the file. setDocumentVersion only
 * stores the version, so the usage row appears only if it is called before setFile or
 * setDetailsVisible.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.ServerFile;
import cz.solrero.ds.dok.SyncState;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPFile;
import cz.solrero.tools.SPUtils;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;

public class FileStatusForm extends FormExplorerVisual {
    /**
     * The ExecEnv must exist before setup(Element), which writes into it; the other constructors
     * call this() first, so it does.
     */
    public FileStatusForm() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setDetailsVisible(true);
        setElementContextMenu(true);
        setEnv(new ExecEnv(null, "properties", "popupmenu"));
    }

    public FileStatusForm(File file) {
        this();
        setFile(file);
    }

    public FileStatusForm(FileElement fileElement) {
        this();
        setElement(fileElement);
    }

    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Lays out an icon column on the west and a vertical stack of labels in the centre. The name,
     * location, type, date and size texts set here are placeholders that setup(File) replaces.
     */
    private void jbInit() throws Exception {
        border1 = BorderFactory.createEmptyBorder(0, 0, 10, 0);
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        iconLabel.setPreferredSize(new Dimension(40, 40));
        jPanel2.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setHgap(0);
        verticalFlowLayout1.setVgap(1);
        jPanel1.setOpaque(false);
        this.setOpaque(false);
        nameLabel.setFont(new java.awt.Font("Tahoma", Font.BOLD, 13));
        nameLabel.setToolTipText("");
        nameLabel.setText("Název_souboru");
        locationLabel.setText("umístění_souboru_na_disku");
        typeLabel.setBorder(null);
        typeLabel.setText("typ_souboru");
        modifiedPane.setLayout(borderLayout3);
        jLabel4.setPreferredSize(new Dimension(70, 14));
        jLabel4.setText("Změněno");
        modifiedLabel.setText("datum_změny");
        lastUsedPane.setLayout(borderLayout4);
        jLabel1.setPreferredSize(new Dimension(70, 14));
        jLabel1.setToolTipText("V jaké verzi dokumentu byl použit tento soubor");
        jLabel1.setText("Použito");
        jLabel2.setText("poslední použití");
        spacer1.setLayout(borderLayout5);
        sizePane.setLayout(borderLayout6);
        jLabel3.setPreferredSize(new Dimension(70, 14));
        jLabel3.setText("Velikost");
        sizeLabel.setText("velikost");
        // Fixed 7-pixel gaps; spacer2 separates the detail rows from the state line and is shown
        // or hidden along with them.
        spacer1.setMinimumSize(new Dimension(7, 7));
        spacer1.setOpaque(false);
        spacer1.setPreferredSize(new Dimension(7, 7));
        spacer2.setLayout(borderLayout7);
        spacer2.setMinimumSize(new Dimension(7, 7));
        spacer2.setOpaque(false);
        spacer2.setPreferredSize(new Dimension(7, 7));
        stateLabel.setText("stav");
        jPanel2.setOpaque(false);
        modifiedPane.setOpaque(false);
        lastUsedPane.setOpaque(false);
        sizePane.setOpaque(false);
        add(jPanel1, BorderLayout.WEST);
        jPanel1.add(iconLabel, BorderLayout.NORTH);
        add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(nameLabel);
        jPanel2.add(locationLabel);
        jPanel2.add(typeLabel);
        jPanel2.add(spacer1);
        jPanel2.add(modifiedPane);
        jPanel2.add(lastUsedPane);
        jPanel2.add(sizePane);
        jPanel2.add(spacer2);
        jPanel2.add(stateLabel);
        sizePane.add(jLabel3, BorderLayout.WEST);
        lastUsedPane.add(jLabel1, BorderLayout.WEST);
        modifiedPane.add(jLabel4, BorderLayout.WEST);
        modifiedPane.add(modifiedLabel, BorderLayout.CENTER);
        lastUsedPane.add(jLabel2, BorderLayout.CENTER);
        sizePane.add(sizeLabel, BorderLayout.CENTER);

        // Generic document icon, used until setup(File) swaps in the file's system icon.
        iconLabel.setIcon(DSIcon.DOCUMENT.getScaledInstance(32));
    }

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel iconLabel = new JLabel();
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel nameLabel = new JLabel();
    JLabel locationLabel = new JLabel();
    JLabel typeLabel = new JLabel();
    Border border1 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    JPanel modifiedPane = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel4 = new JLabel();
    JLabel modifiedLabel = new JLabel();
    JPanel lastUsedPane = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JPanel spacer1 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel sizePane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JLabel jLabel3 = new JLabel();
    JLabel sizeLabel = new JLabel();
    JPanel spacer2 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel stateLabel = new JLabel();

    /**
     * Manual test: the check box toggles the detail rows of a form built from a FileElement.
     */
    public static void main(String[ ] args) {
        DefaultApp.makeAppLookNice();
        final JFrame f = new JFrame("Test");
        f.setSize(400, 400);
        File fl = new File("C:\\demo\\falita.zip");
        FileElement fe = new FileElement(fl);
        final FileStatusForm frm = new FileStatusForm(fe);
        frm.setState("Soubor se nezměnil");
        JPanel p = new JPanel();
        final JCheckBox ch = new JCheckBox("Detaily");
        p.add(frm);
        p.add(ch);
        f.getContentPane().add(p);
        ch.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                frm.setDetailsVisible(ch.isSelected());
            }
        });
        SPUtils.center(f);
        f.setVisible(true);
    }

    /**
     * The usage row also needs a document version, so this must run again after setDocumentVersion
     * to show it. Here spacer2 follows only the flag, not the state line.
     */
    public void setDetailsVisible(boolean detailsVisible) {
        this.detailsVisible = detailsVisible;
        modifiedPane.setVisible(detailsVisible);
        lastUsedPane.setVisible(detailsVisible && getDocumentVersion() != null);
        sizePane.setVisible(detailsVisible);
        spacer2.setVisible(detailsVisible);
    }

    public static final Color UNCHANGED_COLOR = Color.black;
    public static final Color CHANGED_COLOR = Color.red;
    /**
     * A null state hides the line but leaves its old text, which getState keeps returning.
     * Otherwise the text is red when local data changed and black when it did not.
     */
    public void setState(SyncState state) {
        stateLabel.setVisible(state != null);
        spacer2.setVisible(stateLabel.isVisible() && isDetailsVisible());
        if (state != null) {
            stateLabel.setForeground(state.isLocalDataChanged() ?
                    CHANGED_COLOR : UNCHANGED_COLOR);
            stateLabel.setText(state.getLocalDesc());
        }
    }

    /**
     * Sets the text only; the colour stays as the last SyncState left it. spacer2 needs both a
     * state and visible details.
     */
    public void setState(String state) {
        stateLabel.setText(state);
        stateLabel.setVisible(state != null);
        spacer2.setVisible(stateLabel.isVisible() && isDetailsVisible());
    }

    public void setDocumentVersion(DocumentVersion documentVersion) {
        this.documentVersion = documentVersion;
    }

    /**
     * A null file is stored but leaves every label as it was.
     */
    public void setFile(File file) {
        this.file = file;
        if (file != null)
            setup(file);
    }

    /**
     * Reads everything from the file system at call time; nothing refreshes later unless setup
     * runs again.
     */
    void setup(File f) {
        iconLabel.setIcon(SPFile.getSystemIconLarge(f));

        // The shell display name and type description come from FileSystemView, so they follow the
        // platform and may differ from File.getName.
        String s = FileSystemView.getFileSystemView().getSystemDisplayName(f);
        nameLabel.setText(s);
        nameLabel.setToolTipText(s);
        s = f.getParent();
        // Files in the temp copy folder (each in its own subfolder) show a fixed location text
        // instead of the real path, and the name gets a temporary-copy suffix when getPathParts
        // yields a second part.
        if (SPUtils.equals(f.getParentFile().getParentFile(), ServerFile.getTempDir())) {
            s = "Složka dočasných kopií";
            String nazev = nameLabel.getText();
            String[ ] parts = SPFile.getPathParts(nazev);
            if (parts[ 1 ] != null) {
                nameLabel.setText(parts[ 1 ] + " (dočasná kopie)");
                nameLabel.setToolTipText(parts[ 1 ] + " (dočasná kopie)");
            }
        }
        locationLabel.setText(s);
        locationLabel.setToolTipText("Umístění: " + s);

        s = FileSystemView.getFileSystemView().getSystemTypeDescription(f);
        typeLabel.setText(s);
        typeLabel.setToolTipText(s);

        modifiedLabel.setText(DateUtil.humanReadableDateTimeSec(
                new Date(f.lastModified())));
        // The usage row shows only when there is a document version; this check ignores the
        // details flag.
        lastUsedPane.setVisible(getDocumentVersion() != null);
        // The length is read for any path but is used only for regular files, where it is shown
        // after the readable size as the exact byte count in parentheses.
        long fsize = f.length();
        // A path that is neither a file nor a folder, such as one that no longer exists, leaves
        // the previous size text.
        if (f.isFile()) {
            sizeLabel.setText(
                    SPFile.getFileSizeAsString(fsize) + " (" + fsize + " bytů)");
        } else if (f.isDirectory()) {
            // listFiles returns null when the folder cannot be read; it then counts as empty.
            File[ ] fileList = f.listFiles(files);
            File[ ] dirList = f.listFiles(directories);
            int noffiles = fileList != null ? fileList.length : 0;
            int nofdirs = dirList != null ? dirList.length : 0;
            // These locals shadow the static filters, but they are declared after the listFiles
            // calls, so those calls still use the filters.
            String files = null, dirs = null;

            // The counts cover direct children only; sklon picks one of the three word forms
            // according to the count.
            if (noffiles > 0) {
                files = noffiles + " " + SPUtils.sklon(
                        noffiles, "soubor", "soubory", "souborů");
            }
            if (nofdirs > 0) {
                dirs = nofdirs + " " + SPUtils.sklon(
                        nofdirs, "složka", "složky", "složek");
            }
            // Files come first, then folders in parentheses. A folder holding only subfolders
            // shows just the parenthesised part, and an empty folder shows an empty label.
            sizeLabel.setText((files != null ? files : "") +
                    ((dirs != null) ? " (" + dirs + ")" : ""));
        }

        // Visibility follows whether the label holds any text, since getState reads the label, so
        // a state set before setup survives it; the details flag is not consulted here.
        spacer2.setVisible(getState() != null);
        stateLabel.setVisible(getState() != null);
    }

    /**
     * Shared, stateless filters used to count a folder's files and subfolders separately.
     */
    static FileFilter files = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    };

    static FileFilter directories = new FileFilter() {
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    };

    public boolean isDetailsVisible() {
        return detailsVisible;
    }

    /**
     * Reads the state line's current text; after setState(SyncState) that is its local
     * description.
     */
    public String getState() {
        return stateLabel.getText();
    }

    public DocumentVersion getDocumentVersion() {
        return documentVersion;
    }

    public File getFile() {
        return file;
    }

    private boolean detailsVisible;
    private File file;
    private DocumentVersion documentVersion;

    private String state;

    /**
     * Rebuilds the panel whenever the shown element changes.
     */
    public void elementChanged(ElementEvent e) {
        setup(e.getElement());
    }

    /**
     * Ignores anything but a FileElement. After showing its file, the env gets the element as its
     * reference, with an ElementNode wrapping it, while the env's own element is set to a new
     * DefaultElement.
     */
    public void setup(Element element) {
        if (element != null && element instanceof FileElement) {
            FileElement fe = ( FileElement )element;
            setFile(fe.getFile());

            getEnv().setRef(element);
            getEnv().setRefNode(new ElementNode(element));
            DefaultElement e = new DefaultElement();
            getEnv().setElement(e);
            getEnv().setElementNode(new ElementNode(e));
        }
    }
}
