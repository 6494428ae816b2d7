/*
 * Creates scan-to-PDF workers. Its test main starts one worker and registers the factory as that
 * worker's listener, so the path of each PDF file the worker reports as selected is printed.
 */
package cz.solrero.crm.scanner;

import cz.solrero.application.DefaultApp;
import cz.solrero.crm.scanner.scanpdf.ScanPDFElementSelectedListener;
import cz.solrero.crm.scanner.scanpdf.ScanPDFWorker;

import java.io.File;

/**
 * Rozhrani pro integraci skenovani dokumentu do aplikace
 * 
 */
public class ScannerFactory implements ScanPDFElementSelectedListener {

    
    public static ScanPDFWorker scanPDF() {
	return new ScanPDFWorker();
    }

    public static void main(String[] args) {

	DefaultApp.makeAppLookNice();
	final ScanPDFWorker dummy = new ScanPDFWorker();
	ScannerFactory factory= new ScannerFactory();
	ScanPDFWorker s = scanPDF();
	s.start();
	s.addScanPDFElementSelectedListener(factory);
	
    }

    @Override
    public void pdfFileSelected(File f) {
	    // This only prints the absolute path of the file. The file is not read or kept.
	    System.out.println("Pro testovani vracim: "+f.getAbsolutePath());
    }
}
