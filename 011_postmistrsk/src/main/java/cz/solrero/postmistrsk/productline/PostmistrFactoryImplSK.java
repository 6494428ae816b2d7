/*
 * Supplies the Slovak variant of the application's product-line factory: each create or get method
 * hands back an SK-specific frame, form, element, model, resolver or report path, and several
 * return null. A single shared instance is built when the class initialises and is returned by
 * getInstance. The two list elements DosleZasilkyElementSK and OdchoziZasilkyElementSK are also
 * registered through rememberModule as they are created. The return-address panel reads and writes
 * its text through PostmistrSKAPI, keyed by the stredisko id, which is the same source
 * getParamAdresaZpet reads, and it notifies the element's listeners after each save.
 */
package cz.solrero.postmistrsk.productline;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.postmistr.ColorScheme;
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
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.napoveda.NapovedaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.PrijmovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.PrijmovePoukazkyElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaElement;
import cz.solrero.postmistr.poukazky.VydejovaPoukazkaModel;
import cz.solrero.postmistr.poukazky.VydejovePoukazkyElement;
import cz.solrero.postmistr.productline.DefaultPostmistrFactoryImpl;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.stahovaniAktualit.ItemOfPriceList;
import cz.solrero.postmistr.stahovaniAktualit.PriceList;
import cz.solrero.postmistr.tisk.DruhZasilkyKTiskuResolver;
import cz.solrero.postmistr.ui.AdresaZasilkyDetailFormInterface;
import cz.solrero.postmistrsk.AdresaZasilkyDetailFormSK;
import cz.solrero.postmistrsk.OdchoziZasilkaElementSK;
import cz.solrero.postmistrsk.OdchoziZasilkaModelSK;
import cz.solrero.postmistrsk.OdchoziZasilkyElementSK;
import cz.solrero.postmistrsk.PostmistrFrameSK;
import cz.solrero.postmistrsk.PostmistrMainFormSK;
import cz.solrero.postmistrsk.adresar.AdresarKontaktuElementSK;
import cz.solrero.postmistrsk.adresar.KontaktModelSK;
import cz.solrero.postmistrsk.api.PostmistrSKAPI;
import cz.solrero.postmistrsk.doslazasilka.DoslaZasilkaElementSK;
import cz.solrero.postmistrsk.doslazasilka.DoslaZasilkaModelSK;
import cz.solrero.postmistrsk.doslazasilka.DosleZasilkyElementSK;
import cz.solrero.postmistrsk.dts.DoplnkoveSluzbyProviderImplSK;
import cz.solrero.postmistrsk.tisk.DruhZasilkyKTiskuResolverSK;
import cz.solrero.postmistrsk.ui.AdresaZpetDialog;
import cz.solrero.postoffice.frankmachine.machine.FrankMachineFactory;
import cz.solrero.tools.SPConfigure;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostmistrFactoryImplSK
extends DefaultPostmistrFactoryImpl
{
/**
 * Built when the class initialises, so getInstance always returns this same object.
 */
private final static PostmistrFactory instance = new PostmistrFactoryImplSK();

/**
 * Labels for the price list entries; each counted label pairs with the CENA and KREDITY constants
 * of the same suffix in createDefaultPriceList.
 */
public final String TEXT_AKTUALNI_CENOVA_NABIDKA = "Podľa aktuálnej cenovej ponuky";

public final String TEXT_POCET_ZAZNAMU_500 = "500 záznamov (1080,-  vrátane DPH)";

public final String TEXT_POCET_ZAZNAMU_1000 = "1000 záznamov (1920,- Kč vrátane DPH)";

public final String TEXT_POCET_ZAZNAMU_1500 = "1500 záznamov (2160,- Kč vrátane DPH)";

/**
 * CENA values are passed as the second argument of each ItemOfPriceList; the AKTUALNI one appears
 * only in the entry added by addDefaultValueToPriceList.
 */
public final int CENA_AKTUALNI_CENOVA_NABIDKA = 1;

public final int CENA_POCET_ZAZNAMU_500 = 1080;

public final int CENA_POCET_ZAZNAMU_1000 = 1920;

public final int CENA_POCET_ZAZNAMU_1500 = 2160;

/**
 * KREDITY values equal the record counts in the matching labels (500, 1000 and 1500), and the
 * AKTUALNI entry gets 1.
 */
public final int KREDITY_AKTUALNI_CENOVA_NABIDKA = 1;

public final int KREDITY_POCET_ZAZNAMU_500 = 500;

public final int KREDITY_POCET_ZAZNAMU_1000 = 1000;

public final int KREDITY_POCET_ZAZNAMU_1500 = 1500;

public static PostmistrFactory getInstance()
{
	return instance;
}

@Override
public PriceList createDefaultPriceList()
{
	// A new Vector is built on every call, so each caller gets its own list, with entries in
	// ascending order 500, 1000, 1500.
	Vector<ItemOfPriceList> itemsOfPriceList = new Vector<ItemOfPriceList>();
	itemsOfPriceList = new Vector<ItemOfPriceList>();
	itemsOfPriceList.add(new ItemOfPriceList(TEXT_POCET_ZAZNAMU_500,CENA_POCET_ZAZNAMU_500,
			KREDITY_POCET_ZAZNAMU_500));
	itemsOfPriceList.add(new ItemOfPriceList(TEXT_POCET_ZAZNAMU_1000,CENA_POCET_ZAZNAMU_1000,
			KREDITY_POCET_ZAZNAMU_1000));
	itemsOfPriceList.add(new ItemOfPriceList(TEXT_POCET_ZAZNAMU_1500,CENA_POCET_ZAZNAMU_1500,
			KREDITY_POCET_ZAZNAMU_1500));
	PriceList priceList = new PriceList();
	priceList.setItemsOfPriceList(itemsOfPriceList);

	return priceList;
}

@Override
public PriceList addDefaultValueToPriceList(PriceList priceList)
{
	// Mutates the given list in place and returns the same object, so priceList and its item
	// Vector must be non-null. Inserting at index 0 shifts the existing entries: the default three
	// become four with the AKTUALNI entry first, and a second call adds that entry a second time.
	Vector<ItemOfPriceList> items = priceList.getItemsOfPriceList();
	items.add(0,new ItemOfPriceList(TEXT_AKTUALNI_CENOVA_NABIDKA,CENA_AKTUALNI_CENOVA_NABIDKA,
			KREDITY_AKTUALNI_CENOVA_NABIDKA));

	return priceList;
}

@Override
public PostmistrFrame createNewPostmistrFrame()
{
	return new PostmistrFrameSK();
}

@Override
public PostmistrMainForm createNewPostmistrMainForm()
{
	return new PostmistrMainFormSK();
}

@Override
public AdresarKontaktuElement createNewAdresarKontaktuElement()
{
	return new AdresarKontaktuElementSK();
}

@Override
public KontaktElement createNewKontaktElement()
{
	// Unlike the other element methods here, this uses the shared KontaktElement factory rather
	// than an SK subclass.
	return KontaktElement.factory();
}

@Override
public KontaktModel createNewKontaktModel()
{
	// Models are returned as their SK singletons, as in createNewDoslaZasilkaModel and
	// createNewOdchoziZasilkaModel, so repeated calls share one instance.
	return KontaktModelSK.getInstance();
}

@Override
public DoslaZasilkaElement createNewEmptyDoslaZasilkaElement()
{
	return DoslaZasilkaElementSK.factoryEmpty();
}

@Override
public DoslaZasilkaElement createNewDoslaZasilkaElement()
{
	return DoslaZasilkaElementSK.factory();
}

@Override
public DosleZasilkyElement createNewDosleZasilkyElement()
{
	// Registered under the base type DosleZasilkyElement rather than the SK class.
	DosleZasilkyElementSK dze = new DosleZasilkyElementSK();
	rememberModule(DosleZasilkyElement.class,dze);

	return dze;
}

@Override
public DoslaZasilkaModel createNewDoslaZasilkaModel()
{
	return DoslaZasilkaModelSK.getInstance();
}

@Override
public OdchoziZasilkaElement createNewEmptyOdchoziZasilkaElement()
{
	return OdchoziZasilkaElementSK.factoryEmpty();
}

@Override
public OdchoziZasilkaElement createNewOdchoziZasilkaElement()
{
	return OdchoziZasilkaElementSK.factory();
}

@Override
public OdchoziZasilkyElement createNewOdchoziZasilkyElement()
{
	// Registered under the base type OdchoziZasilkyElement, the same way as the incoming list
	// element.
	OdchoziZasilkyElementSK oze = new OdchoziZasilkyElementSK();
	rememberModule(OdchoziZasilkyElement.class,oze);

	return oze;
}

@Override
public OdchoziZasilkaModel createNewOdchoziZasilkaModel()
{
	return OdchoziZasilkaModelSK.getInstance();
}

@Override
public NapovedaElement createNapovedaElement()
{
	return new NapovedaElement();
}

@Override
public DemoPostmistrMainForm createDemoPostmistrMainForm()
{
	return new DemoPostmistrMainForm();
}

/**
 * Report classes are given as absolute resource paths; the three incoming variants and the main
 * outgoing one point to _SK files, while the outgoing extension and summary use names without that
 * suffix.
 */
@Override
public String getClassVykazDoslePosty()
{
	return "/resource/tisk/dosla_posta_SK.class";
}

@Override
public String getClassVykazDoslePosty2()
{
	return "/resource/tisk/dosla_posta2_SK.class";
}

@Override
public String getClassVykazDoslePosty3()
{
	return "/resource/tisk/dosla_posta3_SK.class";
}

@Override
public String getClassVykazOdchoziPosty()
{
	return "/resource/tisk/vykaz_odchozi_SK.class";
}

@Override
public String getClassVykazOdchoziPostyRozsireni()
{
	return "/resource/tisk/vykaz_odchozi_osoba.class";
}

@Override
public String getClassVykazOdchoziPostySouhrn()
{
	return "/resource/tisk/vykaz_posty.class";
}

@Override
public int getAppliactionCode()
{
	return 6;
}

@Override
public IncomingMessagesElement createNewIncomingMessagesElement()
{
	// Returns null, so no incoming-messages element is built here, whereas
	// createNewOutgoingMessagesElement below does build one.
	return null;
}

@Override
public DoplnkoveSluzbyProvider createDoplnkoveSluzbyProvider()
{

	return new DoplnkoveSluzbyProviderImplSK();
}

@Override
public DoplnkoveSluzbyProvider createDoplnkoveSluzbyVydajPoukazkyProvider()
{
	return null;
}

@Override
public DruhZasilkyKTiskuResolver getDruhZasilkyKTiskuResolver()
{
	return new DruhZasilkyKTiskuResolverSK();
}

/**
 * Builds a three-part box: a 25 px header, an 85 px body showing the saved text and a footer with
 * the edit button. With a null element the body stays empty, and the button opens the dialog but
 * saves nothing.
 */
@Override
public JPanel getNastaveniAdresyZpetPanel(final StrediskoElement element)
{
	// Create top panel with header
	final JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	headerPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG);
	final JLabel adresaHeaderText = new JLabel("Adresa späť");
	adresaHeaderText.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
	headerPanel.add(adresaHeaderText);

	// Width 5550 is repeated on every part so they share one preferred and maximum width; only the
	// heights differ.
	headerPanel.setPreferredSize(new Dimension(5550,25));
	headerPanel.setMaximumSize(new Dimension(5550,25));

	// Create center pane with relevant data
	final JPanel bodyPanel = new JPanel(new BorderLayout());
	bodyPanel.setOpaque(false);
	final int height = 85;

	final JLabel label = new JLabel();

	// Stays null when element is null or no address is stored; the label then keeps its empty text
	// and the dialog is given null.
	String adresaZpet = null;
	if (element != null)
	{
		adresaZpet = PostmistrSKAPI.getStrediskoSKAPI().getAdresaZpet(element.getId());
		if (adresaZpet != null)
		{
			// JLabel honours line breaks only in HTML mode, so each newline becomes <br/> and the
			// whole text is wrapped in <html>; for example "A\nB" shows as two lines.
			final String reformated = adresaZpet.replaceAll("\n","<br/>");

			label.setText("<html>" + reformated + "</html>");
			label.setOpaque(false);
		}
	}

	bodyPanel.add(label,BorderLayout.CENTER);
	bodyPanel.setPreferredSize(new Dimension(5550,height));
	bodyPanel.setMaximumSize(new Dimension(5550,height));
	bodyPanel.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));

	final JPanel footerPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
	// Copies captured by the listener; the dialog opens with the last saved value, initially the
	// text read while the panel was built.
	final String[] text = {adresaZpet};
	final JLabel jLabel = label;

	final JButton changeAdresaZpet = new JButton("Upraviť");
	changeAdresaZpet.addActionListener(new ActionListener() {

		public void actionPerformed(final ActionEvent e)
		{
			// getReturnValue is read right after setVisible(true), so the dialog has to block
			// until closed for the result to mean anything; 1 is the only value that leads to a
			// save.
			final AdresaZpetDialog dlg = new AdresaZpetDialog(text[0]);
			dlg.setVisible(true);
			if (dlg.getReturnValue() == 1)
			{
				if (element != null)
				{
					final String t = dlg.getText();

					// Persist first, then update the captured copy so the next dialog opens with
					// this text, then notify the element's listeners.
					PostmistrSKAPI.getStrediskoSKAPI().setAdresaZpet(element.getId(),t);
					text[0] = t;

					element.fireElementChanged(new ElementEvent(element));

					if (jLabel != null)
					{
						// A null result clears the label; otherwise the same newline-to-<br/>
						// conversion as at build time keeps the display consistent.
						if (t == null)
						{
							jLabel.setText("");
						}
						else
						{
							final String reformated = t.replaceAll("\n","<br/>");
							jLabel.setText("<html>" + reformated + "</html>");
						}
					}
				}
			}
		}
	});

	footerPanel.add(changeAdresaZpet);
	footerPanel.setOpaque(false);

	final JPanel adresaZpetPanel = new JPanel(new BorderLayout());

	adresaZpetPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
	adresaZpetPanel.add(headerPanel,BorderLayout.NORTH);
	adresaZpetPanel.add(bodyPanel,BorderLayout.CENTER);
	adresaZpetPanel.add(footerPanel,BorderLayout.SOUTH);
	// Minimum, preferred and maximum heights are all 85 + 25 + 25 = 135, covering header, body and
	// footer, though the footer panel itself carries no size.
	adresaZpetPanel.setMinimumSize(new Dimension(10,height + 25 + 25));
	adresaZpetPanel.setPreferredSize(new Dimension(5550,height + 25 + 25));
	adresaZpetPanel.setMaximumSize(new Dimension(5550,height + 25 + 25));

	return adresaZpetPanel;
}

