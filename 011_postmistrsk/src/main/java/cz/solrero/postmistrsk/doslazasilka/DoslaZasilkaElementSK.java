/*
 * Slovak variant of the incoming-shipment element. It supplies its own action class and adds a
 * computed product-group-name property, and it makes both that property and the product-group
 * column read-only. The static factories build this subclass, so these overrides apply.
 */
package cz.solrero.postmistrsk.doslazasilka;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.db.SQLBuilder;
import cz.solrero.postmistr.api.PostmistrAPI;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistrsk.OdchoziZasilkaModelSK;
import cz.solrero.postmistrsk.ProduktovaSkupina;
import cz.solrero.postmistrsk.actions.DoslaZasilkaActionsSK;

public class DoslaZasilkaElementSK extends DoslaZasilkaElement{

	public Class<? extends UIActionEnumeration> getActionClass() {
		return (Class<? extends UIActionEnumeration>) (Class) DoslaZasilkaActionsSK.class;
	}
	
	/**
	 * Notifications are switched off while the defaults are filled in: type DZ, current time,
	 * state SK, recipient id 0 and a newly generated id. They are switched back on before the
	 * element is returned.
	 */
	@Deprecated
	public static DoslaZasilkaElement factory(){
		DoslaZasilkaElement zasilka = factoryEmpty();
		zasilka.setNotifyEnabled(false);
        zasilka.set("P000_TYP", "DZ");
        zasilka.set("P000_DATUM",SQLBuilder.getNow(false));
        zasilka.setStat("SK");
        zasilka.set("P002_ID_DOSLAKOMU",new Integer(0));
        zasilka.setId(PostmistrAPI.getDoslaZasilkaAPI().generateZasilkaId());
        zasilka.setNotifyEnabled(true);
        return zasilka;        
	}

	public static DoslaZasilkaElement factoryEmpty(){
		return new DoslaZasilkaElementSK();
	}
	
	@Override
	public Object get(String property){
		// The match ignores case and surrounding spaces, so " nazev_prod_skupiny" also resolves.
		// It resolves to the name looked up from the stored product-group code.
		if(property.toUpperCase().trim().equals("NAZEV_PROD_SKUPINY"))
			return ProduktovaSkupina.getNazevProduktoveSkupiny(gets(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA));
		return super.get(property);
	}
	
	@Override
	public boolean isFieldEditable(String propertyName) {
		if(propertyName.toUpperCase().trim().equals("NAZEV_PROD_SKUPINY"))
			return false;
		if(propertyName.toUpperCase().trim().equals(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA))
			return false;
		return super.isFieldEditable(propertyName);
	}	
}
