/*
 * Launches the import wizard for a console target with three string columns and offers four source
 * kinds to pick from. Cancelling the wizard exits the process with status 1. Finishing it dumps
 * the chosen settings, runs a DTS job from them and shows a progress dialog only if the job's
 * start reports success. Any exception from that run is shown in a dialog and printed.
 */
package cz.solrero.dts.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.dts.DTS;
import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.DTSSettingsProvider;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.DefaultTableSource;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.ODBCSource;
import cz.solrero.dts.source.TxtFixedSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.dts.ui.DTSProgressDialog;
import cz.solrero.dts.ui.DTSWizard;
import cz.solrero.dts.ui.DTSWizardWindow;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.wizardmodern.WizardModernAdapter;
import cz.solrero.ui.wizardmodern.WizardModernEvent;

public class Test {

    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        DefaultTargetModel targetModel = new DefaultTargetModel();
        targetModel.addColumn(new DefaultColumn("Jméno",DataTypeFactory.getSingletonStringDataType(),false));
        targetModel.addColumn(new DefaultColumn("Příjmení",DataTypeFactory.getSingletonStringDataType(),false));
        targetModel.addColumn(new DefaultColumn("Město",DataTypeFactory.getSingletonStringDataType(),true));

        ConsoleTarget target = new ConsoleTarget();
        target.setTargetModel(targetModel);

        DTSSettings dtsSettings = new DTSSettings("import");
        dtsSettings.setTarget(target);
        dtsSettings.setAvailableSources(new IDTSSource[]{
            new TxtFixedSource(),
            new ODBCSource(),
            new TxtSource(),
            new DefaultTableSource()
        });

        DTSWizard wizard = new DTSWizard(dtsSettings);
        wizard.setName("Import do adresáře");
        // The settings provider is built on the same console target that the DTSSettings hold.
        wizard.setDtsSettingsProvider(new DTSSettingsProvider(target));
        wizard.addWizardModernListener(new WizardModernAdapter() {

            @Override
            public void wizardCancelled(WizardModernEvent e) {
                System.exit(1);
            }

            @Override
            public void wizardFinished(WizardModernEvent e) {
                DTSWizard dtsWizard = (DTSWizard)e.getWizard();
                DTSSettings dtsSettings = dtsWizard.getDtsSettings();
                dtsSettings.getSettings().dump();
                try {
                    DTS dts = new DTS();
                    dts.setDtsSettings(dtsSettings);

                    DTSProgressDialog progressDialog = new DTSProgressDialog(dtsSettings);
                    // Added before start so the dialog can receive events that start triggers.
                    dts.addTableTransformerListener(progressDialog);

                    // start receives the wizard. When it returns false, the progress dialog is
                    // never shown.
                    boolean ok = dts.start(dtsWizard);
                    if (ok) {
                        progressDialog.setVisible(true);
                    }
                } catch (Exception ex) {
                    Dlg.exception(ex);
                    ex.printStackTrace();
                }

            }

        });
        DTSWizardWindow win = new DTSWizardWindow(wizard);
        win.setVisible(true);
    }
}
