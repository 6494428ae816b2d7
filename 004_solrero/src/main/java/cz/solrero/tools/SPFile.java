package cz.solrero.tools;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 * Soubor s pomuckami pro jmena, pripony, typy a ikony souboru.
 * <p>
 * Obecna pripona ("typ") sjednoti pripony tehoz druhu: docx, rtf -&gt; doc; xlsx,
 * csv -&gt; xls (dokumenty OpenDocument si ponechaji svou priponu, text z nich se vytahuje
 * primo); htm -&gt; html; zip, 7z -&gt; rar; jpeg -&gt; jpg; tif -&gt; tiff.
 */
public class SPFile extends File {
	/**
	 * Maps a specific extension to its generic type; it maps only once and is never chained.
	 */
	private static final Map<String, String> GENERIC = new HashMap<String, String>();
	/**
	 * User-facing descriptions, keyed by generic type.
	 */
	private static final Map<String, String> DESCRIPTION = new HashMap<String, String>();
	static {
		String[][] g = { { "docx", "doc" }, { "rtf", "doc" }, { "xlsx", "xls" },
				{ "csv", "xls" }, { "htm", "html" }, { "xhtml", "html" }, { "zip", "rar" }, { "7z", "rar" },
				{ "jpeg", "jpg" }, { "tif", "tiff" }, { "log", "txt" } };
		for (String[] p : g) GENERIC.put(p[0], p[1]);
		String[][] d = { { "doc", "Dokument Word" }, { "xls", "Sešit Excel" }, { "pdf", "Dokument PDF" },
				{ "txt", "Textový dokument" }, { "html", "Stránka HTML" }, { "rar", "Komprimovaný archiv" },
				{ "jpg", "Obrázek JPEG" }, { "png", "Obrázek PNG" }, { "tiff", "Obrázek TIFF" }, { "gif", "Obrázek GIF" } };
		for (String[] p : d) DESCRIPTION.put(p[0], p[1]);
	}

	public SPFile(String path) {
		super(path);
	}

	public String getFileName() {
		return getName();
	}

	/** Obecny typ tohoto souboru podle jeho pripony. */
	public String getGenericExtension() {
		return getGenericExtension(getName());
	}

	/** Pripona jmena souboru bez tecky, null nema-li zadnou. */
	public static String getExtension(String fileName) {
		return FileUtils.getExtension(fileName);
	}

	/** Jmeno souboru bez cesty a bez pripony. */
	public static String getNameWithoutExt(String fileName) {
		String n = new File(fileName).getName();
		int i = n.lastIndexOf('.');
		// i > 0 keeps names that start with a dot whole: ".bashrc" stays ".bashrc".
		return i > 0 ? n.substring(0, i) : n;
	}

	/**
	 * Casti cesty: [0] slozka (null bez slozky), [1] jmeno bez pripony, [2] pripona (null bez ni).
	 */
	public static String[] getPathParts(String path) {
		File f = new File(path);
		// "dir/a.txt" gives ["dir", "a", "txt"]; "a" gives [null, "a", null].
		return new String[] { f.getParent(), getNameWithoutExt(path), getExtension(path) };
	}

	public static String[] getPathParts(File f) {
		return getPathParts(f.getPath());
	}

	/**
	 * Obecny typ souboru z pripony nebo ze jmena souboru (malymi pismeny); null pro null.
	 */
	public static String getGenericExtension(String extOrFileName) {
		if (extOrFileName == null) return null;
		// Text with a dot is taken as a file name; without one it is taken as the extension
		// itself. "Report.DOCX" gives "doc", "TIF" gives "tiff".
		String ext = extOrFileName.indexOf('.') >= 0 ? getExtension(extOrFileName) : extOrFileName.toLowerCase();
		if (ext == null) return null;
		String g = GENERIC.get(ext);
		// An extension without a mapping is its own type.
		return g != null ? g : ext;
	}

	public static String getGenericExt(String ext) {
		return getGenericExtension(ext);
	}

	/** Popis typu souboru pro uzivatele (napr. "Dokument PDF"). */
	public static String getTypeDescription(String type) {
		String g = getGenericExtension(type);
		if (g == null) return null;
		String d = DESCRIPTION.get(g);
		// A type without a description gets a generic one, such as "Soubor ODT".
		return d != null ? d : "Soubor " + g.toUpperCase();
	}

	/** Velikost souboru citelne: B, kB, MB, GB (s jednim desetinnym mistem). */
	public static String getFileSizeAsString(long size) {
		// Below 1024 the exact byte count is shown, with no decimals.
		if (size < 1024) return size + " B";
		String[] u = { "kB", "MB", "GB", "TB" };
		double v = size;
		int i = -1;
		// Divides by 1024 until the value is below 1024, stopping at TB. 1536 gives 1.5 kB and
		// 1048576 gives 1.0 MB.
		while (v >= 1024 && i < u.length - 1) {
			v /= 1024;
			i++;
		}
		// The Czech locale prints a decimal comma: "1,5 kB".
		return String.format(new java.util.Locale("cs", "CZ"), "%.1f %s", v, u[i]);
	}

	/** Systemova ikona souboru 16 x 16. */
	public static ImageIcon getSystemIconSmall(File f) {
		return toImageIcon(FileSystemView.getFileSystemView().getSystemIcon(f, 16, 16), 16);
	}

	/** Systemova ikona souboru 32 x 32. */
	public static ImageIcon getSystemIconLarge(File f) {
		return toImageIcon(FileSystemView.getFileSystemView().getSystemIcon(f, 32, 32), 32);
	}

	private static ImageIcon toImageIcon(Icon i, int size) {
		// An ImageIcon is returned as it is, even if its size differs from the one requested.
		if (i instanceof ImageIcon) return (ImageIcon) i;
		BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		// A null icon gives a fully transparent square of the requested size.
		if (i != null) {
			Graphics g = bi.createGraphics();
			// Other icons are painted centered onto a transparent square.
			i.paintIcon(null, g, (size - i.getIconWidth()) / 2, (size - i.getIconHeight()) / 2);
			g.dispose();
		}
		return new ImageIcon(bi);
	}
}
