package cz.solrero.wsds.data;

/**
 * Vysledek operace SignedSentMessageDownload: podepsana odeslana zprava (ZFO).
 */
public class WsDsDmOperationsSignedSentMessageDownloadResult extends WsDsDmOperationsSignedMessageDownloadResult {
}
