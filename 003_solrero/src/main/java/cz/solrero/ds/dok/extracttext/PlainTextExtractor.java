/*
 * Reads plain text from a File or InputStream source and returns its whitespace-separated words
 * joined by single spaces; showProgress is not used here.
 */
package cz.solrero.ds.dok.extracttext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Scanner;

public class PlainTextExtractor implements TextExtractor {
	
	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	public String getText(final TextExtractorSource src, boolean showProgress) throws TextExtractionException{
		
		Object objData = src.getData();
		Scanner fileReader;						//citac z textoveho suboru
		StringBuffer extractedText = new StringBuffer();
		
		// Any other data object, null included, fails both instanceof checks and ends in the
		// TextExtractionException below.
		if(objData instanceof InputStream){

			fileReader = new Scanner((InputStream) objData);
			
		} else if(objData instanceof File){

			try{
				fileReader = new Scanner((File) objData);
			} catch(FileNotFoundException fnfe){
				fnfe.printStackTrace();
				throw new TextExtractionException("Zdrojovy textovy subor pre extrakciu nebol najdeny.");
			}
			
		} else {
			throw new TextExtractionException("Data potrebne pre extrakciu textu nie su v pozadovanom formate");
		}
		
		// Scanner splits on whitespace, so "a  b\nc" yields "a b c " and the trim removes the
		// trailing space.
		while(fileReader.hasNext()){
			extractedText.append(fileReader.next() + " ");
		}
		
		//vysledok
		return extractedText.toString().trim();
		
	}

}
