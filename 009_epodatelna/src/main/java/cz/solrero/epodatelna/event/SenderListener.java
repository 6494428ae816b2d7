/*
 * Callback contract for observers of a sender, declaring init, per-message and finish hooks; only
 * the two per-message hooks may throw OperationVetoException.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.exception.OperationVetoException;

public interface SenderListener {
	public void beforeSenderInit(SenderMessageEvent event);
	public void afterSenderInit(SenderMessageEvent event);
	public void beforeSendMessage(SenderMessageEvent event) throws OperationVetoException;
	public void afterSendMessage(SenderMessageEvent event) throws OperationVetoException;
	public void senderFinished(SenderMessageEvent event);
}
