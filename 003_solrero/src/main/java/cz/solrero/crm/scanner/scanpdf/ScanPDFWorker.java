/*
 * Finds and launches an external scanner program and lists the PDF files it leaves in a scan
 * folder, newest first. Both paths are read lazily from the shared configuration and can be
 * overwritten, optionally persisting back to it. The worker builds its own window, which hands
 * itself to the form; the form then reports the user's choice through userSelectFile, which stores
 * the file and notifies every registered listener in registration order.
 */
package cz.solrero.crm.scanner.scanpdf;

import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.CustomDialog;
import cz.solrero.webadmin.FileElement;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ScanPDFWorker {
	/**
	 * Created in the field initializer, so the window and its form already point at this worker
	 * before the constructor body runs.
	 */
	private ScanPDFWindow ui = new ScanPDFWindow(this);
	private String pathScannerProgram = null;
	private File pathScannerDir = null;
	private PdfFilter pdfFilter = new PdfFilter();
	private File selectedFile = null;
	
	private ArrayList<ScanPDFElementSelectedListener> listeners = new ArrayList<ScanPDFElementSelectedListener>();
    
	public ScanPDFWorker() {}
    
	public void start() {
		ui.setVisible(true);
	}

	public String getPathScannerProgram() {
		// The configured value is cached once found; while the configuration has no entry, every
		// call reads it again.
		if (pathScannerProgram==null) {
			pathScannerProgram=SPConfigure.getConfig().get("pathPDFScanner.program");
		}
		return pathScannerProgram;
	}

	public void setPathScannerProgram(String programExe, boolean updateConfig) {
		pathScannerProgram = programExe;
		if (updateConfig) SPConfigure.getConfig().set("pathPDFScanner.program",programExe);
	}

	public void setPathScannerDir(String directory, boolean updateConfig) {
		File f = new File(directory);
		// A path that is not an existing directory is ignored: neither the field nor the
		// configuration changes.
		if (f.isDirectory()) {
			pathScannerDir = f;
			if (updateConfig) SPConfigure.getConfig().set("pathPDFScanner.dir",directory);
		}
	}

	public File getPathScannerDir() {
		if (pathScannerDir==null) {
			String pom = SPConfigure.getConfig().get("pathPDFScanner.dir");
	 		if (pom!=null) pathScannerDir = new File(pom);
			// A missing entry or a path that is not a directory yields null, which checkDir and
			// other callers treat as "no scan folder".
			if ((pathScannerDir==null)||(!pathScannerDir.isDirectory())) return null;
		}
		return pathScannerDir;
	}

	public void scan() throws Exception {
		if (getPathScannerProgram()==null) {
			// Button index 0 is "Nastavit"; any other result, including closing the dialog,
			// abandons the scan.
			int b = CustomDialog.show(null, "Není nastaven skenovací software.\nPřejete si nastavit cestu ke skenovacímu programu?",
							new String[] {"Nastavit","Storno"},"Skenovací program nenalezen",0,1);
			if (b!=0) return;
			((ScanPDFForm) ui.getForm()).changeProgram();
			// Retries after the user picks a program; if none was set the dialog appears again,
			// repeating until a program is set or the user cancels.
			scan();
			return;
		}
		try {
			FileElement.shellExec(new File(getPathScannerProgram()));
		} catch (Exception ex) {
			ex.printStackTrace();
			// Launch failures are rethrown with a user-facing message and the original cause
			// attached.
			throw new Exception("Nepodařilo se spustit skenovací software.",ex);
		}
	}

	public ArrayList<File> checkDir(){
		// Returns null, not an empty list, when no scan directory is set or it cannot be listed;
		// callers must handle both cases.
		if (getPathScannerDir()==null) return null;
		File[] nameFiles = getPathScannerDir().listFiles(pdfFilter);
		if (nameFiles==null) return null;
		Arrays.sort(nameFiles,new FileDateComparator());
		ArrayList<File> files = new ArrayList<File>();
		for (File file : nameFiles) {
			files.add(file);
		}
		return files;
	}
	
	private void fireScanPDFElementSelectedListener() {
		// Each listener receives the file stored by setSelectedFile, so userSelectFile must set it
		// before firing.
		for (int i=0;i<listeners.size();i++) listeners.get(i).pdfFileSelected(getSelectedFile());
	}
	
	public void userSelectFile(File file) {
		setSelectedFile(file);
		fireScanPDFElementSelectedListener();
	}
	
	public void addScanPDFElementSelectedListener(ScanPDFElementSelectedListener listener) {
		listeners.add(listener);
	}
	public void removeScanPDFElementSelectedListener(ScanPDFElementSelectedListener listener) {
		listeners.remove(listener);
	}

	public File getSelectedFile() {
		return selectedFile;
	}

	public void setSelectedFile(File selectedFile) {
		this.selectedFile = selectedFile;
	}

	class PdfFilter implements FilenameFilter{
		public boolean accept(File dir, String name) {
			String ext = SPFile.getExtension(name);
			// The extension must be exactly "pdf" or "PDF": "scan.pdf" passes, while "scan.Pdf"
			// and files without an extension are rejected.
			if ((ext==null) ||((!ext.equals("pdf"))&&(!ext.equals("PDF"))))
				return false;
			return true;
		}
	}
	// newest files first
	class FileDateComparator implements Comparator{
		public int compare(Object o1, Object o2) {
			// Arguments are swapped so larger timestamps come first: a file modified at 200 sorts
			// before one at 100 because compare(100-file, 200-file) returns 1.
			return Long.compare(((File)o2).lastModified(),((File)o1).lastModified());
		}
	}
	
}
