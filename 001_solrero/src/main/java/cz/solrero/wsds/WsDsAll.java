package cz.solrero.wsds;

import cz.solrero.wsds.data.WsDsDmFile;
import cz.solrero.wsds.data.WsDsDmInfoListOfReceivedMessagesResult;
import cz.solrero.wsds.data.WsDsDmInfoListOfSentMessagesResult;
import cz.solrero.wsds.data.WsDsDmOperationsCreateMessageResult;
import cz.solrero.wsds.data.WsDsDmOperationsMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedMessageDownloadResult;
import cz.solrero.wsds.data.WsDsDmOperationsSignedSentMessageDownloadResult;
import cz.solrero.wsds.data.WsDsMessageEnvelope;
import cz.solrero.wsds.data.WsDsResultData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Klient sluzeb informacniho systemu datovych schranek (ISDS) pro jednu prihlasenou schranku.
 * Kazda operace vraci vysledek se stavovym kodem serveru ("0000" = uspech); vyjimku hazi jen pri
 * chybe spojeni, odmitnutem prihlaseni nebo chybe SOAP.
 */
public interface WsDsAll {

	/**
	 * Odesle datovou zpravu s pisemnostmi; vysledek nese dmID nove zpravy.
	 */
	WsDsDmOperationsCreateMessageResult createMessage(WsDsMessageEnvelope pEnvelope, ArrayList<WsDsDmFile> pFiles) throws Exception;

	/**
	 * Downloads a received message with its envelope and files by dmID. This call alone does not
	 * confirm delivery; see downloadMessage.
	 */
	WsDsDmOperationsMessageDownloadResult messageDownload(String pDmID) throws Exception;

	/**
	 * Prijata zprava jako podepsany ZFO soubor.
	 */
	WsDsDmOperationsSignedMessageDownloadResult signedMessageDownload(String pDmID) throws Exception;

	/**
	 * Odeslana zprava jako podepsany ZFO soubor.
	 */
	WsDsDmOperationsSignedSentMessageDownloadResult signedSentMessageDownload(String pDmID) throws Exception;

	/**
	 * Potvrdi doruceni prijate zpravy.
	 */
	WsDsResultData confirmDelivery(String pDmID) throws Exception;

	/**
	 * pStatusFilter je bitova maska stavu zprav (bit n = stav n), "-1" znamena vsechny stavy;
	 * pOffset pocita od 1.
	 */
	WsDsDmInfoListOfSentMessagesResult getListOfSentMessages(XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime,
			BigInteger pOrgUnitNum, String pStatusFilter, BigInteger pOffset, BigInteger pLimit) throws Exception;

	/**
	 * Same filter, offset and limit rules as getListOfSentMessages. pOrgUnitNum filters by the
	 * recipient org unit, and null leaves the filter out.
	 */
	WsDsDmInfoListOfReceivedMessagesResult getListOfReceivedMessages(XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime,
			BigInteger pOrgUnitNum, String pStatusFilter, BigInteger pOffset, BigInteger pLimit) throws Exception;

	/**
	 * ID prijatych zprav, ktere jeste nebyly prectene (stavy 4 az 6), dodanych v danem intervalu.
	 */
	List<String> getUnreadMessagesId(WsDsAll pWsDs, XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception;

	/**
	 * ID vsech prijatych zprav dodanych v danem intervalu.
	 */
	List<String> getAllMessagesId(WsDsAll pWsDs, XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception;

	/**
	 * Stahne zpravu; pri pConfirmDelivery po uspesnem stazeni potvrdi jeji doruceni.
	 */
	WsDsDmOperationsMessageDownloadResult downloadMessage(WsDsAll pWsDs, boolean pConfirmDelivery, String pDmID) throws Exception;

	/**
	 * Stahne neprectene zpravy z intervalu; vraci jen uspesne stazene.
	 */
	List<WsDsDmOperationsMessageDownloadResult> downloadUnreadMessages(WsDsAll pWsDs, boolean pConfirmDelivery,
			XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception;

	/**
	 * Like downloadUnreadMessages but for every status. With pConfirmDelivery, confirmation is
	 * sent for each downloaded message whatever its status.
	 */
	List<WsDsDmOperationsMessageDownloadResult> downloadAllMessages(WsDsAll pWsDs, boolean pConfirmDelivery,
			XMLGregorianCalendar pFromTime, XMLGregorianCalendar pToTime) throws Exception;
}
