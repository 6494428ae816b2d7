/*
 * Decides whether VAT applies to a postal item's price and then rounds that price. Callers first
 * use the setters to supply the item, the entered data, an optional additional service and an
 * optional voucher. applyConditionsVat multiplies the price by vatConstat when canApplyVat allows
 * it. It then rounds through roundValue, whose scale getRoundScale picks from the same state. The
 * code lists below drive both decisions, and canApplyVat and roundValue both read the item's code
 * first, so a Zasilka must be set beforehand.
 */
package cz.solrero.calc.tools;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.calc.Poukazka;
import cz.solrero.calc.ZadaneUdaje;
import cz.solrero.calc.Zasilka;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;

public class VatTools {
	private static List<String> vatMailTyp = Arrays.asList("EXPR", "NADROZM", "EMS", "BONP", "BODR", "EMSZ", "BOC", "BODRDV", "BODE", "BONPNV", "BONV");
	private static List<String> noVatMailTyp = Arrays.asList("Obps", "OSP", "Dops", "DoZS", "DopB", "CPS", "OBZ prior", "OBZE", "CPP", "CPE", "DTP_Ekon",	"OTP_Prior");
	private static List<String> noVatTo10KgMailTyp = Arrays.asList("Obba", "CB", "CBE", "CBP", "SB_Ekon", "SB_Prior");
	/**
	 * Checked first in canApplyVat: a code here is VAT-free when the item is outside the EU, even
	 * if it also sits in vatMailTyp, as EMSZ and BOC do.
	 */
	private static List<String> noVatOutEUMailTyp = Arrays.asList("OBZ prior", "OBZE", "DoZS", "CPE", "CPP", "DTP_Ekon", "OTP_Prior", "SB_Ekon", "SB_Prior", "CB", "CBE", "CBP", "EMSZ", "BOC");
	private static List<String> roundAdditionalService = Arrays.asList("10EMSBO", "10Z", "11EMSBO", "11Z", "30EMSBO", "37C", "52SMSBO");
	private static List<String> roundingFrankingMailType = Arrays.asList("BOC", "EMSZ", "SB_Ekon", "SB_Prior");

	private ZadaneUdaje zadaneUdaje;
	private Zasilka zasilka;
	private DoplSluzba additionalService;
	private Poukazka poukazka;

	/**
	 * Negative means no override; getRoundScale reads it only after the BONV and VAT checks, so it
	 * never changes the scale of those prices.
	 */
	int roundScaleOverride = -1;

	public Zasilka getZasilka() {
		return zasilka;
	}

	public void setZasilka(Zasilka zasilka) {
		this.zasilka = zasilka;
	}

	public ZadaneUdaje getZadaneUdaje() {
		return zadaneUdaje;
	}

	public void setZadaneUdaje(ZadaneUdaje zadaneUdaje) {
		this.zadaneUdaje = zadaneUdaje;
	}

	public DoplSluzba getAdditionalService() {
		return additionalService;
	}

	public void setAdditionalService(DoplSluzba additionalService) {
		this.additionalService = additionalService;
	}

	public Poukazka getPoukazka() {
		return poukazka;
	}

	public void setPoukazka(Poukazka poukazka) {
		this.poukazka = poukazka;
	}

	/*
	 * zakladni sazba DPH je 21%
	 */
	private double vatConstat = 1.21;
	
	public double getVatConstat() {
		return vatConstat;
	}

	public void setVatConstat(double vatConstat) {
		this.vatConstat = vatConstat;
	}

	private double applyVat(double value){
		return value * getVatConstat();
	}

	public void setRoundScaleOverride(int roundScaleOverride){
		this.roundScaleOverride = roundScaleOverride;
	}
	
	
	private double roundPrice(double value, int scale){
		// BigDecimal.valueOf uses the shortest decimal form of the double, so a value such as 2.675
		// is taken as .675 and HALF_UP at scale 2 gives 2.68.
		BigDecimal bigDecimal =  BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
		return bigDecimal.doubleValue();
	}

	/**
	 * Order sets precedence: BONV keeps 2 decimals even with VAT, any VAT price rounds to whole
	 * units, then the override, then the SK version with 2 decimals. Tariffs other than vyplStroj
	 * round to 0. For vyplStroj, a listed service, a voucher, or a listed franking type without a
	 * service rounds to 0, and anything else to 1 decimal.
	 */
	private int getRoundScale(){
		if("BONV".equals(getZasilka().getKod()))
			return 2;
		if (canApplyVat())
			return 0;

		if (roundScaleOverride >= 0)
			return roundScaleOverride;

		// A null flag counts as false.
		Boolean skVersion = getZasilka().isSkAppVersion();
		if(skVersion == null)
			skVersion = false;
		if(skVersion)
			return 2;
		boolean frankovac = "vyplStroj".equalsIgnoreCase(getZadaneUdaje().getTypSazby());
		if(!frankovac){
			if (canApplyVat())
				return 0;
			return 0;
		}
		if (roundAdditionalServicePrice())
			return 0;
		if(poukazka != null)
			return 0;
		if(roundingFrankingMailType.contains(getZasilka().getKod())){
			if(additionalService == null)
				return 0;
		}
		return 1;
	}

	/**
	 * The pausal check comes before the code lists, so P2, P3 or P4 make any code VAT-free; a code
	 * found in no list is VAT-free too.
	 */
	public boolean canApplyVat(){
		if(noVatOutEUMailTyp.contains(getZasilka().getKod()))
			if(!getZasilka().isClenEu(getZadaneUdaje())) //outside EU
				return false;

		// pauschal 2 - 4 is without VAT
		if(getZadaneUdaje() != null && getZadaneUdaje().pausal != null &&
		   (getZadaneUdaje().pausal.equals("P2") || getZadaneUdaje().pausal.equals("P3") || getZadaneUdaje().pausal.equals("P4")))
			return false;
			
		if(vatMailTyp.contains(getZasilka().getKod()))
			return true;
		if(noVatMailTyp.contains(getZasilka().getKod()))
			return false;
		if(noVatTo10KgMailTyp.contains(getZasilka().getKod())){
			// Weights up to 10000 stay VAT-free; 10001 and above take VAT.
			if(zadaneUdaje.hmotnost < 10001)
				return false;
			return true;
		}

		return false;
	}

	public double applyConditionsVat(double value){
		return applyConditionsVat(value, true);
	}

	/**
	 * Example: 100 with VAT at 1.21 becomes about 121 and is rounded at scale 0, unless the code
	 * is BONV, which keeps 2 decimals.
	 */
	public double applyConditionsVat(double value, boolean zaokrouhlovat){
		// zero price stays zero, no VAT and no rounding
		if (value == 0.0)
			return 0;
		if (canApplyVat())
			value = applyVat(value);

		if (zaokrouhlovat)
			return roundValue(value);
		return value;
	}

	public double roundValue(double value){
		return roundPrice(value, getRoundScale());
	}

	private boolean roundAdditionalServicePrice(){
		if (additionalService == null)
			return false;
		return roundAdditionalService.contains(additionalService.getKod());
	}
}
