/*
 * Lists sent data-box messages, mapping each envelope to {recipient, annotation, sent date}. As a
 * result, the base class's PROTISTRANA column shows the recipient here.
 */
package cz.solrero.postmistr.databox;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.wsds.bo.OutgoingMessageEnvelopeEntity;
import cz.solrero.wsds.dao.impl.OutgoingMessageEnvelopeDAOImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Odeslane datove zpravy.
 */
public class OutgoingMessagesElement extends DatoveZpravyElement {

	public OutgoingMessagesElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("OutgoingMessagesElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("OutgoingMessagesElement.description"));
	}

	@Override
	protected List<Object[]> nactiZpravy() {
		List<Object[]> zpravy = new ArrayList<Object[]>();
		// Every envelope returned by allOutgoingMessageEnvelop() becomes a row, in the DAO's
		// order, and no further filtering is applied here.
		for (OutgoingMessageEnvelopeEntity m : new OutgoingMessageEnvelopeDAOImpl().allOutgoingMessageEnvelop()) {
			zpravy.add(new Object[] {m.getRecipient(), m.getAnnotation(), m.getSent()});
		}
		return zpravy;
	}
}
