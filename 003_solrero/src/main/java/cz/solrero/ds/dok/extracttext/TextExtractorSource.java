package cz.solrero.ds.dok.extracttext;

import java.io.File;
import java.io.InputStream;

/**
 * Zdroj dat pro extrakci textu: typ dat (pripona, napr. "txt", "odt") a data
 * jako InputStream nebo File.
 */
public class TextExtractorSource {

	/**
	 * data holds whatever the constructor received, an InputStream or a File. Callers must tell
	 * them apart with instanceof.
	 */
	private final String type;
	private final Object data;

	public TextExtractorSource(String type, InputStream data) {
		this.type = type;
		this.data = data;
	}

	public TextExtractorSource(String type, File data) {
		this.type = type;
		this.data = data;
	}

	public String getType() {
		return type;
	}

	/**
	 * @return InputStream nebo File
	 */
	public Object getData() {
		return data;
	}
}
