/*
 * Opens the page-viewer window for documents and drives it through the UI with real windows. The
 * main test creates a document whose predloha is a 600×800 PNG and checks the thumbnail width and
 * a zoom from 600 to 300 pixels. It then saves the pages as PDF, prints through a shell script set
 * as software.acrobat, and starts scanning until the scanner reports an event. Last, it loads a
 * PDF into a document created without a predloha. novy stores a document, otevri opens its window,
 * vyber answers the next file chooser from a daemon thread, klikni clicks asynchronously, and
 * cekej polls until a value is non-null.
 */
package cz.solrero.ds.pageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cz.solrero.actions.ExecEnv;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.dok.scanner.ScannerDocumentPageDok;
import cz.solrero.ds.pageviewer.ui.ImagePageForm;
import cz.solrero.ds.pageviewer.ui.PDFScannerDocumentPane;
import cz.solrero.ds.pageviewer.ui.PageChooser;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentForm;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentWindow;
import cz.solrero.ds.pageviewer.ui.ThumbNailViewMode;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.PDFUtils;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import uk.co.mmscomputing.device.scanner.Scanner;
import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;
import uk.co.mmscomputing.device.scanner.ScannerListener;

/**
 * Predloha dokumentu (okno predlohy z kontextove nabidky dokumentu) nad databazi z
 * db/create-db.sh: stranka z obrazku s nahledy a zvetsenim, ulozeni jako PDF, tisk pres program
 * z nastaveni software.acrobat, skenovani az k nahradce skeneru; predloha z PDF.
 */
public class ProhlizecStranekTest {

	/**
	 * Three minutes cover the many cekej waits, each of which may last up to a minute.
	 */
	@Test(timeout = 180000)
	public void predlohaZObrazkuAPdf() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// globalAsync is off so document data is stored during put, before the window reads it.
		LocalDocument.globalAsync = false;
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
		File dir = Files.createTempDirectory("predloha").toFile();
		File png = new File(dir, "strana.png");
		// An all-black 600×800 image. Its 600-pixel width is what the thumbnail and zoom checks
		// measure against.
		ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", png);

		// novy dokument s predlohou (jako z formulare noveho dokumentu), pak okno predlohy
		ScannerDocumentWindow w = otevri(novy(png));
		ImagePageForm f = (ImagePageForm) ((ScannerDocumentForm) w.getForm()).getInnerPanel();
		ScannerDocumentDok sd = (ScannerDocumentDok) w.getElement();
		ScannerDocumentPageDok strana = (ScannerDocumentPageDok) sd.getPages().get(0);
		// Waits until the page image is loaded before the thumbnail cell is rendered.
		cekej(() -> strana.isImageReady() ? strana : null);
		JPanel nahled = (JPanel) ((ThumbNailViewMode) f.getThumbNailPanel().getViewMode()).getListCellRendererComponent(null, strana, 0, false, false);
		// The thumbnail icon of the 600-pixel page is expected to be 82 pixels wide.
		assertEquals(82, ((JLabel) nahled.getComponent(0)).getIcon().getIconWidth());
		Container obrazek = f.getPageViewForm().getImagePanel();
		cekej(() -> obrazek.getComponentCount() > 0 && obrazek.getComponent(0).getPreferredSize().width == 600 ? obrazek : null);
		// Zoom entry 3 halves the display, so the preferred width goes from 600 to 300.
		SwingUtilities.invokeAndWait(() -> ((JComboBox) f.getZoomChooser().getComponent(0)).setSelectedIndex(3));
		assertEquals(300, obrazek.getComponent(0).getPreferredSize().width);

		File pdf = new File(dir, "ulozeno.pdf");
		// vyber is started before the click, so its thread is already waiting when the save dialog
		// shows a chooser.
		vyber(pdf);
		klikni(w, "Uložit stránky");
		// The save window is found by its frame title, and its own Uložit button is clicked.
		klikni(cekej(() -> okno("Uložit jako pdf")), "Uložit");
		cekej(() -> pdf.length() > 0 ? pdf : null);
		// ISO-8859-1 maps each byte to one char, so the first four chars are the file's first four
		// bytes.
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").substring(0, 4));

		File tisk = new File(dir, "tisk.pdf");
		File program = new File(dir, "acrobat.sh");
		// The script copies its third argument to tisk.pdf, so a non-empty tisk.pdf shows that the
		// print command ran with the file in that position.
		Files.write(program.toPath(), ("#!/bin/sh\ncp \"$3\" " + tisk + "\n").getBytes());
		program.setExecutable(true);
		SPConfigure.getConfig().set("software.acrobat", program.getPath());
		klikni(w, "Tisk");
		klikni(cekej(() -> okno("Tisk")), "Tisk");
		cekej(() -> tisk.length() > 0 ? tisk : null);

		AtomicReference<ScannerIOMetadata.Type> skener = new AtomicReference<ScannerIOMetadata.Type>();
		// compareAndSet keeps only the first event type the scanner reports.
		ScannerListener l = (type, metadata) -> skener.compareAndSet(null, type);
		Scanner.getDevice().addListener(l);
		klikni(w, "Naskenovat");
		cekej(() -> skener.get());
		Scanner.getDevice().removeListener(l);
		// The first reported event must be EXCEPTION.
		assertEquals(ScannerIOMetadata.EXCEPTION, skener.get());

