package cz.solrero.epodatelna.util;

import cz.solrero.epodatelna.EmailMessage;
import cz.solrero.epodatelna.MailRoomMessage;
import cz.solrero.epodatelna.MessagePart;
import cz.solrero.tools.ArrayUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class EmailMessageUtil {

	
	  /**
	 * metoda vytvori z MailRoomMessage objekt typu Message na odesilani
	 * @param mainMessage
	 * @param session
	 * @return
	 * @throws Exception
	 */
	public static Message createMessage(MailRoomMessage mainMessage, Session session) throws Exception{
		  MimeMessage message = new MimeMessage(session);
		  // From is required and checked before anything else; copy recipients are optional,
		  // while a missing recipient is not guarded against.
		  if (mainMessage.getFrom() == null)
			  throw new Exception("Položka From je prázdná.");
		  message.setFrom(new InternetAddress(mainMessage.getFrom()));
		  // Strict parsing is off, so each field may hold a comma-separated list with relaxed
		  // address syntax.
		  message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mainMessage.getTo(), false));
		  if (mainMessage.getCc() != null)
			  message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(mainMessage.getCc(), false));
		  if (mainMessage.getBcc() != null)
			  message.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(mainMessage.getBcc(), false));
		  message.setSentDate(new Date());
		  // The subject goes out as an encoded word, so non-ASCII characters survive the header.
		  message.setSubject(MailRoomUtil.encodeText(mainMessage.getSubject()));

		  // With at least one attachment, the body becomes a multipart of the content (if any)
		  // followed by the attachments; otherwise it is the text content, or else the text in UTF-8.
		  if (mainMessage.getAttachments() != null && mainMessage.getAttachments().size() > 0){
		  	ArrayList<MessagePart> parts = new ArrayList<MessagePart>(mainMessage.getAttachments());
		  	if (mainMessage.getContent() != null) parts.add(0, mainMessage.getContent());
		  	message.setContent(EmailMessageUtil.createMultipartFromMessageParts(parts));
		  }
		  /*
		   * pokud je to jednoduchý soubor obsahující pouze obsah zprávy
		   */
		  else if (mainMessage.getContent() != null && mainMessage.getContent().getContent() instanceof String){
    	  	  message.setText((String)mainMessage.getContent().getContent());
    	  }
		  else{
		  	message.setContent(mainMessage.getText(), "text/plain; charset=utf-8");
		  }
	
		 return message;
	  }

	 /**
	 * metoda vytvori multiparti z jiz naplnenych
	 * @param parts
	 * @return
	 * @throws Exception
	 */
	public static MimeMultipart createMultipartFromMessageParts(ArrayList<MessagePart> parts) throws Exception{
		// Parts are added in list order; parts with no content produce no body part and are
		// skipped.
		MimeMultipart mp = new MimeMultipart();
		Enumeration en = Collections.enumeration(parts);
		while (en.hasMoreElements()){
			MessagePart messagePart = (MessagePart)en.nextElement();
			MimeBodyPart pom = EmailMessageUtil.createMimeBodyPartFromMessagePart(messagePart);
			if (pom != null)
				mp.addBodyPart(pom);
		}
		return mp;
	}

	/**
	 * metoda vytvori MailRoomMessage z jiz naparsovaneho mailu
	 * @param origMessage
	 * @return
	 * @throws Exception
	 */
	public static MailRoomMessage createMailRoomMessage(Message origMessage) throws Exception{
		// Reads the sender, recipients, dates and body of a received message into a mail room
		// message.
		EmailMessage mailRoomMessage = new EmailMessage();

		Address[] fromAdress = origMessage.getFrom();
		// Falls back to the first Reply-To address only when the message has no From address.
		if (fromAdress != null && fromAdress.length > 0){
			mailRoomMessage.setFrom(MimeUtility.decodeText(origMessage.getFrom()[0].toString()));
		}
		
		else{
			Address[] replyAdresses = origMessage.getReplyTo();
			if (replyAdresses != null && replyAdresses.length > 0){
				mailRoomMessage.setFrom(MimeUtility.decodeText(origMessage.getReplyTo()[0].toString()));
			}
		}
		mailRoomMessage.setSize(origMessage.getSize());
		if (origMessage.getSubject() != null)
			mailRoomMessage.setSubject(MimeUtility.decodeText(origMessage.getSubject()));
		mailRoomMessage.setContentType(origMessage.getContentType());
		mailRoomMessage.setDateSent(origMessage.getSentDate());
		mailRoomMessage.setReceivedDate(origMessage.getReceivedDate());
		
		Address[] toAddress = origMessage.getRecipients(Message.RecipientType.TO);
		if (toAddress != null && toAddress.length > 0)
			mailRoomMessage.setTo(toAddress[0].toString());
		
		// When a From address exists, this replaces the value set above with the address string as
		// is, without decoding.
		Address[] fromAddress = origMessage.getFrom();
		if (fromAddress != null && fromAddress.length > 0)
			mailRoomMessage.setFrom(fromAddress[0].toString());
		
		// Only the first CC and BCC recipients are kept.
		Address bcc = (Address)ArrayUtil.getFirstItem(origMessage.getRecipients(Message.RecipientType.BCC));
		if (bcc != null)
			mailRoomMessage.setBcc(bcc.toString());
		
		Address cc = (Address)ArrayUtil.getFirstItem(origMessage.getRecipients(Message.RecipientType.CC));
		if (cc != null)
			mailRoomMessage.setCc(cc.toString());

		// Keeps the raw message stream alongside the parsed parts.
		mailRoomMessage.setOriginMessage(origMessage.getInputStream());
		
		Object content = origMessage.getContent();
		if (content instanceof String){
			mailRoomMessage.setContent(EmailMessageUtil.createMessagePartFromString((String)content, origMessage));
			mailRoomMessage.setText((String)content);
		}
		else if (content instanceof Multipart){
			ArrayList<BodyPart> bodyParts = new ArrayList<BodyPart>();
			EmailMessageUtil.addBodyParts((Multipart)content, bodyParts);
			boolean uzJeTextZpravy = false;
			// Every readable part, also from a nested multipart, is added as an attachment, including
			// the one used as the message text.
			for (BodyPart bodyPart : bodyParts){
				MessagePart messagePart = EmailMessageUtil.createMessagePartFromMultiPart(bodyPart, origMessage);
				if (messagePart == null)
					continue;
				// Only the first part whose content is a String becomes the message text; later
				// text parts stay attachments only.
				if (messagePart.getContent() != null && !uzJeTextZpravy){
					if (messagePart.getContent() instanceof String){
						mailRoomMessage.setText((String)messagePart.getContent());
						uzJeTextZpravy = true;
					}
				}
				mailRoomMessage.addAttachment(messagePart);
			}
		}
		else if (content instanceof InputStream){
			mailRoomMessage.setContent(EmailMessageUtil.createMessagePartFromInputStream((InputStream)content, origMessage));
		}
		return mailRoomMessage;
	}
	
	
	 
	
	
	/**
	 * Adds the parts of the multipart in their order, a nested multipart (such as a text and HTML
	 * alternative) by its own parts.
	 */
	private static void addBodyParts(Multipart mp, ArrayList<BodyPart> bodyParts) throws Exception{
		for (int j = 0; j < mp.getCount(); j++){
			BodyPart bodyPart = mp.getBodyPart(j);
			if (bodyPart.isMimeType("multipart/*"))
				EmailMessageUtil.addBodyParts((Multipart)bodyPart.getContent(), bodyParts);
			else
				bodyParts.add(bodyPart);
		}
	}

	/**
	 * Returns null for a missing part or missing content so the caller can skip it.
	 */
	public static MimeBodyPart createMimeBodyPartFromMessagePart(MessagePart messagePart) throws Exception{
		if (messagePart == null || messagePart.getContent() == null)	return null;
		
		MimeBodyPart mimeBodyPart = new MimeBodyPart();
		
		if (messagePart.getContent() instanceof String)
			mimeBodyPart.setText((String)messagePart.getContent(), "utf-8");
		else if (messagePart.getContent() instanceof File){
			// The attachment name is the file's own name, so the local file name is visible to the
			// recipient.
			File file = (File)messagePart.getContent();
			FileDataSource fds = new FileDataSource(file);
			mimeBodyPart.setDataHandler(new DataHandler(fds));
			mimeBodyPart.setFileName(fds.getName());
		}
		return mimeBodyPart;
	  }

	/**
	 * metoda vytvori MessagePart z objektu BodyPart
	 * @param messagePart
	 * @param message
	 * @return
	 * @throws Exception
	 */
	public static MessagePart createMessagePartFromMultiPart(BodyPart messagePart, Message message) throws Exception{
		// Content that is neither text nor a stream is logged and yields null.
		Object content = messagePart.getContent();
		if (content instanceof String){
			return EmailMessageUtil.createMessagePartFromString((String)content, messagePart);
			
		}
		else if (content instanceof InputStream){
			return EmailMessageUtil.createMessagePartFromInputStream((InputStream)content, messagePart);
		}
		else{
			System.err.println("Nedokazu zpracovat cast zasilky " + content.getClass() + content);
		}
		return null;
	}
	
	public static MessagePart createMessagePartFromString(String content, Part message) throws Exception{
		MessagePart body = new MessagePart();
		body.setContent(content);
		
		String suffix = "txt";
		// The suffix follows the MIME type of the part passed in (the whole message when it is not
		// multipart).
		if (message.isMimeType("text/html")){
			suffix = "html"; 
		}
		
		// Size counts characters, not encoded bytes; for example, "čau" gives 3.
		body.setSize(content.length());
		
		// Name priority: file name, then description, then the default "zprava.txt" or
		// "zprava.html".
		if (body.getName() == null && message.getFileName() != null)
			body.setName(MimeUtility.decodeText(message.getFileName()));
		if (body.getName() == null && message.getDescription() != null)
			body.setName(MimeUtility.decodeText(message.getDescription()));
		if (body.getName() == null)
			body.setName("zprava." + suffix);
				
		return body;
	}
	
	public static MessagePart createMessagePartFromInputStream(InputStream content, Part message) throws Exception{
		MessagePart body = new MessagePart();
		body.setContent(content);
		
		// Unlike text parts, stream parts get no default name and may stay unnamed.
		if (body.getName() == null && message.getFileName() != null)
			body.setName(MimeUtility.decodeText(message.getFileName()));
		if (body.getName() == null && message.getDescription() != null)
			body.setName(MimeUtility.decodeText(message.getDescription()));
				
		return body;
	}
	
}
