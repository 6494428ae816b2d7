/*
 * Slovak shipment model, kept as one shared instance. Its init drops the inherited
 * notification-date and P000_P140_ID properties and adds a product-group property shown as a table
 * column.
 */
package cz.solrero.postmistrsk.doslazasilka;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.postmistr.OdchoziZasilkaModel;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaModel;
import cz.solrero.postmistrsk.OdchoziZasilkaModelSK;

public class DoslaZasilkaModelSK extends DoslaZasilkaModel{
	
    private static DoslaZasilkaModel instance;
	
	public static DoslaZasilkaModel getInstance(){
		return InstanceHolder.instance;
	}

	/**
	 * The holder class is initialized only on the first getInstance call, so the instance is
	 * created once.
	 */
	private static class InstanceHolder {
		final static DoslaZasilkaModel instance = new DoslaZasilkaModelSK();
	}

	@Override
	public void init() {
        super.init();
        remove(getProperty(OdchoziZasilkaModel.NOTIFIKACE_DATUM));
        remove(getProperty("P000_P140_ID"));
        p = add(new ElementProperty(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA,"Produktov\u00e1 skupina",String.class));
        addTableColumns(
        		new String[]{OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA});      
	}


}
