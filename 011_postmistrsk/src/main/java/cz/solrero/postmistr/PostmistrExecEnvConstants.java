package cz.solrero.postmistr;

/**
 * Mista akci v okne podatelny (controlId v ExecEnv).
 */
public class PostmistrExecEnvConstants {

	/** Tlacitka akci v levem panelu hlavniho okna. */
	public static final String ACTION_PANEL = "postmistr.actionPanel";

	/** Kontextova nabidka radku seznamu. */
	public static final String POPUP = "popupmenu";
}
