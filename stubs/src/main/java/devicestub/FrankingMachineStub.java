/*
 * STAND-IN for the franking machine (a Neopost IJ40/IJ80 on a serial port; there is none here).
 * frank() takes a franking job, appends it as one line to frankmachine.log in the folder named by
 * the system property frank.stub.dir (default: java.io.tmpdir) and returns the 56-character 2D
 * code the machine prints: country, DM, postcode, licence, postage in hundredths, date DDMMYYYY,
 * mail type, item number (the machine's counter), weight in grams and a zero podaci cislo.
 */
package devicestub;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FrankingMachineStub {

	private static int counter = 0;

	public static synchronized String frank(String port, String licence, double postage, Date date, String mailType,
		double weightGrams, String zip, int count, boolean labelsOnly) {
		String code = null;
		for (int i = 0; i < Math.max(count, 1); i++) {
			counter++;
			code = "SK1" + pad(zip == null ? "" : zip.replace(" ", ""), 5, ' ', false)
				+ pad(licence == null ? "" : licence, 5, '0', true)
				+ pad(String.valueOf(Math.round(postage * 100)), 5, '0', true)
				+ new SimpleDateFormat("ddMMyyyy").format(date)
				+ pad(mailType == null ? "" : mailType, 3, ' ', false)
				+ pad(String.valueOf(counter), 9, '0', true)
				+ pad(String.valueOf(Math.round(weightGrams)), 5, '0', true)
				+ pad("", 13, '0', true);
		}
		log(port + ";" + (labelsOnly ? "labels" : "postage") + ";" + count + ";" + code);
		return labelsOnly ? null : code;
	}

	private static String pad(String s, int length, char c, boolean left) {
		if (s.length() > length) {
			return s.substring(s.length() - length);
		}
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < length) {
			if (left) {
				sb.insert(0, c);
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static void log(String line) {
		File dir = new File(System.getProperty("frank.stub.dir", System.getProperty("java.io.tmpdir")));
		try (FileWriter w = new FileWriter(new File(dir, "frankmachine.log"), true)) {
			w.write(line + System.lineSeparator());
		} catch (IOException e) {
			System.err.println("FrankingMachineStub: " + e.getMessage());
		}
	}
}
