/*
 * Edits the JDBC connection settings and stores them in the SPConfigure configuration. A modal
 * dialog lets the user pick a database type, which fills in port, driver class and URL prefix, and
 * then enter host and database name. Every edit to those fields rebuilds the connection string
 * through updateConnStr. init reads the stored driver and connection string back into the fields,
 * doOk writes them under "database.connection" and "database.driver", and doCancel asks about
 * unsaved changes tracked in isChanged. A second combo lists applications, narrowed and
 * preselected by "/allow:" and "/default:" arguments; callers pass arguments, then call init, then
 * setVisible, which clears isChanged after init's edits.
 */
package cz.solrero.tools;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPIcon;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialogove okno zobrazujici nastaveni databazoveho pripojeni.
 */
public class DatabaseConnectionPropertiesDialog extends JDialog
    implements WindowListener, DocumentListener {

    /**
     * Driver and prefix constants are what changeDBType puts into the driver and prefix fields.
     * updateConnStr and init recognise a database type by whether the driver text contains one of
     * these class names, so changing a class name here changes which URL shape is built and
     * parsed.
     */
    public static final String MSSQL2000_DRIVER =
        "com.microsoft.jdbc.sqlserver.SQLServerDriver";
    public static final String MSSQL2000_PREFIX =
        "jdbc:microsoft:sqlserver:";
    public static final String MSSQL2000_PORT = "1433";

    public static final String MSSQL2005_DRIVER =
        "com.microsoft.sqlserver.jdbc.SQLServerDriver";
    public static final String MSSQL2005_PREFIX =
        "jdbc:sqlserver:";
    public static final String MSSQL2005_PORT = "1433";

    public static final String FIREBIRD_DRIVER =
        "org.firebirdsql.jdbc.FBDriver";
    public static final String FIREBIRD_PREFIX =
        "jdbc:firebirdsql:";
    /**
     * Empty, so choosing Firebird clears the port field and updateConnStr then leaves the port out
     * of the URL.
     */
    public static final String FIREBIRD_PORT = "";

    /**
     * Static registry of every known application keyed by its code, shared by all dialog
     * instances; initAplikaceModel filters it and setDefaultAplikace looks codes up in it.
     */
    static HashMap<String,Aplikace> vsechnyAplikace = new HashMap<String,Aplikace>();

    static {
        vsechnyAplikace.put("postoffice", new Aplikace("postoffice", "Post Office", new ImageIcon(DatabaseConnectionPropertiesDialog.class.getResource("/resource/img/postoffice16.png"))));
        vsechnyAplikace.put("dokserv", new Aplikace("dokserv", "Dokument Server", new ImageIcon(DatabaseConnectionPropertiesDialog.class.getResource("/resource/img/ds16.png"))));
        vsechnyAplikace.put("bundler", new Aplikace("bundler", "Bundler", new ImageIcon(DatabaseConnectionPropertiesDialog.class.getResource("/resource/img/bundler16.png"))));
        vsechnyAplikace.put("check", new Aplikace("check", "CheckPSČ", new ImageIcon(DatabaseConnectionPropertiesDialog.class.getResource("/resource/img/check16.png"))));
        // Both patterns are matched with matches(), so an argument must consist entirely of the
        // switch, for example "/default:dokserv"; codes are letters, digits and underscores, and
        // the allow list may also contain commas.
        defaultPattern = Pattern.compile("/default:([a-zA-Z0-9_]+)");
        allowedPattern = Pattern.compile("/allow:([a-zA-Z0-9_,]+)");
    }
    /**
     * Replaced by a fresh model on every initAplikaceModel call, so a selection made on an earlier
     * model is lost.
     */
    DefaultComboBoxModel aplikaceModel;
    

    /**
     * One entry of the application combo: kod is the lookup code, nazev the shown name and icon
     * the optional picture drawn by AplikaceRenderer.
     */
    static class Aplikace {
        public Aplikace(String kod, String nazev, Icon icon) {
            this.kod = kod;
            this.nazev = nazev;
            this.icon = icon;
        }

        String kod;
        String nazev;
        Icon icon;

        /**
         * The combo and the default renderer show this text, so the display name rather than the
         * code appears in the list.
         */
        @Override
        public String toString() {
            return nazev;
        }
        
    }

    /**
     * Lets the superclass set text, colours and selection state, then puts the application's icon
     * beside the name; values that are not Aplikace keep what the superclass produced.
     */
    static class AplikaceRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if ( value instanceof Aplikace ) {
                Aplikace apl = (Aplikace) value;
                if (apl.icon != null) setIcon(apl.icon); 
                else setIcon(null);
            }
            return this;
        }
    }

    /**
     * Database-type entries whose keys ("mssql2000", "mssql2005", "firebird") are the codes
     * changeDBType and init switch on.
     */
    RecordComboBoxModel model = new RecordComboBoxModel();
    /**
     * Starts true, but setVisible resets it to false, so only edits made while the dialog is shown
     * count as unsaved changes.
     */
    boolean isChanged = true;
    static Pattern defaultPattern;
    static Pattern allowedPattern;
    

    /**
     * The widget fields are declared further down, but Java runs field initializers before the
     * constructor body, so jbInit finds them all created.
     */
    public DatabaseConnectionPropertiesDialog(Frame parent) {
    	super(parent);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public DatabaseConnectionPropertiesDialog(Dialog parent) {
        super(parent);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DatabaseConnectionPropertiesDialog() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Arguments are applied in order, so "/default:" should come after "/allow:": the allow switch
     * rebuilds the model, and DefaultComboBoxModel selects the first element added, discarding an
     * earlier default. Unmatched arguments are ignored; a null array does nothing.
     */
    public void parseArgs(String[] args) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                parseArg(args[i]);
            }
        }
    }

    void parseArg(String arg) {
        Matcher m = null;
        m = defaultPattern.matcher(arg);
        if (m.matches()) {
            setDefaultAplikace(m.group(1));
            return;
        }
        m = allowedPattern.matcher(arg);
        if (m.matches()) {
            // "/allow:postoffice,dokserv" gives the codes ["postoffice", "dokserv"]; "/allow:,"
            // splits to an empty array, which setAllowedAplikace treats as no restriction.
            String apps[] = m.group(1).split(",");
            setAllowedAplikace(apps);
            return;
        }
    }

    /**
     * A null or empty array lists every registered application; otherwise only registered codes
     * found in the array are listed, and unknown codes are skipped silently.
     */
    public void setAllowedAplikace(String[] appCodes) {
        if ( appCodes == null || appCodes.length == 0) {
            initAplikaceModel(null);
        }
        else {
            initAplikaceModel(appCodes);
        }
    }

    /**
     * The items in the model are Aplikace objects, so the code is looked up before it is passed
     * as the selected item.
     */
    public void setDefaultAplikace(String defaultAppCode) {
        // Unknown codes change nothing. A code that is registered but filtered out of the current
        // model is not in the non-editable combo's list, so JComboBox keeps the current selection.
        if ( vsechnyAplikace.containsKey(defaultAppCode) ) {
            jComboBox2.setSelectedItem(vsechnyAplikace.get(defaultAppCode));
        }
    }

    /**
     * Demonstration entry point: it ignores the real command line and uses fixed arguments,
     * follows the required order parseArgs, init, setVisible, and exits once the modal dialog is
     * hidden, because setVisible(true) blocks until then.
     */
    public static void main(String[] args) {
    	DefaultApp.makeAppLookNice();
        JFrame tmp = new JFrame();
        tmp.setIconImage(new SPIcon(DatabaseConnectionPropertiesDialog.class.getResource("/resource/img/proto/i48x48/filesystems/database.png")).getScaledImage(32));

        DatabaseConnectionPropertiesDialog dlg = new DatabaseConnectionPropertiesDialog(tmp);
        args = new String[] {"/allow:postoffice,dokserv", "/default:dokserv"};
        dlg.parseArgs(args);
        dlg.init();
        dlg.setVisible(true);
        System.exit(0);
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    /**
     * Runs on both showing and hiding; clearing isChanged here discards the flag set by the
     * document events fired while init filled the fields.
     */
    @Override
    public void setVisible(boolean visible) {
        setChanged(false);
        center();
        super.setVisible(visible);
    }

    /**
     * Centres on the whole screen, not on the parent; a 460x360 dialog on a 1920x1080 screen lands
     * at (730, 360).
     */
    public void center() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
    }

    //Component initialization
    private void jbInit() throws Exception {
        border3 = BorderFactory.createEmptyBorder(8,13,8,0);
        border4 = BorderFactory.createEmptyBorder(0,0,0,5);
        this.setTitle("Připojení k databázi");
        border2 = BorderFactory.createEmptyBorder(7, 0, 7, 0);
        this.setSize(new Dimension(460, 360));
        this.setModal(true);
        this.setAlwaysOnTop(true);
        this.setResizable(false);
        this.addWindowListener(this);
        this.getContentPane().setLayout(borderLayout1);
        // Both tab panels use absolute positioning, so every child on them needs the setBounds
        // call made below or it stays invisible at zero size.
        jPanel3.setLayout(null);
        jPanel2.setLayout(null);
        jLabel1.setToolTipText("Adresa databázového serveru");
        jLabel1.setText("Server");
        jLabel1.setBounds(new Rectangle(14, 124, 54, 21));
        eTextField1.setToolTipText("Adresa databázového serveru");
        eTextField1.setBounds(new Rectangle(81, 124, 200, 21));
        eTextField1.setPropertyName("HOST");
        jLabel2.setToolTipText("TCP/IP port na kterém běží server");
        jLabel2.setText("Port");
        jLabel2.setBounds(new Rectangle(290, 124, 28, 21));
        eTextField2.setToolTipText("TCP/IP port na kterém běží server");
        eTextField2.setBounds(new Rectangle(318, 124, 57, 21));
        eTextField2.setPropertyName("PORT");
        jLabel3.setToolTipText("Název databáze");
        jLabel3.setText("Databáze");
        jLabel3.setBounds(new Rectangle(14, 152, 67, 21));
        eTextField3.setToolTipText("Název databáze");
        eTextField3.setBounds(new Rectangle(81, 152, 200, 21));
        eTextField3.setPropertyName("DBNAME");
        jPanel2.setBackground(Color.white);
        jPanel2.setPreferredSize(new Dimension(1, 100));
        jLabel4.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 16));
        jLabel4.setForeground(Color.darkGray);
        jLabel4.setText("Nastavte připojení k databázi");
        jLabel4.setBounds(new Rectangle(12, 18, 292, 21));
        jLabel5.setText("Pokud si nevíte rady, kontaktujte vašeho IT správce");
        jLabel5.setBounds(new Rectangle(14, 42, 292, 14));
        jPanel3.setBackground(Color.white);
        jPanel3.setPreferredSize(new Dimension(1, 100));
        jLabel6.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 16));
        jLabel6.setForeground(Color.darkGray);
        jLabel6.setText("Pokročilé nastavení parametrů");
        jLabel6.setBounds(new Rectangle(14, 18, 323, 21));
        jLabel7.setText("Pokud si nevíte rady, kontaktujte technickou podporu produktu.");
        jLabel7.setBounds(new Rectangle(14, 42, 323, 14));
        jLabel8.setText("JDBC driver");
        jLabel8.setBounds(new Rectangle(14, 72, 66, 20));
        jLabel9.setText("JDBC prefix");
        jLabel9.setBounds(new Rectangle(14, 96, 66, 20));
        strokeLabel1.setText("Připojovací řetězec");
        strokeLabel1.setBounds(new Rectangle(14, 154, 417, 18));
        eTextField4.setToolTipText("Výsledný připojovací řetězec");
        eTextField4.setBounds(new Rectangle(14, 182, 417, 21));
        eTextField4.setPropertyName("CONNSTR");
        eTextField5.setBounds(new Rectangle(85, 72, 346, 20));
        eTextField5.setPropertyName("DRIVER");
        eTextField6.setBounds(new Rectangle(85, 96, 346, 20));
        eTextField6.setPropertyName("PREFIX");
        jPanel4.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setVgap(0);
        jButton1.setPreferredSize(new Dimension(80, 25));
        jButton1.setText("Storno");
        // Cancel goes through doCancel, which may still offer to save.
        jButton1.addActionListener(
                new java.awt.event.ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        doCancel();
                    }
                });
        jButton2.setPreferredSize(new Dimension(80, 25));
        jButton2.setText("OK");
        jButton2.addActionListener(
                new java.awt.event.ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        doOk();
                    }
                });
        // Property names given to the text fields are used only by ETextField; nothing in this
        // class reads them back.
        jPanel5.setLayout(borderLayout3);
        jPanel6.setLayout(borderLayout4);
        jPanel4.setBorder(border2);
        jTabbedPane2.setBackground(Color.white);
        jTabbedPane2.setBorder(null);
        jTabbedPane2.setOpaque(true);
        jLabel10.setText("Typ");
        jLabel10.setBounds(new Rectangle(14, 83, 40, 14));
        jComboBox1.setBounds(new Rectangle(81, 79, 294, 22));
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBackground(Color.white);
        jPanel1.setBorder(border3);
        jLabel11.setBorder(border4);
        jLabel11.setPreferredSize(new Dimension(70, 14));
        jLabel11.setText("Aplikace");
        jPanel7.setLayout(borderLayout5);
        jComboBox2.setPreferredSize(new Dimension(202, 22));
        jPanel7.setBackground(Color.white);
        jPanel2.add(jLabel5);
        jPanel2.add(jLabel10);
        jPanel2.add(jComboBox1);
        jPanel2.add(jLabel1);
        jPanel2.add(eTextField1);
        jPanel2.add(jLabel2);
        jPanel2.add(eTextField2);
        jPanel2.add(eTextField3);
        jPanel2.add(jLabel3);
        jPanel2.add(jLabel4);
        jPanel3.add(jLabel7);
        jPanel3.add(jLabel6);
        jPanel3.add(jLabel8);
        jPanel3.add(jLabel9);
        jPanel3.add(eTextField5);
        jPanel3.add(eTextField6);
        jPanel3.add(strokeLabel1);
        jPanel3.add(eTextField4);
        this.getContentPane().add(jPanel4, BorderLayout.SOUTH);
        jPanel4.add(jButton2);
        jPanel4.add(jButton1);
        jPanel6.add(jPanel3, BorderLayout.CENTER);
        jPanel5.add(jPanel2, BorderLayout.CENTER);
        jTabbedPane2.add(jPanel5, "Obecné");
        jTabbedPane2.add(jPanel6, "Pokročilé nastavení");
        // The connection-string field eTextField4 gets no listener, so updateConnStr can write it
        // without triggering itself. The other five fields recompute the string on every
        // keystroke.
        eTextField1.getDocument().addDocumentListener(this);
        eTextField2.getDocument().addDocumentListener(this);
        eTextField3.getDocument().addDocumentListener(this);
        eTextField5.getDocument().addDocumentListener(this);
        eTextField6.getDocument().addDocumentListener(this);
        // The empty-key entry is a placeholder that the combo listener removes; changeDBType
        // clears port, driver and prefix for an empty code.
        model.add("", "<Zvolte typ vaší databáze>");
        model.add("mssql2000", "Microsoft SQL Server 2000");
        model.add("mssql2005", "Microsoft SQL Server 2005/EXPRESS");
        model.add("firebird", "Firebird 1.5 nebo vyšší");
        jPanel7.add(jLabel11, BorderLayout.WEST);
        jPanel7.add(jComboBox2, BorderLayout.CENTER);
        jPanel1.add(jPanel7, BorderLayout.WEST);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.getContentPane().add(jTabbedPane2, BorderLayout.CENTER);
        jComboBox1.setModel(model);
        jComboBox1.addActionListener(
                new java.awt.event.ActionListener() {
                    @Override
					public void actionPerformed(ActionEvent e) {
                        // the placeholder entry disappears after the first selection
                        if ( ((Record) model.getElementAt(0)).key.equals("") ) model.removeElementAt(0);
                        changeDBType(((Record) jComboBox1.getSelectedItem()).key.toString());
                    }
                });

        jComboBox2.setRenderer(new AplikaceRenderer());
        // Starts with every application listed; parseArgs may later narrow the list.
        initAplikaceModel(null);
       }

    /**
     * Iterates the HashMap keys, so list order follows the map and not the order of the codes in
     * apps. With apps null the filter is skipped and all entries are added; otherwise a key is
     * added only if it equals one of the codes.
     */
    void initAplikaceModel(String apps[]) {
        aplikaceModel = new DefaultComboBoxModel<Aplikace>();
        Set<String> keys = vsechnyAplikace.keySet();
        for( Iterator<String> iter = keys.iterator(); iter.hasNext();) {
            String key = iter.next();
            boolean found = false;
            for (int j = 0; apps != null && j < apps.length; j++) {
                if (key.equals(apps[j])) found = true;
            }
            if (apps != null && found == false) {
                continue;
            }
            aplikaceModel.addElement(vsechnyAplikace.get(key));           
        }
        jComboBox2.setModel(aplikaceModel);
    }

    /**
     * Each setText fires the document listeners, so updateConnStr also runs, and may fail, after
     * every single field change. The final call rebuilds the string from the finished field set
     * and swallows its validation error, since host or database name may still be empty. Host and
     * database name are never touched here.
     */
    public void changeDBType( String dbCode ) {
        if ( dbCode == null || dbCode.equals("")) {
            eTextField2.setText("");
            eTextField5.setText("");
            eTextField6.setText("");
        }
        if ( dbCode.equals("mssql2000") ) {
            eTextField2.setText(MSSQL2000_PORT);
            eTextField5.setText(MSSQL2000_DRIVER);
            eTextField6.setText(MSSQL2000_PREFIX);
        }
        else if ( dbCode.equals("mssql2005") ) {
            eTextField2.setText(MSSQL2005_PORT);
            eTextField5.setText(MSSQL2005_DRIVER);
            eTextField6.setText(MSSQL2005_PREFIX);
        }
        else if ( dbCode.equals("firebird") ) {
            eTextField2.setText(FIREBIRD_PORT);
            eTextField5.setText(FIREBIRD_DRIVER);
            eTextField6.setText(FIREBIRD_PREFIX);
        }
        try {
            updateConnStr();
        } catch ( Exception ex) {};
    }

    /**
     * Used by the Cancel button, by closing the window and by doOk. With unsaved changes, answer
     * code 4 from the confirm dialog means save. A failed save is reported inside doOk and leaves
     * isChanged set, so the "Ukončit i tak?" branch then runs.
     */
    public void doCancel() {
        if ( isChanged && SPDialog.confirmStr(this, "Přejete si uložit změny?", "Otázka", "YES NO", JOptionPane.QUESTION_MESSAGE) == Dlg.YES) {
            try {
                doOk();
                if ( isChanged ) throw new Exception();
                this.setVisible(false);
            } catch( Exception ex ) {
                if ( SPDialog.confirmStr(this, "Změny se nepodařilo uložit.\nUkončit i tak?", "Otázka", "YES NO", JOptionPane.QUESTION_MESSAGE) == Dlg.YES ) {
                    this.setVisible(false);
                }
            }
        }
        else {
            this.setVisible(false);
        }
    }

    /**
     * Does nothing when no driver is stored. Otherwise it first lets changeDBType load the
     * defaults for the detected type, then overwrites host, port and database name with parts
     * parsed from the stored connection string. A string that does not match the pattern leaves
     * the defaults and any existing host and name in place.
     */
    public void init() {
        String connstr = SPConfigure.getConfig().get("database.connection");
        String driver = SPConfigure.getConfig().get("database.driver");
        if ((driver == null) || (driver.trim().length() == 0))
            return;
        if (driver.contains("com.microsoft.jdbc.sqlserver.SQLServerDriver")) {
            changeDBType("mssql2000");
            jComboBox1.setSelectedIndex(model.getIndex("mssql2000"));
            Pattern p = Pattern.compile("jdbc:microsoft:sqlserver://(.+?)(|:(\\d+));.*DatabaseName=([^;]+).*");
            Matcher m = p.matcher(connstr);
            if (m.matches()) {
                eTextField1.setText(m.group(1));
                eTextField2.setText(m.group(3));
                eTextField3.setText(m.group(4));
            }

            
        }
        else if (driver.contains("com.microsoft.sqlserver.jdbc.SQLServerDriver")) {
            changeDBType("mssql2005");
            jComboBox1.setSelectedIndex(model.getIndex("mssql2005"));
            Pattern p = Pattern.compile("jdbc:sqlserver://(.+?)(|:(\\d+));.*DatabaseName=([^;]+).*");
            Matcher m = p.matcher(connstr);
            if (m.matches()) {
                eTextField1.setText(m.group(1));
                eTextField2.setText(m.group(3));
                eTextField3.setText(m.group(4));
            }
        }
        else if (driver.contains("org.firebirdsql.jdbc.FBDriver")) {
            changeDBType("firebird");
            jComboBox1.setSelectedIndex(model.getIndex("firebird"));
            // host[/port]:database, as updateConnStr writes it (also host:port:database)
            Pattern p = Pattern.compile("jdbc:firebirdsql:(|//)([^:/]+)([:/](\\d+)|):(.+)");
            // For "jdbc:firebirdsql:dbhost/3050:/data/acc.fdb" this yields host dbhost, port 3050
            // and database "/data/acc.fdb". For "jdbc:firebirdsql:dbhost:acc" the digit
            // alternative fails on "a", so the port group is null and the database is acc.
            Matcher m = p.matcher(connstr);
            if (m.matches()) {
                eTextField1.setText(m.group(2));
                eTextField2.setText(m.group(4));
                eTextField3.setText(m.group(5));
            }

        }
    }

    /**
     * Validation by updateConnStr happens before anything is stored, so an incomplete form saves
     * nothing, shows the error and leaves isChanged true. After a successful save, clearing
     * isChanged makes the following doCancel hide the dialog without asking.
     */
    public void doOk() {
        try {
            updateConnStr();
            SPConfigure.getConfig().setSystem("database.connection", eTextField4.getText());
            SPConfigure.getConfig().setSystem("database.driver", eTextField5.getText());
            isChanged = false;
            this.doCancel();
        } catch( Exception ex ) {
            Dlg.exception(ex);
        }
    }
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JLabel jLabel1 = new JLabel();
    ETextField eTextField1 = new ETextField();
    JLabel jLabel2 = new JLabel();
    ETextField eTextField2 = new ETextField();
    JLabel jLabel3 = new JLabel();
    ETextField eTextField3 = new ETextField();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    ETextField eTextField4 = new ETextField();
    ETextField eTextField5 = new ETextField();
    ETextField eTextField6 = new ETextField();
    JPanel jPanel4 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JTabbedPane jTabbedPane2 = new JTabbedPane();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    Border border1 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    Border border2 = BorderFactory.createEmptyBorder(10, 0, 10, 0);
    JLabel jLabel10 = new JLabel();
    JComboBox jComboBox1 = new JComboBox();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border3 = BorderFactory.createEmptyBorder(8,10,8,10);
    JLabel jLabel11 = new JLabel();
    JComboBox jComboBox2 = new JComboBox();
    Border border4 = BorderFactory.createEmptyBorder(0,0,0,7);
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();

    public void updateConnStr() throws Exception {
        String s = "";
        if (eTextField1.isEmpty()) {
            throw new Exception("Server musí být zadán");
        }
        if (eTextField3.isEmpty()) {
            throw new Exception("Název databáze musí být zadán");
        }

        if (eTextField6.isEmpty()) throw new Exception("JDBC prefix nesmí být prázdný.\n\nPříklad:\njdbc:microsoft:sqlserver:\njdbc:firebirdsql:");
        s += eTextField6.getText();
        boolean isMSSQL2000 = eTextField5.getText().contains("com.microsoft.jdbc.sqlserver.SQLServerDriver");
        boolean isMSSQL2005 = eTextField5.getText().contains("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        boolean isFireBird  = eTextField5.getText().contains("org.firebirdsql.jdbc.FBDriver");
        String servername = eTextField1.getText();
        // SQL Server host names are upper-cased, so a host read back by init appears in capitals.
        if ( isMSSQL2000 || isMSSQL2005) servername = servername.toUpperCase();
        // Firebird separates the port with "/" (host/port:database), SQL Server with ":".
        String serverwithport = servername + ((eTextField2.isEmpty()) ? "" : ((isFireBird ? "/" : ":") + eTextField2.getText()));
        
        // Only the SQL Server URLs put "//" before the host. Firebird output is prefix +
        // host[/port] + ":" + database, matching the shape that init() parses back.
        if ( isMSSQL2000 || isMSSQL2005 ) s += "//";
        s += serverwithport;
        // A driver matching none of the three known classes gets prefix and host only, with no
        // database part.
        if (isMSSQL2000) {
            s += ";SelectMethod=Cursor;DatabaseName=" + eTextField3.getText();
        }
        else if ( isMSSQL2005 ) {
            s += ";DatabaseName=" + eTextField3.getText();
        }
        else if ( isFireBird ) {
            s += ":" + eTextField3.getText();
        }
        eTextField4.setText(s);
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Closing the window follows the same save-or-discard prompt as the Storno button.
     */
    public void windowClosing(WindowEvent e) {
        this.doCancel();
    }

   public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * All three document callbacks behave alike: mark the form changed and rebuild the string, and
     * on a validation error print it and blank the connection-string field so no stale URL stays
     * visible.
     */
    public void insertUpdate(DocumentEvent e) {
        try {
            isChanged = true;
            updateConnStr();
        } catch (Exception ex) {
            System.out.println(ex);
            eTextField4.setText("");
        }
    }

    public void removeUpdate(DocumentEvent e) {
        try {
            isChanged = true;
            updateConnStr();
        } catch (Exception ex) {
            System.out.println(ex);
            eTextField4.setText("");
        }
    }

    public void changedUpdate(DocumentEvent e) {
        try {
            isChanged = true;
            updateConnStr();
        } catch (Exception ex) {
            System.out.println(ex);
            eTextField4.setText("");
        }
    }
}
