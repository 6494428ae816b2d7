/*
 * Checked exception with a message only, used to report failed text extraction.
 */
package cz.solrero.ds.dok.extracttext;

public class TextExtractionException extends Exception {

	public TextExtractionException(String message){
		super(message);
	}
	
}
