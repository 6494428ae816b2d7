/*
 * Message DAO that stores each MailRoomMessage by turning it into a MessageElement and calling
 * put, after printing a line to standard error.
 */
package cz.solrero.ds.message;

import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.dao.DefaultDAOMessage;

public class DokservDAOMessage extends DefaultDAOMessage {

    public DokservDAOMessage() {
        super();
    }

    @Override
    public void putMessage(MailRoomMessage mailRoomMessage) throws Exception {
        System.err.println("Ulozeni zpravy");
        MessageElement m = MessageElement.create(mailRoomMessage);
        m.put();
    }

}
