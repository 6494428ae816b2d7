/*
 * Lists received data-box messages that are not marked deleted. Each envelope is mapped to
 * {sender, annotation, received date} for the base class's table.
 */
package cz.solrero.postmistr.databox;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.wsds.bo.MessageEnvelopeEntity;
import cz.solrero.wsds.dao.impl.MessageEnvelopeDAOImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Dosle datove zpravy (bez smazanych).
 */
public class IncomingMessagesElement extends DatoveZpravyElement {

	public IncomingMessagesElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("IncomingMessagesElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("IncomingMessagesElement.description"));
	}

	@Override
	protected List<Object[]> nactiZpravy() {
		List<Object[]> zpravy = new ArrayList<Object[]>();
		// A new DAO is created on every load, and the rows keep the order in which the DAO returns
		// them.
		for (MessageEnvelopeEntity m : new MessageEnvelopeDAOImpl().noDeletedIncomingMessageEnvelop()) {
			zpravy.add(new Object[] {m.getSender(), m.getAnnotation(), m.getReceived()});
		}
		return zpravy;
	}
}
