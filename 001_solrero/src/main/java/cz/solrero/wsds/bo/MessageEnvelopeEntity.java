/*
 * Maps one row of the message-envelope table onto a JPA entity and declares the JPQL named queries
 * that read such rows back. Each envelope links to one DataBoxEntity, to a
 * MessageEnvelopeStatusEntity row that many envelopes can share, and to a set of AttachmentEntity
 * children that are saved and deleted together with it. Sender, recipient, legal-title, delivery
 * and date data are plain columns behind getter/setter pairs with no checks, so any value, null
 * included, is stored as given. Table and column names live in string constants so that the
 * annotations and the query texts use one spelling. Instances go into the Hibernate second-level
 * cache under a non-strict read-write strategy.
 */
package cz.solrero.wsds.bo;

import java.math.BigInteger;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * representation of table L005MESSAGEENVELOPE
 * 
 */

@Entity
@Table(name="L005MESSAGEENVELOPE")
@NamedQueries({
	// The query texts are JPQL. The two list queries append the DB_KEY_MESSAGE_RECEIVED constant
	// after ORDER BY with DESC, so changing that constant changes the sort clause of both.
	// loadNoDeleted keeps only rows whose messageDeleted equals 0. loadNewestMessage returns a
	// single Date, which is null when the table is empty. loadPerMessageID uses LIKE, so % and _
	// inside the bound messageId act as wildcards. loadPerID binds :id to the primary key.
	@NamedQuery(name=MessageEnvelopeEntity.KEY_LOAD_ALL,
	query="SELECT me FROM MessageEnvelopeEntity me ORDER BY "+MessageEnvelopeEntity.DB_KEY_MESSAGE_RECEIVED+" DESC"),
	@NamedQuery(name=MessageEnvelopeEntity.KEY_LOAD_NO_DELETED,
	query="SELECT me FROM MessageEnvelopeEntity me WHERE me.messageDeleted = 0 ORDER BY "+MessageEnvelopeEntity.DB_KEY_MESSAGE_RECEIVED+" DESC"),
	@NamedQuery(name=MessageEnvelopeEntity.KEY_LOAD_NEWEST_MESSAGE,
		query="SELECT max(me.received) FROM MessageEnvelopeEntity me"),
	@NamedQuery(name=MessageEnvelopeEntity.KEY_LOAD_BY_MESSAGE_ID,
			query="SELECT me FROM MessageEnvelopeEntity me WHERE me.messageId LIKE :messageId"),
	@NamedQuery(name=MessageEnvelopeEntity.KEY_LOAD_BY_ID,
			query="SELECT me FROM MessageEnvelopeEntity me WHERE me.id = :id")
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class MessageEnvelopeEntity {

	// Names of the queries above, also used by the @NamedQuery annotations themselves; code that
	// runs a named query has to pass one of these exact strings.
	public static final String KEY_LOAD_ALL = "MessageEnvelopeEntity.loadAll";
	public static final String KEY_LOAD_NO_DELETED = "MessageEnvelopeEntity.loadNoDeleted";
	public static final String KEY_LOAD_BY_ID = "MessageEnvelopeEntity.loadPerID";
	public static final String KEY_LOAD_BY_MESSAGE_ID = "MessageEnvelopeEntity.loadPerMessageID";
	public static final String KEY_LOAD_NEWEST_MESSAGE = "MessageEnvelopeEntity.loadNewestMessage";
	
	// Column names are compile-time constants so that they can appear inside annotation attributes
	// and be concatenated into the query texts.
	public static final String DB_KEY_ID = "L005_ID";
	public static final String DB_FOREIGN_KEY_DATABOX_ID = "L005_L001_DATABOX_ID";
	public static final String DB_FOREIGN_KEY_ATTACHMENT_ID = "L006_L005_ID";	
	public static final String DB_FOREIGN_KEY_STATUS_ID = "L005_L007_STATUS_ID";
	public static final String DB_KEY_ID_MESSAGE = "L005_ID_MESSAGE";
	public static final String DB_KEY_ID_SENDER = "L005_L001_ID_SENDER";
	public static final String DB_KEY_TYPE = "L005_TYPE";
	public static final String DB_KEY_EMAIL = "L005_EMAIL";
	public static final String DB_KEY_SENDER = "L005_SENDER";
	public static final String DB_KEY_SENDER_ADDRESS = "L005_SENDER_ADDRESS";
	public static final String DB_KEY_SENDER_IDENT = "L005_SENDER_IDENT";
	public static final String DB_KEY_SENDER_REF_NUMBER = "L005_SENDER_REF_NUMBER";
	public static final String DB_KEY_SENDER_ORG_UNIT = "L005_SENDER_ORG_UNIT";
	public static final String DB_KEY_SENDER_ORG_UNIT_NUM = "L005_SENDER_ORG_UNIT_NUM";
	public static final String DB_KEY_ID_RECIPIENT = "L005_L001_ID_RECIPIENT";
	public static final String DB_KEY_RECIPIENT = "L005_RECIPIENT";
	public static final String DB_KEY_RECIPIENT_ADDRESS = "L005_RECIPIENT_ADDRESS";
	public static final String DB_KEY_RECIPIENT_IDENT = "L005_RECIPIENT_IDENT";
	public static final String DB_KEY_RECIPIENT_REF_NUMBER = "L005_RECIPIENT_REF_NUMBER";
	public static final String DB_KEY_RECIPIENT_ORG_UNIT = "L005_RECIPIENT_ORG_UNIT";
	public static final String DB_KEY_RECIPIENT_ORG_UNIT_NUM = "L005_RECIPIENT_ORG_UNIT_NUM";
	public static final String DB_KEY_ANNOTATION = "L005_ANNOTATION";
	public static final String DB_KEY_TO_HANDS = "L005_TO_HANDS";
	public static final String DB_KEY_LEGAL_TITLE_LAW = "L005_LEGAL_TITLE_LAW";
	public static final String DB_KEY_LEGAL_TITLE_YEAR = "L005_LEGAL_TITLE_YEAR";
	public static final String DB_KEY_LEGAL_TITLE_SECT = "L005_LEGAL_TITLE_SECT";
	public static final String DB_KEY_LEGAL_TITLE_PAR = "L005_LEGAL_TITLE_PAR";
	public static final String DB_KEY_LEGAL_TITLE_POINT = "L005_LEGAL_TITLE_POINT";
	public static final String DB_KEY_PERSONAL_DELIVERY = "L005_PERSONAL_DELIVERY";
	public static final String DB_KEY_ALLOW_PERSONAL_DELIVERY = "L005_ALLOW_PERSONAL_DELIVERY";
	public static final String DB_KEY_MESSAGE_SENT = "L005_MESSAGE_SENT";
	public static final String DB_KEY_MESSAGE_RECEIVED = "L005_MESSAGE_RECEIVED";
	public static final String DB_KEY_DELETED = "L005_MESSAGE_DELETED";
	public static final String DB_KEY_READ = "L005_READ";
	public static final String DB_KEY_CUSTOM_NOTE = "L005_CUSTOM_NOTE";

	
	  // The primary key is drawn from the database sequence named in the generator; it stays null
	  // until the entity is persisted and the provider assigns it.
	  @Id
	  @Column(name=DB_KEY_ID)
	  @SequenceGenerator(name="SEQ_GEN_MESSAGEENVELOPE", sequenceName="SEQ_L005MESSAGEENVELOPE_L005_ID")
	  @GeneratedValue(strategy=GenerationType.AUTO, generator="SEQ_GEN_MESSAGEENVELOPE")
	  private Integer id;
	  
	// Package-private, unlike most fields. The join column is mapped non-nullable, so an envelope
	// needs its data box set before it is written.
	@OneToOne()
	@JoinColumn(name = DB_FOREIGN_KEY_DATABOX_ID, nullable = false)
	DataBoxEntity dataBox;

	// Inverse side of the link: AttachmentEntity.messageEnvelopeEntity owns the foreign key, so an
	// attachment added to this set is tied to the envelope in the database only once its own back
	// reference points here. Cascade ALL makes persist, merge and remove of the envelope apply to
	// every attachment in the set. EAGER fetching loads the attachments with every envelope,
	// including every row a list query returns.
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy="messageEnvelopeEntity")
	private Set<AttachmentEntity> attachments;
	
	// No operation cascades to the status, so the status set here must already exist in the
	// database. It is loaded eagerly with each envelope, and its join column is non-nullable.
	@ManyToOne(cascade=	{},fetch=FetchType.EAGER)
	@JoinColumn(name = DB_FOREIGN_KEY_STATUS_ID, nullable = false)
	MessageEnvelopeStatusEntity status;

	@Column(name=DB_KEY_ID_MESSAGE)
	private String messageId;

	@Column(name=DB_KEY_TYPE)
	private String type;

	@Column(name=DB_KEY_EMAIL)
	private String email;


	// senderId and recipientId are kept as plain strings, not as relations to other entities.
	@Column(name=DB_KEY_ID_SENDER)
	private String senderId;

	@Column(name=DB_KEY_SENDER)
	private String sender;

	@Column(name=DB_KEY_SENDER_ADDRESS)
	private String senderAddress;

	@Column(name=DB_KEY_SENDER_IDENT)
	private String senderIdent;

	@Column(name=DB_KEY_SENDER_REF_NUMBER)
	private String senderRefNumber;

	@Column(name=DB_KEY_SENDER_ORG_UNIT)
	private String senderOrgUnit;

	// The BigInteger fields (both org-unit numbers and the legal-title law and year) hold numeric
	// columns with no size limit on the Java side.
	@Column(name=DB_KEY_SENDER_ORG_UNIT_NUM)
	private BigInteger senderOrgUnitNum;

	@Column(name = DB_KEY_ID_RECIPIENT)
	private String recipientId;

	@Column(name=DB_KEY_RECIPIENT)
	private String recipient;

	@Column(name=DB_KEY_RECIPIENT_ADDRESS)
	private String recipientAddress;

	@Column(name=DB_KEY_RECIPIENT_IDENT)
	private String recipientIdent;

	@Column(name=DB_KEY_RECIPIENT_REF_NUMBER)
	private String recipientRefNumber;

	@Column(name=DB_KEY_RECIPIENT_ORG_UNIT)
	private String recipientOrgUnit;

	@Column(name=DB_KEY_RECIPIENT_ORG_UNIT_NUM)
	private BigInteger recipientOrgUnitNum;

	@Column(name=DB_KEY_ANNOTATION)
	private String annotation;

	@Column(name=DB_KEY_TO_HANDS)
	private String toHands;

	@Column(name=DB_KEY_LEGAL_TITLE_LAW)
	private BigInteger legalTitleLaw;

	@Column(name=DB_KEY_LEGAL_TITLE_YEAR)
	private BigInteger legalTitleYear;

	@Column(name=DB_KEY_LEGAL_TITLE_SECT)
	private String legalTitleSect;

	@Column(name=DB_KEY_LEGAL_TITLE_PAR)
	private String legalTitlePar;

	@Column(name=DB_KEY_LEGAL_TITLE_POINT)
	private String legalTitlePoint;

	@Column(name=DB_KEY_PERSONAL_DELIVERY)
	private Boolean personalDelivery;

	@Column(name=DB_KEY_ALLOW_PERSONAL_DELIVERY)
	private Boolean allowPersonalDelivery;

	@Column(name=DB_KEY_MESSAGE_SENT)
	private Date sent;

	// loadNewestMessage takes the maximum of this value.
	@Column(name=DB_KEY_MESSAGE_RECEIVED)
	private Date received;
	
	// Wrapper type, so null is possible. loadNoDeleted returns only rows where this column equals
	// 0, so a null value also keeps the row out of that query.
	@Column(name=DB_KEY_DELETED)
	private Boolean messageDeleted;
	
	@Column(name=DB_KEY_READ)
	private Boolean read;	
	
	@Column(name=DB_KEY_CUSTOM_NOTE)
	private String customNote;	
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipinet) {
		this.recipient = recipinet;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String recipinetAddress) {
		this.recipientAddress = recipinetAddress;
	}

	public String getSenderIdent() {
		return senderIdent;
	}

	public void setSenderIdent(String senderIdent) {
		this.senderIdent = senderIdent;
	}

	public String getSenderRefNumber() {
		return senderRefNumber;
	}

	public void setSenderRefNumber(String senderRefNumber) {
		this.senderRefNumber = senderRefNumber;
	}

	public String getSenderOrgUnit() {
		return senderOrgUnit;
	}

	public void setSenderOrgUnit(String senderOrgUnit) {
		this.senderOrgUnit = senderOrgUnit;
	}

	public BigInteger getSenderOrgUnitNum() {
		return senderOrgUnitNum;
	}

	public void setSenderOrgUnitNum(BigInteger senderOrgUnitNum) {
		this.senderOrgUnitNum = senderOrgUnitNum;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

	public String getRecipientIdent() {
		return recipientIdent;
	}

	public void setRecipientIdent(String recipientIdent) {
		this.recipientIdent = recipientIdent;
	}

	public String getRecipientRefNumber() {
		return recipientRefNumber;
	}

	public void setRecipientRefNumber(String recipientRefNumber) {
		this.recipientRefNumber = recipientRefNumber;
	}

	public String getRecipientOrgUnit() {
		return recipientOrgUnit;
	}

	public void setRecipientOrgUnit(String recipientOrgUnit) {
		this.recipientOrgUnit = recipientOrgUnit;
	}

	public BigInteger getRecipientOrgUnitNum() {
		return recipientOrgUnitNum;
	}

	public void setRecipientOrgUnitNum(BigInteger recipientOrgUnitNum) {
		this.recipientOrgUnitNum = recipientOrgUnitNum;
	}

	public String getAnnotation() {
		return annotation;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public String getToHands() {
		return toHands;
	}

	public void setToHands(String toHands) {
		this.toHands = toHands;
	}

	public BigInteger getLegalTitleLaw() {
		return legalTitleLaw;
	}

	public void setLegalTitleLaw(BigInteger legalTitleLaw) {
		this.legalTitleLaw = legalTitleLaw;
	}

	public BigInteger getLegalTitleYear() {
		return legalTitleYear;
	}

	public void setLegalTitleYear(BigInteger legalTitleYear) {
		this.legalTitleYear = legalTitleYear;
	}

	public String getLegalTitleSect() {
		return legalTitleSect;
	}

	public void setLegalTitleSect(String legalTitleSect) {
		this.legalTitleSect = legalTitleSect;
	}

	public String getLegalTitlePar() {
		return legalTitlePar;
	}

	public void setLegalTitlePar(String legalTitlePar) {
		this.legalTitlePar = legalTitlePar;
	}

	public String getLegalTitlePoint() {
		return legalTitlePoint;
	}

	public void setLegalTitlePoint(String legalTitlePoint) {
		this.legalTitlePoint = legalTitlePoint;
	}

	public Boolean getPersonalDelivery() {
		return personalDelivery;
	}

	public void setPersonalDelivery(Boolean personalDelivery) {
		this.personalDelivery = personalDelivery;
	}

	public Boolean getAllowPersonalDelivery() {
		return allowPersonalDelivery;
	}

	public void setAllowPersonalDelivery(Boolean allowPersonalDelivery) {
		this.allowPersonalDelivery = allowPersonalDelivery;
	}

	public Date getSent() {
		return sent;
	}

	public void setSent(Date sent) {
		this.sent = sent;
	}

	public Date getReceived() {
		return received;
	}

	public void setReceived(Date received) {
		this.received = received;
	}

	public Set<AttachmentEntity> getAttachments() {
		return attachments;
	}

	// Replaces the whole set. Because the envelope is not the owning side, this alone does not
	// change which envelope the attachments reference in the database.
	public void setAttachments(Set<AttachmentEntity> attachments) {

		this.attachments = attachments;
	}
	
	/**
	 * @return the {@link MessageEnvelopeStatusEntity}.
	 */
	public MessageEnvelopeStatusEntity getStatus() {
		return status;
	}

	/**
	 * @param status - {@link MessageEnvelopeStatusEntity}
	 */
	public void setStatus(MessageEnvelopeStatusEntity status) {
		this.status = status;
	}
	
	public Boolean getMessageDeleted() {
		return messageDeleted;
	}

	public void setMessageDeleted(Boolean messageDeleted) {
		this.messageDeleted = messageDeleted;
	}

	// Returns the wrapper Boolean, so a caller that unboxes it gets a NullPointerException when
	// the column is null. Persistence reads the field directly, because @Id is placed on a field,
	// so this accessor's name plays no part in the mapping.
	public Boolean isRead() {
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}
	public DataBoxEntity getDataBox() {
		return dataBox;
	}

	// The one-to-one link declares no cascade, so the data box itself has to be persisted
	// separately.
	public void setDataBox(DataBoxEntity dataBox) {
		this.dataBox = dataBox;
	}

	public void setCustomNote(String customNote) {
		this.customNote = customNote;
	}

	public String getCustomNote() {
		return customNote;
	}

}
