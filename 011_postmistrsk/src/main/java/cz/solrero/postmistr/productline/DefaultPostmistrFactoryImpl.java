/*
 * Supplies the base product line's windows, forms, address-book and shipment elements and models,
 * print resolver and setting values. Every slip, e-shop, incoming/outgoing message, report-design
 * and return-address method returns null. One shared instance is reached through getInstance. The
 * received and outgoing shipment list elements are recorded in a class-keyed map when they are
 * created, so getModule can return them later. Each new shipment follows the same path: an
 * overridable method builds the bare element, vychoziHodnoty writes the common defaults with
 * notifications off, then type-specific values and a generated id are set, and notifications are
 * switched on last.
 */
package cz.solrero.postmistr.productline;

import cz.solrero.db.SQLBuilder;
import cz.solrero.postmistr.DemoPostmistrMainForm;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.OdchoziZasilkaModel;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.PostmistrMainForm;
import cz.solrero.postmistr.StrediskoElement;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.adresar.AdresarKontaktuElement;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.adresar.KontaktModel;
import cz.solrero.postmistr.api.PostmistrAPI;
import cz.solrero.postmistr.databox.IncomingMessagesElement;
import cz.solrero.postmistr.databox.OutgoingMessagesElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaModel;
import cz.solrero.postmistr.doslazasilka.DosleZasilkyElement;
import cz.solrero.postmistr.doslazasilka.NastaveniDoslaElement;
import cz.solrero.postmistr.dts.DoplnkoveSluzbyProvider;
import cz.solrero.postmistr.eshop.EShopModule;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.napoveda.NapovedaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.PrijmovePoukazkyElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.VydejovePoukazkyElement;
import cz.solrero.postmistr.stahovaniAktualit.PriceList;
import cz.solrero.postmistr.tisk.DruhZasilkyKTiskuResolver;
import cz.solrero.postmistr.ui.AdresaZasilkyDetailForm;
import cz.solrero.postmistr.ui.AdresaZasilkyDetailFormInterface;
import cz.solrero.postoffice.frankmachine.machine.FrankMachineFactory;
import cz.solrero.ui.SPIcon;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Zakladni produktova rada podatelny. Rady jednotlivych zemi a partneru z ni dedi a meni jen to,
 * co se u nich lisi. Zakladni rada nema poukazky, e-shop, sestavy ani adresu spat.
 */
public class DefaultPostmistrFactoryImpl implements PostmistrFactory {

	/**
	 * Created when the class loads. PostmistrFactoryService returns this instance when
	 * product.line names no class or the named class cannot be loaded.
	 */
	private static final PostmistrFactory instance = new DefaultPostmistrFactoryImpl();

	/** Moduly vytvorene tovarnou podle typu (rememberModule). */
	private final Map<Class, Object> moduly = new HashMap<Class, Object>();

	public static PostmistrFactory getInstance() {
		return instance;
	}

	/** Zapamatuje si modul, aby ho slo najit podle typu (getModule). */
	protected void rememberModule(Class moduleClass, Object module) {
		// A second call with the same class replaces the earlier entry, so getModule returns the
		// most recently created list element of that type.
		moduly.put(moduleClass, module);
	}

	public Object getModule(Class moduleClass) {
		// Returns null until the matching create method has run, and for any type that is never
		// remembered.
		return moduly.get(moduleClass);
	}

	public PriceList createDefaultPriceList() {
		return new PriceList();
	}

	public PriceList addDefaultValueToPriceList(PriceList priceList) {
		// The base line adds no items and returns the same PriceList object it was given.
		return priceList;
	}

	public PostmistrFrame createNewPostmistrFrame() {
		return new PostmistrFrame();
	}

	public PostmistrMainForm createNewPostmistrMainForm() {
		return new PostmistrMainForm();
	}

	public DemoPostmistrMainForm createDemoPostmistrMainForm() {
		return new DemoPostmistrMainForm();
	}

	public NapovedaElement createNapovedaElement() {
		return new NapovedaElement();
	}

	public AdresarKontaktuElement createNewAdresarKontaktuElement() {
		return new AdresarKontaktuElement();
	}

	public KontaktElement createNewKontaktElement() {
		return KontaktElement.factory();
	}

	public KontaktModel createNewKontaktModel() {
		return KontaktModel.getInstance();
	}

	public DoslaZasilkaElement createNewEmptyDoslaZasilkaElement() {
		return new DoslaZasilkaElement();
	}

	public DoslaZasilkaElement createNewDoslaZasilkaElement() {
		// Bare creation goes through the overridable method, so a subclass that only changes the
		// element class still gets all the defaults below.
		DoslaZasilkaElement z = createNewEmptyDoslaZasilkaElement();
		// "DZ" is the P000_TYP value that VykazyElement filters on for the reports on received
		// shipments.
		vychoziHodnoty(z, "DZ");
		// The addressee cost centre starts as the default centre from the received-shipment
		// settings.
		z.set("P002_ID_DOSLAKOMU", NastaveniDoslaElement.getInstance().getVychoziStredisko());
		z.setId(PostmistrAPI.getDoslaZasilkaAPI().generateZasilkaId());
		// Switched on only after the defaults and the id are set, so all of those values are
		// written while notifications are off.
		z.setNotifyEnabled(true);
		return z;
	}

	public DosleZasilkyElement createNewDosleZasilkyElement() {
		DosleZasilkyElement e = new DosleZasilkyElement();
		// Recorded so that getModule(DosleZasilkyElement.class) returns this list. Calling the
		// method again replaces the recorded list with the new one.
		rememberModule(DosleZasilkyElement.class, e);
		return e;
	}

