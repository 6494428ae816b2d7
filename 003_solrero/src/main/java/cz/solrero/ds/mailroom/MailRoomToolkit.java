/*
 * Static helpers for a user's mail room and for sending mail. getDefaultMailRoomByUser reads the
 * user's linked settings id, creates and links new settings when there is none, and otherwise
 * builds a MailRoom with one EmailAccount per stored account setting. The default-account lookups
 * build on it, down to the logged-in user. The send overloads build JavaMail messages for the SMTP
 * host in the mail.smtp config value; the attachment variant wraps files into body parts and
 * delegates. Sending a MailRoomMessage queues it on the current user's default account instead of
 * sending it directly.
 */
package cz.solrero.ds.mailroom;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.message.DokservEPodatelnaDAOFactory;
import cz.solrero.epodatelna.MailRoom;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.account.Account;
import cz.solrero.epodatelna.account.EmailAccount;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.settings.AccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.explorer.AppContext;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailRoomToolkit {
    
    
    
    /**
     * Returns a new factory on each call, so each mail room gets its own factory.
     */
    public static EPodatelnaDAOFactory getEPodatelnaDAOFactory() {
        return new DokservEPodatelnaDAOFactory();
    }
    
    
    public static MailRoom getDefaultMailRoomByUser(Object idUser) throws Exception {
        // Null here means no mail room is linked to this user yet.
        Object mailRoomId = DBUtil.select("A006_P010_ID", "A006ADRESAMORE",
                SQLBuilder.getWherePair("A001_ID", idUser));
        MailRoomSettigns settings = new MailRoomSettigns();
        // The settings are bound to the factory first, because both the save and the fill below go
        // through it.
        settings.setDAOFactory(getEPodatelnaDAOFactory());
        
        // First-time branch: the settings are created and linked, but the method still returns
        // null, even on success. Only the next call finds the link and builds a MailRoom. Save
        // errors are shown in a dialog rather than thrown.
        if (mailRoomId == null) { 
            settings.setName("Účty el. pošty");
            
            try {
                settings.getDAOFactory().getSettingsDAO().putMailRoomSettigns(settings);
                mailRoomId = settings.getId();
                DBUtil.insertOrUpdate("A006ADRESAMORE", new String[]{"A006_P010_ID"}, new Object[]{settings.getId()}, "A001_ID", idUser,true);
            } catch (Exception e) {
                CustomDialog.exception(e);
            }
            return null;
        } else {
            
        
            // Loads the stored data into this same settings object, so its account list is
            // available below.
            settings.getDAOFactory().getSettingsDAO().fill(mailRoomId,settings);
            
            MailRoom mailRoom = new MailRoom(settings);
            
            ArrayList<AccountSettings> accountSettings = settings.getElements();
            // One EmailAccount is registered per account setting, in list order.
            for(AccountSettings setting : accountSettings) {
               EmailAccount pom = new EmailAccount();
               pom.setup(setting);
               mailRoom.registerAccount(pom);               
            }
                    
            return mailRoom;
        }
    }
    
    public static Account getDefaultEmailAccountByUser(Object idUser) throws Exception  {
        MailRoom mailRoom = getDefaultMailRoomByUser(idUser);
        
        // A null mail room means the user had none yet or it was just being created, so there is
        // no default account.
        if (mailRoom == null) return null;
        
        return mailRoom.getDefaultAccount();
    }
    
    public static Account getActualDefaultEmailAccount() throws Exception  {        
        // Uses the logged-in user from the application context.
        return getDefaultEmailAccountByUser(AppContext.getDefaultInstance().getCurrentUserId()); 
    }
    
    /**
     *   Pouze jednoduse odeslani emailu bez atachmentu.
     * 
     */
    public static void send(String to, String from, String subject, String body) throws Exception   {
         // A missing or empty mail.smtp value stops the send before any message is built.
         String smtpServer = SPConfigure.getConfig().get("mail.smtp");
         if (smtpServer == null || "".equals(smtpServer)) {
             throw new Exception("Není nastaven SMTP server");
         } 
        
         Properties props = System.getProperties();
         // The host is written into the JVM-wide system properties, so it stays set after this
         // call.
         props.put("mail.smtp.host", smtpServer); 
        
         // Get the default Session object.
         Session session = Session.getDefaultInstance(props, null);
        
         // Construct the message.
         Message msg = new MimeMessage(session);
         msg.setFrom(new InternetAddress(from));
         // InternetAddress.parse with strict set to false accepts a comma-separated list, so one
         // string can name several recipients.
         msg.setRecipients (Message.RecipientType.TO, InternetAddress.parse(to, false));
         msg.setSubject(subject);
         // The body is set as plain text and no parts are added.
         msg.setText(body);
         msg.setHeader("X-Mailer", "DokServ");
         msg.setSentDate(new Date());
        
         // Send the message.
         Transport.send(msg);       
         System.out.println("Message sent OK.");
    }
        
    public static void send(String to, String from, String subject, MimeBodyPart[] parts) throws Exception {
        
        // Empty content is rejected before the SMTP setting is checked; an empty part array
        // therefore fails even when no server is configured.
        if (parts == null || parts.length == 0) {
            throw new Exception("Zpráva je prázdná");
        }
        
        String smtpServer = SPConfigure.getConfig().get("mail.smtp");
        if (smtpServer == null || "".equals(smtpServer)) {
            throw new Exception("Není nastaven SMTP server");
        }

        Properties props = System.getProperties();
        props.put("mail.smtp.host", smtpServer); 
        
        // Get the default Session object.
        Session session = Session.getDefaultInstance(props, null);
        
        // Construct the message.
        Message msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));
        msg.setRecipients (Message.RecipientType.TO, InternetAddress.parse(to, false));
         msg.setSubject(subject);
         msg.setHeader("X-Mailer", "DokServ");
         msg.setSentDate(new Date());
        
         MimeMultipart multipart = new MimeMultipart();
        
         // Parts are added in array order, so the first part passed comes first in the message.
         for(int i = 0; i < parts.length; i++) {
             multipart.addBodyPart(parts[i]);
         }
        
         msg.setContent(multipart);
        
        Transport.send(msg);
         
         System.out.println("Message to " + to + " sent.");        
    }
            
    public static void send(String to, String from, String subject, File[] attachments) throws Exception   {        
          // Each file becomes one part named after the file, with no text body. For example, two
          // files give a two-part message, and an empty array reaches the delegate and fails there
          // as empty.
          MimeBodyPart[] parts = new MimeBodyPart[attachments.length];
          
          for(int i = 0; i < attachments.length; i++) {
              parts[i] = new MimeBodyPart();
              parts[i].setDataHandler(new DataHandler(new FileDataSource(attachments[i])));
              parts[i].setFileName(attachments[i].getName());
          }
            
         send(to, from, subject, parts);         
    }
    
    
    public static void send(MailRoomMessage message) throws Exception {
        // The message is queued on the current user's default account rather than sent here.
        getActualDefaultEmailAccount().addMessageToSenderQueue(new MailRoomMessage[] { message });
    }
}
