package cz.solrero.ds.dok.extracttext;

import cz.solrero.tools.FileParser;
import cz.solrero.ui.SimpleThreadMonitorDefaultDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Pro extraceni obsahu dokumentu je pouzit externi program FiltDump, jehoz cesta je nastavena
 * v konfiguracnim souboru.
 */
public class DefaultTextExtractor implements TextExtractor {

	/**
	 * The file lies in the tmp directory; the document type is appended after the trailing dot.
	 */
	private String dataSource = getTmpDir() + "SourceExtractData.";
	/**
	 * This single shared output file is overwritten by every extraction in this JVM, so two
	 * extractions running at once read each other's output.
	 */
	private static final String EXTRACTED_TEXT = getTmpDir() + "ExtractedText.txt";
	/**
	 * This is resolved once, at class load. If the config lookup fails it stays null, and every
	 * later exec call fails.
	 */
	private static final String EXTRACTOR_PROGRAM_PATH = getExtractorProgramPath();
	private String extractedText;
	
	
	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(final TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		
		// With a dialog, the work runs on a background thread while the modal setVisible(true)
		// blocks this thread. When the worker hides the dialog, this thread goes on and reads
		// extractedText.
		if(showProgress){
			/*instancia dialogu pre zobrazovanie progressu*/
			final SimpleThreadMonitorDefaultDialog progressDialog = new SimpleThreadMonitorDefaultDialog("Extrakce obsahu dokumentu");
			progressDialog.setModal(true);
			final AtomicBoolean finished = new AtomicBoolean(false);
			final Exception[] failure = new Exception[1];
			progressDialog.addWindowListener(new WindowAdapter(){
				public void windowOpened(WindowEvent we){
					if(finished.get())
						progressDialog.setVisible(false);
				}
			});
			
			/*instancia vlakna, v ktorom sa vykonava extrakcia*/
			Thread extractionThread = new Thread(){

				public void run(){
					try {
						getSourceData(src);
						runExtractorProgram(src.getType());
						extractedText = getTextFromExtractedFile();
					} catch (Exception e) {
						e.printStackTrace();
						failure[0] = e;
					}
					// This runs after success or a caught failure, so the modal dialog is always
					// released and the caller never blocks for good.
					finished.set(true);
					progressDialog.setVisible(false);
				}
			};
			
			/*vlakno sa spusti*/
			extractionThread.start();
			/*progress dialog sa spusti*/
			progressDialog.setVisible(true);
			if(failure[0] instanceof TextExtractionException)
				throw (TextExtractionException)failure[0];
			if(failure[0] != null)
				throw new TextExtractionException(failure[0].toString());
		} else {
			getSourceData(src);
			runExtractorProgram(src.getType());
			extractedText = getTextFromExtractedFile();
		}
		
		return extractedText;
		
	}
	
	
	/**
	 * Metoda ziska data extrahovaneho suboru. V pripade, ze zdroj je File, tak ta ktora bude extrahovana
	 * netreba kopirovat. V pripade, ze zdroj je InputStream tak data sa presunu do docasneho suboru.
	 * @param src
	 * @return Absolutna cesta k dokumentu (bez pripony) ktoreho text sa bude extrahovat
	 * @throws TextExtractionException
	 */
	public String getSourceData(TextExtractorSource src) throws TextExtractionException{
		
		Object objData = src.getData();
		if(objData instanceof InputStream){
			
			InputStream data = (InputStream)objData;
			dataSource = getTmpDir() + "SourceExtractData.";
			
			try{
				BufferedInputStream dataReader = new BufferedInputStream(data);
				// A stream source is copied to the shared tmp base plus its type, for example
				// SourceExtractData.pdf.
				BufferedOutputStream outputWriter = new BufferedOutputStream(new FileOutputStream(dataSource + src.getType()));
				int dataByte = 0;
				while(true){
					dataByte = dataReader.read();
					if(dataByte == -1)
						break;
					
					outputWriter.write(dataByte);
				}
				dataReader.close();
				outputWriter.close();
			} catch(FileNotFoundException fnfe) {
				fnfe.printStackTrace();
				throw new TextExtractionException("Chyba pri ziskavani dat z InputStreamu .");
			} catch(IOException ioe) {
				ioe.printStackTrace();
				throw new TextExtractionException("Chyba pri zapisovani dat z InputStreamu do suboru");
			}
			
			
		} else if(objData instanceof File){
			
			File tmp = (File)objData;
			// For a File source, this derives the base path with its extension cut off. The
			// extractor later adds src.getType() back, so the real file must have exactly that
			// extension. For example, report.PDF with type "pdf" gives report.pdf. A name with no
			// dot makes lastIndexOf return -1, and substring then throws.
			String pathApp = tmp.getAbsolutePath();
			int index = pathApp.lastIndexOf('.');
			dataSource = pathApp.substring(0, index) + ".";
			
		} else {
			throw new TextExtractionException("Data potrebne pre extrakciu textu nie su v pozadovanom formate");
		}
		
		// The base ends with a dot and carries no extension, so callers must append the type
		// themselves.
		return dataSource;
	}
	
	
	/**
	 * Metoda z dat triedy zostavy prikaz pre spustenie programu v konzole a vykona ho.
	 * @throws TextExtractionException
	 */
	private void runExtractorProgram(String dataType) throws TextExtractionException{
		
		try {
			
			/*tvorba prikazoveho retazdca*/
			String[] exe = new String[] {EXTRACTOR_PROGRAM_PATH, "-b", "-o", EXTRACTED_TEXT, dataSource + dataType};
			// The quotes are only in this log line. The array form passes the path as one
			// argument, spaces included.
			System.out.println("FiltDump: Going to execute: " + EXTRACTOR_PROGRAM_PATH + " -b -o " + EXTRACTED_TEXT + " \"" + dataSource + dataType + "\"");
			new File(EXTRACTED_TEXT).delete();
			Process extractorProcess = Runtime.getRuntime().exec(exe);
			/*uspani vlakna do ukonceniu procesu*/
			extractorProcess.waitFor();
			System.out.println("FiltDump complete.");
			
		} catch(Exception ex) {
			ex.printStackTrace();
			System.err.println("Nepodařilo se úspěšně spustit aplikaci." + ex.toString());
			throw new TextExtractionException("Nepodařilo se úspěšně spustit aplikaci." + ex.toString());
		}
		
	}
	
	
	/**
	 * Metoda precita textovy subor, ktory obsahuje extrahovany text
	 * a transformuje ho na retazec
	 * @return Retazec s extrahovanym textom
	 * @throws TextExtractionException
	 */
	private String getTextFromExtractedFile() throws TextExtractionException{
		
		StringBuffer text = new StringBuffer();
		
		try{
			
			/*subor s extrahovanym textom*/
			FileInputStream inputFile = new FileInputStream(EXTRACTED_TEXT);
			/*citac z textoveho suboru - kvoli UTF-16 musi byt subor tohoto typu*/
			Scanner fileReader = new Scanner(new InputStreamReader(inputFile, "UTF-16LE"));

			// Tokens are split on whitespace and rejoined with single spaces, so line breaks are
			// lost and the result ends with a trailing space.
			while (fileReader.hasNext()) {
				text.append(fileReader.next() + " ");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new TextExtractionException("Nepodarilo sa ziskat text zo suboru " + EXTRACTED_TEXT);
		}

		return text.toString();
	}
	
	
	/**
	 * GPath k programu pre extrakciu textu 
	 * @return Absolutna GPath k programu pre extrakciu textu
	 */
	private static String getExtractorProgramPath(){
		try{
			FileParser configFile = new FileParser("spconfig_dokserv.properties");
			// This takes element 2 of the "textExtractorProgram" record as returned by FileParser.
			return configFile.getRecord("textExtractorProgram").get(2);
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Vrati Global Path k tmp adresaru projektu.
	 * @return Adresa aktualneho tmp adresara systemu (napr.: "C:\WINDOWS\TEMP\" pre Windows
	 * alebo "/tmp/" pre Solaris a podobne)
	 */
	private static String getTmpDir(){
		String tmp = System.getProperty("java.io.tmpdir");
		return tmp.endsWith(File.separator) ? tmp : tmp + File.separator;
	}
	
}
