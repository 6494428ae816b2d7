/*
 * Encodes text into a UTF-8 Base64 MIME encoded-word, returning null for null input or any
 * encoding failure.
 */
package cz.solrero.epodatelna.util;

import javax.mail.internet.MimeUtility;

public class MailRoomUtil {

	/**
	 * kodování předmětu zprávy
	 * @param text
	 * @return
	 */
public static String encodeText(String text){
	if (text == null) return null;
	try{
  		return MimeUtility.encodeText(text, "utf-8", "B");
  	}
  	catch (Exception e) {
  		return null;
	}
}
}
