/*
 * Declares the message envelope service contract: synchronising incoming and outgoing records for
 * a login, sending an outgoing message for a data box, looking up incoming and outgoing status
 * entities, listing, fetching, deleting and saving envelopes, and managing listeners. Listeners
 * registered with addMessageEnvelopeServiceListener receive MessageEnvelopeServiceListener
 * callbacks. Only the synchronising, re-download, send and zneplatniPrichoziZpravy methods declare
 * checked exceptions.
 */
package cz.solrero.wsds.service;

import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.bo.MessageEnvelopeStatusEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeStatusEntity;

import java.util.List;

public interface MessageEnvelopeService {
    /**
     * The login is typed Object, while setLogin takes a String, so the two are separate inputs.
     */
    void synchronizingIncomingDatabase(Object pLogin, boolean isFirstSync) throws Exception;

    void synchronizingIncomingDatabase2(Object pLogin, boolean isFirstSync) throws Exception;

    void downloadIncomingMessageAgain(MessageEnvelopeEntity pMessageEnvelope) throws Exception;

    String sendMessage(DataBoxEntity pDataBox, OutgoingMessageEnvelopeEntity pMessage) throws Exception;

    /**
     * Overloaded with the int version below: this one selects by a name passed as Object, the
     * other by numeric id.
     */
    OutgoingMessageEnvelopeStatusEntity getOutgoingStatus(Object pOutgoingStatusName);

    MessageEnvelopeStatusEntity getIncomingStatus(Object pIncomingStatusName);

    OutgoingMessageEnvelopeStatusEntity getOutgoingStatus(int pOutgoingStatusId);

    void synchronizingOutgoingDatabase(Object pLogin) throws Exception;

    List<MessageEnvelopeEntity> allIncomingMessageEnvelope();

    List<MessageEnvelopeEntity> noDeletedIncomingMessageEnvelope();

    MessageEnvelopeEntity getIncomingMessageById(Integer pMessageId);

    List<OutgoingMessageEnvelopeEntity> allOutgoingMessageEnvelope();

    void zneplatniPrichoziZpravy(List<String> pDmIds, boolean pIsMyData) throws Exception;

    void deleteMessages(List<MessageEnvelopeEntity> pMessages);

    void saveIncomingMessages(MessageEnvelopeEntity pMessage);

    void addMessageEnvelopeServiceListener(MessageEnvelopeServiceListener pListener);

    /**
     * Pairs with addMessageEnvelopeServiceListener; pass the same listener instance that was
     * added.
     */
    void removeMessageEnvelopeServiceListener(MessageEnvelopeServiceListener pListener);

    void setLogin(String pLogin);

    void setPassword(String pPassword);
}
