/*
 * Four-step wizard that edits one shared DTSSettings object in place. The steps are choosing the
 * source, its settings form, pairing source columns to target columns, and a target summary with
 * the target's form. Each step's check blocks moving forward until its part is valid, while going
 * back is never checked. Choosing a different source clears the pairing, and the pairing step
 * pairs by names again whenever nothing is paired. With a provider, setDtsSettingsProvider loads
 * the last stored settings, and finishing the wizard stores the current ones.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.DTSSettingsProvider;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.tools.Settings;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SettingsForm;
import cz.solrero.ui.wizardmodern.WizardModern;
import cz.solrero.ui.wizardmodern.WizardModernEvent;
import cz.solrero.ui.wizardmodern.WizardModernListener;
import cz.solrero.ui.wizardmodern.WizardStep;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wizard of a transfer in four steps: choice of the source, its settings, the pairing of the
 * columns and the target. What it sets up is in getDtsSettings; with a settings provider the
 * last transfer's settings are offered and the finished ones are kept.
 */
public class DTSWizard extends WizardModern {

    /**
     * All steps read and write this same object, so whatever one step sets, the next step sees.
     */
    private DTSSettings dtsSettings;
    /**
     * The provider may stay null, and then nothing is loaded or stored.
     */
    private DTSSettingsProvider dtsSettingsProvider;
    private SourceChoiceStep sourceChoiceStep;



