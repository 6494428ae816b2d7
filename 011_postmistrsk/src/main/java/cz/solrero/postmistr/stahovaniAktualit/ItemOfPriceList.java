package cz.solrero.postmistr.stahovaniAktualit;

/**
 * Polozka ceniku kreditu: popis, cena a pocet zaznamu (kreditu), ktere balicek prinese.
 */
public class ItemOfPriceList {

	private final String text;
	private final int cena;
	private final int kredity;

	public ItemOfPriceList(String text, int cena, int kredity) {
		this.text = text;
		this.cena = cena;
		this.kredity = kredity;
	}

	public String getText() {
		return text;
	}

	public int getCena() {
		return cena;
	}

	public int getKredity() {
		return kredity;
	}

	@Override
	public String toString() {
		// Swing lists and combo boxes show toString, so the user sees the description.
		return text;
	}
}
