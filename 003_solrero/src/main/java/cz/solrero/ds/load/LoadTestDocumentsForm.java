/*
 * Swing panel that collects the settings for a document stress test, passes them to a
 * LoadTestDocuments instance and shows its status. jbInit lays out the controls, loads the storage
 * and generation-mode choices, and restores two remembered paths from configuration. Start copies
 * every field into the test object through fillFromForm and starts it. Stop or Close stop it. The
 * worker* methods set the status label and button states, and start or stop a half-second Swing
 * timer that works out elapsed and remaining time from startedTime and the progress counters
 * stored by workerProgress. main logs in through JAAS and shows the form on its own in a frame.
 */
package cz.solrero.ds.load;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSLoginForm;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.ui.EFolderField;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.security.SPAuthConfiguration;
import cz.solrero.security.SPCallBackHandler;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.FileField;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

public class LoadTestDocumentsForm extends JPanel {
    /**
     * Test runner built with this form as its constructor argument. The same instance is reused
     * for every run, so its isRunning state decides what start does.
     */
    LoadTestDocuments documentTest = new LoadTestDocuments(this);

    /**
     * Any failure during jbInit is only printed, which leaves a partly built panel.
     */
    public LoadTestDocumentsForm() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs after all field initializers, so a value assigned here, such as border1, replaces the
     * initializer's value.
     */
    private void jbInit() throws Exception {
        // Replaces the 0/10 px horizontal border from the field initializer with 5 px on every
        // side; it pads the log area.
        border1 = BorderFactory.createEmptyBorder(5,5,5,5);
        this.setLayout(borderLayout1);
        jLabel1.setText("Cílové úložiště");
        jLabel1.setBounds(new Rectangle(5, 5, 106, 21));
        eComboBox1.setBounds(new Rectangle(117, 5, 188, 21));
        jLabel2.setText("Počet dokumentů");
        jLabel2.setBounds(new Rectangle(5, 29, 106, 21));
        eTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField1.setText("20");
        eTextField1.setBounds(new Rectangle(117, 29, 50, 21));
        jLabel3.setText("Způsob generování");
        jLabel3.setBounds(new Rectangle(5, 53, 106, 21));
        eComboBox2.setBounds(new Rectangle(117, 53, 188, 21));
        jLabel4.setToolTipText(
            "Textový soubor s běžným textem, který bude sloužit jako zdroj pro názvy souborů (náhodně vybíraná slova a sousloví)"
            );
        jLabel4.setText("Textový zdroj");
        jLabel4.setBounds(new Rectangle(5, 88, 108, 14));
        fileField1.setBounds(new Rectangle(117, 85, 220, 21));
        fileField2.setBounds(new Rectangle(117, 116, 220, 21));
        eCheckBox1.setBorder(null);
        eCheckBox1.setSelected(true);
        eCheckBox1.setText("Připojit soubory");
        eCheckBox1.setBounds(new Rectangle(5, 116, 107, 21));
        jLabel5.setToolTipText(
            "Vybírat zdrojové soubory pouze v tomto rozsahu velikostí");
        jLabel5.setText("Velikost rozsah od");
        jLabel5.setBounds(new Rectangle(21, 140, 92, 21));
        eTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField2.setText("0");
        eTextField2.setBounds(new Rectangle(117, 140, 52, 21));
        jLabel6.setText("KB až");
        jLabel6.setBounds(new Rectangle(173, 140, 26, 21));
        eTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField3.setText("10000");
        eTextField3.setBounds(new Rectangle(205, 140, 52, 21));
        jLabel7.setText("KB");
        jLabel7.setBounds(new Rectangle(261, 140, 34, 21));
        eCheckBox2.setBorder(null);
        eCheckBox2.setSelected(true);
        eCheckBox2.setText("Generovat podsložky");
        eCheckBox2.setBounds(new Rectangle(342, 29, 155, 21));
        jLabel8.setText("Počet úrovní zanoření");
        jLabel8.setBounds(new Rectangle(356, 56, 117, 14));
        eTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField4.setText("3");
        eTextField4.setBounds(new Rectangle(468, 53, 50, 21));
        jLabel9.setText("Složek v každé úrovni");
        jLabel9.setBounds(new Rectangle(356, 80, 117, 14));
        eTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
        eTextField5.setText("20");
        eTextField5.setBounds(new Rectangle(468, 77, 50, 21));
        // With a null layout the top panel places its children by the absolute bounds set above.
        // The preferred height of 170 px fixes its size in the NORTH slot, while BorderLayout
        // stretches the nominal width of 1 across the panel.
        jPanel1.setLayout(null);
        jPanel1.setPreferredSize(new Dimension(1, 170));
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        eTextArea1.setText("Čekám...");
        jPanel3.setLayout(borderLayout3);
        jPanel4.setLayout(flowLayout1);
        stopButton.setPreferredSize(new Dimension(80, 30));
        stopButton.setText("Stop");
        stopButton.addActionListener(new
            LoadTestDocumentsForm_stopButton_actionAdapter(this));
        startButton.setPreferredSize(new Dimension(80, 30));
        startButton.setText("Start");
        startButton.addActionListener(new
            LoadTestDocumentsForm_jButton2_actionAdapter(this));
        jButton3.setPreferredSize(new Dimension(60, 30));
        jButton3.setText("Zavřít");
        jButton3.addActionListener(new LoadTestDocumentsForm_jButton3_actionAdapter(this)
            );
        jPanel5.setLayout(verticalFlowLayout1);
        remainingLabel.setText("Zabývající čas:");
        timeLabel.setText("Uplynulý čas:");
        stavLabel.setText("Stav: běží");
        verticalFlowLayout1.setVgap(1);
        flowLayout1.setVgap(0);
        jLabel13.setText("Cílová složka");
        jLabel13.setBounds(new Rectangle(342, 8, 70, 14));
        eFolderField1.setBounds(new Rectangle(409, 5, 178, 21));
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(eTextField1, null);
        jPanel1.add(eComboBox2, null);
        jPanel1.add(eComboBox1, null);
        jPanel1.add(fileField2, null);
        jPanel1.add(eCheckBox1, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(eTextField2, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(eTextField3, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(fileField1, null);
        jPanel1.add(eCheckBox2, null);
        jPanel1.add(jLabel13, null);
        jPanel1.add(eFolderField1, null);
        jPanel1.add(eTextField5, null);
        jPanel1.add(jLabel9, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(eTextField4, null);
        this.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(eTextArea1, null);
        this.add(jPanel1, BorderLayout.NORTH);
        this.add(jPanel3, BorderLayout.SOUTH);
        jPanel4.add(startButton, null);
        jPanel4.add(stopButton, null);
        jPanel4.add(jButton3, null);
        jPanel3.add(jPanel4, BorderLayout.EAST);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(stavLabel, null);
        jPanel5.add(timeLabel, null);
        jPanel5.add(remainingLabel, null);
        remainingLabel.setBorder(BorderFactory.createCompoundBorder(
            SPBorderFactory.createThinLowered(),
            BorderFactory.createEmptyBorder(1, 4, 1, 2)));
        timeLabel.setBorder(BorderFactory.createCompoundBorder(
            SPBorderFactory.createThinLowered(),
            BorderFactory.createEmptyBorder(1, 4, 1, 2)));
        stavLabel.setBorder(BorderFactory.createCompoundBorder(
            SPBorderFactory.createThinLowered(),
            BorderFactory.createEmptyBorder(1, 4, 1, 2)));
        // Overrides the "running" text set a few lines earlier, so the panel starts idle.
        stavLabel.setText("Stav: nečinný");
        // Pre-selects the current user's home folder as the target, under a display name. If the
        // lookup throws, the folder field stays empty and the error is dropped.
        try {
            AppElement homeFolder = DSAPI.getDocAPI().getHomeFolder(AppContext.
                getDefaultInstance().getCurrentUser());
            homeFolder.setName("Moje dokumenty");
            eFolderField1.setValue(homeFolder);
        }
        catch(Exception ex) {
        }
        // Storage choices come from a non-editable SimpleSelect model. If building it fails, the
        // combo box is left without that model and the error is ignored.
        try {
            SimpleSelect ssUloziste = new SimpleSelect("datoveUloziste", "D003DOCSOURCE", "D003_ID", 
                "D003_NAZEV", "D003_DEFAULT, D003_ID", null, null, null, false);
            ssUloziste.setEditable(false);
            eComboBox1.setModel(ssUloziste);
        }
        catch(Exception ex) {
        }
        // The generation-mode list holds a single entry with id "put". It is selected up front so
        // fillFromForm always has a mode to read.
        try {
            SimpleSelect ssZpusoby = new SimpleSelect(
                "zpusobgenerovani",
                false,
                new Object[][] {
                      {"put", "Plný, metodou put() - pomalé"}
                });
            ssZpusoby.setEditable(false);
            eComboBox2.setModel(ssZpusoby);
            eComboBox2.setSelectedIndex(0);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // The data-folder picker accepts only directories. Both paths are restored from the same
        // keys that fillFromForm writes back.
        fileField2.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileField1.setFile(SPConfigure.getConfig().get(
            "loadTestDocumentsForm.textFile"));
        fileField2.setFile(SPConfigure.getConfig().get(
            "loadTestDocumentsForm.dataFolder"));
        // Stop stays disabled until workerStarted enables it.
        stopButton.setEnabled(false);
    }

    JLabel jLabel1 = new JLabel();
    EComboBox eComboBox1 = new EComboBox();
    JLabel jLabel2 = new JLabel();
    ETextField eTextField1 = new ETextField();
    JLabel jLabel3 = new JLabel();
    EComboBox eComboBox2 = new EComboBox();
    JLabel jLabel4 = new JLabel();
    FileField fileField1 = new FileField();
    FileField fileField2 = new FileField();
    ECheckBox eCheckBox1 = new ECheckBox();
    JLabel jLabel5 = new JLabel();
    ETextField eTextField2 = new ETextField();
    JLabel jLabel6 = new JLabel();
    ETextField eTextField3 = new ETextField();
    JLabel jLabel7 = new JLabel();
    ECheckBox eCheckBox2 = new ECheckBox();
    JLabel jLabel8 = new JLabel();
    ETextField eTextField4 = new ETextField();
    JLabel jLabel9 = new JLabel();
    ETextField eTextField5 = new ETextField();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEmptyBorder(0,10,0,10);
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton stopButton = new JButton();
    JButton startButton = new JButton();
    JButton jButton3 = new JButton();
    JPanel jPanel5 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JLabel remainingLabel = new JLabel();
    JLabel timeLabel = new JLabel();
    JLabel stavLabel = new JLabel();
    JLabel jLabel13 = new JLabel();
    EFolderField eFolderField1 = new EFolderField();

    /**
     * Works as a toggle: if the runner is still active, the call stops it instead of starting a
     * second run. Otherwise the form values are copied in and Start is disabled before the runner
     * starts.
     */
    public void start() {
        if(documentTest.isRunning()) {
            stop();
            return;
        }
        fillFromForm(documentTest);
        startButton.setEnabled(false);
        documentTest.start();
    }

    /**
     * Copies each control into the matching runner setter. If a field fails to parse or convert,
     * the exception is only printed and that setter is skipped, so the runner keeps whatever value
     * it held before. Size bounds are entered in KB and passed on in bytes: "50" becomes 50 * 1024
     * = 51200.
     */
    void fillFromForm(LoadTestDocuments t) {
        t.setDataFolder(fileField2.getFile());
        try {
            t.setDocumentSourceId(eComboBox1.getSelectedItem(new TypeTarget(
                Object.class,
                "id")));
        }
        catch(ConvertFailedException ex) {
            ex.printStackTrace();
        }
        try {
            t.setFileSizeFrom(Integer.valueOf(eTextField2.getText()).intValue() *
                1024);
        }
        catch(NumberFormatException ex1) {
            ex1.printStackTrace();
        }
        try {
            t.setFileSizeTo(Integer.valueOf(eTextField3.getText()).intValue() *
                1024);
        }
        catch(NumberFormatException ex1) {
            ex1.printStackTrace();
        }
        t.setGenerovatSlozky(eCheckBox2.isSelected());
        try {
            t.setPocet(Integer.valueOf(eTextField1.getText()));
        }
        catch(NumberFormatException ex2) {
            ex2.printStackTrace();
        }
        try {
            t.setPocetSlozekVUrovni(Integer.valueOf(eTextField5.getText()));
        }
        catch(NumberFormatException ex2) {
            ex2.printStackTrace();
        }
        try {
            t.setSlozkyZanoreni(Integer.valueOf(eTextField4.getText()));
        }
        catch(NumberFormatException ex2) {
            ex2.printStackTrace();
        }
        // The cast expects the folder field's selection to be a Folder; a null selection is passed
        // on as null.
        t.setTargetFolder( (Folder)eFolderField1.getSelectedElement());
        t.setTextFile(fileField1.getFile());
        t.setUkladatSoubory(eCheckBox1.isSelected());
        try {
            t.setZpusobGenerovani( (String)eComboBox2.getSelectedItem(new TypeTarget(
                Object.class,
                "id")));
        }
        catch(ConvertFailedException ex) {
            ex.printStackTrace();
        }
        // Stores the raw text of both path fields under the keys jbInit reads, so the next form
        // opens with the same paths.
        SPConfigure.getConfig().set("loadTestDocumentsForm.textFile",
            fileField1.getText());
        SPConfigure.getConfig().set("loadTestDocumentsForm.dataFolder",
            fileField2.getText());
    }

    /**
     * Appends the line plus a newline by rewriting the whole text area, so each call costs more as
     * the log grows. A null line is ignored, and a null area starts fresh.
     */
    public void log(String line) {
        if(line == null) {
            return;
        }
        String t = eTextArea1.getText();
        eTextArea1.setText(t == null ? line + "\n" : t + line + "\n");
    }

    /**
     * Same as log but without the trailing newline, so several calls can build up one line.
     */
    public void lognoln(String line) {
        if(line == null) {
            return;
        }
        String t = eTextArea1.getText();
        eTextArea1.setText(t == null ? line : t + line);
    }

    public void stop() {
        documentTest.stop();
    }

    /**
     * Close stops the runner, then disposes the window that contains this panel.
     */
    public void jButton3_actionPerformed(ActionEvent e) {
        stop();
        Window w = SwingUtilities.windowForComponent(this);
        w.dispose();
    }

    public void jButton2_actionPerformed(ActionEvent e) {
        start();
    }

    public void stopButton_actionPerformed(ActionEvent e) {
        stop();
    }

    /**
     * Both counters start at -1, so the timer shows no remaining-time estimate until
     * workerProgress reports positive values.
     */
    int currentProgress = -1;
    int totalProgress = -1;
    /**
     * Set by workerStarted and used as the base for elapsed time.
     */
    long startedTime;
    /**
     * Fires every 500 ms on the Swing event thread between workerStarted and workerStopped.
     */
    Timer stavTimer = new Timer(500,
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long now = System.currentTimeMillis();
                long elapsed = (now - startedTime) / 1000;
                String uplynuly = DateUtil.intervalToString( (int)elapsed);
                timeLabel.setText("Uplynulý čas: " + uplynuly);
                if(currentProgress > 0 && totalProgress > 0) {
                    // Remaining time is the average ms per item times the items left, in seconds;
                    // the > 0 checks above prevent division by zero. Example: 10000 ms elapsed at
                    // 5/20 gives 10000 / 5 = 2000, then * 15 = 30000, then / 1000 = 30 s. Because
                    // the division comes before the multiplication, the per-item time is truncated
                    // to whole ms.
                    long estimated = (now - startedTime) / currentProgress *
                        (totalProgress - currentProgress) / 1000;
                    String odhadnuty = DateUtil.intervalToString( (int)estimated);
                    remainingLabel.setText("Zbývající čas: " + odhadnuty);
                }
            }
        });

    /**
     * Resets the display for a new run. It clears the log, leaves only Stop active, records the
     * start time and starts the status timer again from zero.
     */
    public  void workerStarted() {
        eTextArea1.setText(null);
        stavLabel.setText("Stav: běží");
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
        startedTime = System.currentTimeMillis();
        timeLabel.setText("Uplynulý čas: 0:00:00");
        remainingLabel.setText("Zbývající čas:");
        if(stavTimer.isRunning()) {
            stavTimer.restart();
        }
        else {
            stavTimer.start();
        }
    }

    /**
     * Both buttons stay disabled while the run is stopping; Start is enabled again only by
     * workerStopped.
     */
    public  void workerCancelling() {
        stavLabel.setText("Stav: ukončování");
        startButton.setEnabled(false);
        stopButton.setEnabled(false);
    }

    /**
     * Returns the panel to idle. Start is enabled, Stop is disabled, and the timer is halted, so
     * the last time labels stay as they were.
     */
    public  void workerStopped() {
        stavLabel.setText("Stav: nečinný");
        startButton.setEnabled(true);
        stopButton.setEnabled(false);
        if(stavTimer.isRunning()) {
            stavTimer.stop();
        }
    }

    /**
     * Only stores the counters and updates the status text; the timer reads the counters on its
     * next tick.
     */
    public  void workerProgress(int progress, int total) {
        totalProgress = total;
        currentProgress = progress;
        stavLabel.setText("Stav: běží (" + progress + "/" + total + ")");
    }

	/**
	 * Standalone entry point. It runs startup, then logs in through a JAAS LoginContext for the
	 * "dokserv" entry with a login form as callback handler. The frame is then built inside
	 * Subject.doAsPrivileged, so that code runs as the authenticated subject. Any failure,
	 * including a rejected login, is shown in a message dialog and printed, and no frame opens.
	 */
	public static void main(String[] args) {
		DefaultApp.makeAppLookNice();
		final Subject subject = new Subject();
		try {
			DSStartup.start();
			CallbackHandler cbh = new
				       SPCallBackHandler(new DSLoginForm());

			// Called before the LoginContext is created, because the context looks up its
			// "dokserv" configuration entry when constructed.
			SPAuthConfiguration.useInsteadOfDefault();
			loginContext = new LoginContext("dokserv", subject, cbh);
			loginContext.login();
			Subject.doAsPrivileged(subject, new PrivilegedAction() {
		    	    public Object run() {

						// pro dokserv se použije stejné připojení jako po přihlášení
						DefaultApp.putConn("dokserv",DefaultApp.getConn());
						JFrame frame = new JFrame();
						LoadTestDocumentsForm form = new LoadTestDocumentsForm();
						frame.add(form);
						frame.setSize(600, 500);
						// Closing this frame ends the process; the form's Close button only
						// disposes the window.
						frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
						frame.setVisible(true);
			        	return null;
		    		}
		    	}, null);
		} catch (Exception ex) {
			SPDialog.messageStr(ex.toString());
			ex.printStackTrace();
		}
	}
    /**
     * Holds the context of the login performed in main.
     */
    private static LoginContext loginContext = null;
}
