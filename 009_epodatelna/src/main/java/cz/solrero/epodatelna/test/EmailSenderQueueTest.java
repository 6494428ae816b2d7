/*
 * Builds an EmailSender from the test account settings and wraps it in a SenderQueue. It listens
 * on the task queue named EMAIL_SENDER_QUEUE and queues three messages with subjects test0 to
 * test2. The listener callbacks print each task's name to stderr as it starts and finishes. test
 * is empty.
 */
package cz.solrero.epodatelna.test;

import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.sender.EmailSender;
import cz.solrero.epodatelna.sender.SenderQueue;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.TaskQueueListener;

public class EmailSenderQueueTest implements TaskQueueListener {
    
    public EmailSenderQueueTest() {
        EmailSender sender = new EmailSender(EmailTest.getAccountSettings());        
        
        SenderQueue queue = new SenderQueue(sender);
        // The listener is attached before the loop, so no message is queued before it is
        // listening.
        TaskManager.getQueue("EMAIL_SENDER_QUEUE").addTaskQueueListener(this);
        for (int i = 0;i<3;i++) {
            EmailMessage msg = new EmailMessage();
            msg.setTo("tester@mail.example");
            msg.setSubject("test" + i);
            msg.setFrom("tester@mail.example");
            queue.addMessage(msg);            
        }
    }
    
    
    public void test() {        
    }
    

    public void taskFinished(Task task) {
        // The null check means a null task is skipped instead of causing a NullPointerException.
        if (task != null) System.err.println("Odeslano: " + task.getName());
    }

    public void taskStarted(Task t) {
        if (t != null) System.err.println("Chystam se odeslat: " + t.getName());
    }
}
