/*
 * Keeps each attachment as one file under rootDir, and the key is the file's path relative to that
 * root. Call setRootDirPath and then init, which sets rootDir, before saving or deleting.
 */
package cz.solrero.filestorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Uloziste priloh v souborech pod korenovym adresarem. Klic je cesta souboru vuci koreni
 * (rok-mesic/nahodny nazev), takze koren lze presunout bez zmeny klicu.
 */
public class FileFileStorage implements FileStorage {

	private String rootDirPath;
	private File rootDir;

	public void setRootDirPath(String rootDirPath) {
		this.rootDirPath = rootDirPath;
	}

	/**
	 * Overi, pripadne zalozi korenovy adresar; volat po setRootDirPath.
	 */
	public void init() throws IOException {
		rootDir = new File(rootDirPath);
		if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
			throw new IOException("Adresar pro prilohy " + rootDir.getAbsolutePath() + " nelze vytvorit.");
		}
	}

	public String saveBase64Data(byte[] data) throws Exception {
		// A new key is a year-month folder followed by a random UUID, so one folder collects a
		// month's files.
		String key = new SimpleDateFormat("yyyy-MM").format(new Date()) + "/" + UUID.randomUUID();
		saveBase64Data(key, data);
		return key;
	}

	public void saveBase64Data(String key, byte[] data) throws Exception {
		File file = new File(rootDir, key);
		File dir = file.getParentFile();
		// The month folder is created on first use.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Adresar " + dir.getAbsolutePath() + " nelze vytvorit.");
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Null data produces an empty file; an existing file under the same key is
			// overwritten.
			out.write(data == null ? new byte[0] : data);
		} finally {
			out.close();
		}
	}

	public void delete(String key) throws Exception {
		// A null or empty key, or a file that is already gone, is not an error.
		if (key == null || key.isEmpty()) return;
		File file = new File(rootDir, key);
		if (file.exists() && !file.delete()) {
			throw new IOException("Soubor " + file.getAbsolutePath() + " nelze smazat.");
		}
	}
}
