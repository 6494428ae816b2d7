/*
 * Opens wizards that move address records between outside data and the A001ADRESA table.
 * startImport pairs a text-file source with a table target on the "dokserv" connection, while
 * startExport pairs an address export source with a console target. Both use the column model from
 * getTargetModel. When the wizard finishes, the listener builds a DTS run from the wizard's
 * settings, attaches a progress dialog and shows it only when start returns true. Exceptions
 * raised while starting are shown in a dialog and printed.
 */
package cz.solrero.ds.dts;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.ssmp.DTSExportAdresarSource;
import cz.solrero.dts.DTS;
import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.DTSSettingsProvider;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.TableTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.dts.ui.DTSProgressDialog;
import cz.solrero.dts.ui.DTSWizard;
import cz.solrero.dts.ui.DTSWizardWindow;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.wizardmodern.WizardModernAdapter;
import cz.solrero.ui.wizardmodern.WizardModernEvent;

public class DTSAdresar 
{
	public void startImport()
	{
		// getTargetModel creates a new model on every call, so each wizard gets its own instance.
		IDTSTargetModel targetModel = getTargetModel();

		TableTarget target = new TableTarget();
		target.setConnection(DefaultApp.getConn("dokserv"));
		target.setDuplicityBehavior(2);
		target.setTargetModel(targetModel);
		target.setTableName("A001ADRESA");
		
		DTSSettings dtsSettings = new DTSSettings();
		
		dtsSettings.setTarget(target);
		dtsSettings.setAvailableSources(new IDTSSource[] { new TxtSource() });
		
		DTSWizard wizard = new DTSWizard(dtsSettings);
		wizard.setName("Import do adresáře");
		wizard.setDtsSettingsProvider(new DTSSettingsProvider(target));
		wizard.addWizardModernListener(new WizardModernAdapter() 
		{
		    @Override
        	public void wizardCancelled(WizardModernEvent e) 
			{
		    	// Cancelling only closes the wizard window (it disposes itself), the program goes on.
		    }
		    
		    @Override
        	public void wizardFinished(WizardModernEvent e) 
		    {
		    	// Reads the settings from the wizard that fired the event; this local shadows the
		    	// outer dtsSettings variable.
		    	DTSWizard dtsWizard = (DTSWizard)e.getWizard();
		    	DTSSettings dtsSettings = dtsWizard.getDtsSettings();
		    	
		    	dtsSettings.getSettings().dump();
		    	
				try 
				{
					DTS dts = new DTS();
					
					dts.setDtsSettings(dtsSettings);
					
					DTSProgressDialog progressDialog = new DTSProgressDialog();
					// The listener is added before start, so it can receive events fired while the
					// run is starting.
					dts.addTableTransformerListener(progressDialog);
					
					// start takes the wizard as its argument; a false result leaves the progress
					// dialog hidden.
					boolean ok = dts.start(dtsWizard);
					if (ok)
					{
						progressDialog.setVisible(true);
					}
				} 
				catch (Exception ex) 
				{
					// Any exception from building or starting the run is shown to the user and
					// printed; the listener then returns without rethrowing it.
					Dlg.exception(ex);
					ex.printStackTrace();
				}

		    }
		});
	    
		DTSWizardWindow win = new DTSWizardWindow(wizard);
		win.setVisible(true);
	}

	public void startExport()
	{
		System.err.println("Start export");

		IDTSTargetModel targetModel = getTargetModel();

		// Unlike the import target, this one gets no connection, table name or duplicity setting,
		// only the shared column model.
		ConsoleTarget target = new ConsoleTarget();
		target.setTargetModel(targetModel);
		
		DTSSettings dtsSettings = new DTSSettings();
		
		dtsSettings.setTarget(target);
		dtsSettings.setAvailableSources(new IDTSSource[] { new DTSExportAdresarSource() });
		
		DTSWizard wizard = new DTSWizard(dtsSettings);
		wizard.setName("Export z adresáře");
		wizard.setDtsSettingsProvider(new DTSSettingsProvider(target));
		wizard.addWizardModernListener(new WizardModernAdapter() 
		{
		    @Override
        	public void wizardCancelled(WizardModernEvent e) 
			{
		    	// Cancelling only closes the wizard window (it disposes itself), the program goes on.
		    }
		    
		    @Override
        	public void wizardFinished(WizardModernEvent e) 
		    {
		    	// Follows the same run sequence as the import listener, with the settings taken
		    	// from the finishing wizard.
		    	DTSWizard dtsWizard = (DTSWizard)e.getWizard();
		    	DTSSettings dtsSettings = dtsWizard.getDtsSettings();
		    	
		    	dtsSettings.getSettings().dump();
		    	
				try 
				{
					DTS dts = new DTS();
					
					dts.setDtsSettings(dtsSettings);
					
					DTSProgressDialog progressDialog = new DTSProgressDialog();
					dts.addTableTransformerListener(progressDialog);
					
					boolean ok = dts.start(dtsWizard);
					if (ok)
					{
						progressDialog.setVisible(true);
					}
				} 
				catch (Exception ex) 
				{
					Dlg.exception(ex);
					ex.printStackTrace();
				}

		    }
		});
	    
		DTSWizardWindow win = new DTSWizardWindow(wizard);
		win.setVisible(true);
	}

	private IDTSTargetModel getTargetModel()
	{
		DefaultTargetModel model = new DefaultTargetModel();

		// The key column uses the constructor without a caption, is tied to the named sequence and
		// is hidden from the wizard, unlike every other column here.
		DefaultColumn primaryColumn = new DefaultColumn("A001_ID", DataTypeFactory.getSingletonIntegerDataType(),false,false);
		primaryColumn.setPrimaryKey(true);
		primaryColumn.setSequence(true);
		primaryColumn.setSequenceName("SEQ_A001ADRESA_A001_ID");
		primaryColumn.setWizardVisible(false);
		model.addColumn(primaryColumn);
		
		model.addColumn(new DefaultColumn("A001_NAZEV","Název",DataTypeFactory.getSingletonStringDataType(),true,true));
		model.addColumn(new DefaultColumn("A001_ULICE","Ulice",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_OBEC","Obec",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_TELEFON","Telefon",DataTypeFactory.getSingletonStringDataType(),false));
		// This is the only column without a shared string type; it uses the cached picklist type
		// from DSDTSUtils, so every model built here shares that one instance.
		model.addColumn(new DefaultColumn("A900_ID_STAT","Stát",DSDTSUtils.getStatDataType(),false));
		model.addColumn(new DefaultColumn("A001_FAX","Fax",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_DIC","DIČ",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_PSC","PSČ",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_KRAJ","Kraj",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_EMAIL","Email",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_WWW","www",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_JMENO","Jméno",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_PRIJMENI","Příjmení",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_MOBIL","Mobil",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_ICO","IČ",DataTypeFactory.getSingletonStringDataType(),false));
		model.addColumn(new DefaultColumn("A001_HASH","Hash",DataTypeFactory.getSingletonStringDataType(),false));

		return model;
	}
}
