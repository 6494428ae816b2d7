/*
 * Contract for tracking which message ids an account has already received, including a way to
 * discard cached state.
 */
package cz.solrero.epodatelna.receiver;

public interface ReceiverDuplicityCheck {
	public void put(String id, Object idAccount) throws Exception;
	public boolean isNew(String id, Object idAccount) throws Exception;
	public void remove(String id, Object idAccount) throws Exception;
	public void rebuild();
}
