package cz.solrero.wsds.bo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Code table of outgoing message states, keyed by numeric code. It is cached read-only, so
 * changing a row through Hibernate fails; rows are expected to change only in the database.
 */
@Entity
@Table(name = "L017OUTGOINGMESSAGESTATUS")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class OutgoingMessageEnvelopeStatusEntity {
    // column names
    public final static String DB_KEY_STATUS_KOD = "L017_STATUS_KOD";

    /**
     * The constants below are codes from 1 to 10, plus 99 for an unknown state. They must match
     * the kod values of rows present in the table.
     */
    public final static String DB_KEY_STATUS_TEXT = "L017_STATUS_TEXT";

    /**
     * zpráva podána.
     */
    public final static Integer ZPRAVA_PODANA = 1;

    /**
     * hash včetně přesné identifikace času, ve kterém bylo
     * s dokumentem nakládáno, aplikovaný na celý dodaný obsah, byl potvrzen
     * kvalifikovaným elektronickým časovým razítkem.
     */
    public final static Integer HASH_VCETNE_PISEMNOSTI_OZNACEN_RAZITKEM = 2;

    /**
     * Zpráva neprošla antivirovou kontrolou.
     */
    public final static Integer ZPRAVA_NEPROSLA_AV_KONTROLOU = 3;

    /**
     * Zpráva dodaná do systému ISDS.
     */
    public final static Integer ZPRAVA_DODANA_DO_ISDS = 4;

    /**
     * Zpráva doručena fikcí.
     */
    public final static Integer VEREJNA_ZPRAVA_DORUCENA_FIKCI = 5;

    /**
     * Veřejná zpráva doručena přihlášením.
     */
    public final static Integer VEREJNA_ZPRAVA_DORUCENA_PRIHLASENIM = 6;

    /**
     * Zpráva přečtena.
     */
    public final static Integer ZPRAVA_PRECTENA = 7;

    /**
     * Zpráva označena jako nedoručitelná.
     */
    public final static Integer ZPRAVA_OZNACENA_JAKO_NEDORUCITELNA = 8;

    /**
     * Obsah zprávy smazán.
     */
    public final static Integer OBSAH_ZPRAVY_SMAZAN = 9;

    /**
     * Zpráva v datovém trezoru.
     */
    public final static Integer ZPRAVA_V_DATOVEM_TREZORU = 10;

    /**
     * Stav zprávy není v IS daty znám.
     */
    public final static Integer NEZNAMY_STAV = 99;

    /**
     * The code is assigned by hand, with no generator, so every status row needs an explicit kod.
     */
    @Id
    @Column(name = DB_KEY_STATUS_KOD)
    private Integer kod;

    @Column(name = DB_KEY_STATUS_TEXT)
    private String text;

    /**
     * getId and getKod both read and write the same kod field; the two pairs are interchangeable.
     */
    public Integer getId() {
        return kod;
    }

    public void setId(Integer kod) {
        this.kod = kod;
    }

    public Integer getKod() {
        return kod;
    }

    public void setKod(Integer kod) {
        this.kod = kod;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