/**
 * Reads the same stored text the panel shows, so a save through the panel is visible here.
 */
@Override
public String getParamAdresaZpet(final Object strediskoId)
{
	return PostmistrSKAPI.getStrediskoSKAPI().getAdresaZpet(strediskoId);
}

@Override
public String getClassPrehledVyfrankovanehoVyplatneho()
{
	return "/resource/tisk/sk_prehled_frankovaneho_postovneho.class";
}

@Override
public String getApplicationTitle()
{
	return PostmistrI18nMessage.getInstance().getMessage("application.title");
}

@Override
public String[] getAppContextFiles()
{
	// Both file names are returned in this order, the shared context first and then the SK one.
	return new String[] {"application.xml","applicationSK.xml"};
}

@Override
public PrijmovaPoukazkaElement createNewEmptyPrijmovaPoukazkaElement()
{
	// This and the seven poukazka methods below all return null, so none of these elements or
	// models are built in this variant.
	return null;
}

@Override
public PrijmovaPoukazkaElement createNewPrijmovaPoukazkaElement()
{
	return null;
}

@Override
public PrijmovaPoukazkaModel createNewPrijmovaPoukazkaModel()
{
	return null;
}

@Override
public PrijmovePoukazkyElement createNewPrijmovePoukazkyElement()
{
	return null;
}

