/*
 * Builds a PDF from image files with iText. generateImagePdfFile takes the files in list order and
 * uses readAll to get every image in each one. Each image goes on its own A4 page, centered, with
 * 20-point margins, and only images larger than the free area are shrunk. When printPageNumber is
 * set, a running number is drawn in the bottom margin and the free area is made smaller to leave
 * room for it. The result is a temporary file that is deleted when the JVM exits.
 */
package cz.solrero.tools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Tvorba PDF z obrazku (iText): kazdy obrazek (i kazda strana vicestrankoveho TIFFu) na
 * vlastni strane A4, zmenseny na velikost strany; volitelne s cislem strany dole.
 */
public class PDFUtils {
	/**
	 * Margin on all four sides, in PDF points.
	 */
	private static final float MARGIN = 20f;
	private boolean printPageNumber = false;

	public void setPrintPageNumber(boolean printPageNumber) {
		this.printPageNumber = printPageNumber;
	}

	/** Vytvori docasny soubor PDF s obrazky v danem poradi. */
	public File generateImagePdfFile(List<File> images) throws Exception {
		File out = File.createTempFile("pageViewer_", ".pdf");
		out.deleteOnExit();
		Document doc = new Document(PageSize.A4, MARGIN, MARGIN, MARGIN, MARGIN);
		FileOutputStream fos = new FileOutputStream(out);
		try {
			PdfWriter w = PdfWriter.getInstance(doc, fos);
			doc.open();
			int page = 0;
			for (File f : images) {
				for (BufferedImage bi : readAll(f)) {
					// A new page is started before every image except the first, so no blank page
					// is left. page counts images across all the files.
					if (page > 0) doc.newPage();
					page++;
					Image img = Image.getInstance(bi, null);
					float maxW = doc.getPageSize().getWidth() - 2 * MARGIN;
					// Example: A4 is 595 by 842 points, which gives at most 555 by 802, or 555 by
					// 782 with page numbers.
					float maxH = doc.getPageSize().getHeight() - 2 * MARGIN - (printPageNumber ? 20 : 0);
					// Images that already fit keep their natural size and are never enlarged.
					if (img.getWidth() > maxW || img.getHeight() > maxH) img.scaleToFit(maxW, maxH);
					img.setAlignment(Image.ALIGN_CENTER);
					doc.add(img);
					if (printPageNumber) {
						ColumnText.showTextAligned(w.getDirectContent(), Element.ALIGN_CENTER,
								new Phrase(String.valueOf(page)), doc.getPageSize().getWidth() / 2, MARGIN, 0);
					}
				}
			}
			// An empty list, or files that contain no images, give an exception instead of an
			// empty PDF.
			if (page == 0) throw new IllegalArgumentException("Žádný obrázek k převodu do PDF");
		} finally {
			// The document is closed only if open succeeded, because closing it is what finishes
			// the PDF content.
			if (doc.isOpen()) doc.close();
			fos.close();
		}
		return out;
	}

	/** Vsechny obrazky souboru (vicestrankovy TIFF ma vice obrazku). */
	private static List<BufferedImage> readAll(File f) throws Exception {
		List<BufferedImage> res = new ArrayList<BufferedImage>();
		ImageInputStream in = ImageIO.createImageInputStream(f);
		if (in == null) throw new IllegalArgumentException("Soubor nelze číst: " + f);
		try {
			java.util.Iterator<ImageReader> it = ImageIO.getImageReaders(in);
			if (!it.hasNext()) throw new IllegalArgumentException("Neznámý formát obrázku: " + f);
			ImageReader r = it.next();
			r.setInput(in);
			// Passing true makes the reader scan the whole file, so the page count of a multi-page
			// TIFF is known.
			int n = r.getNumImages(true);
			for (int i = 0; i < n; i++) res.add(r.read(i));
			r.dispose();
		} finally {
			in.close();
		}
		return res;
	}
}