		// dokument bez predlohy: predloha ze souboru PDF
		Document d = novy(null);
		ScannerDocumentWindow w2 = otevri(d);
		// The PNG is turned into a PDF, which vyber selects once the Vybrat chooser shows.
		vyber(new PDFUtils().generateImagePdfFile(Arrays.asList(png)));
		klikni(w2, "Vybrat");
		cekej(() -> ((ScannerDocumentForm) w2.getForm()).getInnerPanel() instanceof PDFScannerDocumentPane ? w2 : null);
		// Polls the file type of the current version of the child linked under D002_D001_ID_SCAN
		// through D001TOD001, which must become pdf.
		assertEquals("pdf", cekej(() -> DBUtil.select("D002_TYP", "D001TOD001, D001DOC, D002DOCVER", SQLBuilder.getWherePair("D001_ID_PARENT", d.get("D002_D001_ID_SCAN"))
				+ " AND D001_ID_CHILD = D001_ID AND D001_D002_ID_CURRENT = D002_ID")));
		SwingUtilities.invokeAndWait(() -> { w.dispose(); w2.dispose(); });
	}

	@Test
	public void prechodNaPosledniStranku() throws Exception {
		// posluchac vyberu stranky dostane stranku vybranou tlacitkem ">>"
		PageChooser chooser = new PageChooser();
		// Three items are set, so >> must report the last one, "3", to the listener.
		chooser.setItems(new Object[] { "1", "2", "3" });
		AtomicReference<Object> vybrana = new AtomicReference<Object>();
		chooser.addPageChooserItemChangedListener(vybrana::set);
		SwingUtilities.invokeAndWait(() -> najdi(chooser, AbstractButton.class, ">>").doClick());
		assertEquals("3", vybrana.get());
	}

	/**
	 * Stores a DOP-typed txt document in DOCUMENTSMAIN. A null predloha gives a document without
	 * one.
	 */
	static Document novy(File predloha) throws Exception {
		File f = File.createTempFile("dopis", ".txt");
		Files.write(f.toPath(), "obsah".getBytes());
		Document d = new Document();
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Předloha " + System.nanoTime());
		d.set("D002_D004_ID", DBUtil.select("D004_ID", "D004DOCTYPE", SQLBuilder.getWherePair("D004_KOD", "DOP")));
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(f);
		d.setNewPredloha(predloha);
		d.put();
		return d;
	}

	static ScannerDocumentWindow otevri(Document d) throws Exception {
		// Runs the view action on the event thread, then waits for the showing window whose
		// element wraps this exact Document instance, compared with ==.
		SwingUtilities.invokeAndWait(() -> new DocumentActions.ViewScannerDocumentAction().exec(new ExecEnv(d)));
		return cekej(() -> {
			for (Window o : Window.getWindows())
				if (o.isShowing() && o.isDisplayable() && o instanceof ScannerDocumentWindow && ((ScannerDocumentDok) ((ScannerDocumentWindow) o).getElement()).getDocument() == d)
					return (ScannerDocumentWindow) o;
			return null;
		});
	}

	/** Dalsi okno vyberu souboru potvrdi s danym souborem. */
	static void vyber(File file) {
		// The daemon thread waits for the chooser while the caller goes on to the click that opens
		// it. A failure is only printed, and the daemon flag keeps the thread from holding the JVM
		// open.
		Thread t = new Thread(() -> {
			try {
				JFileChooser fc = cekej(() -> {
					for (Window o : Window.getWindows())
						if (o.isShowing() && o.isDisplayable() && najdi(o, JFileChooser.class, null) != null) return najdi(o, JFileChooser.class, null);
					return null;
				});
				SwingUtilities.invokeLater(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Only showing Frames whose title equals titulek match; a Dialog is not a Frame and is never
	 * returned.
	 */
	static Window okno(String titulek) {
		for (Window o : Window.getWindows())
			if (o.isShowing() && o.isDisplayable() && o instanceof java.awt.Frame && titulek.equals(((java.awt.Frame) o).getTitle())) return o;
		return null;
	}

	/** Stisk tlacitka nebo polozky nabidky az mimo invokeAndWait: muze otevrit modalni dialog. */
	static void klikni(Container c, String text) throws Exception {
		AbstractButton b = najdi(c, AbstractButton.class, text);
		assertNotNull(text, b);
		SwingUtilities.invokeLater(b::doClick);
	}

	static <T> T najdi(Container c, Class<T> typ, String text) {
		// A JMenu's items sit in its popup, not among its components, so getMenuComponents is used
		// to let menu items such as Uložit stránky be found.
		Component[] deti = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component k : deti) {
			// When text is non-null, each candidate of the type is cast to AbstractButton, so text
			// may only be used with button types.
			if (typ.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return typ.cast(k);
			if (k instanceof Container) {
				T t = najdi((Container) k, typ, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	static <T> T cekej(Callable<T> c) throws Exception {
		// Calls c up to 600 times, 100 ms apart, which is about a minute. It returns the first
		// non-null result, or else fails with an AssertionError.
		for (int i = 0; i < 600; i++) {
			T v = c.call();
			if (v != null) return v;
			Thread.sleep(100);
		}
		throw new AssertionError("nedockano");
	}
}
