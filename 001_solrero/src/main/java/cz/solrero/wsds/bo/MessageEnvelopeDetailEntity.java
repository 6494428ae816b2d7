/*
 * JPA entity for table L008MESSAGEENVELOPEDETAIL that links one free-text detail to a
 * MessageEnvelopeEntity through the column L008_L005_ID. The named query KEY_LOAD_ALL returns
 * every row. Entities are held in Hibernate's second-level cache with the nonstrict read-write
 * strategy.
 */
package cz.solrero.wsds.bo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * Trida obsahuje detail prijate dodejky.
 */
@Entity
@Table(name = "L008MESSAGEENVELOPEDETAIL")
@NamedQueries({ 
	// The query has no filter and no ORDER BY, so it returns all rows in whatever order the
	// database gives them.
	@NamedQuery(name = MessageEnvelopeDetailEntity.KEY_LOAD_ALL, query = "SELECT me FROM MessageEnvelopeDetailEntity me")
	})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class MessageEnvelopeDetailEntity {
	// Name used to look up the query above; it must match the annotation string.
	public static final String KEY_LOAD_ALL = "MessageEnvelopeDetailEntity.loadAll";
	
	// The id comes from the sequence SEQ_L008MESSAGEENVELOPEDETAIL_L008_ID. Unlike the other
	// entities, the column names here are written literally rather than taken from constants.
	@Id
	@Column(name = "L008_ID")
	@SequenceGenerator(name = "SEQ_GEN_MESSAGEENVELOPEDETAIL", sequenceName =
			"SEQ_" + "L008MESSAGEENVELOPEDETAIL"	+ "_L008_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = 
		 "SEQ_GEN_MESSAGEENVELOPEDETAIL")	
	private Integer id;
	
	// This side owns the relation, because the foreign key column L008_L005_ID lives in this
	// table.
	@OneToOne
	@JoinColumn(name = "L008_L005_ID")
	private MessageEnvelopeEntity envelopeEntity;

	/**
	 * Detail dodejky
	 */
	@Column(name = "L008_DETAIL", nullable = true)
	private String detail;

	/**
	 * @return the envelopeEntity
	 */
	public MessageEnvelopeEntity getEnvelopeEntity() {
		return envelopeEntity;
	}
	/**
	 * @param envelopeEntity the envelopeEntity to set
	 */
	public void setEnvelopeEntity(MessageEnvelopeEntity envelopeEntity) {
		this.envelopeEntity = envelopeEntity;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		// An id set here before persisting is what JPA sees on the entity. For a new row the
		// sequence generator is expected to supply it instead.
		this.id = id;
	}
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	

}
