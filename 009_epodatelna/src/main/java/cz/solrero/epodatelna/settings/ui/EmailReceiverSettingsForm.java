/*
 * Edits the incoming-mail server settings of an account: the server, the port, the user name, the
 * password, and a checkbox for keeping messages on the server. setup caches the
 * EmailReceiverSettings element it is given and binds the five fields to it. apply writes the
 * fields back into that cached element, and creates a new EmailReceiverSettings when none has been
 * set. A second constructor taking a Boolean skips all component creation, and the static
 * getGUIBuilderInstance factory returns an instance made that way. As a wizard step it never
 * blocks navigation and keeps its index, enabled flag and wizard in plain fields.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailReceiverSettings;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EPasswordField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;
import cz.solrero.ui.wizardmodern.WizardModern;
import cz.solrero.ui.wizardmodern.WizardStep;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;

public class EmailReceiverSettingsForm extends FormExplorerVisual implements WizardStep {
	private JLabel Adress;
	private StrokeLabel strokeLabel1;
	private JLabel nameUser;
	private StrokeLabel strokeLabel2;
    private EPasswordField passwordField;
    private JLabel passwordUser;
    private ETextField portField;
    private JLabel portLabel;
    private ETextField adressField;
    private ECheckBox keepCB;


	private ETextField userField;
	
	/**
	 * Element from the last successful setup call. apply writes here rather than to getElement(),
	 * and the field stays null until setup or apply assigns it.
	 */
	private EmailReceiverSettings settingsElement = null;
	// ------------------------------------------------------------------------
	public EmailReceiverSettingsForm() {
	    initGUI();
	    // Registered after initGUI so that all five references are already set.
	    setFormFields( new EFormField[] {userField, keepCB , portField, adressField, passwordField} );
        startAutomaticApply();
	}
    // ------------------------------------------------------------------------
    /**
     * Vrací název zobrazený na kartě.
     */
    public String getName() {
        return "Příchozí pošta";
    }
    // ------------------------------------------------------------------------
    /**
     * Nastaví aktuální element.
     */
    public void setup(Element element) {
    	// instanceof is false for null, so null and other element types return early and keep the
    	// previous binding and cached element.
    	if (!(element instanceof EmailReceiverSettings)) return;
        settingsElement = (EmailReceiverSettings)element;
        adressField.setup(settingsElement);
        portField.setup(settingsElement);
        userField.setup(settingsElement);
        keepCB.setup(settingsElement);
        passwordField.setup(settingsElement);
    }
	// ------------------------------------------------------------------------
    /**
     * Uloží data z formuláře do elementu
     */
    public boolean apply() throws Exception {
		// With no element set, apply fills a freshly created EmailReceiverSettings and keeps it in
		// settingsElement for later calls.
		if (settingsElement == null) settingsElement = new EmailReceiverSettings();
        adressField.put(settingsElement);
        portField.put(settingsElement);
        userField.put(settingsElement);
        keepCB.put(settingsElement);
        passwordField.put(settingsElement);
        return true;
    }
	// ------------------------------------------------------------------------
	/**
	 * @wbp.factory
	 */
	public static Object getGUIBuilderInstance() {
		// Uses the Boolean constructor, so the returned form has no child components and all its
		// field references stay null.
		return new EmailReceiverSettingsForm(Boolean.FALSE);
	}
	// ------------------------------------------------------------------------
	/**
	 * Konstruktor pro GUI editor, nevytváří žádné komponenty.
	 */
	public EmailReceiverSettingsForm(Boolean initGUI) {
	}
	// ------------------------------------------------------------------------
	/**
	 * Initialize GUI
	 */
	private void initGUI() {
		try {
			setPreferredSize(new Dimension(363, 224));
			// Null layout: each component is positioned with absolute setBounds pixels inside the
			// 363 by 224 preferred size.
			setLayout(null);
			setOpaque(false);
            {
                Adress = new JLabel();
                add(Adress);
                Adress.setText("Server (POP3)");
                Adress.setBounds(20, 28, 77, 21);
            }
            {
                adressField = new ETextField("P008_INC_SERVER");
                add(adressField);
                adressField.setBounds(104, 28, 154, 21);
            }
            {
                portLabel = new JLabel();
                add(portLabel);
                portLabel.setText("Port");
                portLabel.setBounds(20, 52, 34, 21);
            }
            {
                portField = new ETextField("P008_INC_PORT");
                add(portField);
                // The field shows the text 25 before any element has been bound to it.
                portField.setText("25");
                portField.setBounds(104, 52, 44, 21);
            }
			
			
			
			
			{
				strokeLabel1 = new StrokeLabel();
				add(strokeLabel1);
				strokeLabel1.setText("Zabezpečení a autentizace");
				strokeLabel1.setBounds(18, 109, 266, 14);
			}
			{
				// The longer caption given to the constructor is replaced at once by setText with
				// the short one, which fits the 35 pixel width.
				nameUser = new JLabel("Jméno uživatele");
				add(nameUser);
				nameUser.setBounds(20, 128, 35, 21);
                nameUser.setText("Jméno");
			}
			{
                passwordUser = new JLabel();
                add(passwordUser);
                passwordUser.setText("Heslo");
                passwordUser.setBounds(20, 153, 35, 21);
			}
			{
				userField = new ETextField("P008_INC_USER");
				add(userField);
				userField.setBounds(60, 128, 138, 21);
			}
			{
				passwordField = new EPasswordField("P008_INC_PASS");
				add(passwordField);
				passwordField.setBounds(60, 153, 138, 21);
			}
			{
                // The checkbox sits between the port row and the security heading at y 77.
                // setOpaque(false) lets the non-opaque form show through behind it.
                keepCB = new ECheckBox("P008_INC_KEEP");
				add(keepCB);
				keepCB.setText("Zachovat zprávy na serveru");
				keepCB.setBounds(14, 77, 239, 18);
				keepCB.setOpaque(false);
			}
			{
				// Added last but placed at the top, at y 11; with a null layout the add order only
				// affects painting order, not placement.
				strokeLabel2 = new StrokeLabel();
				add(strokeLabel2);
				strokeLabel2.setText("Nastavení serveru příchozí pošty");
				strokeLabel2.setBounds(18, 11, 290, 14);
			}
		} catch (Exception e) {
			// Layout exceptions are printed and swallowed, and construction continues.
			e.printStackTrace();
		}
	}
    // ------------------------------------------------------------------------

    public Component getComponent() {
       
        return this;
    }
    private int stepIndex = 0;
    public int getStepIndex() {
        return stepIndex;
    }
    public void stepIsVisible() {
        
        
    }
    public String getStepName() {
        
        return getName();
    }
    public WizardModern getWizard() {
        
        return parent;
    }
    boolean stepEnabled = true;
    public boolean isStepEnabled() {
       
        return stepEnabled;
    }
    public void setStepEnabled(boolean stepEnabled) {
        this.stepEnabled = stepEnabled;
        
    }
    public void setStepIndex(int index) {
        this.stepIndex = index;
    }
    WizardModern parent = null;
    public void setWizard(WizardModern parent) {
        this.parent = parent;
        
        
    }
    /**
     * Leaving this step is never refused, unlike the general step, which checks the account name
     * and address.
     */
    public boolean stepBecomingInvisible(int nextStep) throws Exception {
        
        return true;
    }
    public boolean stepBecomingVisible(int prevStep) throws Exception {
       
        return true;
    }
    
	
	
	
}
