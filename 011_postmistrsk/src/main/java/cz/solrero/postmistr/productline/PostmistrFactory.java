/*
 * Declares every object and setting that a product line can vary, so the rest of the program asks
 * the factory instead of constructing these types itself. Element, module, provider and
 * report-path methods may return null when a line lacks the feature; the base implementation does
 * this for slips, e-shop, incoming/outgoing messages, reports and the return address.
 * VykazyElement skips any null report path. Building a bare shipment is separate from building one
 * with defaults, so an implementation can replace just the element class.
 */
package cz.solrero.postmistr.productline;

import cz.solrero.postmistr.DemoPostmistrMainForm;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.OdchoziZasilkaModel;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrMainForm;
import cz.solrero.postmistr.StrediskoElement;
import cz.solrero.postmistr.adresar.AdresarKontaktuElement;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.adresar.KontaktModel;
import cz.solrero.postmistr.databox.IncomingMessagesElement;
import cz.solrero.postmistr.databox.OutgoingMessagesElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaModel;
import cz.solrero.postmistr.doslazasilka.DosleZasilkyElement;
import cz.solrero.postmistr.dts.DoplnkoveSluzbyProvider;
import cz.solrero.postmistr.eshop.EShopModule;
import cz.solrero.postmistr.napoveda.NapovedaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.PrijmovePoukazkyElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.VydejovePoukazkyElement;
import cz.solrero.postmistr.stahovaniAktualit.PriceList;
import cz.solrero.postmistr.tisk.DruhZasilkyKTiskuResolver;
import cz.solrero.postmistr.ui.AdresaZasilkyDetailFormInterface;
import cz.solrero.ui.SPIcon;

import java.util.List;

import javax.swing.JPanel;

/**
 * Tovarna produktove rady: vytvari okna, moduly, zasilky a modely podatelny a urcuje sestavy,
 * kredit a vyplatni stroje dane rady. Radu vybira PostmistrFactoryService podle product.line.
 */
public interface PostmistrFactory {

	PriceList createDefaultPriceList();

	/**
	 * Lets a line add its own items to a price list. The base implementation returns the argument
	 * unchanged.
	 */
	PriceList addDefaultValueToPriceList(PriceList priceList);

	PostmistrFrame createNewPostmistrFrame();

	PostmistrMainForm createNewPostmistrMainForm();

	DemoPostmistrMainForm createDemoPostmistrMainForm();

	NapovedaElement createNapovedaElement();

	AdresarKontaktuElement createNewAdresarKontaktuElement();

	KontaktElement createNewKontaktElement();

	KontaktModel createNewKontaktModel();

	/**
	 * Returns an element without defaults or an id. In the base implementation the filled variant
	 * on the next method builds on this one.
	 */
	DoslaZasilkaElement createNewEmptyDoslaZasilkaElement();

	/**
	 * Returns a received shipment with its type, date, country, default cost centre and generated
	 * id set, and notifications enabled.
	 */
	DoslaZasilkaElement createNewDoslaZasilkaElement();

	/**
	 * The base implementation also records the list, so getModule(DosleZasilkyElement.class)
	 * returns it afterwards.
	 */
	DosleZasilkyElement createNewDosleZasilkyElement();

	DoslaZasilkaModel createNewDoslaZasilkaModel();

	OdchoziZasilkaElement createNewEmptyOdchoziZasilkaElement();

	OdchoziZasilkaElement createNewOdchoziZasilkaElement();

	OdchoziZasilkyElement createNewOdchoziZasilkyElement();

	OdchoziZasilkaModel createNewOdchoziZasilkaModel();

	/**
	 * Either of these message elements and the e-shop module may be null when a line lacks them.
	 */
	IncomingMessagesElement createNewIncomingMessagesElement();

	OutgoingMessagesElement createNewOutgoingMessagesElement();

	EShopModule createNewEShopModule();

	/**
	 * Any of the eight slip methods may return null, and the base implementation returns null from
	 * all of them.
	 */
	PrijmovaPoukazkaElement createNewEmptyPrijmovaPoukazkaElement();

	PrijmovaPoukazkaElement createNewPrijmovaPoukazkaElement();

	PrijmovaPoukazkaModel createNewPrijmovaPoukazkaModel();

	PrijmovePoukazkyElement createNewPrijmovePoukazkyElement();

	VydejovaPoukazkaElement createNewEmptyVydejovaPoukazkaElement();

	VydejovaPoukazkaElement createNewVydejovaPoukazkaElement();

	VydejovaPoukazkaModel createNewVydejovaPoukazkaModel();

	VydejovePoukazkyElement createNewVydejovePoukazkyElement();

	/**
	 * The base implementation passes prefix unchanged to the AdresaZasilkyDetailForm constructor.
	 */
	AdresaZasilkyDetailFormInterface createNewAdresaZasilkyDetailForm(String prefix);

	DoplnkoveSluzbyProvider createDoplnkoveSluzbyProvider();

	/**
	 * May return null; the base implementation has no provider for slip expenses.
	 */
	DoplnkoveSluzbyProvider createDoplnkoveSluzbyVydajPoukazkyProvider();

	DruhZasilkyKTiskuResolver getDruhZasilkyKTiskuResolver();

	/** Sestavy (cesty k navrhum sestav); null = rada sestavu nema. */
	String getClassVykazDoslePosty();

	/**
	 * Like the previous method, each report method returns a resource path that VykazyElement
	 * loads relative to its own class, and a report is listed only when its path is non-null.
	 */
	String getClassVykazDoslePosty2();

	String getClassVykazDoslePosty3();

	String getClassVykazOdchoziPosty();

	String getClassVykazOdchoziPostyRozsireni();

	String getClassVykazOdchoziPostySouhrn();

	String getClassPrehledVyfrankovanehoVyplatneho();

	/**
	 * The base implementation returns 1.
	 */
	int getAppliactionCode();

	/** Panel adresy spat strediska v jeho nastaveni; null = rada adresu spat nema. */
	JPanel getNastaveniAdresyZpetPanel(StrediskoElement element);

	/**
	 * May return null; the base implementation has no return-address parameter.
	 */
	String getParamAdresaZpet(Object strediskoId);

	/**
	 * The base implementation reads the localized "application.title" message.
	 */
	String getApplicationTitle();

	/** Soubory kontextu Spring (classpath). */
	String[] getAppContextFiles();

	/** Vyplatni stroje, ktere rada podporuje (FrankMachineFactory.*). */
	List<Integer> getAvailableIDFrankMashine();

	/**
	 * The base implementation returns PostmistrIcon.LOGO_64.
	 */
	SPIcon getLeftTopIcon();

	/** Kredit (pocet zaznamu zasilek) nove instalace. */
	Integer initialQuantityCredit();

	/** Modul daneho typu vytvoreny touto tovarnou, nebo null. */
	Object getModule(Class moduleClass);
}
