/*
 * Ordered collection of Message objects, with the Vector created up front and returned live by
 * getMessages.
 */
package cz.solrero.xml.service;

import java.util.Vector;

public class Messages {

    Vector<Message> messages;

    public Messages() {
        messages = new Vector<Message>();
    }

    public void addMessage(Message message) {
        messages.addElement(message);
    }

    public Vector<Message> getMessages() {
        return messages;
    }
}
