package cz.solrero.dokserv.synchronizedfile;

/**
 * Pozadovany soubor nebyl nalezen
 */
public class FileNotFoundSOAPException extends Exception {
}
