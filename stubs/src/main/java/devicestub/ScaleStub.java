/*
 * STAND-IN for the letter scale on a serial port (there is none here). readGrams() returns the
 * weight "on the scale": the value of the system property scale.stub.grams (default 0).
 */
package devicestub;

public class ScaleStub {

	public static double readGrams(String port) {
		try {
			return Double.parseDouble(System.getProperty("scale.stub.grams", "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
