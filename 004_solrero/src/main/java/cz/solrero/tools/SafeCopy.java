package cz.solrero.tools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Bezpecna kopie souboru: nejdriv se zapise docasny soubor vedle cile a teprve uplna kopie
 * se prejmenuje na cil, takze pri chybe zustane puvodni cil nedotceny. Cas zmeny se zachova.
 */
public class SafeCopy {

	public static void copy(File source, File target) throws IOException {
		// The temporary file sits in the target's directory, so the move stays within one file
		// system.
		File tmp = File.createTempFile(target.getName(), ".tmp", target.getAbsoluteFile().getParentFile());
		try {
			Files.copy(source.toPath(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
			Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			// After a successful move the temporary file no longer exists; this only removes it
			// after a failure.
			tmp.delete();
		}
	}
}
