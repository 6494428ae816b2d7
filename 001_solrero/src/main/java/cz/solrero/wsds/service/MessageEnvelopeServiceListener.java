/*
 * Callback interface for envelope events, with separate insert and change notifications for
 * incoming and outgoing messages.
 */
package cz.solrero.wsds.service;

import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;

public interface MessageEnvelopeServiceListener {
    void messageInserted(MessageEnvelopeEntity pMessage);

    /**
     * The changes are passed as one String rather than a structured type.
     */
    void messageChanged(MessageEnvelopeEntity pMessage, String pChanges);

    void outgoingMessageInserted(OutgoingMessageEnvelopeEntity pMessage);

    void outgoingMessageChanged(OutgoingMessageEnvelopeEntity pMessage,
                                String pChanges);
}
