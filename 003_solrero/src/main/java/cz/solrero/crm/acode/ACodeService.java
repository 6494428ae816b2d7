/*
 * Serves as the static entry point for activation-code work. It loads an editor class by name
 * through reflection, maps application IDs to display names, and wraps a parsed ACodeSpec in
 * application-specific ACodeData. The private constructor keeps the class from being instantiated.
 * A main method creates an editor and a code table in a throwaway frame.
 */
package cz.solrero.crm.acode;

import cz.solrero.aktkod.ACService;
import cz.solrero.aktkod.ACodeData;
import cz.solrero.aktkod.ACodeDataPostOffice;
import cz.solrero.aktkod.ACodeSpec;
import cz.solrero.crm.acode.editor.ACodeEditor;
import cz.solrero.crm.acode.table.ACodeTable;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * @ACodeService
 *
 * kontaktni misto pro praci s aktivacnimi kody
 *
 */

public class ACodeService {

	/**
	 * blokovat konstruktor
	 */
	private ACodeService(){}

	/*
	 * Vrati instancni editor aktivacnich kodu pro danou aplikaci, vraci null pokud neni zadan nebo trida neni editorem
	 */
	public static ACodeEditor getEditor(String className) throws Exception{

		// A null class name gives null at once, without touching reflection.
		if(className == null){
			return null;
		}

		Class newInstanceClass = null;
		Object newInstance = null;

		try{
			// The named class must be on the classpath and have an accessible no-argument
			// constructor; otherwise reflection throws and the exception is handled below.
			newInstanceClass = Class.forName(className);
			newInstance = newInstanceClass.newInstance();

			// A class that loads but does not implement ACodeEditor gives null, not a
			// ClassCastException.
			if( newInstance == null || !(newInstance instanceof ACodeEditor) ){
				return null;
			}

		}catch(Exception ex){
			// The error is shown to the user in a dialog and then rethrown, so callers still see
			// the failure.
			SPDialog.exception(ex);
			throw ex;
		}

		return (ACodeEditor) newInstance;
	}

	private static ACodeTable getTable(String initString) throws Exception{
		return new ACodeTable(initString);
	}

	/**
	 * Manual demo: it creates the SPost editor by name, builds a viewer panel for a literal code,
	 * and shows an ACodeTable built from an init string in a frame.
	 */
	public static void main(String [] args){
	   try{
		   System.out.println("dasdsa");
		   String kk = "cz.solrero.crm.acode.editor.SPostACodeEditor";
		   ACodeEditor editor = getEditor(kk);
		   editor.viewActivationCode("L1NV743L1NV92JL8199S1");

		   JPanel panel = new JPanel(new BorderLayout());
		   JFrame frame = new JFrame("das");
		   frame.setSize(450,200);
		   panel.setBackground(Color.ORANGE);
		   String initString = "cz.solrero.crm.acode.editor.SPostACodeEditor_L1NV743L1NV92JL8199S1_1;cz.solrero.crm.acode.editor.SPostACodeEditor_L1NV743L1NV92JL8199S1_0;cz.solrero.crm.acode.editor.SPostACodeEditor_L1NV743L1NV92JL8199S1_1";
		   ACodeTable table = getTable(initString);
		   panel.add(new JScrollPane(table), BorderLayout.CENTER);
		   frame.add(panel);
		   frame.setVisible(true);

		   System.out.println("kami"+table.getInitString());

	   }catch(Exception ex){
		   ex.printStackTrace();
	   }
	}

	/**
	 * Any ID other than the Post Office or Bundler constants gets the fallback "unknown
	 * application" label instead of an exception.
	 */
	public static String getNameByIDAcode( int id ){
		if( id == ACService.APP_POSTOFFICE ){
			return "Post Office";
		}else if( id == ACService.APP_BUNDLER ){
			return "Bundler";
		}else{
			return "Neznámá aplikace";
		}
	}


	public static ACodeData getACodeData(String activationCode) throws Exception {
		// Null or empty input gives null without being parsed.
		if( activationCode == null || activationCode.equals("")){
			return null;
		}

		ACodeSpec code = new ACodeSpec(activationCode);
		if( code == null ){
			return null;
		}

		// Only application number 1 produces ACodeDataPostOffice; every other application gives
		// null.
		if( code.getApplication() == 1 ){
			return new ACodeDataPostOffice(code);
		}else{
			return null;
		}

	}
}
