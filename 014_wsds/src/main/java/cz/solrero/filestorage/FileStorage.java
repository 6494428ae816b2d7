package cz.solrero.filestorage;

/**
 * Uloziste obsahu priloh. Obsah se uklada pod klicem, ktery uloziste prideli; klic si volajici
 * uchovava (napr. L006_LOCATION_IN_STORAGE) a podle nej obsah prepisuje nebo maze.
 */
public interface FileStorage {

	/**
	 * Ulozi obsah pod novym klicem a ten vrati.
	 */
	String saveBase64Data(byte[] data) throws Exception;

	/**
	 * Prepise obsah ulozeny pod danym klicem.
	 */
	void saveBase64Data(String key, byte[] data) throws Exception;

	/**
	 * Smaze obsah ulozeny pod danym klicem; neexistujici obsah nevadi.
	 */
	void delete(String key) throws Exception;
}
