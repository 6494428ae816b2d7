/*
 * Mirrors everything written to System.out and System.err into an append-mode log file in the
 * temporary directory and into a text window. startInstance creates the single frame and replaces
 * both standard streams with PrintStreams over Tee. Tee writes each chunk to the previous stream,
 * to the file and to the frame's text area. Because Tee calls instance.append, instance is
 * assigned before the streams are swapped. getInstance starts logging on demand and centers the
 * window before returning it.
 */
package cz.solrero.tools;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Protokol konzole: po startInstance se vse, co aplikace vypise na System.out a System.err,
 * zapisuje i do souboru &lt;docasna slozka&gt;/&lt;jmeno&gt;_console.log a do okna protokolu
 * (getInstance().setVisible(true)).
 */
public class ConsoleLogger extends JFrame {
	private static ConsoleLogger instance;
	/**
	 * Limit on the text area. When it is exceeded, the oldest characters are cut from the start.
	 */
	private static final int MAX_CHARS = 500000;

	private final JTextArea text = new JTextArea();

	private ConsoleLogger(String name) {
		super("Protokol - " + name);
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		setSize(700, 450);
		// Closing only hides the window, so it keeps collecting output and can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	public static void startInstance() {
		startInstance("console");
	}

	/** Zacne zaznamenavat vystup konzole; opakovane volani nic nezmeni. */
	public static synchronized void startInstance(String name) {
		// The check runs under the class lock, so the streams are replaced only once per JVM.
		if (instance != null) return;
		instance = new ConsoleLogger(name);
		// If the file cannot be opened this stays null and Tee skips it, while the console and the
		// window still get output.
		OutputStream file = null;
		try {
			file = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), name + "_console.log"), true);
		} catch (IOException e) {
			System.err.println("ConsoleLogger: soubor protokolu nelze otevřít: " + e.getMessage());
		}
		// With autoflush on, each println is flushed through Tee to the console and the file.
		System.setOut(new PrintStream(new Tee(System.out, file), true));
		System.setErr(new PrintStream(new Tee(System.err, file), true));
		System.out.println("---- " + name + " " + new Date() + " ----");
	}

	public static synchronized ConsoleLogger getInstance() {
		if (instance == null) startInstance();
		// The centering is queued on the Swing event thread on every call.
		SwingUtilities.invokeLater(() -> instance.setLocationRelativeTo(null));
		return instance;
	}

	/** Vypise vlastnosti systemu (verze Javy, systemu, cesty) serazene podle jmena. */
	public static void printSystemProperties() {
		for (Map.Entry<Object, Object> e : new TreeMap<Object, Object>(System.getProperties()).entrySet()) {
			System.out.println(e.getKey() + "=" + e.getValue());
		}
	}

	private void append(String s) {
		SwingUtilities.invokeLater(() -> {
			text.append(s);
			// Example: at 500,010 characters, over is 10 and the first 10 characters are removed.
			int over = text.getDocument().getLength() - MAX_CHARS;
			if (over > 0) text.replaceRange("", 0, over);
		});
	}

	/** Zapisuje puvodnimu proudu, do souboru a do okna. */
	private static class Tee extends OutputStream {
		private final OutputStream original;
		private final OutputStream file;

		Tee(OutputStream original, OutputStream file) {
			this.original = original;
			this.file = file;
		}

		public void write(int b) throws IOException {
			// Single bytes go through the synchronized array write, so they reach all three
			// targets in the same order as other writes.
			write(new byte[] { (byte) b }, 0, 1);
		}

		public synchronized void write(byte[] b, int off, int len) throws IOException {
			original.write(b, off, len);
			if (file != null) file.write(b, off, len);
			// Each chunk is decoded separately with the platform default charset.
			instance.append(new String(b, off, len));
		}

		/**
		 * The window needs no flush, because append already queues each chunk.
		 */
		public void flush() throws IOException {
			original.flush();
			if (file != null) file.flush();
		}
	}
}
