package cz.solrero.crm.scanner;

/**
 * Ukazka skenovani z podavace (ADF); ScannerTest na ni drzi jen odkaz.
 */
public class ADFTwainExample {
}