    public DTSWizard(DTSSettings dtsSettings) {
        super();
        // The settings must be assigned before the steps are built, because SourceChoiceStep fills
        // its list from dtsSettings while its fields initialise.
        this.dtsSettings = dtsSettings;
        sourceChoiceStep = new SourceChoiceStep();
        addStep(sourceChoiceStep);
        addStep(new SourceSettingsStep());
        addStep(new PairingStep());
        addStep(new TargetStep());

        // A failure while storing is only printed, and the wizard still ends as finished.
        addWizardModernListener(new WizardModernListener.Adapter() {
            public void wizardFinished(WizardModernEvent e) {
                if (dtsSettingsProvider != null) {
                    try {
                        dtsSettingsProvider.putSettings(DTSWizard.this.dtsSettings.getSettings());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }



    public DTSSettings getDtsSettings() {
        return dtsSettings;
    }



    public DTSSettingsProvider getDtsSettingsProvider() {
        return dtsSettingsProvider;
    }



    /** Takes over the settings of the last transfer the provider keeps, if any. */
    public void setDtsSettingsProvider(DTSSettingsProvider dtsSettingsProvider) {
        this.dtsSettingsProvider = dtsSettingsProvider;
        // A null provider fails at this call.
        Settings settings = dtsSettingsProvider.getSettings();
        if (settings != null) {
            dtsSettings.setup(settings);
            // showSource selects the loaded source in the list. The selection listener sees the
            // same source and does not clear the pairing that was just loaded.
            sourceChoiceStep.showSource();
        }
    }



    /** Common part of the steps: the wizard's bookkeeping. */
    private abstract static class Step extends JPanel implements WizardStep {

        private int stepIndex;
        private WizardModern wizard;
        private boolean stepEnabled = true;
        private String stepName;



        Step(String stepName) {
            super(new BorderLayout(6, 6));
            this.stepName = stepName;
        }



        public Component getComponent() {
            return this;
        }



        public String getStepName() {
            return stepName;
        }



        public int getStepIndex() {
            return stepIndex;
        }



        public void setStepIndex(int index) {
            stepIndex = index;
        }



        public WizardModern getWizard() {
            return wizard;
        }



        public void setWizard(WizardModern wizard) {
            this.wizard = wizard;
        }



        public boolean isStepEnabled() {
            return stepEnabled;
        }



        public void setStepEnabled(boolean enabled) {
            stepEnabled = enabled;
        }



        public boolean stepBecomingVisible(int prevStep) throws Exception {
            return true;
        }



        /** Going back is always allowed; forward (or finish, -1) only with a valid step. */
        public boolean stepBecomingInvisible(int nextStep) throws Exception {
            // Going from step 2 to step 1 returns true without a check. Going forward, staying on
            // the same index or finishing with -1 runs check.
            if (nextStep >= 0 && nextStep < stepIndex) {
                return true;
            }
            String problem = check();
            if (problem != null) {
                // The warning keeps the wizard on this step.
                Dlg.messageStr(this, problem, JOptionPane.WARNING_MESSAGE);
                return false;
            }
            return true;
        }



        /** What keeps the step from being left forward, or null. */
        String check() {
            return null;
        }



        public void stepIsVisible() {
        }
    }



    private class SourceChoiceStep extends Step {

        /**
         * The list is filled once from the available sources, when the step is created.
         */
        private JList<IDTSSource> list = new JList<IDTSSource>(dtsSettings.getAvailableSources());
        private JTextArea description = new JTextArea(4, 30);



        SourceChoiceStep() {
            super("Zdroj dat");
            add(new JLabel("Odkud se mají data načíst:"), BorderLayout.NORTH);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            add(new JScrollPane(list), BorderLayout.CENTER);
            description.setEditable(false);
            description.setLineWrap(true);
            description.setWrapStyleWord(true);
            description.setOpaque(false);
            description.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
            add(description, BorderLayout.SOUTH);
            list.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    IDTSSource source = list.getSelectedValue();
                    // Reselecting the current source leaves the pairing alone, and only a real
                    // change of source replaces it.
                    if (source != null && source != dtsSettings.getSource()) {
                        dtsSettings.setSource(source);
                        // Column indexes of another source mean nothing.
                        dtsSettings.clearPairing();
                    }
                    description.setText(source != null ? source.getSourceDescription() : "");
                }
            });
            // Shows whatever source the settings already hold when the wizard is built.
            showSource();
        }



        void showSource() {
            IDTSSource source = dtsSettings.getSource();
            list.setSelectedValue(source, true);
            description.setText(source != null ? source.getSourceDescription() : "");
        }



        String check() {
            return dtsSettings.getSource() == null ? "Vyberte zdroj dat." : null;
        }
    }



    private class SourceSettingsStep extends Step {

        /**
         * The source whose form is shown. The form is rebuilt only when the source changes, so its
         * entries survive going back and forth.
         */
        private IDTSSource shownSource;



        SourceSettingsStep() {
            super("Nastavení");
        }



        public boolean stepBecomingVisible(int prevStep) {
            IDTSSource source = dtsSettings.getSource();
            if (source != shownSource) {
                shownSource = source;
                removeAll();
                add(new JLabel(source.getDisplayName()), BorderLayout.NORTH);
                SettingsForm form = source.createSourceSettingsForm();
                add(form != null ? form : new JLabel("Zdroj nemá žádná nastavení."), BorderLayout.CENTER);
                revalidate();
                repaint();
            }
            return true;
        }



        String check() {
            IDTSSource source = dtsSettings.getSource();
            // A source that is not viable is rejected before its model is read. A null model or a
            // model with no columns also blocks the step.
            if (!source.isViable()) {
                return "Zdroj dat není úplně nastaven.";
            }
            IDTSSourceModel model = source.getSourceModel();
            if (model == null || model.getColumnCount() == 0) {
                return "Ze zdroje dat nelze zjistit sloupce.";
            }
            return null;
        }
    }



    private class PairingStep extends Step {

        private PairingSettingsForm form = new PairingSettingsForm();



        PairingStep() {
            super("Párování");
            add(new JLabel("Ze kterých sloupců zdroje se plní sloupce cíle (* povinné):"), BorderLayout.NORTH);
            add(form, BorderLayout.CENTER);
        }



        public boolean stepBecomingVisible(int prevStep) {
            // Both models are set again on every visit, because the source may have changed since
            // the last one.
            form.setTargetModel(dtsSettings.getTarget().getTargetModel());
            form.setSourceModel(dtsSettings.getSource().getSourceModel());
            // After step 1 clears the pairing for a new source, the columns are paired by names
            // again. An existing pairing is kept.
            if (!dtsSettings.isPaired()) {
                dtsSettings.pairByNames();
            }
            form.setup(dtsSettings);
            return true;
        }



        String check() {
            // checkPairing's message, or null, decides whether the step can be left forward.
            return dtsSettings.checkPairing();
        }
    }



    private class TargetStep extends Step {

        private JLabel summary = new JLabel();
        /**
         * The target form is created on the first visit and kept, so later visits keep what was
         * entered in it.
         */
        private boolean formAdded;



        TargetStep() {
            super("Cíl přenosu");
            add(summary, BorderLayout.NORTH);
        }



        public boolean stepBecomingVisible(int prevStep) {
            // The summary is rebuilt on each visit, since the source may have changed.
            summary.setText("<html>Zdroj: <b>" + dtsSettings.getSource().getDisplayName() + "</b><br>Cíl: <b>"
                    + dtsSettings.getTarget().getDisplayName() + "</b><br><br>Přenos se spustí tlačítkem Dokončit.</html>");
            if (!formAdded) {
                formAdded = true;
                SettingsForm form = dtsSettings.getTarget().createTargetSettingsForm();
                if (form != null) {
                    add(form, BorderLayout.CENTER);
                }
            }
            return true;
        }
    }
}
