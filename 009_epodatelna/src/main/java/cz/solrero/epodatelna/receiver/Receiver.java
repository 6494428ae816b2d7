/*
 * Contract for a message source that is read as an enumeration between open and close. It also
 * covers listener registration, a duplicity check, and a stopCommit hook that is called on a
 * non-CONTINUE veto.
 */
package cz.solrero.epodatelna.receiver;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.event.ReceiverListener;

public interface Receiver {
	
	public void open() throws Exception;
	public void close() throws Exception;
	
	public boolean hasMoreElements();
	public MailRoomMessage nextElement() throws Exception;
	
	 
	public void stopCommit();
	
	public void addReceiveListener(ReceiverListener listener);
	public void removeReceiveListener(ReceiverListener listener);
	
	public ReceiverDuplicityCheck getDuplicityCheck();
}
