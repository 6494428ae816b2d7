package cz.solrero.integ.postoffice;

import cz.solrero.integ.generic.AddressInteg;

import java.util.Date;

/**
 * Carries a shipment between PostOffice and other programs.
 */
public class ZasilkaInteg {
    /**
     * Set by PostOffice; stays null until the shipment exists there.
     */
    private Integer id; // ID zásilky v PostOffice
    /**
     * Links the shipment back to its record in the calling program.
     */
    private Integer idPolozka; // ID položky v externím programu, kam zásilka odkazuje
    /**
     * Number, so any numeric type is accepted; callers must convert before doing arithmetic.
     */
    private Number cena = null;
    private Number hmotnost = null;
    private String popis = null;
    private Date odeslano = null;
    private String prideleneCislo = null;
    private String pscDodaciPosty = null;
    private String kodStrediska = null;
    private String varSymbol = null;
    private String typeDescription = null;
    /**
     * Unlike most fields, not explicitly initialised, though it still starts as null.
     */
    private Date doruceno;
    private String podaciCislo;
    /**
     * Untyped; its meaning depends on the producer, and typeDescription holds the readable form.
     */
    private Object type = null;
    /**
     * Both addresses are stored by reference, so changes to the passed object show up here.
     */
    private AddressInteg senderAddress = null;
    private AddressInteg receiverAddress = null;


    
    public Integer getIdPolozka() {
        return idPolozka;
    }

    public void setId(Integer id) {
	this.id = id;
    }

    public void setIdPolozka(Integer idPolozka) {
        this.idPolozka = idPolozka;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the odeslano
     */
    public Date getOdeslano() {
        return odeslano;
    }

    /**
     * @param odeslano the odeslano to set
     */
    public void setOdeslano(Date odeslano) {
        this.odeslano = odeslano;
    }

    /**
     * @return the popis
     */
    public String getPopis() {
        return popis;
    }

    /**
     * @param popis the popis to set
     */
    public void setPopis(String popis) {
        this.popis = popis;
    }

    /**
     * @return the prideleneCislo
     */
    public String getPrideleneCislo() {
        return prideleneCislo;
    }

    /**
     * @param prideleneCislo the prideleneCislo to set
     */
    public void setPrideleneCislo(String prideleneCislo) {
        this.prideleneCislo = prideleneCislo;
    }

    /**
     * @return the type
     */
    public Object getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(Object type) {
        this.type = type;
    }

    /**
     * @return the receiverAddress
     */
    public AddressInteg getReceiverAddress() {
        return receiverAddress;
    }

    /**
     * @param receiverAddress the receiverAddress to set
     */
    public void setReceiverAddress(AddressInteg receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * @return the senderAddress
     */
    public AddressInteg getSenderAddress() {
        return senderAddress;
    }

    /**
     * @return the podaciCislo
     */
    public String getPodaciCislo() {
        return podaciCislo;
    }

    /**
     * @return the doruceno
     */
    public Date getDoruceno() {
        return doruceno;
    }

    /**
     * @param senderAddress the senderAddress to set
     */
    public void setSenderAddress(AddressInteg senderAddress) {
        this.senderAddress = senderAddress;
    }

    /**
     * @param podaciCislo the podaciCislo to set
     */
    public void setPodaciCislo(String podaciCislo) {
        this.podaciCislo = podaciCislo;
    }


    /**
     * @param doruceno the doruceno to set
     */
    public void setDoruceno(Date doruceno) {
        this.doruceno = doruceno;
    }

    /**
     * @return the pscDodaciPosty
     */
    public String getPscDodaciPosty() {
        return pscDodaciPosty;
    }

    /**
     * @param pscDodaciPosty the pscDodaciPosty to set
     */
    public void setPscDodaciPosty(String pscDodaciPosty) {
        this.pscDodaciPosty = pscDodaciPosty;
    }

    /**
     * @return the typeDescription
     */
    public String getTypeDescription() {
        return typeDescription;
    }

    /**
     * @param typeDescription the typeDescription to set
     */
    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    /**
     * @return the kodStrediska
     */
    public String getKodStrediska() {
        return kodStrediska;
    }

    /**
     * @param kodStrediska the kodStrediska to set
     */
    public void setKodStrediska(String kodStrediska) {
        this.kodStrediska = kodStrediska;
    }

    /**
     * @return the varSymbol
     */
    public String getVarSymbol() {
        return varSymbol;
    }

    /**
     * @return the hmotnost
     */
    public Number getHmotnost() {
        return hmotnost;
    }

    /**
     * @return the cena
     */
    public Number getCena() {
        return cena;
    }

    /**
     * @param varSymnbol the varSymbol to set
     */
    public void setVarSymbol(String varSymnbol) {
        this.varSymbol = varSymnbol;
    }

    /**
     * @param hmotnost the hmotnost to set
     */
    public void setHmotnost(Number hmotnost) {
        this.hmotnost = hmotnost;
    }

    /**
     * @param cena the cena to set
     */
    public void setCena(Number cena) {
        this.cena = cena;
    }


}
