/*
 * Edits the general part of one e-mail account: the account name, the sender name, the sender
 * address and the reply-to address, each held in an ETextField. setup binds the four fields to an
 * EmailAccountSettings element, and apply writes them back to the form's element after verify
 * succeeds. The constructor builds the layout, registers the same four fields with setFormFields
 * and then calls startAutomaticApply. As a wizard step it refuses to be left while the account
 * name or the address is blank, and shows an alert when it refuses. Its other step properties are
 * plain fields that the wizard sets and reads.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.StrokeLabel;
import cz.solrero.ui.wizardmodern.WizardModern;
import cz.solrero.ui.wizardmodern.WizardStep;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;

public class EmailGenerallySettingsForm extends FormExplorerVisual implements WizardStep{


    private JLabel iconLabel;
    private JLabel nazevUctuLabel;
    private JLabel replyToLabel;
    private ETextField replyToField;
    private ETextField adressField;
    private ETextField nameField;
    private JLabel adressLabel;
    private JLabel nameLabel;
    private StrokeLabel strokeLabel;
    private ETextField nazevField;
    
    /**
     * Holds the last value passed to setEnabled; starts true.
     */
    boolean enabled = true;
    
    
    // ------------------------------------------------------------------------
	/**
	 * Nastaví aktuální element.
	 */
    public void setup(Element element) {
        // A null element or an element of any other type returns early, so the fields keep their
        // previous binding.
        if (element == null) return;
        if (!(element instanceof EmailAccountSettings)) return;
        EmailAccountSettings elementEmailAccountSettings = (EmailAccountSettings)element;
        replyToField.setup(elementEmailAccountSettings);
        adressField.setup(elementEmailAccountSettings);
        nameField.setup(elementEmailAccountSettings);
        nazevField.setup(elementEmailAccountSettings);
    }

    public String getName() {
        return "Obecné";
    }

    public void elementChanged(ElementEvent e) {
        // změněný účet (např. přejmenovaný) se do formuláře načte znovu
        setElement(getElement());
    }
    
    // ------------------------------------------------------------------------
	/**
	 * Uloží data z formuláře do elementu
	 */
	public boolean apply() throws Exception {
		// Validation runs first; when it fails nothing is written and false is returned.
		if (!verify()) return false;
        // All four writes go to getElement(), the element currently set on the form.
        replyToField.put(getElement());
        adressField.put(getElement());
        nameField.put(getElement());
        nazevField.put(getElement());
        return true;
	}

    
    
    public EmailGenerallySettingsForm() {
        initGUI();
        // Must come after initGUI, because the four field references are null until initGUI
        // creates them.
        setFormFields( new EFormField[] {replyToField, adressField, nameField, nazevField} );
        // Called last, once the fields exist and are registered with the base form.
        startAutomaticApply();
    }
    
    private void initGUI() {
        setOpaque(false);
        try {
            setPreferredSize(new Dimension(437, 271));
            // With a null layout, every component is placed by absolute setBounds pixels inside
            // the 437 by 271 preferred size.
            setLayout(null);
            {
                // The icon is scaled to 48 pixels to match its 48 by 48 bounds.
                iconLabel = new JLabel(ExpIcon.EMAIL_SETTINGS.getScaledInstance(48));
                add(iconLabel);
                iconLabel.setBounds(15, 20, 48, 48);
                
            }

            {
                nazevUctuLabel = new JLabel();
                add(nazevUctuLabel);
                nazevUctuLabel.setText("Název účtu");
                nazevUctuLabel.setBounds(74, 18, 141, 14);
            }
            {
                // The account name field sits under its label at x 74, to the right of the icon.
                nazevField = new ETextField("P008_NAZEV");
                add(nazevField);
                nazevField.setBounds(74, 38, 238, 21);
            }
            {
                // A heading that separates the account name from the personal-information rows
                // below it.
                strokeLabel = new StrokeLabel();
                add(strokeLabel);
                strokeLabel.setText("Osobní informace");
                strokeLabel.setBounds(15, 81, 296, 14);
            }
            {
                // The three personal rows use labels at x 15 and fields at x 128, at y 101, 125
                // and 150.
                nameLabel = new JLabel();
                add(nameLabel);
                nameLabel.setText("Jméno");
                nameLabel.setBounds(15, 101, 101, 21);
            }
            {
                adressLabel = new JLabel();
                add(adressLabel);
                adressLabel.setText("Emailová adresa");
                adressLabel.setBounds(15, 125, 101, 21);
            }
            {
                replyToLabel = new JLabel();
                add(replyToLabel);
                replyToLabel.setText("Adresa pro odpověď");
                replyToLabel.setBounds(15, 150, 107, 21);
            }
            {
                nameField = new ETextField("P008_JMENO");
                add(nameField);
                nameField.setBounds(128, 101, 184, 21);
            }
            {
                adressField = new ETextField("P008_FROM");
                add(adressField);
                adressField.setBounds(128, 125, 184, 21);
            }
            {
                replyToField = new ETextField("P008_REPLYTO");
                add(replyToField);
                replyToField.setBounds(128, 150, 184, 21);
            }
        } catch (Exception e) {
            // Any exception during layout is printed and swallowed, so construction continues.
            e.printStackTrace();
        }
    }

    public Component getComponent() {
   
        return this;
    }
    
    /**
     * Position of this step in the wizard; it is 0 until setStepIndex assigns it.
     */
    private int stepIndex = 0;
    public int getStepIndex() {
        return stepIndex;
    }


    public void stepIsVisible() {

   
    }


    public String getStepName() {
     
        // The step name is the same as the tab name, "Obecné".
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

    /**
     * The owning wizard; it stays null until setWizard is called.
     */
    WizardModern parent = null;
    public void setWizard(WizardModern parent) {
        this.parent = parent;
        
    }

    public boolean stepBecomingVisible(int prevStep) throws Exception {
        
        return true;
    }

    /**
     * The name is checked before the address, so when both are blank only the name alert appears.
     * A value of only spaces counts as blank because of trim. Returning false refuses the move to
     * the next step.
     */
    public boolean stepBecomingInvisible(int nextStep) throws Exception {
        if (nazevField.getText() == null || nazevField.getText().trim().equals(""))       
        {          
            CustomDialog.show(this, "Název účtu není vyplněn.", new String[] {"OK"}, "Upozornění", 0, CustomDialog.ALERT_ICON);
            return false;
        }
        
        if (adressField.getText() == null || adressField.getText().trim().equals(""))       
        {          
            CustomDialog.show(this, "Emailová adresa není vyplněna.", new String[] {"OK"}, "Upozornění", 0, CustomDialog.ALERT_ICON);
            return false;
        }
        
        
        return true;
    }
    @Override
    public void setEnabled(boolean disable) {

        // The value is stored and then pushed to the panel and to each of the four fields, since
        // in Swing disabling a container does not disable its child components.
        enabled = disable;
        super.setEnabled(enabled);
        replyToField.setEnabled(enabled);
        adressField.setEnabled(enabled);
        nameField.setEnabled(enabled);
        nazevField.setEnabled(enabled);
      
    }

}
