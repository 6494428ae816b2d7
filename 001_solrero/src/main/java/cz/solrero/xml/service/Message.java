/*
 * Pairs one Envelope with an ordered list of Attachment objects. The constructor creates both, so
 * getEnvelope and getFiles are non-null until addEnvelope is given null.
 */
package cz.solrero.xml.service;

import java.util.Vector;

public class Message {

    Envelope envelope;
    Vector<Attachment> files;

    public Message() {
        envelope = new Envelope();
        files = new Vector<Attachment>();
    }

    public void addEnvelope(Envelope envel) {
        envelope = envel;
    }

    /**
     * Appends in call order; duplicates and null are kept.
     */
    public void addFile(Attachment attachment) {
        files.addElement(attachment);
    }

    public Envelope getEnvelope() {
        return envelope;
    }

    /**
     * Returns the live Vector, so changes made by the caller show up in this message.
     */
    public Vector<Attachment> getFiles() {
        return files;
    }
}
