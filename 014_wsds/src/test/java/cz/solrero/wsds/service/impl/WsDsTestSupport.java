/*
 * Builds the services used by the WsDs service tests, wired as the application wires them, with
 * each DAO passed through its setter. dataBoxService() gives the shared data-box service, and
 * box() stores a new data box through it. messageService() then takes that service and one stored
 * box and copies the box's login and password, so the usual order is dataBoxService(), then box(),
 * then messageService().
 */
package cz.solrero.wsds.service.impl;

import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.dao.impl.DataBoxDAOImpl;
import cz.solrero.wsds.dao.impl.IncomingMessageEnvelopeStatusDAOImpl;
import cz.solrero.wsds.dao.impl.MessageEnvelopeDAOImpl;
import cz.solrero.wsds.dao.impl.OutgoingMessageEnvelopeDAOImpl;
import cz.solrero.wsds.dao.impl.OutgoingMessageEnvelopeStatusDAOImpl;

import java.nio.file.Files;

/**
 * Sluzby zapojene tak, jak je zapojuje aplikace (DAO pres settery), a schranky stand-in serveru
 * ISDS (isdsstub, schranky z isdsstub/boxes.properties).
 */
class WsDsTestSupport {

	static DataBoxServiceImpl dataBoxService() {
		DataBoxServiceImpl service = new DataBoxServiceImpl();
		service.setDataBoxDAO(new DataBoxDAOImpl());
		return service;
	}

	static MessageEnvelopeServiceImpl messageService(DataBoxServiceImpl dataBoxService, DataBoxEntity box) {
		MessageEnvelopeServiceImpl service = new MessageEnvelopeServiceImpl();
		service.setIncomingMessageEnvelopeDAO(new MessageEnvelopeDAOImpl());
		service.setOutgoingMessageEnvelopeDAO(new OutgoingMessageEnvelopeDAOImpl());
		service.setIncomingMessageStatusDAO(new IncomingMessageEnvelopeStatusDAOImpl());
		service.setOutgoingMessageStatusDAO(new OutgoingMessageEnvelopeStatusDAOImpl());
		service.setDataBoxService(dataBoxService);
		service.setLogin(box.getLogin());
		service.setPassword(box.getPassword());
		return service;
	}

	/**
	 * Ulozena schranka s vlastnim docasnym adresarem pro prilohy.
	 */
	static DataBoxEntity box(DataBoxServiceImpl service, String uri, String code, String login, String password) throws Exception {
		DataBoxEntity box = new DataBoxEntity();
		box.setCode(code);
		box.setDescription("Test " + code);
		box.setUriAuthBase(uri);
		box.setLogin(login);
		box.setPassword(password);
		// Each call makes a fresh temporary directory named from wsds- and the code, so two boxes
		// never share an attachment folder; nothing here deletes it afterwards.
		box.setPath(Files.createTempDirectory("wsds-" + code).toString());
		service.put(box);
		return box;
	}
}
