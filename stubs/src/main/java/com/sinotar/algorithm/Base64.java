/*
 * Stub: a small working replacement for the Base64 codec of this name, which no registry serves.
 * Built on java.util.Base64 (standard alphabet); texts are encoded as UTF-8.
 */
package com.sinotar.algorithm;

import java.nio.charset.StandardCharsets;

public class Base64 {

	private Base64() {
	}

	/** Encodes the text; with breakLines the result is split into lines of 76 characters. */
	public static String encode(String text, boolean breakLines) {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		return breakLines ? java.util.Base64.getMimeEncoder().encodeToString(data)
				: java.util.Base64.getEncoder().encodeToString(data);
	}

	/** Decodes Base64 (line breaks allowed) back to text. */
	public static String decodeToString(String encoded) {
		return new String(java.util.Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
	}
}
