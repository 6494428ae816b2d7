/*
 * Checked exception a listener throws to veto an operation. It carries a type that decides whether
 * the firing code calls stopCommit, and it may wrap the exception that caused it.
 */
package cz.solrero.epodatelna.exception;

public class OperationVetoException extends Exception {
	/**
	 * Defaults to CONTINUE, so a veto thrown without setType only stops later listeners from being
	 * notified and never calls stopCommit.
	 */
	private OperationVetoExceptionType type = OperationVetoExceptionType.CONTINUE;
	private Exception parentException = null;
	
	
	public OperationVetoException(Exception exception) {
		super();
		// The wrapped exception is not passed to super, so getCause() stays null; read it through
		// getParentException.
		this.parentException = exception;
	}
	public OperationVetoExceptionType getType() {
		return type;
	}
	public void setType(OperationVetoExceptionType type) {
		this.type = type;
	}
	public Exception getParentException() {
		return parentException;
	}
	public void setParentException(Exception parentException) {
		this.parentException = parentException;
	}
	
	/**
	 * Any other exception, or null, counts as CONTINUE; for example, a RuntimeException thrown by
	 * a listener never leads to stopCommit.
	 */
	public static OperationVetoExceptionType getType(Exception exception) {
		if (exception != null && exception instanceof OperationVetoException) {
			return ((OperationVetoException) exception).getType();
		} else {
			return OperationVetoExceptionType.CONTINUE;
		}
	}
}
