package cz.solrero.ds;

/**
 * Listener události odeslání emailu
 */
public interface EmailElementListener {
  /**
   * Receives the element whose message was sent.
   */
  public void mailSent(EmailElement email);
}