	public DoslaZasilkaModel createNewDoslaZasilkaModel() {
		return DoslaZasilkaModel.getInstance();
	}

	public OdchoziZasilkaElement createNewEmptyOdchoziZasilkaElement() {
		return new OdchoziZasilkaElement();
	}

	public OdchoziZasilkaElement createNewOdchoziZasilkaElement() {
		OdchoziZasilkaElement z = createNewEmptyOdchoziZasilkaElement();
		// "Z" is the P000_TYP value that VykazyElement filters on for the reports on outgoing
		// shipments.
		vychoziHodnoty(z, "Z");
		// Outgoing shipments get P002_ID 0, whereas received ones get the default cost centre.
		z.set("P002_ID", Integer.valueOf(0));
		z.setId(PostmistrAPI.getOdchoziZasilkaAPI().generateZasilkaId());
		z.setNotifyEnabled(true);
		return z;
	}

	/** Vychozi hodnoty nove zasilky; notifikace zustanou vypnute. */
	private void vychoziHodnoty(ZasilkaElement z, String typ) {
		// Notifications are turned off here, and the calling method turns them back on once it has
		// finished.
		z.setNotifyEnabled(false);
		z.set("P000_TYP", typ);
		// The shipment date is the current time as returned by SQLBuilder.getNow(false).
		z.set("P000_DATUM", SQLBuilder.getNow(false));
		z.setStat(PostmistrConfiguration.getVychoziStat());
		z.set("P000_UZAVERKA", Integer.valueOf(0));
	}

	public OdchoziZasilkyElement createNewOdchoziZasilkyElement() {
		OdchoziZasilkyElement e = new OdchoziZasilkyElement();
		// Recorded so that getModule(OdchoziZasilkyElement.class) returns this list.
		rememberModule(OdchoziZasilkyElement.class, e);
		return e;
	}

	public OdchoziZasilkaModel createNewOdchoziZasilkaModel() {
		return OdchoziZasilkaModel.getInstance();
	}

	public IncomingMessagesElement createNewIncomingMessagesElement() {
		// The base line has no incoming or outgoing message elements, no e-shop, and none of the
		// eight slip objects.
		return null;
	}

	public OutgoingMessagesElement createNewOutgoingMessagesElement() {
		return null;
	}

	public EShopModule createNewEShopModule() {
		return null;
	}

	public PrijmovaPoukazkaElement createNewEmptyPrijmovaPoukazkaElement() {
		return null;
	}

	public PrijmovaPoukazkaElement createNewPrijmovaPoukazkaElement() {
		return null;
	}

	public PrijmovaPoukazkaModel createNewPrijmovaPoukazkaModel() {
		return null;
	}

	public PrijmovePoukazkyElement createNewPrijmovePoukazkyElement() {
		return null;
	}

	public VydejovaPoukazkaElement createNewEmptyVydejovaPoukazkaElement() {
		return null;
	}

	public VydejovaPoukazkaElement createNewVydejovaPoukazkaElement() {
		return null;
	}

	public VydejovaPoukazkaModel createNewVydejovaPoukazkaModel() {
		return null;
	}

	public VydejovePoukazkyElement createNewVydejovePoukazkyElement() {
		return null;
	}

	public AdresaZasilkyDetailFormInterface createNewAdresaZasilkyDetailForm(String prefix) {
		return new AdresaZasilkyDetailForm(prefix);
	}

	public DoplnkoveSluzbyProvider createDoplnkoveSluzbyProvider() {
		return new DoplnkoveSluzbyProvider();
	}

	public DoplnkoveSluzbyProvider createDoplnkoveSluzbyVydajPoukazkyProvider() {
		return null;
	}

	public DruhZasilkyKTiskuResolver getDruhZasilkyKTiskuResolver() {
		return new DruhZasilkyKTiskuResolver();
	}

	public String getClassVykazDoslePosty() {
		// All seven report paths are null, so VykazyElement adds no report children for the base
		// line.
		return null;
	}

	public String getClassVykazDoslePosty2() {
		return null;
	}

	public String getClassVykazDoslePosty3() {
		return null;
	}

	public String getClassVykazOdchoziPosty() {
		return null;
	}

	public String getClassVykazOdchoziPostyRozsireni() {
		return null;
	}

	public String getClassVykazOdchoziPostySouhrn() {
		return null;
	}

	public String getClassPrehledVyfrankovanehoVyplatneho() {
		return null;
	}

	public int getAppliactionCode() {
		// The base line reports application code 1.
		return 1;
	}

	public JPanel getNastaveniAdresyZpetPanel(StrediskoElement element) {
		return null;
	}

	public String getParamAdresaZpet(Object strediskoId) {
		return null;
	}

	public String getApplicationTitle() {
		return PostmistrI18nMessage.getInstance().getMessage("application.title");
	}

	public String[] getAppContextFiles() {
		// A new array is built on every call, so changing it does not affect later calls.
		return new String[] {"application.xml"};
	}

	public List<Integer> getAvailableIDFrankMashine() {
		// Arrays.asList returns a fixed-size list, so callers can replace entries but cannot add
		// or remove machines.
		return Arrays.asList(new Integer[] {FrankMachineFactory.NEOPOST_IJ80, FrankMachineFactory.NEOPOST_IJ40});
	}

	public SPIcon getLeftTopIcon() {
		return PostmistrIcon.LOGO_64;
	}

	public Integer initialQuantityCredit() {
		return Integer.valueOf(100);
	}
}
