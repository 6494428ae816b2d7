/*
 * Manages data-box records stored through DataBoxDAO and uses their stored credentials to call the
 * data-box web service through WsDsAllImpl. Lookups by id go through an in-memory map cache. put,
 * mergeAndPut and delete write null under the entity id, so the next dataBox call reloads from the
 * DAO. checkDataBox, findDataBoxOwners and getOwnerInfoFromLogin each build a new adapter from a
 * record's auth URI, login and password and call one remote operation. Results are translated
 * between WsDsOwnerInfo and the service-level OwnerInfo. The DAO must be injected via
 * setDataBoxDAO before any of this runs.
 */
package cz.solrero.wsds.service.impl;

import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.dao.DataBoxDAO;
import cz.solrero.wsds.data.WsDsDmAccessGetOwnerInfoFromLoginResult;
import cz.solrero.wsds.data.WsDsDmSearchCheckDataBoxResult;
import cz.solrero.wsds.data.WsDsDmSearchFindDataBoxResult;
import cz.solrero.wsds.data.WsDsOwnerInfo;
import cz.solrero.wsds.impl.WsDsAllImpl;
import cz.solrero.wsds.service.DataBoxService;
import cz.solrero.wsds.service.OwnerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

public class DataBoxServiceImpl implements DataBoxService {

	private DataBoxDAO dataBoxDAO;

	/**
	 * Cache keyed by data-box id, where a null value means never loaded or invalidated. It is a
	 * plain HashMap shared by every caller of this instance, and entries are never removed, only
	 * overwritten.
	 */
	private Map<Object, DataBoxEntity> dataBoxCache = new HashMap<Object, DataBoxEntity>();

	public List<DataBoxEntity> allDataBoxes() throws Exception {
		return  dataBoxDAO.allDataBoxes();
	}


	@Override
	public DataBoxEntity dataBox(Object id) throws Exception {

    // Loads from the DAO when the id is absent or was invalidated. If the DAO itself returns null,
    // the cache still holds null, so the next call queries the DAO again.
    if (dataBoxCache.get(id) == null) {
        dataBoxCache.put(id, dataBoxDAO.get(id));
    	}
		return dataBoxCache.get(id);
	}

	 public void put(DataBoxEntity dataBox) throws Exception{

		dataBoxDAO.saveOrUpdate(dataBox);
		// Storing null rather than the entity forces the next dataBox(id) to reload the saved
		// state from the DAO.
		dataBoxCache.put(dataBox.getId(), null);

	}

	public void mergeAndPut(DataBoxEntity dataBox) throws Exception {
		dataBoxDAO.mergeAndSave(dataBox);
		// Same invalidation as put, so the merged state is reread on the next lookup.
		dataBoxCache.put(dataBox.getId(), null);
	}

	public void setDataBoxDAO(DataBoxDAO dataBoxDAO) {
		this.dataBoxDAO = dataBoxDAO;
	}

	public void delete(DataBoxEntity dataBox) throws Exception {
	    // The cache is invalidated before the DAO delete, so the entry stays invalidated even if
	    // the delete throws.
	    dataBoxCache.put(dataBox.getId(), null);
        dataBoxDAO.delete(dataBox);
	}

	/**
	 * Returns true only when the remote check reports state 1 for the box's code. Any exception,
	 * such as a connection or credential failure, is printed and yields false instead of
	 * propagating.
	 */
	public boolean checkDataBox(DataBoxEntity dataBox) {

		boolean isOK = false;
		
		try {

			WsDsAllImpl wsdsAdapter = new WsDsAllImpl(dataBox.getUriAuthBase(),
					dataBox.getLogin(), dataBox.getPassword());

			WsDsDmSearchCheckDataBoxResult checkDataBoxResult = wsdsAdapter
					.checkDataBox(dataBox.getCode());
			// Any dbState other than 1 leaves isOK false.
			if (checkDataBoxResult.getDbState().intValue() == 1) {
				isOK = true;
			}
			


		} catch (Exception e) {
			System.err.println("Pokus o overeni platnosti datove schranky se nezdaril. Datova schranka je pravdepodobne neplatna.");
			e.printStackTrace();
		}
		
		return isOK;
	}


