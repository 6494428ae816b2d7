package cz.solrero.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Prace se soubory: pripona, kopie, docasna slozka.
 */
public class FileUtils {

	/** Docasna slozka systemu, vcetne oddelovace na konci. */
	public static String getPathTmpDir() {
		String t = System.getProperty("java.io.tmpdir");
		// The separator is added only when missing, so callers can append a file name directly.
		return t.endsWith(File.separator) ? t : t + File.separator;
	}

	/** Pripona jmena souboru (bez tecky, malymi pismeny), null nema-li zadnou. */
	public static String getExtension(String fileName) {
		if (fileName == null) return null;
		// Only the last path part is examined, so dots in folder names are ignored.
		String n = new File(fileName).getName();
		int i = n.lastIndexOf('.');
		// i > 0 skips names starting with a dot (".profile" gives null). The second check rejects
		// a trailing dot ("a." gives null). "Report.PDF" gives "pdf".
		return i > 0 && i < n.length() - 1 ? n.substring(i + 1).toLowerCase() : null;
	}

	public static String getExtension(File f) {
		return f == null ? null : getExtension(f.getName());
	}

	/** Zkopiruje soubor (cil se prepise). */
	public static void copyFile(File source, File target) throws IOException {
		// An existing target is overwritten. Attributes such as the modification time are not
		// copied.
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
