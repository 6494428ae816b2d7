/*
 * Maps the lookup table of envelope status codes: the integer code is the primary key, and each
 * row carries a text. The entity is cached with a read-only strategy, so rows are not meant to be
 * changed through it. getId/setId are aliases that read and write the same kod field as
 * getKod/setKod.
 */
package cz.solrero.wsds.bo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * representation of table L007MESSAGEENVELOPESTATUS
 * 
 */

@Entity
@Table(name="L007MESSAGEENVELOPESTATUS")
@Cache(usage = CacheConcurrencyStrategy.READ_ONLY)
public class MessageEnvelopeStatusEntity {

	public static final String DB_KEY_STATUS_KOD = "L007_STATUS_KOD";
	public static final String DB_KEY_STATUS_TEXT = "L007_STATUS_TEXT";

	/**
	 * The codes are boxed Integers, so compare them with getKod() using equals rather than ==.
	 */
	public static final Integer ZPRAVA_PODANA =	1;
	public static final Integer HASH_VCETNE_PISEMNOSTI_OZNACEN_RAZITKEM =  2;
	public static final Integer ZPRAVA_NEPROSLA_AV_KONTROLOU = 3;
	public static final Integer ZPRAVA_DODANA_DO_ISDS = 4;
	
	public static final Integer VEREJNA_ZPRAVA_DORUCENA_FIKCI = 5;
	
	public static final Integer VEREJNA_ZPRAVA_DORUCENA_PRIHLASENIM = 6;

	public static final Integer ZPRAVA_PRECTENA = 7;
	public static final Integer ZPRAVA_OZNACENA_JAKO_NEDORUCITELNA = 8 ;
	public static final Integer OBSAH_ZPRAVY_SMAZAN = 9 ;
	public static final Integer ZPRAVA_V_DATOVEM_TREZORU = 10;
	public static final Integer NEZNAMY_STAV = 99;

	  @Id
	  @Column(name=DB_KEY_STATUS_KOD)
	  private Integer kod;

	@Column(name=DB_KEY_STATUS_TEXT)
	private String text;

	public Integer getId() {
		return kod;
	}

	public void setId(Integer id) {
		this.kod = id;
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