	/**
	 * Loads the data box whose credentials are used for the search, converts the criteria to
	 * WsDsOwnerInfo and calls findDataBox on a fresh adapter. The DAO is read directly here,
	 * bypassing the cache.
	 */
	public List<OwnerInfo> findDataBoxOwners(Object dataBoxId,
			OwnerInfo ownerInfo) throws Exception {
		System.out.println("DataBoxServiceImpl.findDataBoxOwners()");
		System.out.println("dataBoxId = " + dataBoxId);
		DataBoxEntity dataBox = null;
		try {
			dataBox = dataBoxDAO.get(dataBoxId);
		} catch (Exception e) {
			// DAO failures are wrapped in a new Exception that keeps the original as its cause.
			throw new Exception("Chyba pri vyhledavani datove schranky v DB.", e);
		}

		WsDsOwnerInfo wsdsOwnerInfo = convert(ownerInfo);
		System.out.println("Pomoci datove schranky:\n" + dataBox.toString() + "\nse bude vyhledavat datova schranka s udaji:\n" + wsdsOwnerInfo.toString());
		WsDsAllImpl wsdsAdapter = new WsDsAllImpl(dataBox.getUriAuthBase(),
				dataBox.getLogin(), dataBox.getPassword());

		WsDsDmSearchFindDataBoxResult searchResult = wsdsAdapter
				.findDataBox(wsdsOwnerInfo);
		System.out.println("Vyhledavani vlastniku dat. schranek skoncilo se statusem: " + searchResult.getStatusCode() + " " + searchResult.getStatusMessage());

		// A null or empty result list is reported as an exception carrying the service's status
		// message. Because of this, callers receive either at least one owner or an exception.
		if ((searchResult.getResults() == null) || searchResult.getResults().isEmpty()){
			throw new Exception(searchResult.getStatusMessage());
		}
		List<WsDsOwnerInfo> resultList = searchResult.getResults();
		
		System.out.println("Nalezene datovky:\n");
		for (int i=0; i<resultList.size();i++ ){
			System.out.println(resultList.get(i).toString());
		}

		return convert(resultList);

	}

	/**
	 * Asks the web service for the owner of the account whose credentials are stored under
	 * dataBoxId, and converts the single result.
	 */
	public OwnerInfo getOwnerInfoFromLogin(Object dataBoxId) throws Exception{
		System.out.println("DataBoxServiceImpl.getOwnerInfoFromLogin()");
		System.out.println("dataBoxId = " + dataBoxId);
		DataBoxEntity dataBox = null;
		try {
			dataBox = dataBoxDAO.get(dataBoxId);
		} catch (Exception e) {
			throw new Exception("Chyba pri vyhledavani datove schranky v DB.", e);
		}

		System.out.println("Budou se vyhledavat informace o datove schrance:\n" + dataBox.toString());
		WsDsAllImpl wsdsAdapter = new WsDsAllImpl(dataBox.getUriAuthBase(),
				dataBox.getLogin(), dataBox.getPassword());

		WsDsDmAccessGetOwnerInfoFromLoginResult searchResult = wsdsAdapter.getOwnerInfoFromLogin();
		System.out.println("Vyhledavani informaci o datove schrance skoncilo se statusem: " + searchResult.getStatusCode() + " " + searchResult.getStatusMessage());

		// A missing result becomes an exception carrying the service status message.
		if ((searchResult == null) || (searchResult.getResult()==null)){
			throw new Exception(searchResult.getStatusMessage());
		}
		WsDsOwnerInfo resultOwner = searchResult.getResult();
		
		System.out.println("Nalezene datovky:\n");
		System.out.println(resultOwner.toString());


		return convert(resultOwner);

	}

	/**
	 * Converts entries in order, so the output has the same size and order as the input.
	 */
	private List<OwnerInfo> convert(
			List<WsDsOwnerInfo> wsdsOwners) {
		List<OwnerInfo> owners = new ArrayList<OwnerInfo>();
		for (WsDsOwnerInfo wsdsOwner: wsdsOwners){
		  owners.add(convert(wsdsOwner));
		}
		return owners;
	}

