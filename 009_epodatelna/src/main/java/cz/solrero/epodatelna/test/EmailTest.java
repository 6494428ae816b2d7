/*
 * Manual drivers for the e-mail side of the mail room. Each method builds an EmailAccount, or a
 * sender or processor directly, from settings returned by getAccountSettings, attaches listeners
 * that print each lifecycle callback to the console, and then sends, processes, receives or
 * enqueues messages. The two queue tests keep their queue in an instance field, so repeated calls
 * on one EmailTest add to the same queue instead of building a new one. Exceptions from the main
 * send or process call are printed rather than rethrown; exceptions from setup and configuration
 * leave the method.
 */
package cz.solrero.epodatelna.test;

import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.epodatelna.account.EmailAccount;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.event.ReceiverListener;
import cz.solrero.epodatelna.event.ReceiverMessageEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;
import cz.solrero.epodatelna.event.ReceiverProcessorListener;
import cz.solrero.epodatelna.event.SenderListener;
import cz.solrero.epodatelna.event.SenderMessageEvent;
import cz.solrero.epodatelna.event.SenderProcessorEvent;
import cz.solrero.epodatelna.event.SenderProcessorListener;
import cz.solrero.epodatelna.exception.OperationVetoException;
import cz.solrero.epodatelna.exception.OperationVetoExceptionType;
import cz.solrero.epodatelna.receiver.Receiver;
import cz.solrero.epodatelna.receiver.ReceiverProcessor;
import cz.solrero.epodatelna.receiver.ReceiverProcessorQueue;
import cz.solrero.epodatelna.sender.DefaultSenderProcessor;
import cz.solrero.epodatelna.sender.EmailSender;
import cz.solrero.epodatelna.sender.Sender;
import cz.solrero.epodatelna.sender.SenderProcessor;
import cz.solrero.epodatelna.sender.SenderProcessorQueue;
import cz.solrero.epodatelna.sender.SenderQueue;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.TaskQueueListener;

import java.io.File;

/**
 * Implements every method of MessageTest; testReceiverProcessorQueue is an extra method that the
 * interface does not declare.
 */
public class EmailTest implements MessageTest  {
    
