/*
 * Maps one row of table P330ZUCTOVACILISTEK as a JPA entity: a sequence-generated id, an order
 * number, a date, a price and a required link to a StrediskoElement through P002_ID. Besides plain
 * accessors, getName joins the number, date and price into one display string.
 */
package cz.solrero.postmistrsk.persist;

import cz.solrero.explorer.AnnotatedElement;
import cz.solrero.postmistr.model.StrediskoElement;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

/**
 * Trida reprezentuje model vyplatneho zuctovaciho listku
 * 
 *
 */
@Entity(name = "P330ZUCTOVACILISTEK")
public class VyplatnyZuctovaciListok extends AnnotatedElement {

	/**
	 * <code>P330_ID</code> - primary key
	 */
	@Id
	@Column(name = "P330_ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SEQ_P330ZUCTOVACILISTEK_P330_ID")
	@SequenceGenerator(name = "SEQ_P330ZUCTOVACILISTEK_P330_ID", sequenceName = "SEQ_P330ZUCTOVACILISTEK_P330_ID")
	private int listekId;

	/**
	 * Poradove cislo listku
	 */
	@Column(name = "P330_PORADOVE_CISLO")
	private String poradoveCislo;

	/**
	 * Datum vzniku listku
	 */
	@Column(name = "P330_DATUM")
	private Date datum;

	/**
	 * Many slips may point to one stredisko, and nullable = false declares the join column as
	 * required, so a slip must have a stredisko set before it is stored.
	 */
	@ManyToOne
	@JoinColumn(name = "P002_ID", nullable = false)
	private StrediskoElement stredisko;

	@Column(name = "P330_CENA")
	private BigDecimal cena;

	/**
	 * poradoveCislo must be non-null, because the StringBuilder constructor throws on null; date
	 * and price are appended only when set. Example: number "7" with a date and price 12.50 gives
	 * "7 <date> 12.50", with the date in the default locale's default style.
	 */
	public String getName() {
		StringBuilder result = new StringBuilder(getPoradoveCislo());
		if (getDatum() != null) {
			result.append(" " + SimpleDateFormat.getDateInstance().format(getDatum()));
		}
		if (getCena() != null) {
			result.append(" " + getCena().toString());
		}
		return result.toString();
	}

	public int getListekId() {
		return listekId;
	}

	public void setListekId(int listekId) {
		this.listekId = listekId;
	}

	public String getPoradoveCislo() {
		return poradoveCislo;
	}

	public void setPoradoveCislo(String poradoveCislo) {
		this.poradoveCislo = poradoveCislo;
	}

	public Date getDatum() {
		return datum;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public StrediskoElement getStredisko() {
		return stredisko;
	}

	public void setStredisko(StrediskoElement stredisko) {
		this.stredisko = stredisko;
	}

	public BigDecimal getCena() {
		return cena;
	}

	public void setCena(BigDecimal cena) {
		this.cena = cena;
	}

}
