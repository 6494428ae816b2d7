/*
 * Property-map element for one record, with keys beginning ZAS plus ID_DOCUMENT, and sender and
 * receiver contacts kept outside the map. fillFromInteg copies a ZasilkaInteg into the map, and
 * createInteg builds one back from the map and the contacts. POZasilkaModel lists the keys, labels
 * and table columns used when records appear as children of DocZasilkyElement. It allows no
 * children.
 */
package cz.solrero.ds.po;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.integ.generic.AddressInteg;
import cz.solrero.integ.postoffice.ZasilkaInteg;

import java.util.Date;

public class POZasilka extends AbstractPropertyElement {
    private AdresarKontaktElement sender = null;
    private AdresarKontaktElement receiver = null;

    public POZasilka() {
        setActions(UIActionProvider.getInstance(POZasilkaActions.class));
        setIcon(DSIcon.POZASILKA);
    }

    public POZasilka(ZasilkaInteg zasilka) {
        this();
        fillFromInteg(zasilka);
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    public void fillFromInteg(ZasilkaInteg zasilka) {
        // A null source leaves the map unchanged.
        if (zasilka == null) return;
        set("ZASID", zasilka.getId());
        set("ZASIDPOL", zasilka.getIdPolozka());
        set("ZASTYP", zasilka.getTypeDescription());
        set("ZASTYP_ID", zasilka.getType());
        set("ZASDORUCENA", zasilka.getDoruceno());
        set("ZASODESLANA", zasilka.getOdeslano());
        // Each address is guarded on its own. A failing toString on one still lets the other
        // address and the remaining keys be set.
        try {
            if (zasilka.getSenderAddress() != null)
                set("ZASODES", zasilka.getSenderAddress().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (zasilka.getReceiverAddress() != null)
                set("ZASPRIJ", zasilka.getReceiverAddress().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        set("ZASPC", zasilka.getPodaciCislo());
        set("ZASCIS", zasilka.getPrideleneCislo());
        set("ZASPOPIS", zasilka.getPopis());
        set("ZASKODSTREDISKA", zasilka.getKodStrediska());
        set("ZASCENA", zasilka.getCena());
        set("ZASVARSYMBOL", zasilka.getVarSymbol());
    }

    /**
     * Copies every property named by the contact's model into this map under the same key,
     * overwriting existing values.
     */
    public void fillFromElemnt(AdresarKontaktElement map) {
        ElementPropertyModel propertyModel = map.getPropertyModel();
        String names[] = propertyModel.getPropertyNames();
        for (int i = 0; i < names.length; i++) {
            set(names[i], map.get(names[i]));
            System.err.println(names[i] + "=>" + map.get(names[i]));
        }
    }

    public Object getId() {
        return get("ZASID");
    }

    public void setId(Object id) {
        set("ZASID", id);
    }

    public ZasilkaInteg createInteg() {
        ZasilkaInteg integ = new ZasilkaInteg();
        // The casts require ZASID and ZASIDPOL to hold Integer, the dates Date and the text keys
        // String, or ClassCastException is thrown. ZASTYP_ID passes through as Object.
        integ.setId((Integer) get("ZASID"));
        integ.setIdPolozka((Integer) get("ZASIDPOL"));
        integ.setTypeDescription((String) get("ZASTYP"));
        integ.setDoruceno((Date) get("ZASDORUCENA"));
        integ.setOdeslano((Date) get("ZASODESLANA"));
        integ.setPodaciCislo((String) get("ZASPC"));
        integ.setPrideleneCislo((String) get("ZASCIS"));
        integ.setPopis((String) get("ZASPOPIS"));
        integ.setType(get("ZASTYP_ID"));
        integ.setKodStrediska((String) get("ZASKODSTREDISKA"));
        // The price is set only when present, so a missing ZASCENA leaves the ZasilkaInteg
        // default.
        if (get("ZASCENA") != null)
            integ.setCena((Number) get("ZASCENA"));
        integ.setVarSymbol((String) get("ZASVARSYMBOL"));

        // The addresses come from the sender and receiver contacts, not from the ZASODES or
        // ZASPRIJ text.
        if (getSender() != null)
            integ.setSenderAddress(getAddressInteg(getSender()));

        if (getReceiver() != null)
            integ.setReceiverAddress(getAddressInteg(getReceiver()));

        return integ;
    }

    /**
     * Address of a contact as the bridge takes it: name, street with house numbers, town, ZIP.
     */
    static AddressInteg getAddressInteg(AdresarKontaktElement ake) {
        String ulice = ake.gets("A001_ULICE");
        String cislo = ake.gets("A001_CISP");
        // Example: street S, CISP 12 and CISO 3 give "S 12/3". Without CISP this becomes "S 3".
        // Without a street it is "12/3". With neither number it stays "S".
        if (ake.gets("A001_CISO") != null)
            cislo = cislo != null ? cislo + "/" + ake.gets("A001_CISO") : ake.gets("A001_CISO");
        if (cislo != null)
            ulice = ulice != null ? ulice + " " + cislo : cislo;
        return new AddressInteg(ake.getName(), ulice, ake.gets("A001_OBEC"), ake.gets("A001_PSC"), null);
    }

    public static class POZasilkaModel extends ElementPropertyModel {
        /**
         * Single shared instance, used by DocZasilkyElement as the property model of its children.
         */
        public static POZasilkaModel instance = new POZasilkaModel();

        @Override
        public void init() {
            ElementProperty property;
            property = add(new ElementProperty("ZASID", "ID zasilky", String.class));
            property = add(new ElementProperty("ZASIDPOL", "ID polozky zasilky", String.class));
            property = add(new ElementProperty("ZASTYP", "Typ zásilky", String.class));
            property = add(new ElementProperty("ZASTYP_ID", "Typ zásilky", Object.class));
            property = add(new ElementProperty("ZASDORUCENA", "Doručeno", Date.class));
            property = add(new ElementProperty("ZASODESLANA", "Odesláno", Date.class));
            property = add(new ElementProperty("ZASODES", "Odesílatel", String.class));
            property = add(new ElementProperty("ZASPRIJ", "Příjemce", String.class));
            property = add(new ElementProperty("ZASPC", "Podací číslo", String.class));
            property = add(new ElementProperty("ZASCIS", "Přidělené číslo", String.class));
            property = add(new ElementProperty("ZASPOPIS", "Popis zásilky", String.class));
            property = add(new ElementProperty("ZASKODSTREDISKA", "Kód střediska", String.class));
            property = add(new ElementProperty("ID_DOCUMENT", "ID documentu, ke kterému zásilka patří", Object.class));
            // Only these five keys become table columns. ZASCENA and ZASVARSYMBOL are added after
            // this call.
            setTableColumns(new String[]{"ZASTYP",
                    "ZASDORUCENA",
                    "ZASODESLANA",
                    "ZASPC",
                    "ZASKODSTREDISKA"});
            property = add(new ElementProperty("ZASCENA", "Cena zásilky", Double.class));
            property = add(new ElementProperty("ZASVARSYMBOL", "Variabilní symbol", String.class));
        }
    }

    public AdresarKontaktElement getReceiver() {
        return receiver;
    }

    public void setReceiver(AdresarKontaktElement receiver) {
        this.receiver = receiver;
    }

    public AdresarKontaktElement getSender() {
        return sender;
    }

    public void setSender(AdresarKontaktElement sender) {
        this.sender = sender;
    }
}