@Override
public VydejovaPoukazkaElement createNewEmptyVydejovaPoukazkaElement()
{
	return null;
}

@Override
public VydejovaPoukazkaElement createNewVydejovaPoukazkaElement()
{
	return null;
}

@Override
public VydejovaPoukazkaModel createNewVydejovaPoukazkaModel()
{
	return null;
}

@Override
public VydejovePoukazkyElement createNewVydejovePoukazkyElement()
{
	return null;
}

@Override
public List<Integer> getAvailableIDFrankMashine()
{
	// Off unless the config key is set to true: true yields [IJ80, IJ40] and false yields [IJ80]
	// only. Arrays.asList returns a fixed-size list, so callers cannot add or remove ids.
	final boolean frankMachineIJ40enabled = SPConfigure.getConfig().getBoolean("testing.version.IJ40.enabled",false);

	if (frankMachineIJ40enabled) return Arrays.asList(new Integer[] {FrankMachineFactory.NEOPOST_IJ80,FrankMachineFactory.NEOPOST_IJ40});

	return Arrays.asList(new Integer[] {FrankMachineFactory.NEOPOST_IJ80});
}

@Override
public OutgoingMessagesElement createNewOutgoingMessagesElement()
{
	return new OutgoingMessagesElement();
}

@Override
public EShopModule createNewEShopModule()
{
	return null;
}

/**
 * prefix is passed straight to AdresaZasilkyDetailFormSK.
 */
@Override
public AdresaZasilkyDetailFormInterface createNewAdresaZasilkyDetailForm(final String prefix)
{
	return new AdresaZasilkyDetailFormSK(prefix);
}
}
