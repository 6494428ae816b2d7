/*
 * A Swing form for the outgoing (SMTP) server: server address, port, a checkbox for using a name
 * and password, the user name, the password, and a choice between no security and SSL. The same
 * panel works as an explorer form bound to an EmailSenderSettings element and as a wizard step.
 * setup loads the element into the bound fields and the radio buttons, and apply writes them back.
 * The checkbox listener calls changeAuthReq, which switches the user and password fields on or off
 * and then applies at once. The wizard methods only store the index, the enabled flag and the
 * parent wizard.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailSenderSettings;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class EmailSenderSettingsForm extends FormExplorerVisual implements WizardStep {
    private JLabel Adress;
    private StrokeLabel strokeLabel1;
    private ECheckBox jCheckBox1;
    private JLabel nameUser;
    private ETextField userField;
    private StrokeLabel strokeLabel3;
    private StrokeLabel strokeLabel2;
    private JRadioButton sslRB;
    private JRadioButton noRB;
    private EPasswordField passwordField;
    private JLabel passwordUser;
    private ETextField portField;
    private JLabel portLabel;
    private ETextField adressField;
    
    /**
     * This stays null until setup receives an EmailSenderSettings. If apply runs first, it creates
     * a new object that only this field holds.
     */
    private EmailSenderSettings settingsElement = null;
    
    @Override
    public String getName() {
        return "Odchozí pošta";
    }
    
    /** Creates new form EmailSenderSettingsForm */
    public EmailSenderSettingsForm() {
        super();
        initGUI();
        // The radio buttons are not in this list, so setup and apply handle the SSL choice by
        // hand.
        setFormFields(new EFormField[]{jCheckBox1, userField, passwordField, portField, adressField});
        startAutomaticApply();
    }
    
    public void setup(Element element) {
        // Any other element type, including null, is ignored, and the form keeps its earlier
        // state.
        if (!(element instanceof EmailSenderSettings)) return;
        settingsElement = (EmailSenderSettings)element;
        jCheckBox1.setup(settingsElement);
        userField.setup(settingsElement);
        adressField.setup(settingsElement);
        portField.setup(settingsElement);
        passwordField.setup(settingsElement);
        // getSSL returns a Boolean, so it is checked for null before unboxing. Null counts the
        // same as false and selects noRB.
        if (settingsElement.getSSL() != null && settingsElement.getSSL()) {
            sslRB.setSelected(true);
        } else {
            noRB.setSelected(true);
        }
        // This matches the enabled state of the user and password fields to the loaded checkbox,
        // then applies, writing the form straight back into the element that was just loaded.
        changeAuthReq();
    }
    
    @Override
    public boolean apply() throws Exception {
        if (settingsElement == null) settingsElement = new EmailSenderSettings();
        jCheckBox1.put(settingsElement);
        userField.put(settingsElement);
        adressField.put(settingsElement);
        portField.put(settingsElement);
        passwordField.put(settingsElement);
        // Only sslRB decides the value, so an element whose SSL was null is stored as false after
        // any apply.
        settingsElement.setSSL(sslRB.isSelected());
        return true;
    }
    
    public static Object getGUIBuilderInstance() {
        return new EmailSenderSettingsForm(Boolean.FALSE);
    }
    
    /** Guibuilder */
    public EmailSenderSettingsForm(Boolean GUIBuilder) {super();}
    
    public void changeAuthReq() {
        userField.setEnabled(jCheckBox1.isSelected());
        passwordField.setEnabled(jCheckBox1.isSelected());
        // An exception from apply is printed and swallowed, so toggling the checkbox never fails
        // visibly.
        try {
            apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initGUI() {
        try {
            this.setPreferredSize(new Dimension(345, 253));
            // With no layout manager, every component keeps exactly the bounds given below inside
            // the 345x253 panel.
            this.setLayout(null);
            this.setOpaque(false);
            {
                Adress = new JLabel();
                this.add(Adress);
                Adress.setText("Server (SMTP)");
                Adress.setBounds(20, 28, 72, 21);
            }
            {
                adressField = new ETextField("P008_OUTC_SERVER");
                this.add(adressField);
                adressField.setBounds(104, 28, 154, 21);
            }
            {
                portLabel = new JLabel();
                this.add(portLabel);
                portLabel.setText("Port");
                portLabel.setBounds(20, 52, 34, 21);
            }
            {
                portField = new ETextField("P008_OUTC_PORT");
                this.add(portField);
                // The field shows 25 as soon as it is built, before any element is loaded.
                portField.setText("25");
                portField.setBounds(104, 52, 44, 21);
            }
            {
                strokeLabel1 = new StrokeLabel();
                this.add(strokeLabel1);
                strokeLabel1.setText("Zabezpečení a autentizace");
                strokeLabel1.setBounds(18, 86, 242, 14);
            }
            {
                jCheckBox1 = new ECheckBox("P008_OUTC_AUTHREQ");
                this.add(jCheckBox1);
                jCheckBox1.setText("Použít jméno a heslo");
                jCheckBox1.setBounds(18, 104, 222, 18);
                jCheckBox1.setOpaque(false);
                jCheckBox1.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        changeAuthReq();
                    }
                });
            }
            {
                nameUser = new JLabel("Jméno uživatele");
                this.add(nameUser);
                nameUser.setBounds(39, 125, 36, 21);
                // This replaces the text given to the constructor, and the shorter text fits the
                // 36-pixel width.
                nameUser.setText("Jméno");
            }
            {
                passwordUser = new JLabel();
                this.add(passwordUser);
                passwordUser.setText("Heslo");
                passwordUser.setBounds(39, 150, 36, 21);
            }
            {
                userField = new ETextField("P008_OUTC_USER");
                this.add(userField);
                userField.setBounds(75, 125, 129, 21);
                // Both fields start disabled to match the unchecked checkbox; changeAuthReq
                // enables them when it is checked.
                userField.setEnabled(false);
            }
            {
                passwordField = new EPasswordField("P008_OUTC_PASS");
                this.add(passwordField);
                passwordField.setBounds(75, 150, 129, 21);
                passwordField.setEnabled(false);
            }
            {
                noRB = new JRadioButton();
                this.add(noRB);
                noRB.setText("nepoužívat");
                noRB.setSelected(true);
                noRB.setBounds(18, 200, 84, 18);
                noRB.setOpaque(false);
            }
            // The group makes noRB and sslRB exclusive. noRB joins it last, and because sslRB is
            // unselected at that point, noRB's initial selection stands.
            ButtonGroup radioGroup = new ButtonGroup();
            {
                sslRB = new JRadioButton();
                this.add(sslRB);
                sslRB.setText("SSL");
                sslRB.setBounds(107, 200, 45, 18);
                sslRB.setOpaque(false);
                radioGroup.add(sslRB);
            }
            {
                strokeLabel2 = new StrokeLabel();
                this.add(strokeLabel2);
                strokeLabel2.setText("Zabezpečené spojení");
                strokeLabel2.setBounds(18, 181, 242, 14);
            }
            {
                strokeLabel3 = new StrokeLabel();
                this.add(strokeLabel3);
                strokeLabel3.setText("Nastavení serveru odchozí pošty");
                strokeLabel3.setBounds(18, 11, 290, 14);
            }
            {
                radioGroup.add(noRB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public Component getComponent() {
        return this;
    }
    
    /**
     * The wizard assigns this through setStepIndex.
     */
    private int stepIndex = 0;
    
    public int getStepIndex() {
        return stepIndex;
    }
    
    public String getStepName() {
        return getName();
    }
    
    /**
     * The step never blocks leaving, so no validation happens on the way out.
     */
    public boolean stepBecomingInvisible(int nextStep) throws Exception {
        return true;
    }
    
    public boolean stepBecomingVisible(int prevStep) throws Exception {
        return true;
    }
    
    public void stepIsVisible() {
    }  
    
    public WizardModern getWizard() {return parent;}
    
    boolean stepEnabled = true;
    
    public boolean isStepEnabled() {
        return stepEnabled;
    }  
    public void setStepEnabled(boolean enabled) {stepEnabled = enabled;}
    public void setStepIndex(int index) {
        stepIndex = index;
    }
    
    /**
     * setWizard sets this; it stays null until then, so getWizard returns null before the step is
     * added.
     */
    WizardModern parent = null;
    
    public void setWizard(WizardModern wizard) {
        parent = wizard;
    }
}
