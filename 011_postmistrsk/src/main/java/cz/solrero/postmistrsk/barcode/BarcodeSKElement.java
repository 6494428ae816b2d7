/*
 * Reads a fixed-width franking-machine code into typed fields, writes those fields back out as a
 * code string, and fills shipment records from them. `create` picks the old or new field layout
 * from the franking-machine setting. Each setter checks and normalizes one slice, and
 * `printBarcode` consults the same setting so that output matches input. The `nastavitZasilku`
 * methods copy the parsed fields into an incoming or outgoing shipment and store it. For outgoing
 * mail they also add services and, when the code carried no weight, infer one by pricing candidate
 * weights against the amount paid. The calculation methods read `date`, `postageValue` and
 * `mailType`, so they need a parsed instance.
 */
package cz.solrero.postmistrsk.barcode;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.calc.KalkApi;
import cz.solrero.calc.Sazby;
import cz.solrero.calc.ZadaneUdaje;
import cz.solrero.calc.Zasilka;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.frankovacistroj.FrankovaciStrojSettingsUtil;
import cz.solrero.postmistrsk.OdchoziZasilkaModelSK;
import cz.solrero.postmistrsk.ProduktovaSkupina;
import cz.solrero.postmistrsk.ZonyStatu;
import cz.solrero.postmistrsk.i18n.PostmistrSKI18nMessage;
import cz.solrero.poukapi.AuxS;
import cz.solrero.tools.DateUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BarcodeSKElement {
    
    private String country;
	private Integer dpmId;
	private String zipCode;
	private String machineLicence;
	/**
	 * Holds a `BigDecimal` produced by `setPostageValue`, in whole currency units; the code slice
	 * "01250" becomes 12.50.
	 */
	private Number postageValue;
	private Calendar date;
	private String mailType;
	private String items;
	/**
	 * Zero means no weight came from the code: old-layout codes, or an all-zero weight slice.
	 */
	private double hmotnost;
	/**
	 * Stays null when the code slice is all zeros.
	 */
	private String podaciCislo;
	private String code;

	/**
	 * Input box used only by the `test` window.
	 */
	TextField textField = new TextField();

	/**
	 * Returns null only for a null code. A code shorter than the chosen layout (39 characters old,
	 * 56 new) makes `substring` throw, and an empty or malformed slice makes a setter throw. The
	 * layout choice comes from the global franking-machine setting, which `printBarcode` reads
	 * too.
	 */
	public static BarcodeSKElement create(String code) throws Exception {
		if (code == null)
			return null;
		BarcodeSKElement barcode = new BarcodeSKElement();
		System.out.println("Budu zpracovavat kod: " + code);
		barcode.setCode(code);

		if (FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) {
			return barcode.parseOldTypeOfBarCode(barcode);
		}
		return barcode.parseNewTypeOfBarcode(barcode);

	}

	/**
	 * Old layout: the postal code slice is six characters, e.g. "123 45", whose space `setZipCode`
	 * strips. There is no weight or podaci slice. The slices are cut from the `code` field, which
	 * `create` set on this same instance.
	 */
	private BarcodeSKElement parseOldTypeOfBarCode(BarcodeSKElement barcode) throws Exception {
		barcode.setCountry(code.substring(0, 2)); // CZ
		barcode.setDpmId(code.substring(2, 3)); // DM
		barcode.setZipCode(code.substring(3, 9)); // PSC
		barcode.setMachineLicence(code.substring(9, 14)); // Licence
		barcode.setPostageValue(code.substring(14, 19)); // Placene
		barcode.setDate(code.substring(19, 27)); // datum DDMMYYYY
		barcode.setMailType(code.substring(27, 30)); // DOJ
		barcode.setItems(code.substring(30, 39)); // cislo zasilky
		return barcode;
	}

	/**
	 * New layout: a five-character postal code shifts every later offset by one, and weight
	 * (38–43) and podaci cislo (43–56) are appended, 56 characters in all.
	 */
	private BarcodeSKElement parseNewTypeOfBarcode(BarcodeSKElement barcode) throws Exception {
		barcode.setCountry(code.substring(0, 2)); // CZ
		barcode.setDpmId(code.substring(2, 3)); // DM
		barcode.setZipCode(code.substring(3, 8)); // PSC
		barcode.setMachineLicence(code.substring(8, 13)); // Licence
		barcode.setPostageValue(code.substring(13, 18)); // Placene
		barcode.setDate(code.substring(18, 26)); // datum DDMMYYYY
		barcode.setMailType(code.substring(26, 29)); // DOJ
		barcode.setItems(code.substring(29, 38)); // cislo zasilky
		barcode.setHmotnost(code.substring(38, 43)); // hmotnost
		barcode.setPodaciCislo(code.substring(43, 56)); // podaci cislo
		return barcode;
	}

	/**
	 * Manual check window: each button press parses the typed text and prints the `toString` form
	 * to stderr. Closing the window ends the JVM.
	 */
	public void test() {
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel panel = new JPanel(new FlowLayout());
		textField.setPreferredSize(new Dimension(200,21));
		panel.add(textField);
		JButton button = new JButton("Zpracuj");
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					BarcodeSKElement barCode = BarcodeSKElement.create(textField.getText());
					System.err.println(barCode.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		panel.add(button);
		frame.add(panel);
		frame.setSize(300, 300);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		BarcodeSKElement b = new BarcodeSKElement();
		b.test();
		BarcodeSKElement test2 = new BarcodeSKElement();
		ZasilkaElement zasilka = new OdchoziZasilkaElement();
		zasilka.setTypZasilky(PostmistrBasePostAPI.getIdZasilkyByCode("R1E"));
		System.err.println(test2.create(zasilka));
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * An empty country slice is rejected; otherwise it is stored upper-cased.
	 */
	public void setCountry(String country) throws Exception {
		if (country == null || country.equals(""))
			throw illegalCodeException();
		this.country = country.toUpperCase();
	}

	/**
	 * One shared exception for every malformed slice; the message carries no field name.
	 */
	private Exception illegalCodeException() {
		return new Exception("Kod ma spatny format");
	}

	public Integer getDpmId() {
		return dpmId;
	}

	/**
	 * `Integer.decode` on a one-character slice; any non-digit throws `NumberFormatException`.
	 */
	public void setDpmId(String dpmId) {
		this.dpmId = Integer.decode(dpmId);
	}

	public String getCountryLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.country.label");
	}

	public String getDmLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.dm.label");
	}

	public String getZipLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.zip.label");
	}

	public String getMachineLicenceLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.machineLicence.label");
	}

	public String getPostageValueLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.postageValue.label");
	}

	public String getDateLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.date.label");
	}

	public String getMailTypeLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.mailType.label");
	}

	public String getItemsLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.items.label");
	}

	public String getHmotnostLabel() {
		return PostmistrSKI18nMessage.getInstance().getMessage("barcode.hmotnost.label");
	}

	/**
	 * Lists only the first eight fields; weight and podaci cislo are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getCountryLabel() + ": " + getCountry() + "\n");
		builder.append(getDmLabel() + ": " + getDpmId() + "\n");
		builder.append(getZipLabel() + ": " + getZipCode() + "\n");
		builder.append(getMachineLicenceLabel() + ": " + getMachineLicence() + "\n");
		builder.append(getPostageValueLabel() + ": " + getPostageValue() + "\n");
		builder.append(getDateLabel() + ": " + getDate() + "\n");
		builder.append(getMailTypeLabel() + ": " + getMailType() + "\n");
		builder.append(getItemsLabel() + ": " + getItems() + "\n");
		return builder.toString();
	}

	/**
	 * Rebuilds the code in the same order and widths that `create` reads.
	 */
	public String printBarcode() {
		String barcodeString = "";
		// Stat
		barcodeString += getCountry();
		// Pracoviste
		barcodeString += getDpmId();
		// PSC
		String zipCode = getZipCode();

		// Old layout: a five-digit postal code gets a space after the third digit, so "12345"
		// becomes "123 45" and fills the six-character slice again.
		if (FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) {
			// Do starsich verzi stroje se musi psc psat ve tvaru 123 45
			if (getZipCode().length() < 6) {
				zipCode = zipCode.substring(0, 3) + " " + zipCode.substring(3);
			}

		} else {
			if (getZipCode().length() < 6) {
				zipCode = getZipCode();
			}
		}

		barcodeString += zipCode;

		// Licence
		barcodeString += getMachineLicence();
		// Castka
		String postageValue = String.valueOf(Math.round(getPostageValue().doubleValue() * 100));
		barcodeString += AuxS.fillLft(postageValue, '0', 5);
		// Datum
		barcodeString += DateUtil.dateToStringOrdered(getDate().getTime(), false);
		// Produktova skupina
		barcodeString += AuxS.fillRght(getMailType(), ' ', 3);
		// VDD Cislo zasilky
		barcodeString += getItems();

		// The old layout ends here with the item number; weight and podaci cislo exist only in the
		// new layout.
		if (FrankovaciStrojSettingsUtil.isUseOldTypeOfFrankingMashineSelected()) {
			return barcodeString;
		}

		// New Barcode Only
		// Hmotnost
		String hmotnost = Double.toString(getHmotnost());
		hmotnost = hmotnost.substring(0, hmotnost.lastIndexOf("."));
		// Cislo podaje
		String podaciCislo = "0";
		if (getPodaciCislo() != null)
			podaciCislo = getPodaciCislo();
		barcodeString += AuxS.fillLft(hmotnost, '0', 5);

		barcodeString += AuxS.fillLft(podaciCislo, '0', 13);

		return barcodeString;
	}

	public String getZipCode() {
		return zipCode;
	}

	private void setZipCode(String zipCode) throws Exception {
		if (zipCode == null || zipCode.equals(""))
			throw illegalCodeException();
		// Removes spaces, so the old form "123 45" is stored as "12345".
		this.zipCode = zipCode.replace(" ", "");
	}

	public String getMachineLicence() {
		return machineLicence;
	}

	private void setMachineLicence(String machineLicence) throws Exception {
		if (machineLicence == null || machineLicence.equals(""))
			throw illegalCodeException();
		this.machineLicence = machineLicence;
	}

	public Number getPostageValue() {
		return postageValue;
	}

	/**
	 * Requires exactly five characters, then divides by 100: "00099" becomes 0.99. Non-digit text
	 * makes the `BigDecimal` constructor throw.
	 */
	private void setPostageValue(String postageValue) throws Exception {
		if (postageValue == null || postageValue.equals("") || postageValue.length() != 5)
			throw illegalCodeException();
		BigDecimal pV = new BigDecimal(postageValue);
		pV = pV.divide(new BigDecimal(100));
		this.postageValue = pV;
	}

	public Calendar getDate() {
		return date;
	}

	/**
	 * Parses DDMMYYYY into a Calendar at midnight in the default time zone. `SimpleDateFormat` is
	 * lenient by default, so out-of-range days or months roll over instead of failing.
	 */
	private void setDate(String date) throws Exception {
		DateFormat formatter = new SimpleDateFormat("ddMMyyyy");
		Date pomDate = formatter.parse(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(pomDate);
		this.date = cal;
	}

	public String getMailType() {
		return mailType;
	}

	private void setMailType(String mailType) throws Exception {
		if (mailType == null || mailType.equals(""))
			throw illegalCodeException();
		// Trimming removes the right padding that `printBarcode` adds.
		this.mailType = mailType.trim();
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) throws Exception {
		if (items == null || items.equals(""))
			throw illegalCodeException();
		this.items = items.trim();
	}

	public double getHmotnost() {
		return hmotnost;
	}

	/**
	 * Metoda musí načítat váhu ve správné jednotce bez ohledu na nastavení
	 * aplikace. Samotný parametr hmotnost je ve výchozím stavu v gramech
	 */
	public void setHmotnost(String hmotnost) throws Exception {
		if (hmotnost == null)
			return;
		hmotnost = hmotnost.replaceFirst("^0*", "");
		if (hmotnost.isEmpty())
			return;
		double hmotnostDouble = Double.parseDouble(hmotnost);
		if (!PostmistrConfiguration.isWeightUnitGram()) {
			hmotnostDouble = hmotnostDouble * 1000;
		}
		this.hmotnost = hmotnostDouble;
	}

	public String getPodaciCislo() {
		return podaciCislo;
	}

	/**
	 * Like `setHmotnost`, an all-zero slice leaves the field null; otherwise leading zeros are
	 * dropped.
	 */
	public void setPodaciCislo(String podaciCislo) throws Exception {
		if (podaciCislo == null)
			return;
		podaciCislo = podaciCislo.replaceFirst("^0*", "");
		if (podaciCislo.isEmpty())
			return;
		this.podaciCislo = podaciCislo.trim();
	}
	
	private static HashMap<BarcodeSKElementType, NacteniZasilkyZKoduDialog> nacteniZasilkyZKoduDialogCache = new HashMap<>();
	
	/**
	 * Builds a new dialog on every call, owned by the main frame.
	 */
	private static NacteniZasilkyZKoduDialog getNacteniZasilkyZKoduDialog(BarcodeSKElementType type) {
		return new NacteniZasilkyZKoduDialog(PostmistrFrame.getInstance(), type);
	}

	/**
	 * Reads the created shipment from the dialog once `setVisible` returns.
	 */
	public static ZasilkaElement nacteniZasilky(BarcodeSKElementType type) {
		NacteniZasilkyZKoduDialog dialog =  getNacteniZasilkyZKoduDialog(type);
		dialog.setVisible(true);
		return dialog.getVytvorenaZasilka();
	}

	public static Object getTypZProduktoveRady(String ps) {
		return ProduktovaSkupina.getTypZProduktoveSkupiny(ps);
	}

	public static void nastavDoplnkoveSluzbyKZasilce(OdchoziZasilkaElement zasilka, String ps) {
		ProduktovaSkupina.nastavDoplnkoveSluzbyKZasilce(zasilka, ps);
	}

	/**
	 * 
	 * Método se pokusí spočítat hmotnost odeslané zásilky v závislosti na datu
	 * odeslání a částce, která byla zaplacena.
	 *
	 * @param oze
	 */
	public void napocteniHmotnosti(OdchoziZasilkaElement oze, String produktovaRada) {
		Zasilka z = oze.getZasilkaKalkulator();
		if (z == null)
			return;
		Sazby sazby = z.getSazby();
		double lastHmotnost = -1;
		for (int i = sazby.getPocetSazeb(getDate().getTime(), "") - 1; i >= 0; i--) {
			double hmotnost = sazby.getHmotnost(i, getDate().getTime(), "");
			// každá hmotnost se musí vyskytnout jen jednou
			if (hmotnost == lastHmotnost) {
				continue;
			}
			lastHmotnost = hmotnost;
			// A scratch instance with notifications off lets `oze` stay untouched while candidates
			// are priced.
			OdchoziZasilkaElement pomOZE = (OdchoziZasilkaElement) oze.createEmptyInstance();
			pomOZE.setNotifyEnabled(false);
			pomOZE.setTypZasilky(getTypZProduktoveRady(produktovaRada));
			nastavZakladZasilky(pomOZE);
			nastavDoplnkoveSluzbyKZasilce(pomOZE, getMailType());
			//nastavit hmotnost co nejblíže té, která pravděpodobně způsobila
			// tuto částku
			pomOZE.set("P000_HMOTNOST", hmotnost);
			//podle typu zásilky zkusíme zjistit, jakou bude mít hmotnost
			if (pomOZE.countVyplatne() == (getPostageValue().doubleValue())) {
				// Hmotnost vysla podle ceniku jasova
				System.err.println("Rovna se");
				oze.set("P000_HMOTNOST", pomOZE.get("P000_HMOTNOST"));
				oze.set("P000_CASTKA", getPostageValue());
				break;
			}
			System.err.println(pomOZE.countVyplatne() + " - " + getPostageValue());
		}
	}
	
	/**
	 * Returns the first weight, in the table's order for the code's date, whose price equals the
	 * amount paid, or null if none does.
	 */
	private ZadaneUdaje getZadaneUdaje(Zasilka zasilka, String rateType) {

		Date now = getDate().getTime();

		Sazby sazby = zasilka.getSazby();
		List<Double> weights = sazby.getHmotnosti(now, rateType);

		for (Double weight : weights) {
			ZadaneUdaje udaje = new ZadaneUdaje(weight);
			double countedPrice = zasilka.getCena(udaje);
			if (countedPrice == postageValue.doubleValue()) {
				return udaje;
			}
		}
		return null;
	}

	/**
	 * Returns an empty map when no calculator shipment exists. Otherwise it prices each checked
	 * service at the weight matched by `getZadaneUdaje`, which may be null.
	 */
	public Map<DoplSluzba, Double> getServicePriceMap() {
		Map<DoplSluzba, Double> result = new HashMap<>();
		Zasilka mail = getZasilka();
		if (mail == null) {
			return result;
		}
		ZadaneUdaje udaje = getZadaneUdaje(mail, "");
		for (int i = 0; i < mail.getPocetDoplSluzeb(); i++) {
			if (!mail.isSluzbaChecked(i)) {
				continue;
			}
			DoplSluzba service = mail.getDoplSluzba(i);
			Double servicePrice = mail.getCenaSluzby(udaje, service);
			result.put(service, servicePrice);
		}
		return result;
	}

	private void addServicesToMail(Zasilka mail) {
		List<String> services = getServicesCodes();
		for (String service : services) {
			mail.setSluzbaChecked(service, true);
		}
	}

	/**
	 * Maps the product group to a database type id and then to a type code, and fetches the
	 * calculator shipment for that code. It returns null if the calculator has none. Otherwise it
	 * ticks the product group's services on it.
	 */
	private Zasilka getZasilka() {
		Object dbMailTypeId = getMailTypeId();
		System.out.println("Id typu zasilky je " + dbMailTypeId);
		String mailTypeCode = PostmistrBasePostAPI.getCodeZasilkyById(dbMailTypeId);
		System.out.println("Kod typu zasilky je " + mailTypeCode);
		Zasilka z = KalkApi.getZasilka(mailTypeCode);
		if (z == null) {
			return null;
		}
		addServicesToMail(z);
		return z;
	}

	/**
	 * The lookup returns `Object`; this cast assumes it holds an Integer.
	 */
	public Integer getMailTypeId() {
		return (Integer) ProduktovaSkupina.getTypZProduktoveSkupiny(mailType);
	}

	private List<String> getServicesCodes() {
		return ProduktovaSkupina.getDoplnkoveSluzby(mailType);
	}
	
	 /**
	  * The type from the mail type is set before the record is stored. Save errors are only printed.
	  */
	 public DoslaZasilkaElement nastavitZasilku(DoslaZasilkaElement oze){
		 //Nastavi typ zasilky pomoci mail Type
		 oze.setTypZasilky(BarcodeSKElement.getTypZProduktoveRady(getMailType()));
		 // Base fields go first; the sender postal code, item number and amount are then set again
		 // before storing.
		 nastavZakladZasilky(oze);
		 oze.set("P000_OD_A001_PSC",getZipCode());
		 
		 //Item number
		 oze.set(OdchoziZasilkaModelSK.COLUMN_CISLO_ZASILKY, getItems());
		 
		 //PLACENO
		 oze.set("P000_CASTKA", getPostageValue());
		 
		 //Dosla Zasilka do databaze
		 try {
			// A failed store is only printed; the shipment is returned either way.
			oze.put();
		 } catch (Exception e) {
			e.printStackTrace();
		 }
		 
		 return oze;
	 }
	
	 /**
	  * Sets the sender country from the code and the addressee country from the product group's
	  * default. The raw code goes into P000_PREDMET. Weight is written only when positive, leaving
	  * it for derivation later. Podaci cislo may be null.
	  */
	 public void nastavZakladZasilky(ZasilkaElement zasilka){
		//Nastavi zeme
		zasilka.set("P000_OD_A900_ID_STAT", getCountry());
		zasilka.set("P000_AD_A900_ID_STAT", ProduktovaSkupina.getDefaultCountryForProduktovaSkupina( getMailType()));		
		
		//Item number
		zasilka.set(OdchoziZasilkaModelSK.COLUMN_CISLO_ZASILKY, getItems());
		
		//Product group
		zasilka.set(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA, getMailType());
		
		//Nastavi datum
		zasilka.set("P000_DATUM", getDate().getTime());
		
		//PLACENO
		zasilka.set("P000_CASTKA", getPostageValue());
		
		//Textove pole
		zasilka.set("P000_PREDMET", getCode());
		
		//Hmotnost
		if(getHmotnost()>0){
			zasilka.set("P000_HMOTNOST", getHmotnost());
		}
		
		//Podaci cislo		
		zasilka.set("P000_PODACI_CISLO", getPodaciCislo());
	 }
	 
	/**
	 * Order matters: type before base fields, and the store attempt before services, weight
	 * derivation and country clearing. Those later changes are made to the in-memory object after
	 * the `put` call.
	 */
	public OdchoziZasilkaElement nastavitZasilku(OdchoziZasilkaElement oze) {
		// Nastavi typ zasilky
		oze.setTypZasilky(BarcodeSKElement.getTypZProduktoveRady(getMailType()));
		nastavZakladZasilky(oze);
		
		// ulozi OZE do DB, pokud to jde
		try {
			// Stores only when `canSave` allows it; otherwise a message is printed and processing
			// goes on.
			if (oze.canSave())
				oze.put();
			else {
				System.err.println("BarcodeSKElement.nastavitZasilku(OdchoziZasilkaElement): Zasilka [" + oze
						+ "] nemuze byt ulozena do databaze, pretoze nema vyplneny"
						+ " vsechny potrebne vlastnosti.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//zavola pomocnou metodu k nastaveni doplnkovych sluzeb
		nastavDoplnkoveSluzbyKZasilce(oze, getMailType());
		// pokud hmotnost zasilky nebyla nactena z carového kodu, odvodi se od
		// placene castky
		if (getHmotnost() <= 0)
			napocteniHmotnosti(oze, getMailType());

		// A null product group skips the country clearing below.
		ProduktovaSkupina produktovaSkupina = ProduktovaSkupina.getProduktovaSkupina(getMailType());
		
		// mimo Slovensko (krome skupin zacinajicich na H) se stat adresata vymaze
		if (produktovaSkupina != null && produktovaSkupina.getZonaStatu() != ZonyStatu.SLOVENSKO
				&& (getMailType() == null || !getMailType().startsWith("H"))) {
			// Clears the addressee country when the group's zone is not Slovensko, unless the mail
			// type starts with "H".
			oze.set("P000_AD_A900_ID_STAT", null);
		}
		// zasilka z frankovaciho kodu ma vyplatne zaplacene podle kodu, ne podle prepoctu
		oze.set("P000_CASTKA", getPostageValue());
		return oze;
	}

	public BarcodeSKElement create(ZasilkaElement zasilkaElement) {
		if (zasilkaElement == null)
			return null;
		return null;
	}
}
