/*
 * Swing panel that either prints a scanner document's pages or saves them as one PDF, depending on
 * the print flag given at construction. setup stores the document. The Tisk/Uložit button then
 * collects page image files, from all pages or from the 1-based numbers parsed from the text
 * field, and passes them to the static perform. perform builds a PDF from the images, or reuses
 * the single file of a PDF-backed document. It then either starts a viewer found through Windows
 * registry queries or the software.acrobat setting, or copies the PDF to a file picked in a save
 * dialog.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.FileUtils;
import cz.solrero.tools.PDFUtils;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.StrokeLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Panel k tisku vybranych stranek z dokumentu
 *
 */
public class PrintScannerDocumentForm extends FormExplorerVisual {

	private IScannerDocument scannerDocument = null;
	private StrokeLabel rozsahStrokeLabel = null;
	private JRadioButton allPagesButton = null;
	private JRadioButton strankyButton = null;
	private ETextField selectPagesField = null;
	private JLabel popisLabel = null;
	private JButton cancelButton = null;
	private JButton pritnButton = null;
	/**
	 * Groups the two range radio buttons so that selecting one clears the other.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Prefix of the command run by getPrintOrder; the key is appended directly, so the trailing
	 * space is what separates it from the key.
	 */
	private final static String REGQUERY_UTIL = "reg query ";
	/**
	 * Registry keys are tried in order: this one first, then REQ_ACROBATR_KEY, before falling back
	 * to configuration.
	 */
	private final static String REQ_ACROBATREADER_KEY =
					"\"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\AcroRd32.exe\"";
	private final static String REQ_ACROBATR_KEY =
					"\"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\AppPaths\\Acrobat.exe\"";
	/**
	 * Created lazily by getExecEnv and handed to setEnv in the constructor.
	 */
	private ExecEnv execEnv = null;
	private boolean print = false;	//true uloha tisk, false uloha ulozeni do pdf
	
	private ECheckBox cislaStranekCheckBox = null;
	private JLabel iconLabel = null;  
	
	/**
	 * 
	 * @param newPrint true tisk stranek dokumentu, false ulozeni stranek dokumentu jako pdf docuemnt
	 */
	public PrintScannerDocumentForm(boolean newPrint) {
		super();
		initialize();
		// setPrint must run after initialize, because it writes to pritnButton and iconLabel,
		// which initialize creates; the button first says Uložit because print was still false
		// when getPritnButton ran.
		setPrint(newPrint);
		setEnv(getExecEnv());
	}
	
	private void initialize() {
		buttonGroup.add(getAllPagesButton());
		buttonGroup.add(getStrankyButton());
		iconLabel = new JLabel();
		iconLabel.setBounds(new Rectangle(31, 32, 48, 48));
		popisLabel = new JLabel();
		popisLabel.setBounds(new Rectangle(95, 100, 252, 34));
		popisLabel.setText("<html>Zadejte čísla nebo rozsah stránek oddělené čárkou.<br> " +
		"Například 1,4,5-9.</html>");
		rozsahStrokeLabel = new StrokeLabel();
		rozsahStrokeLabel.setBounds(new Rectangle(93, 32, 247, 10));
		rozsahStrokeLabel.setText("Rozsah stránek");
		// Absolute layout: each component is placed only by its setBounds rectangle, so moving one
		// means editing its Rectangle.
		this.setLayout(null);
		this.setSize(new Dimension(531, 307));
		this.add(rozsahStrokeLabel, null);
		// All pages is the default choice, so the action button takes the printAllPages path
		// unless the user picks Stránky.
		getAllPagesButton().setSelected(true);
		this.add(getAllPagesButton(), null);
		this.add(getStrankyButton(), null);
		this.add(getSelectPagesField(), null);
		this.add(popisLabel, null);
		this.add(getCancelButton(), null);
		this.add(getPritnButton(), null);
		this.add(getCislaStranekCheckBox(), null);
		this.add(iconLabel, null);
	}

	public void setup(Element element) {
		// Any other element type is ignored, and the previously set document, possibly null, stays
		// in use.
		if (element instanceof IScannerDocument) {
			setScannerDocument((IScannerDocument)element);
		}

	}

