/*
 * Manual check of the extractor chain: it builds one file-backed source per document type, lets
 * TextExtractorToolkit pick the extractor from the type string, extracts with the progress dialog
 * shown and writes each result to its own file in the output directory.
 */
package cz.solrero.ds.dok.extracttext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class TextExtractorTest {
	
	
	public static void main(String[] args) {
		
		File testDir = new File("D:/Documents and Settings/tester/workspace/dokserv/extractionTest/");
		// Absolute path plus a trailing separator, so output file names can be appended directly.
		String outputDir = (new File("D:/Documents and Settings/tester/workspace/dokserv/extractionTest/output/")).getAbsolutePath() + File.separator;

		TextExtractorSource txtSrc = new TextExtractorSource("txt", new File(testDir, "Automaticka_aktualizace.txt"));
		TextExtractorSource pdfSrc = new TextExtractorSource("pdf", new File(testDir, "VCA_cp_zamestnanec_v1-50.pdf"));
		TextExtractorSource docSrc = new TextExtractorSource("doc", new File(testDir, "postoffice.doc"));
		TextExtractorSource xlsSrc = new TextExtractorSource("xls", new File(testDir, "stb3.xls"));
		TextExtractorSource pptSrc = new TextExtractorSource("ppt", new File(testDir, "1276.ppt"));
		TextExtractorSource xmlSrc = new TextExtractorSource("xml", new File(testDir, "faktura.xml"));
		TextExtractorSource oofSrc = new TextExtractorSource("oof_odt", new File(testDir, "Cenik_2008_DP.odt"));
		
		// All extractions share one try block, so the first TextExtractionException skips every
		// later document and only its message is printed.
		try{
			writeToFile(TextExtractorToolkit.getExtractor(txtSrc).getText(txtSrc, true), outputDir + "outputTXT.txt");
			writeToFile(TextExtractorToolkit.getExtractor(pdfSrc).getText(pdfSrc, true), outputDir + "outputPDF.txt");
			writeToFile(TextExtractorToolkit.getExtractor(docSrc).getText(docSrc, true), outputDir + "outputDOC.txt");
			writeToFile(TextExtractorToolkit.getExtractor(xlsSrc).getText(xlsSrc, true), outputDir + "outputXLS.txt");
			writeToFile(TextExtractorToolkit.getExtractor(pptSrc).getText(pptSrc, true), outputDir + "outputPPT.txt");
			writeToFile(TextExtractorToolkit.getExtractor(oofSrc).getText(oofSrc, true), outputDir + "outputOOF.txt");
			writeToFile(TextExtractorToolkit.getExtractor(xmlSrc).getText(xmlSrc, true), outputDir + "outputXML.txt");
		} catch(TextExtractionException tee) {
			tee.printStackTrace();
			System.out.println("Vznikla chyba pri zpracovani suboru " + tee.getMessage());
		}
	}
	
	
	/**
	 * Zapise retazec do suboru, ktoreho gpath je zadana aj s rozsirenim v premennej fileName
	 * @param text Text, ktory sa ma zapisat do suboru
	 * @param fileName Gpath k suboru ako aj meno suboru s rozsirenim
	 */
	private static void writeToFile(String text, String fileName) {
		
		PrintWriter pw;
		try {
			// The PrintWriter constructor creates or truncates the file; if it cannot be opened,
			// the error is printed and nothing is written.
			pw = new PrintWriter(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("Subor " + fileName + " sa nepodarilo najst");
			return;
		}
		pw.write(text);
		// PrintWriter does not throw on write failures; checkError flushes and reports them, so it
		// must run before close.
		if(pw.checkError())
			System.out.println("Vyskytla sa chyba pri zapise do suboru " + fileName);
		pw.close();
	}

}
