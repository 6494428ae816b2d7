package cz.solrero.ds.message.ui;

/**
 * Odeslane zpravy: tabulka zprav, vpravo obsah vybrane zpravy (stejne jako dorucene).
 */
public class OutgoingMessagesDisplayForm extends IncomingMessagesDisplayForm {
}