	/**
	 * Copies only non-blank fields, so blank values from the service leave OwnerInfo's own
	 * defaults. For example, a first name of "  " is not set.
	 */
	private OwnerInfo convert(WsDsOwnerInfo wsdsOwner) {
		OwnerInfo owner = new OwnerInfo();
		String firstName = wsdsOwner.getPnFirstName();
		if (!isEmpty(firstName)){
		  owner.setFirstName(firstName);
		}
		String middleName = wsdsOwner.getPnMiddleName();
		if (!isEmpty(middleName)){
		  owner.setMiddleName(middleName);
		}

		String lastName = wsdsOwner.getPnLastName();
		if (!isEmpty(lastName)){
		  owner.setLastName(lastName);
		}

		String firmName = wsdsOwner.getFirmName();
		if (!isEmpty(firmName)){
		  owner.setFirmName(firmName);
		}

		String phoneNumber = wsdsOwner.getTelNumber();
		if (!isEmpty(phoneNumber)){
		  owner.setPhoneNumber(phoneNumber);
		}

		String ic = wsdsOwner.getIc();
		if (!isEmpty(ic)){
		  owner.setIc(ic);
		}

		String email = wsdsOwner.getEmail();
		if (!isEmpty(email)){
		  owner.setEmail(email);
		}


		String dataBoxType = wsdsOwner.getDbType();
		if (!isEmpty(dataBoxType)){
		  owner.setDataBoxType(dataBoxType);
		}

		String dataBoxId = wsdsOwner.getDbId();
		if (!isEmpty(dataBoxId)){
		  owner.setDataBoxId(dataBoxId);
		}

		// The birthday is converted to a day.month.year string rather than kept as a calendar.
		XMLGregorianCalendar calendar = wsdsOwner.getBiDate();
		if (calendar != null){
		  owner.setBirthday(calendarToString(calendar));
		}

		String city = wsdsOwner.getAdCity();
		if (!isEmpty(city)){
		  owner.setCity(city);
		}

		String birthCity = wsdsOwner.getBiCity();
		if (!isEmpty(birthCity)){
		  owner.setBirthCity(birthCity);
		}


		// Country prefers biState, and adState is used only when biState is blank. For example, an
		// empty biState and an adState of "CZ" give a country of "CZ".
		String country =  wsdsOwner.getBiState();
		if (!isEmpty(country)){
		  owner.setCountry(country);
		} else {
			country =  wsdsOwner.getAdState();
			if (!isEmpty(country)){
			  owner.setCountry(country);
              
			}
		}

		String street = wsdsOwner.getAdStreet();
		if (!isEmpty(street)){
		  owner.setStreet(street);
		}

		String numberInMunicipality = wsdsOwner.getAdNumberInMunicipality();
		if (!isEmpty(numberInMunicipality)){
		  owner.setCisloPoipsne(numberInMunicipality);
		}

		String numberInStreet = wsdsOwner.getAdNumberInStreet();
		if (!isEmpty(numberInStreet)){
		  owner.setCisloOrientacni(numberInStreet);
		}

		String psc = wsdsOwner.getAdZipCode();
		if (!isEmpty(psc)){
		  owner.setPsc(psc);
		}


		return owner;
	}

	/**
	 * Formats as day.month.year without zero padding. For example, day 5, month 3 and year 1980
	 * give "5.3.1980".
	 */
	private static String calendarToString(XMLGregorianCalendar calendar) {
		String date = "";
		date += calendar.getDay() + ".";
		// XMLGregorianCalendar vraci mesic 1-12
		date += calendar.getMonth() + ".";
		date += calendar.getYear();

		return date;
	}

	/**
	 * Null or whitespace-only strings count as empty.
	 */
	private static boolean isEmpty(String string) {
		return (string == null || string.trim().isEmpty());
	}

	/**
	 * Only the search criteria are copied: first and last name, IC, firm name, box id and type.
	 * Other OwnerInfo fields, such as middle name, email or address, are not sent to findDataBox.
	 */
	private WsDsOwnerInfo convert(OwnerInfo owner) {
		WsDsOwnerInfo wsdsOwner = new WsDsOwnerInfo();

		wsdsOwner.setPnFirstName(owner.getFirstName());
		wsdsOwner.setPnLastName(owner.getLastName());

		wsdsOwner.setIc(owner.getIc());
		wsdsOwner.setFirmName(owner.getFirmName());

		wsdsOwner.setDbId(owner.getDataBoxId());
		wsdsOwner.setDbType(owner.getDataBoxType());

		return wsdsOwner;
	}

}
