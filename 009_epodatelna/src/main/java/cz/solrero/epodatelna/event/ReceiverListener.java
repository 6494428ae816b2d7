/*
 * Callback contract for observers of a receiver. It declares five hooks: before and after
 * initialisation, before and after each message, and on finish. Only the two per-message hooks may
 * throw a veto.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.exception.OperationVetoException;

public interface ReceiverListener {
	public void beforeReceiveInit(ReceiverMessageEvent event);
	public void afterReceiveInit(ReceiverMessageEvent event);
	public void beforeReceiveMessage(ReceiverMessageEvent event) throws OperationVetoException;
	public void afterReceiveMessage(ReceiverMessageEvent event) throws OperationVetoException;
	public void receiveFinished(ReceiverMessageEvent event);
}
