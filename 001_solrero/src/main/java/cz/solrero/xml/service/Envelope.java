/*
 * Mutable holder for message envelope data: delivery flags, message id, annotation and to-hands
 * text as Strings, plus one Recipient, Sender and Legal. Those three start as empty objects, so
 * their getters return non-null until an add method is given null. The add methods replace the
 * current object rather than append, so an envelope never holds more than one of each.
 */
package cz.solrero.xml.service;

public class Envelope {

    /**
     * Kept as a String, not a boolean, so any text value is stored as given.
     */
    String personalDelivery;
    String allowSubstDelivery;
    String dmId;
    String annotation;
    String toHands;
    Recipient recipient = new Recipient();
    Sender sender = new Sender();
    Legal legal = new Legal();

    public String getDmId() {
        return dmId;
    }

    public void setDmId(String dmId) {
        this.dmId = dmId;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getToHands() {
        return toHands;
    }

    public void setToHands(String toHands) {
        this.toHands = toHands;
    }

    public String getPersonalDelivery() {
        return personalDelivery;
    }

    public void setPersonalDelivery(String personalDelivery) {
        this.personalDelivery = personalDelivery;
    }

    public String getAllowSubstDelivery() {
        return allowSubstDelivery;
    }

    public void setAllowSubstDelivery(String allowSubstDelivery) {
        this.allowSubstDelivery = allowSubstDelivery;
    }

    /**
     * Replaces the default empty Recipient; a second call discards the first recipient.
     */
    public void addRecipient(Recipient rec) {
        recipient = rec;
    }

    public void addSender(Sender sen) {
        sender = sen;
    }

    public void addLegal(Legal leg) {
        legal = leg;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public Sender getSender() {
        return sender;
    }

    public Legal getLegal() {
        return legal;
    }
}
