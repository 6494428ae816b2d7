package cz.solrero.ui;

import javax.swing.JTextPane;

/**
 * Textove pole pro e-mailove adresy prijemcu (oddelene carkou, strednikem nebo mezerou).
 */
public class EmailTextPane extends JTextPane {

	/**
	 * Chybna adresa v textu prijemcu: adresa a jeji poloha v textu (od, do).
	 */
	public static class BadEmailAddressException extends Exception {
		private final String badAddress;
		private final int startIndex;

		public BadEmailAddressException(String badAddress, int startIndex) {
			super("Chybná e-mailová adresa: " + badAddress);
			this.badAddress = badAddress;
			this.startIndex = startIndex;
		}

		public String getBadAddress() {
			return badAddress;
		}

		public int getStartIndex() {
			return startIndex;
		}

		/**
		 * The end index is exclusive, start plus address length; with a null address it equals the
		 * start.
		 */
		public int getEndIndex() {
			return startIndex + (badAddress == null ? 0 : badAddress.length());
		}
	}
}