	/**
	 * Creates the environment on first call and returns the same instance afterwards.
	 */
	public ExecEnv getExecEnv() {
		if (execEnv == null) {
			execEnv = new ExecEnv("printScannerDocumentForm", "properties", null);
		}
		return execEnv;
	}
	
	
	private JRadioButton getAllPagesButton() {
		if (allPagesButton == null) {
			allPagesButton = new JRadioButton();
			allPagesButton.setOpaque(false);
			allPagesButton.setBounds(new Rectangle(93, 49, 120, 21));
			allPagesButton.setMargin(new Insets(2, 0, 2, 2));
			allPagesButton.setText("Všechny stránky");
		}
		return allPagesButton;
	}
	public JRadioButton getStrankyButton() {
		if (strankyButton == null) {
			strankyButton = new JRadioButton();
			strankyButton.setOpaque(false);
			strankyButton.setBounds(new Rectangle(93, 75, 71, 21));
			strankyButton.setMargin(new Insets(2, 0, 2, 2));
			strankyButton.setText("Stránky:");
			strankyButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Selecting the Stránky option moves the caret into the page field, ready for
					// typing.
					getSelectPagesField().requestFocusInWindow();
				}
				
			});
		}
		return strankyButton;
	}
	public ETextField getSelectPagesField() {
		if (selectPagesField == null) {
			selectPagesField = new ETextField();
			selectPagesField.setBounds(new Rectangle(172, 75, 168, 21));
			selectPagesField.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					super.mouseClicked(e);
					// Clicking into the field selects the Stránky option, so typed numbers are
					// used without a separate click on the radio button.
					getStrankyButton().setSelected(true);
				}
			});
		}
		return selectPagesField;
	}
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setBounds(new Rectangle(266, 165, 73, 21));
			cancelButton.setText("Storno");
			cancelButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					disposeWindow();
				}
			});
		}
		return cancelButton;
	}

	private void disposeWindow() {
		SwingUtilities.windowForComponent(this).dispose();
	}
	
	/**
	 * The label set here reflects print at creation time; setPrint later rewrites it.
	 */
	private JButton getPritnButton() {
		if (pritnButton == null) {
			pritnButton = new JButton();
			pritnButton.setBounds(new Rectangle(188, 165, 73, 21));
			if (print) {
				pritnButton.setText("Tisk");
			} else {
				pritnButton.setText("Uložit");
			}
			pritnButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The selected radio button decides which collector runs; both end in perform
					// with the current print flag and checkbox state.
					if (getAllPagesButton().isSelected()) {
						try {
							printAllPages();
						} catch (Exception e1) {
							e1.printStackTrace();
							Dlg.exception(e1);
							return;
						}
					} else {
						try {
							performSelecPages();
						} catch (Exception e1) {
							e1.printStackTrace();
							Dlg.exception(e1);
							return;
						}
					}
					// The window is closed only when the action did not throw; failures are shown
					// to the user and the window stays open.
					disposeWindow();
				}
			});
		}
		return pritnButton;
	}

	private void performSelecPages() throws Exception {
		// Page numbers are 1-based: input 1,4,5-9 gives [1,4,5,6,7,8,9], read below as page
		// indexes 0, 3 and 4 to 8.
		ArrayList<Integer> selectedPages = parsePageNumber(getSelectPagesField().getText());
		// With no usable numbers nothing is printed or saved, yet no exception is thrown, so the
		// button handler still closes the window.
		if (selectedPages == null || selectedPages.size() == 0) {
			return;
		}
		ArrayList<File> images = new ArrayList<File>();
		IScannerDocumentPage pomPage = null;
		for(int i=0; i<selectedPages.size(); i++) {
			pomPage = getScannerDocument().getPageAt(selectedPages.get(i)-1);
			// Pages that are missing or have no image file are skipped, so fewer files than
			// numbers can reach perform.
			if (pomPage != null && pomPage.getImage() != null) {
				images.add(pomPage.getImage());
			}
		}
		perform(images, getScannerDocument(), print, getCislaStranekCheckBox().isSelected(), this);
		
	}

	private void printAllPages() throws Exception {
		// Collects the image file of every page in document order, skipping pages without one.
		ArrayList<IScannerDocumentPage> pages = getScannerDocument().getPages();
		ArrayList<File> images = new ArrayList<File>();
		File pomFile = null;
		for(int i=0; i < pages.size(); i++) {
			pomFile = pages.get(i).getImage();
			if (pomFile != null) {
				images.add(pomFile);
			}
		}
		
		//na zaklade nastaveni typu vstupniho souboru se vygeneruje pdf file
		perform(images, getScannerDocument(), print, getCislaStranekCheckBox().isSelected(), this);
		
	}

	/**
	 * Tiskne zadane soubory, nebo je ulozi jako pdf
	 * @param images
	 * @param scannerDocument
	 * @param print
	 * @param zobrazitCislaStranek
	 * @param parent
	 * @throws Exception
	 */
	public static void perform(ArrayList<File> images, IScannerDocument scannerDocument, boolean print, boolean zobrazitCislaStranek, Component parent) throws Exception {
		//vytvori soubor pdf, z obrazovych souboru
		if (print) {
			File pomFilePdf  = null;
			// A PDF-backed document keeps all pages in one file, so the first collected file is
			// printed as is and the page-number option is not applied.
			if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.pdfPages)) {
				pomFilePdf = images.get(0); //je jenom jeden soubor se strankami
			} else {
				PDFUtils utils = new PDFUtils();
				utils.setPrintPageNumber(zobrazitCislaStranek);
				// Image documents are combined into a new PDF, with setPrintPageNumber taken from
				// the checkbox.
				pomFilePdf = utils.generateImagePdfFile(images);
			}
			// Viewer lookup order: the AcroRd32 registry key, then the Acrobat registry key, then
			// the software.acrobat configuration value.
			String acrobatReader = getPrintOrder(REQ_ACROBATREADER_KEY);
			String prikaz = null;
			if (acrobatReader != null) {
				// /p /h are passed to the viewer; prikaz only shows the command in the log.
				prikaz = "\"" + acrobatReader + "\" /p /h \"" + pomFilePdf.getAbsolutePath() + "\"";
			} else {
				acrobatReader = getPrintOrder(REQ_ACROBATR_KEY);
				if (acrobatReader != null) {
					prikaz = "\"" + acrobatReader + "\" /p /h \"" + pomFilePdf.getAbsolutePath() + "\"";
				} else {
					String path = SPConfigure.getConfig().get("software.acrobat");
					//zkusi nacist cestu k aplikaci acrobat z nastaveni software.acrobat
					if (path == null || path.equals("")) {
						// With no viewer found, the user sees an error and the method returns
						// normally, so the form still closes.
						System.err.println("Neexistuje zadne nastaveni pro tisk");
						Dlg.exception(new Exception("Neexistuje žádné nastavení pro tisk"));
						return;
					} else {
						acrobatReader = path;
						prikaz = "\"" + path + "\" " + " /p /h \"" + pomFilePdf.getAbsolutePath() + "\"";
					}
				}
			}
			System.out.println(prikaz);
			// The command is started without waiting for it, so the method returns before printing
			// has finished. The program and its arguments go separately, as quotes in one command
			// string keep paths together only on Windows.
			Runtime.getRuntime().exec(new String[] { acrobatReader, "/p", "/h", pomFilePdf.getAbsolutePath() });
		} else {//tisk nesla vybrat
			//vyvola dialog pro ulozeni do pdf
			DSFileChooser chooser = new DSFileChooser("fileChooser.save.pdf");
			// createTempFile makes an empty file in the temp directory each time; only its
			// generated name is used, passed to chooser.setName.
			File file = File.createTempFile("dsdokument",".pdf");
			chooser.setName(file.getName());
			int returnVal = chooser.showSaveDialog(parent);
			// Cancelling the dialog writes nothing and returns normally.
			if(returnVal == JFileChooser.APPROVE_OPTION) {
				PDFUtils utils = new PDFUtils();
				utils.setPrintPageNumber(zobrazitCislaStranek);
				if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.pdfPages)) {
					// For PDF-backed documents, the single source file is copied unchanged to the
					// chosen path.
					FileUtils.copyFile(images.get(0), chooser.getSelectedFile());
				} else {
					// For image documents, a new PDF is generated and then copied to the chosen
					// path.
					FileUtils.copyFile(utils.generateImagePdfFile(images), chooser.getSelectedFile());
				}
			}
			
		}
	}
	

	//vraci cestu k programu ze zadaneho klice registru
	private static String getPrintOrder(String keyRegistry) {
		try{
			// Runs reg query for the key and scans its output for the first line that contains
			// REG_SZ, returning the value after that marker.
			Process p = java.lang.Runtime.getRuntime().exec(REGQUERY_UTIL + keyRegistry);
			InputStreamReader isr = new InputStreamReader(p.getInputStream());
			BufferedReader br = new BufferedReader(isr);
			String output = null;
			while( (output = br.readLine()) != null ) {
				if (output.contains("REG_SZ")) {
					String pom = output.trim();
					System.out.println(pom);
					Pattern pattern = Pattern.compile("(REG_SZ)(.*)");
					Matcher matcher = pattern.matcher(pom);
					if (matcher.find()) {
						// group() is the match from REG_SZ to the line end; substring(6) drops the
						// six letters REG_SZ and trim removes the padding, so '(Default)    REG_SZ
						// X:\dir\viewer.exe' yields 'X:\dir\viewer.exe'.
						return matcher.group().substring(6).trim();
					}
				}
			}
			// Returns null when no line holds a REG_SZ value; an IOException, such as no reg
			// command being available, also yields null.
			return null;
		} catch(IOException e) {
			System.err.println(e);
			return null;
		}
	}

	/**
	 * Vrati vsechna cisla ze vstupniho parametru ve tvaru 1-3,5,6-8
	 * @param value
	 * @return
	 */
	public static ArrayList<Integer> parsePageNumber(String value) {
		// Returns null for null input, which performSelecPages treats the same as an empty list.
		if (value == null) {
			return null;
		}
		System.out.println(value);
		ArrayList<Integer> result = new ArrayList<Integer>();
		// Each comma-separated token is either a range a-b or a single number.
		String[] pom = value.split(",");
		for (int i=0; i< pom.length; i++) {
			if (pom[i].contains("-")) {
				String[] pom2 = pom[i].split("-");
				// Range ends are parsed without a catch, so a token like x-3 throws
				// NumberFormatException to the caller; a reversed range such as 5-3 adds nothing,
				// and parts after a second dash are ignored.
				int zacatek = Integer.parseInt(pom2[0]);
				int konec = Integer.parseInt(pom2[1]);
				for(int j=zacatek; j<=konec; j++) {
					result.add(j);
				}
			} else {
				try {
					// A single token that is not a number is printed and skipped, so 'ds1' is
					// dropped while the valid tokens around it are kept.
					result.add(new Integer(pom[i]));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
		}
		
		return result;
	}
	
	private ECheckBox getCislaStranekCheckBox() {
		if (cislaStranekCheckBox == null) {
			cislaStranekCheckBox = new ECheckBox();
			cislaStranekCheckBox.setOpaque(false);
			// Page numbers are on by default; the state reaches perform as zobrazitCislaStranek.
			cislaStranekCheckBox.setSelected(true);
			cislaStranekCheckBox.setBounds(new Rectangle(93, 138, 246, 21));
			cislaStranekCheckBox.setText("Vložit čísla stránek");
		}
		return cislaStranekCheckBox;
	}
	
	
	public static void main(String[] args) {
		// Manual check of parsePageNumber: this input prints 1, 2, 4, 5, 6 at indexes 0 to 4, with
		// the two letter tokens skipped.
		String value = "1-2,ds1,4,5,dsasda,6";
		ArrayList<Integer> result = parsePageNumber(value);
		for (int i=0; i < result.size(); i++) {
			System.out.println(i + ":  " + result.get(i));
		}

	}

	public IScannerDocument getScannerDocument() {
		return scannerDocument;
	}
	public void setScannerDocument(IScannerDocument scannerDocument) {
		this.scannerDocument = scannerDocument;
	}

	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		// Can be called again later to switch the form between printing and saving, updating the
		// button label and icon to match.
		this.print = print;
		if (print) {
			pritnButton.setText("Tisk");
			iconLabel.setIcon(DSIcon.PAGEVIEWER_PRINT);
		} else {
			pritnButton.setText("Uložit");
			iconLabel.setIcon(DSIcon.PAGEVIEWER_SAVE);
		}
	}
	

	

}
