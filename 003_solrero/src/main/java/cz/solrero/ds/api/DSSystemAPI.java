package cz.solrero.ds.api;

import cz.solrero.ds.dok.HistoryElement;
import cz.solrero.ds.dok.HistoryElementFilter;
import cz.solrero.ds.dok.tr.PredaniElement;
import cz.solrero.ds.message.MessageElement;
import cz.solrero.ds.message.Recipient;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.api.API;

/**
 * System services: document history, handovers, number generators, mail templates and messages.
 */
public interface DSSystemAPI extends API {

	public HistoryElement fill(String query,
			HistoryElementFilter filter,
			HistoryElement historyElement);	
	
	public void put(PredaniElement p) throws Exception;
		
	/**
	 * @param generator NG, ktery ma byt ulozen
	 */
	public void put(NumberGenerator generator) throws Exception;
	
	/**
	 * @param generatorOrKeyElement "Hodnota" jednoznačně ktery generator
	 * @param forCurYear Generuje na akt. rok?
	 * @return Cislo (bez vkladani podminek)
	 */
	public Integer nextOrd(Object generatorOrKeyElement,
			boolean forCurYear, String prefix);
	
	public void delete(NumberGenerator generator) throws Exception;
	
	public void put(MailTemplate template) throws Exception;

	
	////////////////////////
	/**
	 * @return Enumerace prijemcu
	 */
	public Class<? extends ElementEnumeration> getRecipientsEnumeration();

	/**
	 * @return Enumerace jmen souboru (cestu od zamestnance) k prilohe
	 */
	public Class<? extends ElementEnumeration> getAttachmentsEnumeration();

	/**
	 * @return Enumerace zprav
	 */
	public Class<? extends ElementEnumeration> getMessagesEnumeration();

	/**
	 * Stores a message. Recipients are stored separately through put(Recipient).
	 */
	public void put(MessageElement message) throws Exception;
	public void put(Recipient recipient) throws Exception;

}
