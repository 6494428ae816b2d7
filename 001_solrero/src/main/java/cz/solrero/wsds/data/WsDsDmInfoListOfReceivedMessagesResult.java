package cz.solrero.wsds.data;

/**
 * Vysledek operace GetListOfReceivedMessages: obalky prijatych zprav.
 */
public class WsDsDmInfoListOfReceivedMessagesResult extends WsDsDmInfoListOfSentMessagesResult {
}
