package cz.solrero.dokserv.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pomocne metody nad souborem
 */
public class FileUtil {

	/**
	 * Zakazana konstrukce
	 *
	 */
	private FileUtil(){
		
	}
	/**
	 * Nacte ze souboru pole byte
	 * @param file
	 * @return
	 */
	public static byte[] getByteArrayFromFile(File file) {
		
		FileInputStream fis = null;
		
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}
		
		byte[] pole = new byte[(int)file.length()];
		
		try {
			fis.read(pole);
			fis.close();
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}
		
		return pole;
	}
	/**
	 * Zapise pole byte do souboru
	 * @param file
	 * @param arrayByteFile
	 */
	public static void writeByteArrayToFile(File file, byte[] arrayByteFile) {
		
		if(arrayByteFile == null) {
			return;
		}
		
		DataOutputStream dos = null;
		
		try {
			dos = new DataOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return;
		}
		
		try {
			dos.write(arrayByteFile);
			dos.flush();
			dos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Zapise serializovany objekt do souboru
	 * @param file soubor pro vytorzeni noveho soboru
	 * @param object objekt obecny pro serializaci
	 * @throws IOException soubor nelze zapsat nebo objekt nelze serializovat
	 */
	public static void writeObjectToFile(File file, Object object) throws IOException {
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		
		try {
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.close();
			
		} finally {
			if (fos != null) fos.close();
		}

	}
	/**
	 * Vypocita MD5 hash ze souboru ve formatu obecny file
	 * @param file soubor
	 * @return MD5 hash
	 */
	public static byte[] hashMD5(File file) {
		
		byte[] pole = getByteArrayFromFile(file);
		if (pole == null) {
			return null;
		}
		return hashMD5(pole);
	}
	
	/**
	 * Vypocita MD5 hash ze souboru ve formatu pole byte
	 * @param file soubor
	 * @return MD5 hash
	 */
	public static byte[] hashMD5(byte[] file) {
		
		MessageDigest digest = null;
		
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
		
		digest.update(file);
		
		return digest.digest();
		
	}
	/**
	 * vraci true kdyz MD5 se rovna jinak false
	 * @param firMD5
	 * @param secMD5
	 * @return boolean
	 */
	public static boolean compareMD5(byte[] firMD5, byte[] secMD5) {
		if (firMD5.length != secMD5.length) {
			return false;
		}
		
		for (int i = 0; i < firMD5.length; i++) {
			if (firMD5[i] != secMD5[i]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Vraci koncovku ze souboru
	 * @param nazevSouboru
	 * @return
	 */
	public static String koncovkaSoubor(String nazevSouboru) {
		
		if (nazevSouboru == null)
			return "";
		
		return nazevSouboru.substring(nazevSouboru.lastIndexOf(".")+1);
	}
	
}
