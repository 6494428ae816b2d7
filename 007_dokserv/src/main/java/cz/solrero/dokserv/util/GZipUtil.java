/*
 * Compresses and decompresses byte arrays entirely in memory with the GZIP format. Both methods
 * print an IOException's stack trace instead of throwing it, and return whatever bytes they have
 * at that point.
 */
package cz.solrero.dokserv.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * zipuje pole byte
 *
 */
public class GZipUtil {
	
	/**
	 * Komprimuje pole byte
	 * @param pole
	 * @return
	 */
	public static byte[] gzip(byte[] pole) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        GZIPOutputStream gos = null;
		try {
			gos = new GZIPOutputStream(bos);
			gos.write(pole);
			// Closing the GZIP stream writes the trailer, so the returned bytes are complete only
			// after this call.
			gos.close();
			bos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
        
        return bos.toByteArray();
	}
	
	/**
	 * Dekomprimuje zkomprimovane pole byte
	 * @param pole
	 * @return dekomprimovane pole byte
	 */
	public static byte[] ungzip(byte[] pole) {
		ByteArrayInputStream bis = new ByteArrayInputStream(pole);

		GZIPInputStream gis = null;
		try {
			gis = new GZIPInputStream(bis);
		} catch (IOException ex) {
			ex.printStackTrace();
			// The header is read in the constructor, so input that is not GZIP data ends here with
			// an empty array.
			return new byte[0];
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int r = -1;
		try {
			// Reads one byte at a time until end of stream. If an error happens partway, the bytes
			// decoded so far are returned.
			while((r = gis.read()) != -1) {
				bos.write(r);
			}
			bis.close();
			gis.close();
			bos.close();
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
        
        return bos.toByteArray();
	}
}
