/*
 * Callback contract for observers of a sender processor. Its init hooks and finish hook cannot
 * throw, while the three per-message hooks may throw OperationVetoException to veto.
 */
package cz.solrero.epodatelna.event;

import cz.solrero.epodatelna.exception.OperationVetoException;

public interface SenderProcessorListener {
	public void beforeSenderProccesorInit(SenderProcessorEvent event);
	public void afterSenderProccesorInit(SenderProcessorEvent event);
	public void beforeSendMessage(SenderProcessorEvent event) throws OperationVetoException;
	public void afterSendMessage(SenderProcessorEvent event) throws OperationVetoException;
	public void afterProcessMessage(SenderProcessorEvent event) throws OperationVetoException;
	public void senderProcessorFinished(SenderProcessorEvent event);

}
