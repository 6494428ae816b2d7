/*
 * Static helpers for ZFO messages. They read and write whole files as bytes, unwrap a CMS signed
 * envelope with Bouncy Castle after verifying every signer, Base64-decode data, and parse
 * attachment entries from message XML with Commons Digester into ZFOAttachment beans.
 * saveIncludedDataAsFile chains file loading and unwrapping into one call. The class holds no
 * instance state.
 */
package cz.solrero.wsds.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.digester.Digester;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class ZFOServiceAPI implements Serializable{

	private static final long serialVersionUID = 1L;

	public static String CELA_ZPRAVA_FILE_NAME = "Cela_zprva.zfo";
	
	

	
	/**
	 * Allocates an array sized by File.length() cast to int and fills it with one read call. I/O
	 * errors are logged and then rethrown.
	 */
	public static byte[] loadDataFromFile(File inputFile) throws IOException{
		FileInputStream freader = null;
		int sizecontent = (int) inputFile.length();
		byte[] sigbytes = new byte[sizecontent];
		try {
			freader = new FileInputStream(inputFile);
			freader.read(sigbytes, 0, sizecontent);
			freader.close();
		} catch (IOException e) {
			System.err.println("Chyba pri nacitani bytu ze souboru");
			e.printStackTrace();
			throw e;
		}
		
		return sigbytes;

	}

	/**
	 * Overwrites the output file with the whole array.
	 */
	public static void saveBytesToFile(byte[] data, File outputFile) throws IOException{

	    FileOutputStream fileContent = new FileOutputStream(outputFile);
	    fileContent.write(data);
	    fileContent.close();

	}


	/**
	 * Decodes Base64 first when every byte is a Base64 character, then parses the CMS structure
	 * and verifies each signer against its certificate. It returns the encapsulated content. The
	 * BC provider is registered on each call, and Security.addProvider leaves an already installed
	 * provider in place.
	 */
	public static byte[] removeBynaryEnvelope(byte[] sigbytes) throws Exception{
		
		Security.addProvider(new BouncyCastleProvider());
		// BASE 64 decode
		if (Base64.isArrayByteBase64(sigbytes)){
		   sigbytes = Base64.decodeBase64(sigbytes);
		}
		CMSSignedData s;
		try {
			s = new CMSSignedData(sigbytes);
			
			// The certificate store is built from the certificates embedded in the signed message,
			// using the BC provider.
			CertStore certs = s.getCertificatesAndCRLs("Collection", "BC");
			SignerInformationStore signers = s.getSignerInfos();

			Collection c = signers.getSigners();
			Iterator it = c.iterator();

	
			int verified = 0;
			// check all signatures on the enveloped data
			while (it.hasNext())
			{
				X509Certificate cert = null;
				SignerInformation signer = (SignerInformation)it.next();
				Collection certCollection = certs.getCertificates(signer.getSID());
							
				Iterator certIt = certCollection.iterator();
				// Uses the first certificate matching the signer's id.
				cert = (X509Certificate)certIt.next();
				
				if (signer.verify(cert.getPublicKey(), "BC"))
				{
					verified++;
				}
			}
			
			// Succeeds only when at least one signer exists and all of them verified. For example,
			// 2 signers with only 1 verified makes this throw.
			if (verified == 0 || verified != c.size())
			{
				throw new Exception("Podpis zpravy nelze overit.");
			}
			
			// The cast relies on the parsed signed content being a CMSProcessableByteArray.
			// Otherwise the ClassCastException is logged and rethrown by the catch below.
			CMSProcessableByteArray cpb = (CMSProcessableByteArray)
			s.getSignedContent();

			return (byte[])cpb.getContent();
			
		} catch (Exception ex){
			ex.printStackTrace();
			System.err.println("Couldn't verify included-content CMS signature\n" + ex.toString());
			throw ex;
		}
		
		
	}

	public static void saveIncludedDataAsFile(File inputFile, File outputFile) throws Exception{
		// The output stream is opened before the input is read, so the output file is created or
		// truncated even when unwrapping fails.
		FileOutputStream fcontent = new FileOutputStream(outputFile);
		byte[] data = loadDataFromFile(inputFile);
	    fcontent.write(removeBynaryEnvelope(data));
		fcontent.close();
	}

	public static byte[] decodeBytes(byte[] data) {
		return Base64.decodeBase64(data);
	}
	
	/**
	 * Builds Digester rules keyed to the prefixed element path. dmFiles creates a ZFOAttachments
	 * object. Each dmFile creates a ZFOAttachment that is added through addAttachment, takes
	 * encodedContent from the nested dmEncodedContent text, and maps three attributes to bean
	 * properties. parse returns the first object created, the ZFOAttachments.
	 */
	public static List<ZFOAttachment> parseAttachmentsFromZFO(InputStream is){
		
        Digester digester = new Digester();
        digester.setValidating(false);
        // A failure to set these features is only printed, so parsing continues with the parser
        // defaults.
        try {
            // -- no external entities in the parsed input
            digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
            digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
       String rootAttachmentsPath = "q:MessageDownloadResponse/q:dmReturnedMessage/p:dmDm/p:dmFiles"; 
       String attachmentPath = rootAttachmentsPath + "/p:dmFile"; 
       
        digester.addObjectCreate(rootAttachmentsPath, ZFOAttachments.class);
        digester.addObjectCreate(attachmentPath, ZFOAttachment.class);
        digester.addSetNext(attachmentPath, "addAttachment"); // -- now ZFOAttachment objects get added to the parent collection 
        //  -- the simple case - nested element containing text we want   
        digester.addBeanPropertySetter(attachmentPath+"/p:dmEncodedContent", "encodedContent");      
        // -- the extreme case - attributes on the element itself we want         
        digester.addSetProperties(attachmentPath, "dmFileDescr", "fileDesc"); 
        digester.addSetProperties(attachmentPath, "dmFileMetaType", "fileMetaType");
        digester.addSetProperties(attachmentPath, "dmMimeType", "mimeType");
        
        
        ZFOAttachments attachments = null;
		try {
			System.out.println("Budu provadet parsovani priloh ze ZFO.");
			attachments =  (ZFOAttachments) digester.parse( is );
			if (attachments != null){
				System.out.println("Pocet vyparsovanych priloh je "+attachments.getAttachments().size());
			}
			return attachments.getAttachments();
		} catch (Exception e) {
		    e.printStackTrace();
		    throw new IllegalArgumentException("Spatny format vstupnich dat.");
		}
	}
	
	/**
	 * Prints the stream line by line using the platform default charset and leaves the stream
	 * open.
	 */
	public static void printInputStream(InputStream is) throws IOException{
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		while((line = br.readLine())!=null){
			  System.out.println(line);
			}
		
	}
	
	/**
	 * Runs the attachment parser on a fixed local file and prints the stack trace of any failure.
	 */
	public static void main(String[] args  ){

		File inputFile = new File("C:\\zfoFile.zfo");
		File outputFile = new File("C:\\attachment2.txt");
		try {
			FileInputStream fis = new FileInputStream(outputFile);
			parseAttachmentsFromZFO(fis);
		} catch (Exception e) {
			e.printStackTrace();
		} 
        
        
	}
	
}
