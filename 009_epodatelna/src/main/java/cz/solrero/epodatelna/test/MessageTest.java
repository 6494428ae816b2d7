package cz.solrero.epodatelna.test;

/**
 * Manual test cases a message account type implements; each method drives one live component and
 * may throw whatever that component throws.
 */
public interface MessageTest {
    /**
     * Test Sender
     */
    public void testSender() throws Exception;

    /**
     * Test Receiver
     */
    public void testReceiver() throws Exception;

    /**
     * Test Receiver Processor
     * Volani metody processMessage na receiver processoru.
     */
    public void testReceiverProcessor() throws Exception;

    /**
     * Test Sender Processor
     */
    public void testSenderProcessor() throws Exception;
    
    /**
     * Queues messages for asynchronous sending through a SenderQueue.
     */
    public void testSenderQueue() throws Exception;
    
    /**
     * Queues messages for asynchronous processing and sending through a SenderProcessorQueue.
     */
    public void testSenderProcessorQueue() throws Exception;
}
