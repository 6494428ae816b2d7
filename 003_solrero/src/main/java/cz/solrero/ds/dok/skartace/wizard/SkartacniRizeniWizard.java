/*
 * Hosts a nine-step wizard for the records disposal procedure in a frame and starts it as a
 * stand-alone program. main logs in through a JAAS LoginContext and builds the frame inside
 * Subject.doAsPrivileged, with a SkartaceWizardElement as the element all steps share. While the
 * user moves between steps, containerFormChanging shows or hides the archive and shred steps and
 * carries the chosen units and archive id through that element. Cancelling asks a question that
 * depends on the current step and, on a PrubehStep, on its progress. Finishing or a confirmed
 * cancel disposes the frame.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSLoginForm;
import cz.solrero.ds.DSStartup;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VetoException;
import cz.solrero.explorer.ui.WizardFormExplorerVisual;
import cz.solrero.explorer.ui.WizardFormExplorerVisualListener;
import cz.solrero.security.SPAuthConfiguration;
import cz.solrero.security.SPCallBackHandler;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.FormExplorerVisualContainerEvent;
import cz.solrero.ui.SPDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * SkartacniRizeniWizard.
 *
 *
 */
@SuppressWarnings("serial")
public class SkartacniRizeniWizard extends ElementFormFrame implements
        WizardFormExplorerVisualListener {

    /**
     * The progress and selection steps are kept as fields, and the same instances go into the step
     * array below.
     */
    private PrubehStepArchivace prubehStepArchivace = new PrubehStepArchivace();

    private PrubehStepSkartace prubehStepSkartace = new PrubehStepSkartace();

    private VyberKArchivaciStep vyberKArchivaciStep = new VyberKArchivaciStep();

    private InfoStep infoStep = new InfoStep();

    /**
     * Steps in display order. containerFormChanging finds four of them by form id to show or hide
     * them.
     */
    private WizardFormExplorerVisual wizard = new WizardFormExplorerVisual(
            new FormExplorerVisual[] { new UvodStepForm(),
                    new VyberUtvaruStep(), new EditaceStep(),
                    vyberKArchivaciStep, new VyberKeSkartaciStep(), infoStep,
                    prubehStepArchivace, prubehStepSkartace, new KonecStep() });

    /**
     * LoginContext
     */
    private static LoginContext loginContext = null;

    /**
     * This is the default constructor.
     */
    public SkartacniRizeniWizard() {
        // The two strings are passed to the ElementFormFrame constructor unchanged.
        super("skartacniRizeniWizard", "wizard");
        setSize(790, 725);
        // The field is set before setForm, so the frame shows the wizard as its form.
        setWizard(wizard);
        setForm(getWizard());
        // Registers this frame for finish and cancel callbacks and for step changes, so
        // containerFormChanging runs on each move.
        getWizard().addWizardListener(this);
        getWizard().addFormContainerListener(this);
        setTitle("Skartační řízení");
        wizard.setSetupFormEverytime(true);
    }

    /**
     * Spustí wizard.
     *
     * @param args
     */
    public static void main(final String[] args) {
        DefaultApp.makeAppLookNice();
        // Starts empty; login fills it, and doAsPrivileged then runs the UI code under it.
        final Subject subject = new Subject();
        try {

            DSStartup.start();

            final CallbackHandler cbh = new SPCallBackHandler(new DSLoginForm());
            // Switched before the LoginContext is built, because JAAS looks up the "dokserv"
            // configuration entry when the context is constructed.
            SPAuthConfiguration.useInsteadOfDefault();
            loginContext = new LoginContext("dokserv", subject, cbh);
            // A failed login throws, which is caught below: no frame opens, and the error text is
            // shown in a dialog.
            loginContext.login();
            // A null access control context runs the action under the logged-in subject alone.
            Subject.doAsPrivileged(subject, new PrivilegedAction() {
                @Override
                public Object run() {
                    // Registers the default connection under the same "dokserv" name that the
                    // login uses.
                    DefaultApp.putConn("dokserv", DefaultApp.getConn());
                    AppContext.getDefaultInstance().getCurrentUser();

                    SkartacniRizeniWizard wizard = new SkartacniRizeniWizard();
                    // Must be a SkartaceWizardElement, because getSkartaceWizardElement casts the
                    // element to that type.
                    wizard.setElement(new SkartaceWizardElement());
                    // Covers the title-bar close. Code paths call dispose(), which fires
                    // windowClosed instead.
                    wizard.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                    // Dokončit and Storno only dispose the frame; the program ends with it.
                    wizard.addWindowListener(new WindowAdapter() {
                        @Override
                        public void windowClosed(WindowEvent e) {
                            System.exit(0);
                        }
                    });
                    wizard.setVisible(true);
                    return null;
                }
            }, null);

        } catch (final Exception ex) {
            SPDialog.messageStr(ex.toString());
            ex.printStackTrace();
        }
    }

    @Override
    public void wizardCancelled(final WizardFormExplorerVisual source) {

        // The intro and final steps hold no unsaved input, so only a plain confirmation is asked.
        if (source.getCurrentForm() instanceof UvodStepForm
                || source.getCurrentForm() instanceof KonecStep) {
            if (this.simpleCloseQuery() == Dlg.YES) {
                dispose();
            }
        } else if (source.getCurrentForm() instanceof PrubehStep) {

            // Progress picks the dialog: not started gives the data-loss warning; started and
            // finished gives the plain question; started and unfinished warns that processing will
            // be interrupted. Finished but not started matches no branch, so no dialog appears and
            // the frame stays open.
            PrubehStep prubehStep = (PrubehStep) source.getCurrentForm();

            if (prubehStep.isFinishedProcess() == false
                    && prubehStep.isStartedProcess() == false) {
                if (this.ztrataDatQuery() == Dlg.YES) {
                    dispose();
                }
            }

            if (prubehStep.isFinishedProcess() == true
                    && prubehStep.isStartedProcess() == true) {
                if (this.simpleCloseQuery() == Dlg.YES) {
                    dispose();
                }
            }

            if (prubehStep.isFinishedProcess() == false
                    && prubehStep.isStartedProcess() == true) {
                if (SPDialog
                        .confirmStr(
                                this,
                                "Uzavřením průvodce přerušite provádění zpracovaní.\n"
                                        + "Opravdu si přejete ukončit průvodce?",
                                "Upozornění", "YES NO",
                                JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
                    dispose();
                }
            }

        } else {
            // Any other step holds entered data, so the data-loss warning is shown.
            if (this.ztrataDatQuery() == Dlg.YES) {
                dispose();
            }
        }

    }

    /**
     * Vyzval možnost skončit průvodce.
     *
     * @return
     */
    private int simpleCloseQuery() {
        // Returns the Dlg code of the pressed button. Callers compare it with Dlg.YES.
        return SPDialog.confirmStr(this, "Opravdu si přejete ukončit průvodce?",
                "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Varování před ztrátou dat.
     *
     * @return
     */
    private int ztrataDatQuery() {
        return SPDialog
                .confirmStr(
                        this,
                        "Ukončením průvodce ztratíte zadané údaje.\n"
                                + "Opravdu si přejete ukončit průvodce?",
                        "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void wizardFinished(final WizardFormExplorerVisual source) {
        // Only logs. Closing is done in wizardFinishing.
        System.err.println("wizardFinished: " + source);
    }

    @Override
    public void wizardFinishing(final WizardFormExplorerVisual source)
            throws VetoException {
        // Disposing fires windowClosed, and the listener added in main then exits the program.
        dispose();
    }

    @Override
    public void containerFormChanged(final FormExplorerVisualContainerEvent e) {

    }

    /**
     * @return Returns the wizard.
     */
    public WizardFormExplorerVisual getWizard() {
        return wizard;
    }

    /**
     * @param wizard
     *            The wizard to set.
     */
    public void setWizard(final WizardFormExplorerVisual wizard) {
        // Only replaces the field. The constructor calls this before handing the wizard to
        // setForm.
        this.wizard = wizard;
    }

    @Override
    public void containerFormChanging(final FormExplorerVisualContainerEvent e)
            throws VetoException {

        // On leaving the intro step, each checkbox decides whether its selection and progress
        // steps are visible. Example: archiving ticked and shredding unticked shows
        // vyberKArchivaciStep and prubehStepArchivace and hides both shredding steps.
        if (wizard.getForm(e.getOldFormIndex()) instanceof UvodStepForm) {
            final UvodStepForm oldForm = (UvodStepForm) getWizard().getForm(
                    e.getOldFormIndex());
            getWizard().getForm("vyberKArchivaciStep").setVisibility(
                    oldForm.isArchivaceSelected());
            getWizard().getForm("prubehStepArchivace").setVisibility(
                    oldForm.isArchivaceSelected());
            getWizard().getForm("vyberKeSkartaciStep").setVisibility(
                    oldForm.isSkartaceSelected());
            getWizard().getForm("prubehStepSkartace").setVisibility(
                    oldForm.isSkartaceSelected());
        }

        // The selected units are stored only when moving forward. Going back to the intro keeps
        // the units stored earlier.
        if (wizard.getForm(e.getOldFormIndex()) instanceof VyberUtvaruStep
                && !(wizard.getForm(e.getNewFormIndex()) instanceof UvodStepForm)) {
            final VyberUtvaruStep oldForm = (VyberUtvaruStep) wizard
                    .getForm(e.getOldFormIndex());
            this.getSkartaceWizardElement().setVybraneUtvary(
                    oldForm.getSelectedUtvary());
        }

        // This runs after the block above, so moving straight from VyberUtvaruStep to EditaceStep
        // already passes the fresh selection.
        if (wizard.getForm(e.getNewFormIndex()) instanceof EditaceStep) {
            final EditaceStep newForm = (EditaceStep) wizard.getForm(e
                    .getNewFormIndex());
            newForm.setUtvary(this.getSkartaceWizardElement()
                    .getVybraneUtvary());
        }

        // The archive id is stored on leaving that step in either direction.
        if (wizard.getForm(e.getOldFormIndex()) instanceof VyberKArchivaciStep) {
            final VyberKArchivaciStep oldForm = (VyberKArchivaciStep) wizard
                    .getForm(e.getOldFormIndex());
            this.getSkartaceWizardElement().setIdArchive(oldForm.getArchiveId());
        }

    }

    private SkartaceWizardElement getSkartaceWizardElement() {
        // Throws ClassCastException if the element was not set as a SkartaceWizardElement.
        return (SkartaceWizardElement) getElement();
    }
}