    /**
     * Sends one built batch through the account's Sender, with a listener that prints each stage
     * from sender init to finish on standard error.
     */
    public void testSender() throws Exception{
        EmailAccount emailAccount = new EmailAccount();
        emailAccount.setup(getAccountSettings());
        
        Sender sender = emailAccount.getSender();
        sender.addSenderListener(new SenderListener(){

            @Override
            public void afterSendMessage(SenderMessageEvent evt) throws OperationVetoException {
                System.err.println("Zprava odeslana");
                
                // Every completed send is answered with an OperationVetoException of type
                // BREAK_COMMIT wrapping a generic exception, so a run shows how the sender reacts
                // to that veto after delivery rather than a plain success.
                OperationVetoException veto = new OperationVetoException(new Exception("Chyba"));
                veto.setType(OperationVetoExceptionType.BREAK_COMMIT);
                
                throw veto;
            }

            @Override
            public void beforeSenderInit(SenderMessageEvent evt) {
                System.err.println("Zacatek inicializace odesilani");
                
            }

            @Override
            public void beforeSendMessage(SenderMessageEvent evt) throws OperationVetoException {
                System.err.println("Chystam se odeslat zpravu");
            }

            @Override
            public void afterSenderInit(SenderMessageEvent evt) {
                System.err.println("Konec inicializace");
            }

            @Override
            public void senderFinished(SenderMessageEvent evt) {
                System.err.println("Konec odesilani zprav");
            }
            
        });

        // pocetZprav sets the number of messages and the count of each attachment kind per
        // message. With the value 1 there is one message carrying one file attachment and two
        // entries of one text part, which is three addAttachment calls in total.
        int pocetZprav = 1;
        MailRoomMessage[] messages = new MailRoomMessage[pocetZprav];
        
        for (int i = 0; i < pocetZprav; i++) {
            MailRoomMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            // Subject and body both carry the index i, so messages in one batch differ; the
            // subject also contains accented non-ASCII letters.
            message.setSubject("Testovací zpráva ěřčěšžšýčř " +i);
            message.setContent(MessagePart.getInstance("testovaci zprava" + i));
            
            for (int j = 0; j < pocetZprav; j++) {
                MessagePart partMessagePom = new MessagePart();
                // The attachment content is a File at a fixed path, and its name is set separately
                // from the file's own name.
                partMessagePom.setContent(new File("e://test.jpg"));
                partMessagePom.setName("text zpravy" + j);
                
                message.addAttachment(partMessagePom);
            }
            
            for (int j = 0; j < pocetZprav; j++) {
                MessagePart partMessagePom = MessagePart.getInstance("testovaci zprava" + i);
                partMessagePom.setName("text zpravy" + j);
                
                // The same MessagePart instance is added twice, so the message holds two
                // attachment entries that refer to one object.
                message.addAttachment(partMessagePom);
                message.addAttachment(partMessagePom);
            }
            
            messages[i] = message;
        }
        
        // Any exception from send, including a veto if the sender passes it on, is printed and
        // swallowed, so send failures do not leave this method.
        try {
            sender.send(messages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Builds the account's receive processor, registers a listener, wraps the processor in a
     * ReceiverProcessorQueue and starts the queue. Only receiveProccesorFinished is overridden on
     * the Adapter, and it prints a fixed label without reading the event.
     */
    public void testReceiverProcessorQueue() throws Exception{
        EmailAccount emailAccount = new EmailAccount();
        emailAccount.setup(getAccountSettings());
        
        ReceiverProcessor procesor = emailAccount.getRecieveProcessor(); 
        procesor.addReceiveProcessorListener(new ReceiverProcessorListener.Adapter(){
            public void receiveProccesorFinished(ReceiverProcessorEvent evt) {
                System.err.println("Prijata zprava: " );
            }
        });
        
        ReceiverProcessorQueue queue = new ReceiverProcessorQueue(procesor);
        queue.start();
    }
    
    /**
     * Pushes one message with a plain text body and no attachments through the account's
     * SenderProcessor. The listener prints each processor stage to standard output, and exceptions
     * from process are printed, not rethrown.
     */
    public void testSenderProcessor() throws Exception{
        EmailAccount emailAccount = new EmailAccount();
        emailAccount.setup(getAccountSettings());
        
        SenderProcessor procesor = emailAccount.getSenderProcessor(); 
        procesor.addSenderProcessorListener(new SenderProcessorListener(){

            @Override
            public void afterProcessMessage(SenderProcessorEvent evt) throws OperationVetoException {
                System.out.println(".afterProcessMessage()");
            }

            @Override
            public void afterSendMessage(SenderProcessorEvent evt) throws OperationVetoException {
                System.out.println(".afterSendMessage()");
            }

            @Override
            public void afterSenderProccesorInit(SenderProcessorEvent evt) {
                System.out.println(".afterSenderProccesorInit()");
            }

            @Override
            public void beforeSendMessage(SenderProcessorEvent evt) throws OperationVetoException {
                System.out.println(".beforeSendMessage()");
            }

            @Override
            public void beforeSenderProccesorInit(SenderProcessorEvent evt) {
                System.out.println(".beforeSenderProccesorInit()");
            }

            @Override
            public void senderProcessorFinished(SenderProcessorEvent evt) {
                System.out.println(".senderProcessorFinished()");
            }
            
        });

        int pocetZprav = 1;
        MailRoomMessage[] messages = new MailRoomMessage[pocetZprav];
        
        for (int i = 0; i < pocetZprav; i++) {
            EmailMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            message.setSubject("Pujdes na obed " +i);
            
            MessagePart messagePart = MessagePart.getInstance("dasdsadasda");
            message.setContent(messagePart);
            
            messages[i] = message;
        }
        
        try {
            procesor.process(messages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the account's Receiver, walks it as an enumeration with hasMoreElements and
     * nextElement, dumps each message, then closes it. close runs only when open and the loop
     * complete without an exception, because there is no finally block.
     */
    public void testReceiver() throws Exception{
        EmailAccount emailAccount = new EmailAccount();
        emailAccount.setup(getAccountSettings());
        
        Receiver receiver = emailAccount.getReciever(); 
        receiver.addReceiveListener(new ReceiverListener(){

            @Override
            public void afterReceiveInit(ReceiverMessageEvent evt) {
                System.out.println(".afterReceiveInit()");
            }

            @Override
            public void afterReceiveMessage(ReceiverMessageEvent evt) throws OperationVetoException {
                System.out.println(".afterReceiveMessage()");
            }

            @Override
            public void beforeReceiveInit(ReceiverMessageEvent evt) {
                System.out.println(".beforeReceiveInit()");
            }

            @Override
            public void beforeReceiveMessage(ReceiverMessageEvent evt) throws OperationVetoException {
                System.out.println(".beforeReceiveMessage()");
            }

            @Override
            public void receiveFinished(ReceiverMessageEvent evt) {
                System.out.println(".receiveFinished()");
            }
            
        });
        
        receiver.open();
        
        while(receiver.hasMoreElements()){
            MailRoomMessage msg = receiver.nextElement();
            
            msg.dump();
        }
        
        receiver.close();
    }
    
    /**
     * Calls processMessage once on the receive processor, with a listener printing every processor
     * stage. This method creates and reads no message objects itself; all the work happens inside
     * processMessage.
     */
    public void testReceiverProcessor() throws Exception{
        EmailAccount emailAccount = new EmailAccount();
        emailAccount.setup(getAccountSettings());
        
        ReceiverProcessor procesor = emailAccount.getRecieveProcessor(); 
        procesor.addReceiveProcessorListener(new ReceiverProcessorListener(){

            @Override
            public void afterProcessProccesorMessage(ReceiverProcessorEvent evt) throws OperationVetoException {
                System.out.println(".afterProcessProccesorMessage()");
            }

            @Override
            public void afterReceiveProccesorInit(ReceiverProcessorEvent evt) {
                System.out.println(".afterReceiveProccesorInit()");
            }

            @Override
            public void afterReceiveProccesorMessage(ReceiverProcessorEvent evt) throws OperationVetoException {
                System.out.println(".afterReceiveProccesorMessage()");
            }

            @Override
            public void beforeReceiveProccesorInit(ReceiverProcessorEvent evt) {
                System.out.println(".beforeReceiveProccesorInit()");
            }

            @Override
            public void beforeReceiveProccesorMessage(ReceiverProcessorEvent evt) throws OperationVetoException {
                System.out.println(".beforeReceiveProccesorMessage()");
            }

            @Override
            public void receiveProccesorFinished(ReceiverProcessorEvent evt) {
                System.out.println(".receiveProccesorFinished()");
            }
            
        });
        
        procesor.processMessage();
    }
    
    /**
     * Created on the first testSenderQueue call and reused afterwards, so later calls only add
     * messages to the existing queue.
     */
    SenderQueue senderQueue = null;
    public void testSenderQueue() throws Exception{
        if (senderQueue == null) {
            senderQueue = new SenderQueue(new EmailSender(getAccountSettings()));
            // The listener goes on the TaskManager queue looked up by the name EMAIL_SENDER_QUEUE,
            // not on senderQueue itself. Registering it inside the null check keeps repeat calls
            // from stacking duplicate listeners.
            TaskManager.getQueue("EMAIL_SENDER_QUEUE").addTaskQueueListener(new TaskQueueListener(){

                @Override
                public void taskFinished(Task task) {
                    System.err.println("Konec odesilani zprav");
                }

                @Override
                public void taskStarted(Task task) {
                    System.err.println("Zacatek odesilani zprav");
                }
            });
        }
        
        // Each call enqueues ten messages: five as one array and five one at a time. Subjects run
        // 0 to 4 in both groups, so they repeat, and none of these messages has content set.
        int pocetZprav = 5;
        MailRoomMessage[] messages = new MailRoomMessage[pocetZprav];

        for (int i = 0; i < pocetZprav; i++) {
            EmailMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            message.setSubject("Pujdes na obed " + i);

            messages[i] = message;
        }
        
        senderQueue.addMessage(messages);
        
        for(int i = 0; i < pocetZprav; i++){
            EmailMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            message.setSubject("Pujdes na obed " + i);
            
            senderQueue.addMessage(message);
        }
    }
    
    /**
     * Lazily built like senderQueue, so the processor and its task-queue listener are set up once
     * per EmailTest.
     */
    SenderProcessorQueue senderProcessorQueue = null;
    public void testSenderProcessorQueue() throws Exception{
        if (senderProcessorQueue == null) {
            // The processor receives settings twice, once directly and once inside a new
            // EmailSender. Each comes from its own getAccountSettings call, and therefore from a
            // separate load.
            DefaultSenderProcessor procezzor = new DefaultSenderProcessor();
            procezzor.setup(getAccountSettings(), new EmailSender(getAccountSettings()));
            
            senderProcessorQueue = new SenderProcessorQueue(procezzor);
            TaskManager.getQueue("EMAIL_SENDER_PROCESSOR_QUEUE").addTaskQueueListener(new TaskQueueListener(){

                @Override
                public void taskFinished(Task task) {
                    System.err.println("Konec odesilani a zpracovani zpravy");
                }

                @Override
                public void taskStarted(Task task) {
                    System.err.println("Zacatek odesilani a zpracovani zpravy");
                }
            });
        }
        
        // As in testSenderQueue, ten messages are enqueued per call, five as an array and five
        // singly, but here each one carries a text body.
        int pocetZprav = 5;
        MailRoomMessage[] messages = new MailRoomMessage[pocetZprav];

        for (int i = 0; i < pocetZprav; i++) {
            EmailMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            message.setSubject("Pujdes na obed " + i);
            message.setContent(MessagePart.getInstance("obsah zpravy"));

            messages[i] = message;
        }
        
        senderProcessorQueue.addMessage(messages);
        
        for(int i = 0; i < pocetZprav; i++){
            EmailMessage message = new EmailMessage();

            message.setFrom("odesilatel@posta.example");
            message.setTo("prijemce@posta.example");
            message.setSubject("Pujdes na obed " + i);
            message.setContent(MessagePart.getInstance("obsah zpravy"));
            
            senderProcessorQueue.addMessage(message);
        }
    }    
    
    /**
     * The DAO factory is attached first because the next line reaches the settings DAO through
     * settings.getDaoFactory(). fill receives the fixed key 134 and this object, and its return
     * value replaces the local reference, so callers get whatever object fill returns.
     */
    public static EmailAccountSettings getAccountSettings() {
        EmailAccountSettings settings = new EmailAccountSettings();
        
        settings.setDaoFactory(EPodatelnaDAOFactory.getDAOFactory());
        settings = settings.getDaoFactory().getSettingsDAO().fill(new Integer(134), settings);
        
        return settings;
    }
}
