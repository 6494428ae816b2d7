/*
 * The two outcomes of a veto: BREAK_COMMIT makes the firing code call stopCommit, while CONTINUE
 * does not.
 */
package cz.solrero.epodatelna.exception;

public enum OperationVetoExceptionType {
	BREAK_COMMIT,
	CONTINUE
}
