/*
 * Static lookup table from file extension to MIME type string, filled once when the class loads.
 * getMimeType does a plain map lookup. The other two accessors expose the same map and its key set
 * directly.
 */
package cz.solrero.wsds.bo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Describes supported MIME types for file extensions according to its content.
 */
public class MIMEType {
	private static final Map<String, String> extToMime;
	
	static {
		extToMime = new HashMap<String, String>();
		
		// Keys are lowercase and have no leading dot, and lookup is case-sensitive, so "PDF" or
		// ".pdf" finds nothing.
		extToMime.put("pdf", "application/pdf");
		extToMime.put("xml", "application/xml");
		// This second put for "xml" replaces the first, so getMimeType("xml") returns "text/xml".
		extToMime.put("xml", "text/xml");
		extToMime.put("html", "text/html");
		extToMime.put("odt", "application/vnd.oasis.opendocument.text");
		extToMime.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
		extToMime.put("odp", "application/vnd.oasis.opendocument.presentation");
		extToMime.put("txt", "text/plain");
		extToMime.put("rtf", "text/rtf");
		extToMime.put("doc", "application/msword");
		// The "docx" and "xlsx" keys get the same MIME strings as "doc" and "xls".
		extToMime.put("docx", "application/msword");
		extToMime.put("xls", "application/vnd.ms-excel");
		extToMime.put("xlsx", "application/vnd.ms-excel");
		extToMime.put("ppt", "application/vnd.ms-powerpoint");
		extToMime.put("jpg", "image/jpeg");
		extToMime.put("jpeg", "image/jpeg");
		extToMime.put("jfif", "image/jpeg");
		extToMime.put("png", "image/png");
		extToMime.put("tiff", "image/tiff");
		extToMime.put("gif", "image/gif");
		extToMime.put("mpeg", "video/mpeg");
		extToMime.put("mpg", "video/mpeg");
		extToMime.put("mpeg1", "video/mpeg");
		extToMime.put("mpeg2", "video/mpeg");
		extToMime.put("wav", "audio/wave");
		extToMime.put("mp2", "audio/mpeg");
		extToMime.put("mp3", "audio/mpeg");
		extToMime.put("isdoc", "text/isdoc");
		extToMime.put("isdocx", "text/isdocx");
	    // Form extensions "fo" and "zfo" map to the vendor form types; keys are still lowercase.
	    extToMime.put("fo", "application/vnd.software602.filler.form+xml");
	    extToMime.put("zfo", "application/vnd.software602.filler.form-xml-zip");
	    extToMime.put("cer", "application/x-x509-ca-cert");
	    extToMime.put("crt", "application/x-x509-ca-cert");
	    extToMime.put("der", "application/x-x509-ca-cert");
	    extToMime.put("pk7", "application/x-pkcs7-mime");
	    extToMime.put("p7b", "application/x-pkcs7-certificates");
	    extToMime.put("p7c", "application/x-pkcs7-mime");
	    extToMime.put("p7f", "application/pkcs7-signature");
	    extToMime.put("p7m", "application/x-pkcs7-mime");
	    extToMime.put("p7s", "application/pkcs7-signature");      
	    extToMime.put("tst", "application/timestamp-reply") ;       
	}

	/**
	 * @return the extToMime
	 */
	public static Map<String, String> getExtToMime() {
		// Returns the static HashMap itself, not a copy, so any change a caller makes affects
		// every later lookup.
		return extToMime;
	}

	public static Set<String> getExtensions() {
		// The key set is a view backed by the map, so removing an extension from it also removes
		// its mapping.
		return extToMime.keySet();
	}

	public static String getMimeType(String extension) {
		// Returns null for an extension that is not listed, and for null.
		return extToMime.get(extension);
	}

	
}
