/*
 * Shows the wizard's first step: an icon, instructions, and two checkboxes, both ticked at first,
 * that choose archiving and shredding. SkartacniRizeniWizard reads them through
 * isArchivaceSelected and isSkartaceSelected when the step is left. Each toggle calls setButton,
 * which keeps the navigation buttons disabled while neither operation is chosen.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ui.ECheckBox;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * UvodStepForm.
 * 
 * 
 */
@SuppressWarnings("serial")
public class UvodStepForm extends SkartacniRizeniStep {

    /**
     * A public instance constant used as this step's form id.
     */
    public final String ID = "uvodStepForm";

    private ECheckBox archivaceCheckBox = null;

    private JLabel iconLabel = null;

    private ECheckBox skartaceCheckBox = null;

    private JLabel text2Label = null;

    private JLabel textLabel = null;

    /**
     * This is the default constructor.
     */
    public UvodStepForm() {
        setFormId(ID);
        setName("Vítejte v průvodci skartačního řízení");
        setDescription("Úvodní obrazovka skartačního řízeni.");
        // Called after the id and texts are set. The components are built and added here.
        this.initialize();
    }

    /**
     * Reports whether or not the archivaceCheckBox is checked.
     * 
     * @return the archivaceCheckBox.isSelected
     */
    public boolean isArchivaceSelected() {
        // Goes through the lazy getter, so this works even before the box has been added to the
        // form.
        return getArchivaceCheckBox().isSelected();
    }

    /**
     * Reports whether or not the skartaceCheckBox is checked.
     * 
     * @return the skartaceCheckBox.isSelected
     */
    public boolean isSkartaceSelected() {
        return getSkartaceCheckBox().isSelected();
    }

    /**
     * This method initializes archivaceCheckBox
     * 
     * @return cz.solrero.explorer.ui.ECheckBox
     */
    private ECheckBox getArchivaceCheckBox() {
        // The box is created on the first call and reused afterwards, so initialize and the query
        // methods share one instance.
        if (archivaceCheckBox == null) {
            archivaceCheckBox = new ECheckBox();
            archivaceCheckBox.setBounds(new Rectangle(10, 128, 240, 21));
            archivaceCheckBox.setText("Archivovat dokumenty (označené jako A)");
            // Starts ticked, so both operations are chosen until the user changes them.
            archivaceCheckBox.setSelected(true);
            archivaceCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Recomputes the button masks on every toggle.
                    setButton();
                }
            });
        }
        return archivaceCheckBox;
    }

    /**
     * This method initializes iconLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getIconLabel() {
        if (iconLabel == null) {
            iconLabel = new JLabel();
            iconLabel.setBounds(new Rectangle(10, 15, 64, 64));
            iconLabel.setBorder(BorderFactory.createEmptyBorder());
            // Scaled to 64 so it fits the 64 by 64 bounds.
            iconLabel.setIcon(DSIcon.SKARTACE_ICON.getScaledInstance(64));
        }
        return iconLabel;
    }

    /**
     * This method initializes skartaceCheckBox
     * 
     * @return cz.solrero.explorer.ui.ECheckBox
     */
    private ECheckBox getSkartaceCheckBox() {
        if (skartaceCheckBox == null) {
            skartaceCheckBox = new ECheckBox();
            skartaceCheckBox.setBounds(new Rectangle(10, 146, 240, 21));
            skartaceCheckBox.setText("Skartovat dokumenty (označené jako S)");
            skartaceCheckBox.setSelected(true);
            skartaceCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    setButton();
                }
            });
        }
        return skartaceCheckBox;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // The base UI is set up before this step's components are added.
        super.initializeUI();
        this.textLabel = new JLabel();
        this.textLabel.setBounds(new Rectangle(80, 15, 280, 64));
        this.textLabel
                .setText("<html><body>Průvodce Vám provede všemi kroky skartačního řízení."
                        + "<br>"
                        + "Dbejte prosím zvýšené opatrnosti při zadávání údajů.</body></html>");
        this.textLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        this.text2Label = new JLabel();
        this.text2Label.setBounds(new Rectangle(15, 91, 280, 56));
        this.text2Label
                .setText("<html><body>Vyberte prosím operace, které chcete provádět.</body></html>");
        // With no layout manager, each component keeps the bounds set on it.
        this.setLayout(null);
        this.add(getIconLabel(), null);
        this.add(this.textLabel, null);
        this.add(getArchivaceCheckBox(), null);
        this.add(getSkartaceCheckBox(), null);
        this.add(this.text2Label, null);
    }

    @Override
    protected void setButton() {
        // The visible mask is always 10. The enabled mask is 8 when both boxes are unticked and 10
        // otherwise; for example, unticking only archiving leaves it at 10.
        this.setVisibleButtonMask(10);
        if (getSkartaceCheckBox().isSelected() == false
                && getArchivaceCheckBox().isSelected() == false) {
            // bez vybrané operace nelze pokračovat
            this.setEnabledButtonsMask(8);
        } else {
            this.setEnabledButtonsMask(10);
        }
    }

}
