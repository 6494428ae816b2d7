/*
 * Shows information, warning, error and yes/no dialogs. All except the question use the opened
 * main window as parent, and errors are also written to standard error.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.ui.CustomDialog;

import java.awt.Component;

/**
 * Hlaseni a otazky podatelny (modalni dialogy nad hlavnim oknem).
 */
public class PostmistrDialogFactory {

	public static void show(String zprava) {
		CustomDialog.show(PostmistrFrame.getOpenedInstance(), zprava, new String[] {"OK"}, "Informace", 0, 0,
			CustomDialog.INFO_ICON);
	}

	public static void notice(String zprava) {
		CustomDialog.show(PostmistrFrame.getOpenedInstance(), zprava, new String[] {"OK"}, "Upozornění", 0, 0,
			CustomDialog.ALERT_ICON);
	}

	public static void error(String zprava) {
		System.err.println("Chyba: " + zprava);
		CustomDialog.show(PostmistrFrame.getOpenedInstance(), zprava, new String[] {"OK"}, "Chyba", 0, 0,
			CustomDialog.ERROR_ICON);
	}

	/**
	 * Prints the stack trace, then shows the message, or the exception's toString when the message
	 * is null.
	 */
	public static void error(Exception e) {
		e.printStackTrace();
		error(e.getMessage() != null ? e.getMessage() : e.toString());
	}

	/** Otazka s odpovedmi Ano (0) a Ne (1); zavreni dialogu je Ne. */
	public static int showAnoNe(Component parent, String zprava, String titulek) {
		return CustomDialog.show(parent, zprava, new String[] {"Ano", "Ne"}, titulek, 0, 1, CustomDialog.QUESTION_ICON);
	}
}
