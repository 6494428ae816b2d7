/*
 * Shows a login dialog that takes a user name from an editable combo box and a password from a
 * password field, and saves up to five recently used names in the config under login.form.history.
 * The constructor reads that history into the combo before it builds the layout, so the newest
 * name is already selected and show() can put focus straight on the password. OK, or Enter in the
 * password field, stores the name and password for getName and getPassword and moves the name to
 * the front of the history. Cancel or Escape clears both values and ends the process.
 */
package cz.solrero.ds;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.security.CallBackDialog;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.MultilineLabel;
import cz.solrero.ui.SPComboBoxEditor;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

/**
 * Also registers itself as the focus listener of its own text fields, so that focusing either
 * field selects all of its content.
 */
public class PlainLoginForm
    extends CallBackDialog implements FocusListener
{
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel titulek = new JLabel();
    JPanel teloOkna = new JPanel();
    JLabel jLabel1 = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1;
    JPanel jPanel1 = new JPanel();
    JButton buttonHelp = new JButton();
    JButton buttonCancel = new JButton();
    JButton buttonOk = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    Border border2;
    JPanel jPanel3 = new JPanel();
    Border border3;
    /**
     * Shared configuration that supplies the window title, the icons, the prefilled password and
     * the stored name history.
     */
    SPConfigure config = SPConfigure.getConfig();
    private String name = null;
    private char[] password = null;
    /**
     * User names, most recent first, filled by readHistory. buttonOk_actionPerformed removes a
     * name before re-adding it at the front, so logging in again with the same name does not
     * duplicate it.
     */
    private LinkedList history = new LinkedList();
    /**
     * Config key that holds the history as names each followed by a colon, e.g. "alpha:beta:".
     */
    private final static String configKey = "login.form.history";
    /**
     * The cap applies only when saving; readHistory loads however many names the stored value
     * contains.
     */
    private static int maxHistory = 5;
    JPanel jPanel6 = new JPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel2 = new JLabel();
    JPasswordField jPasswordField1 = new JPasswordField();
    JPanel jPanel4 = new JPanel();
    JComboBox jComboBox1 = new JComboBox();
    JLabel jLabel3 = new JLabel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel5 = new JPanel();
    Border border4;
    Border border5 = BorderFactory.createEmptyBorder(0,0,50,55);
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel4 = new JLabel();
    MultilineLabel multilineLabel1 = new MultilineLabel();

    /**
     * Builds the form as the no-argument constructor does, then replaces the default heading and
     * instruction text.
     */
    public PlainLoginForm(String header,String instructions) throws Exception
    {
        this();
        setHeader(header);
        setInstructions(instructions);

    }

    //Construct the frame
    public PlainLoginForm() throws Exception
    {
        // History must be loaded and added to the combo before jbInit. The first item added
        // becomes the selection, and show() uses that selection to decide where focus goes.
        readHistory();
        Iterator i = history.iterator();
        while (i.hasNext())
        {
            jComboBox1.addItem(i.next());
        }
        jbInit();
        init();
    }

    /**
     * Empty hook, called last in the constructor after all components exist.
     */
    public void init() {}

    public void setHeader(String header)
    {
        jLabel4.setText(header);
    }

    public String getHeader()
    {
        return jLabel4.getText();
    }

    public void setInstructions(String instructions)
    {
        multilineLabel1.setText(instructions);
    }

    public String getInstructions()
    {
        return multilineLabel1.getText();
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        setUndecorated(false);
        border4 = javax.swing.BorderFactory.createEmptyBorder(15, 0, 0, 0);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        border1 = BorderFactory.createEmptyBorder(5, 10, 5, 10);
        border2 = BorderFactory.createEmptyBorder(3, 3, 0, 3);
        border3 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
        // If the title icon is missing or cannot be loaded, the exception is swallowed and the
        // header label stays without an image.
        try
        {
            titulek.setIcon(new ImageIcon(this.getClass().
                                          getResource(config.getCommon("login.form.titleIcon"))));
        }
        catch (Exception ex)
        {}

        // Any failure while loading the window icon is likewise ignored, leaving the default icon.
        try
        {
            setIconImage(new ImageIcon(this.getClass().getResource(SPConfigure.
                    getConfig().getCommon("application.icon"))).getImage());
        }
        catch (Exception ex1)
        {}
        this.setResizable(false);
        this.setTitle(config.getCommon("login.form.winTitle"));
        this.setSize(new Dimension(325, 400));
        this.addWindowListener(new PlainLoginForm_this_windowAdapter(this));
        this.getContentPane().setLayout(borderLayout1);
        teloOkna.setLayout(borderLayout2);
        buttonCancel.setText("Storno");
        buttonCancel.setPreferredSize(new Dimension(67, 25));
        buttonCancel.addActionListener(new
                                       PlainLoginForm_buttonCancel_actionAdapter(this));
        buttonOk.setPreferredSize(new Dimension(67, 25));
        buttonOk.setText("OK");
        buttonOk.addActionListener(new PlainLoginForm_buttonOk_actionAdapter(this));
        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setVgap(2);
        jLabel2.setPreferredSize(new Dimension(50, 14));
        jLabel2.setText("Heslo");
        jPasswordField1.setPreferredSize(new Dimension(180, 22));
        // Prefills the password from the config entry defaultPassword; focusGained later selects
        // it so that typing replaces it.
        jPasswordField1.setText(config.getCommon("defaultPassword"));
        jPasswordField1.setFont(new Font("Tahoma", Font.PLAIN, 11));
        jPasswordField1.setDoubleBuffered(false);
        jPasswordField1.setToolTipText("Zadejte vaše heslo");
        // The echo character is the Unicode black circle.
        jPasswordField1.setEchoChar('\u25CF');
        jPasswordField1.setToolTipText("Sem zadejte vaše heslo");
        jPasswordField1.addActionListener(new
                                          PlainLoginForm_jPasswordField1_actionAdapter(this));
        jPasswordField1.addFocusListener(this);
        jPanel4.setLayout(flowLayout2);
        jComboBox1.setMinimumSize(new Dimension(26, 22));
        jComboBox1.setToolTipText("Zadejte svoje uživatelské jméno");
        jComboBox1.setEditable(true);
        // Choosing a name, or pressing Enter in the combo, moves focus to the password field
        // through jComboBox1_actionPerformed.
        jComboBox1.addActionListener(new
                                     PlainLoginForm_jComboBox1_actionAdapter(this));
        jComboBox1.setPreferredSize(new Dimension(180, 22));
        jComboBox1.setToolTipText("Sem zadejte vaše přihlašovací jméno do systému. Toto jméno obdržíte od správce systému.");
        jComboBox1.setEditor(new SPComboBoxEditor());
        // The focus listener goes on the editor component rather than on the combo, because the
        // editor is what receives focus while the user types.
        jComboBox1.getEditor().getEditorComponent().addFocusListener(this);
        jLabel3.setPreferredSize(new Dimension(50, 14));
        jLabel3.setText("Uživatel");
        jPanel2.setLayout(verticalFlowLayout1);
        jPanel2.setBorder(border3);
        jPanel2.setOpaque(false);
        jPanel2.setBounds(new Rectangle(30, 219, 255, 59));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setVgap(2);
        jPanel5.setLayout(flowLayout3);
        // With a null layout, every child of this panel is placed by the setBounds calls below, so
        // moving a field means editing its rectangle.
        jPanel6.setLayout(null);
        jPanel6.setBackground(Color.white);
        jPanel6.setBorder(border4);
        jPanel1.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel4.setOpaque(false);
        verticalFlowLayout1.setVgap(1);
        jLabel1.setForeground(Color.red);
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        // The error line sits directly under the user and password block: y 219 plus height 59
        // gives 278.
        jLabel1.setBounds(new Rectangle(30, 278, 255, 24));
        strokeLabel1.setBounds(new Rectangle(15, 189, 281, 12));
        jLabel4.setFont(new Font("Microsoft Sans Serif", Font.BOLD, 16));
        jLabel4.setText("Přihlásit se");
        jLabel4.setBounds(new Rectangle(15, 23, 281, 31));
        multilineLabel1.setOpaque(false);
        multilineLabel1.setBounds(new Rectangle(15, 64, 281, 121));
        multilineLabel1.setText("Zadejte Vaše uživatelské jméno a heslo");
        jPanel1.add(buttonOk, null);
        jPanel1.add(buttonCancel, null);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        this.jTabbedPane1.setBorder(border2);
        getContentPane().add(titulek, BorderLayout.NORTH);
        getContentPane().add(teloOkna, BorderLayout.CENTER);
        jPanel5.add(jLabel3, null);
        jPanel5.add(jComboBox1, null);
        jPanel2.add(jPanel5, null);
        jPanel2.add(jPanel4, null);
        jPanel6.add(strokeLabel1);
        jPanel6.add(jLabel4);
        jPanel6.add(multilineLabel1);
        jPanel6.add(jPanel2, null);
        jPanel4.add(jLabel2, null);
        jPanel4.add(jPasswordField1, null);
        jPanel6.add(jLabel1);
        teloOkna.add(jPanel1, BorderLayout.SOUTH);
        teloOkna.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(jPanel6, "Přihlásit");
        // Enter anywhere in the dialog fires OK.
        this.getRootPane().setDefaultButton(buttonOk);
        // dejme klavese "escape" chovani "closeAction"
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeAction");

        // Escape leads to confirmExit, the same path as Cancel, which ends the process.
        this.getRootPane().getActionMap().put("closeAction",
                                              new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                confirmExit();
            }
        });

    }

    /**
     * Before showing, a failed previous attempt (the inherited firstTry is false) puts a red
     * message in the error label.
     */
    public void show()
    {
        if (this.firstTry==false)
        {
                jLabel1.setText("Přihlášení bylo neúspěšné. Zkuste to prosím znovu.");
                jLabel1.setBackground(Color.red);
        }
        centerOnScreen();
        super.show();
        // Focus goes to the password field when a non-empty name is already selected, such as one
        // loaded from history; otherwise it goes to the name box.
        if (jComboBox1.getSelectedIndex()>-1 && jComboBox1.getSelectedItem().toString().length()>0)
            jPasswordField1.requestFocusInWindow();
        else jComboBox1.requestFocusInWindow();
    }

    /**
     * Centers the window using integer division: a 1280x1024 screen and the 325x400 window give
     * location (477, 312).
     */
    public void centerOnScreen()
    {
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((d.width - this.getWidth()) / 2,
                         (d.height - this.getHeight()) / 2);
    }

    /**
     * Splits the stored string at colons and adds the names to the history in stored order. For
     * "alpha:beta:" it adds alpha, then beta, and the trailing colon adds nothing. A colon met
     * while the buffer is empty is kept as a character of the next name. Any exception is printed,
     * and the names added up to that point are kept.
     */
    private void readHistory()
    {
        StringBuffer sb = null;
        try
        {
            char[] ch = config.get(configKey).toCharArray();
            sb = new StringBuffer();
            for (int i = 0; i < ch.length; i++)
            {
                if (ch[i] == ':' && sb.length() > 0)
                {
                    history.addLast(sb.toString());
                    sb = new StringBuffer();
                }
                else
                {
                    sb.append(ch[i]);
                }
            }
            // Keeps a final name that has no closing colon.
            if (sb.length() > 0)
            {
                history.addLast(sb.toString());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the first maxHistory names, each followed by a colon, so a history of six names is
     * saved as five and the oldest is dropped.
     */
    private void saveHistory()
    {
        Iterator i = history.iterator();
        int k = 0;
        StringBuffer bf = new StringBuffer();
        while (i.hasNext() && k < maxHistory)
        {
            bf.append(i.next());
            bf.append(':');
            k++;
        }
        config.set(configKey, bf.toString());
    }

    /**
     * Exposes the error label so that callers can set their own message on it.
     */
    public JLabel getLabel()
    {
        return jLabel1;
    }

    /**
     * @return what user typed to the password field.
     */
    public char[] getPassword()
    {
        return this.password;
    }

    /**
     * @return what user registred to the name field.
     */

    public String getName()
    {
        return this.name;
    }

    /**
     * Reads the selected name, moves it to the front of the history and saves the history at once.
     * When nothing is selected, getSelectedItem returns null, toString throws, and name becomes
     * null while the history stays unchanged. The password is read in either case.
     */
    void buttonOk_actionPerformed(ActionEvent e)
    {
        try
        {
            name = jComboBox1.getSelectedItem().toString();
            history.remove(name);
            history.addFirst(name);
            saveHistory();
        }
        catch (NullPointerException ex)
        {
            name = null;
        }
        password = jPasswordField1.getPassword();
    }

    void buttonCancel_actionPerformed(ActionEvent e)
    {
        confirmExit();
    }

    void jComboBox1_actionPerformed(ActionEvent e)
    {
        jPasswordField1.requestFocus();

    }

    /**
     * Enter in the password field behaves exactly like OK.
     */
    void jPasswordField1_actionPerformed(ActionEvent e)
    {
        buttonOk_actionPerformed(e);
    }

    /**
     * Does nothing, so what happens on close depends on the default close operation set in jbInit.
     */
    void this_windowClosing(WindowEvent e)
    {
    }

    /**
     * Hides the dialog and sets the results to an empty name and an empty password, then exits the
     * JVM with status 1, so no code after this call runs.
     */
    public void confirmExit()
    {
        setVisible(false);
        name = new String("");
        password = new char[0];
        System.exit(1);
    }

    /**
     * Selects all text when a field gains focus, so the user's new typing overwrites the old
     * value.
     */
    public void focusGained(FocusEvent e)
    {
        if (e.getSource() instanceof JTextField)
        {
            ( (JTextField) e.getSource()).selectAll();
        }
        if (e.getSource() instanceof JPasswordField)
        {
            ( (JPasswordField) e.getSource()).selectAll();
        }
    }

    public void focusLost(FocusEvent e)
    {}
}
