package cz.solrero.postmistr;

import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.nastaveni.NastaveniPolozkaElement;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.stahovaniAktualit.ItemOfPriceList;
import cz.solrero.postmistr.stahovaniAktualit.PriceList;
import cz.solrero.postmistr.ui.KreditDialog;

/**
 * Kredit podatelny: pocet zaznamu zasilek, ktere lze jeste ulozit (P900KREDIT). Prvni pouziti
 * zalozi kredit produktove rady (initialQuantityCredit); kazda nova zasilka jeden zaznam
 * spotrebuje. Kredit se dobiji balickem zaznamu z ceniku za aktivacni kod.
 */
public class KreditElement extends NastaveniPolozkaElement {

	private static KreditElement instance;

	public static synchronized KreditElement getInstance() {
		if (instance == null) {
			instance = new KreditElement();
		}
		return instance;
	}

	private KreditElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("KreditElement.name"),
			PostmistrI18nMessage.getInstance().getMessage("KreditElement.description"));
	}

	/** Zbyvajici kredit (pri prvnim pouziti zalozi pocatecni kredit rady). */
	public synchronized int getKredit() {
		// Any database error is printed and reported as 0. Callers cannot tell a failure from
		// exhausted credit, and PostmistrFrame then opens the demo overview.
		try {
			Object zustatek = PostmistrDB.selectValue("SELECT P900_ZUSTATEK FROM P900KREDIT WHERE P900_ID = 1");
			// The first call creates row 1 with the product line's initial credit, or 0 when the
			// factory gives none.
			if (zustatek == null) {
				Integer pocatecni = PostmistrFrame.getFactory().initialQuantityCredit();
				int kredit = pocatecni == null ? 0 : pocatecni.intValue();
				PostmistrDB.execute("INSERT INTO P900KREDIT (P900_ID, P900_ZUSTATEK) VALUES (1, ?)", kredit);
				return kredit;
			}
			return ((Number) zustatek).intValue();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** Spotrebuje jeden zaznam kreditu; kdyz je kredit vycerpan, skonci vyjimkou. */
	public synchronized void spotrebujZaznam() throws Exception {
		// This call ensures row 1 exists, so a zero update count below can only mean exhausted
		// credit.
		getKredit();
		// "> 0" keeps the balance from going below zero. Zero updated rows means nothing was
		// consumed.
		if (PostmistrDB.execute("UPDATE P900KREDIT SET P900_ZUSTATEK = P900_ZUSTATEK - 1 WHERE P900_ID = 1 AND P900_ZUSTATEK > 0") == 0) {
			throw new IllegalStateException(PostmistrI18nMessage.getInstance().getMessage("KreditElement.vycerpan"));
		}
	}

	/** Cenik balicku kreditu produktove rady. */
	public PriceList getCenik() {
		PostmistrFactory f = PostmistrFrame.getFactory();
		return f.addDefaultValueToPriceList(f.createDefaultPriceList());
	}

	/**
	 * Dobiti kreditu balickem z ceniku za aktivacni kod. Aktivacni kody vydava vyrobce a tato
	 * instalace zadny kod neoveri, proto se kredit nedobije a vrati se false.
	 */
	public boolean dobit(ItemOfPriceList balicek, String aktivacniKod) {
		return false;
	}

	@Override
	public void otevri() {
		new KreditDialog(PostmistrFrame.getOpenedInstance(), this).setVisible(true);
	}
}
