package cz.solrero.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.print.PrintManager;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

import org.junit.Test;

/**
 * Obrazky a tisk: nacteni, zmenseni a ulozeni obrazku (ImageHandler), tisk JPG, PNG a TIFF
 * (PrintManager) na tiskarnu (tiskova nahradka zapisuje kazdou ulohu do souboru). Tisk TIFF
 * ukazuje tiskovy dialog: bezi pod Xvfb.
 */
public class ImageHandlerTest {

	static File obrazek(File dir, String name, String format) throws Exception {
		// 80×40, wider than high, with a filled square so the image is not uniform.
		BufferedImage img = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
		img.createGraphics().fillRect(10, 10, 20, 20);
		File f = new File(dir, name);
		assertTrue(ImageIO.write(img, format, f));
		return f;
	}

	@Test
	public void nactiZmensiUloz() throws Exception {
		File dir = Files.createTempDirectory("img").toFile();
		ImageHandler ih = new ImageHandler();
		ih.loadImage(obrazek(dir, "a.tif", "tiff").getAbsolutePath());
		// Half of 80×40 is 40×20.
		ih.scale(0.5f);
		assertEquals(40, ih.getCurrentImage().getWidth());
		assertEquals(20, ih.getCurrentImage().getHeight());
		// sirsi nez vysoky: zmensi se na danou sirku, pomer stran zustane
		ih.scaleToFit(10, 100);
		assertEquals(10, ih.getCurrentImage().getWidth());
		assertEquals(5, ih.getCurrentImage().getHeight());
		File png = new File(dir, "b.png");
		ih.saveImage(png.getAbsolutePath());
		assertEquals(10, ImageIO.read(png).getWidth());
	}

	@Test
	public void tiskJpgPngTif() throws Exception {
		File dir = Files.createTempDirectory("img").toFile();
		File out = Files.createTempDirectory("tisk").toFile();
		// Must be set before the first print call. Each print job becomes one file in out.
		System.setProperty("print.stub.dir", out.getAbsolutePath());
		assertTrue(PrintManager.printFileByExtension(obrazek(dir, "a.jpg", "jpeg")));
		assertTrue(PrintManager.printFileByExtension(obrazek(dir, "b.png", "png")));
		// tiskovy dialog TIFF se potvrdi vychozim tlacitkem (Tisk)
		Thread zavri = new Thread() {
			public void run() {
				while (true) {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && w.isDisplayable()
								&& ((JDialog) w).getRootPane().getDefaultButton() != null) {
							((JDialog) w).getRootPane().getDefaultButton().doClick();
						}
					}
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		zavri.setDaemon(true);
		zavri.start();
		assertTrue(PrintManager.printFileByExtension(obrazek(dir, "c.tif", "tiff")));
		zavri.interrupt();
		// Three jobs give exactly three files, one each for JPG, PNG and TIFF.
		assertEquals(3, out.listFiles().length);
		try {
			// The file is never created: the gif extension is rejected, with a message naming it.
			PrintManager.printFileByExtension(new File(dir, "d.gif"));
			assertTrue(false);
		} catch (Exception ex) {
			assertTrue(ex.getMessage().contains("gif"));
		}
	}
}
