/*
 * Maps one row of table L015OUTGOINGMESSAGEENVELOPE to an outgoing message envelope. The row holds
 * sender and recipient details, parts of a legal title, delivery flags, sent and received times
 * and a deletion flag. Each envelope links to exactly one required data box, to a set of
 * attachments that follows every persistence operation on the envelope, and to an optional status
 * row that is never cascaded. Column names sit in public constants that the mapping annotations
 * also read, and four named queries are reachable through the KEY_ constants. Instances are held
 * in the second-level cache with the nonstrict read-write strategy.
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
 * OutgoingMessageEnvelope Entity
 */
@Entity
@Table(name = "L015OUTGOINGMESSAGEENVELOPE")
@NamedQueries( { @NamedQuery(name = OutgoingMessageEnvelopeEntity.KEY_LOAD_ALL, query = "FROM OutgoingMessageEnvelopeEntity me ORDER BY L015_MESSAGE_SENT DESC"),
        @NamedQuery(name = OutgoingMessageEnvelopeEntity.KEY_LOAD_NEWEST_MESSAGE, query = "SELECT max(me.received) FROM OutgoingMessageEnvelopeEntity me"),
        @NamedQuery(name = OutgoingMessageEnvelopeEntity.KEY_LOAD_BY_MESSAGE_ID, query = "SELECT me FROM OutgoingMessageEnvelopeEntity me WHERE me.messageId LIKE :messageId"),
        @NamedQuery(name = OutgoingMessageEnvelopeEntity.KEY_LOAD_BY_ID, query = "SELECT me FROM OutgoingMessageEnvelopeEntity me WHERE me.id = :id") })
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class OutgoingMessageEnvelopeEntity {
    // Named query returning every envelope, newest sent first. Its ORDER BY names the sent column
    // directly, so renaming DB_KEY_MESSAGE_SENT also means editing the query string.
    public static final String KEY_LOAD_ALL = "OutgoingMessageEnvelopeEntity.loadAll";

    // Named query that takes the :id parameter and returns at most one envelope, because id is the
    // primary key.
    public static final String KEY_LOAD_BY_ID = "OutgoingMessageEnvelopeEntity.loadPerID";

    // Named query that matches :messageId with LIKE, so a value without % or _ matches exactly,
    // while a value with them can return several envelopes.
    public static final String KEY_LOAD_BY_MESSAGE_ID = "OutgoingMessageEnvelopeEntity.loadPerMessageID";

    // Named query returning one value, the latest received date among all envelopes, rather than
    // an entity. It returns null when the table is empty or every received value is null.
    public static final String KEY_LOAD_NEWEST_MESSAGE = "OutgoingMessageEnvelopeEntity.loadNewestMessage";

    /**
     * Database key DB_KEY_ID
     */
    public final static String DB_KEY_ID = "L015_ID";

    // Join column for the dataBox relation, declared non-null, so an envelope cannot be stored
    // without a data box.
    public final static String DB_FOREIGN_KEY_DATABOX_ID = "L015_L001_DATABOX_ID";

    public final static String DB_FOREIGN_KEY_ATTACHMENT_ID = "L016_L015_ID";

    // Join column for the status relation, which may be null in the database.
    public final static String DB_FOREIGN_KEY_STATUS_ID = "L015_L017_STATUS_ID";

    /**
     * Databaze klic DB_KEY_ID_MESSAGE
     */
    public final static String DB_KEY_ID_MESSAGE = "L015_ID_MESSAGE";

    /**
     * Databaze line DB_KEY_ID_SENDER
     */
    public final static String DB_KEY_ID_SENDER = "L015_L001_ID_SENDER";

    /**
     * Databaze line DB_KEY_SENDER
     */
    public final static String DB_KEY_SENDER = "L015_SENDER";

    /**
     * Database key DB_KEY_SENDER_ADDRESS
     */
    public final static String DB_KEY_SENDER_ADDRESS = "L015_SENDER_ADDRESS";

    /**
     * Databaze line DB_KEY_SENDER_IDENT
     */
    public final static String DB_KEY_SENDER_IDENT = "L015_SENDER_IDENT";

    /**
     * Databaze line DB_KEY_SENDER_REF_NUMBER
     */
    public final static String DB_KEY_SENDER_REF_NUMBER = "L015_SENDER_REF_NUMBER";

    /**
     * Databaze line DB_KEY_SENDER_ORG_UNIT
     */
    public final static String DB_KEY_SENDER_ORG_UNIT = "L015_SENDER_ORG_UNIT";

    /**
     * Databaze line DB_KEY_SENDER_ORG_UNIT_NUM
     */
    public final static String DB_KEY_SENDER_ORG_UNIT_NUM = "L015_SENDER_ORG_UNIT_NUM";

    /**
     * Databaze klic DB_KEY_ID_RECIPIENT
     */
    public final static String DB_KEY_ID_RECIPIENT = "L015_L001_ID_RECIPIENT";

    /**
     * Databaze line DB_KEY_RECIPIENT
     */
    public final static String DB_KEY_RECIPIENT = "L015_RECIPIENT";

    /**
     * Databaze line DB_KEY_RECIPIENT_ADDRESS
     */
    public final static String DB_KEY_RECIPIENT_ADDRESS = "L015_RECIPIENT_ADDRESS";

    /**
     * Databaze line DB_KEY_RECIPIENT_IDENT
     */
    public final static String DB_KEY_RECIPIENT_IDENT = "L015_RECIPIENT_IDENT";

    /**
     * Databaze line DB_KEY_RECIPIENT_REF_NUMBER
     */
    public final static String DB_KEY_RECIPIENT_REF_NUMBER = "L015_RECIPIENT_REF_NUMBER";

    /**
     * Databaze line DB_KEY_RECIPIENT_ORG_UNIT
     */
    public final static String DB_KEY_RECIPIENT_ORG_UNIT = "L015_RECIPIENT_ORG_UNIT";

    /**
     * Databaze line DB_KEY_RECIPIENT_ORG_UNIT_NUM
     */
    public final static String DB_KEY_RECIPIENT_ORG_UNIT_NUM = "L015_RECIPIENT_ORG_UNIT_NUM";

    /**
     * Database key DB_KEY_ANNOTATION
     */
    public final static String DB_KEY_ANNOTATION = "L015_ANNOTATION";

    /**
     * Database key DB_KEY_TO_HANDS
     */
    public final static String DB_KEY_TO_HANDS = "L015_TO_HANDS";

    /**
     * Database key DB_KEY_LEGAL_TITLE_LAW
     */
    public final static String DB_KEY_LEGAL_TITLE_LAW = "L015_LEGAL_TITLE_LAW";

    /**
     * Database key DB_KEY_LEGAL_TITLE_YEAR
     */
    public final static String DB_KEY_LEGAL_TITLE_YEAR = "L015_LEGAL_TITLE_YEAR";

    /**
     * Database key DB_KEY_LEGAL_TITLE_SECT
     */
    public final static String DB_KEY_LEGAL_TITLE_SECT = "L015_LEGAL_TITLE_SECT";

    /**
     * Database key DB_KEY_LEGAL_TITLE_PAR
     */
    public final static String DB_KEY_LEGAL_TITLE_PAR = "L015_LEGAL_TITLE_PAR";

    /**
     * Database key DB_KEY_LEGAL_TITLE_POINT
     */
    public final static String DB_KEY_LEGAL_TITLE_POINT = "L015_LEGAL_TITLE_POINT";

    /**
     * Database key DB_KEY_PERSONAL_DELIVERY
     */
    public final static String DB_KEY_PERSONAL_DELIVERY = "L015_PERSONAL_DELIVERY";

    /**
     * Database key DB_KEY_ALLOW_PERSONAL_DELIVERY
     */
    public final static String DB_KEY_ALLOW_PERSONAL_DELIVERY = "L015_ALLOW_PERSONAL_DELIVERY";

    /**
     * Databaze line DB_KEY_MESSAGE_SENT
     */
    public final static String DB_KEY_MESSAGE_SENT = "L015_MESSAGE_SENT";

    /**
     * Databaze line DB_KEY_MESSAGE_RECEIVED
     */
    public final static String DB_KEY_MESSAGE_RECEIVED = "L015_MESSAGE_RECEIVED";

    /**
     * Databaze line DB_KEY_DELETED
     */
    public final static String DB_KEY_DELETED = "L015_MESSAGE_DELETED";

    // Primary key taken from the sequence through the named generator, with the provider choosing
    // how to apply it because the strategy is AUTO. It stays null on a new instance until the
    // entity is persisted.
    @Id
    @Column(name = DB_KEY_ID)
    @SequenceGenerator(name = "SEQ_GEN_OUTGOINGMESSAGEENVELOPE", sequenceName = "SEQ_L015MESSAGEENVELOPE_L015_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_OUTGOINGMESSAGEENVELOPE")
    private Integer id;

    // Package-private, so classes in this package can read and write it without the accessors. The
    // join column is non-nullable, so the data box must be set before the envelope is saved.
    @OneToOne
    @JoinColumn(name = DB_FOREIGN_KEY_DATABOX_ID, nullable = false)
    DataBoxEntity dataBox;

    // Binding to attachment, databox

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, mappedBy = "messageEnvelopeEntity")
    private Set<OutgoingAttachmentEntity> attachments;

    // No cascade, so saving or deleting an envelope never writes the status table. The status must
    // be an existing row, and its codes are the Integer constants on the status entity (1 to 10,
    // and 99 for an unknown state). It is loaded eagerly with every envelope.
    @ManyToOne(cascade = {}, fetch = FetchType.EAGER)
    @JoinColumn(name = DB_FOREIGN_KEY_STATUS_ID, nullable = true)
    OutgoingMessageEnvelopeStatusEntity status;

    // message info

    @Column(name = DB_KEY_ID_MESSAGE)
    private String messageId;

    // Stored as text in a column whose name contains the L001 prefix, yet mapped as a plain String
    // rather than as a relation.
    @Column(name = DB_KEY_ID_SENDER)
    private String senderId;

    @Column(name = DB_KEY_SENDER)
    private String sender;

    @Column(name = DB_KEY_SENDER_ADDRESS)
    private String senderAddress;

    @Column(name = DB_KEY_SENDER_IDENT)
    private String senderIdent;

    @Column(name = DB_KEY_SENDER_REF_NUMBER)
    private String senderRefNumber;

    @Column(name = DB_KEY_SENDER_ORG_UNIT)
    private String senderOrgUnit;

    // BigInteger fields map numeric columns and can be null when the source leaves them out.
    @Column(name = DB_KEY_SENDER_ORG_UNIT_NUM)
    private BigInteger senderOrgUnitNum;

    @Column(name = DB_KEY_ID_RECIPIENT)
    private String recipientId;

    @Column(name = DB_KEY_RECIPIENT)
    private String recipient;

    @Column(name = DB_KEY_RECIPIENT_ADDRESS)
    private String recipientAddress;

    @Column(name = DB_KEY_RECIPIENT_IDENT)
    private String recipientIdent;

    @Column(name = DB_KEY_RECIPIENT_REF_NUMBER)
    private String recipientRefNumber;

    @Column(name = DB_KEY_RECIPIENT_ORG_UNIT)
    private String recipientOrgUnit;

    @Column(name = DB_KEY_RECIPIENT_ORG_UNIT_NUM)
    private BigInteger recipientOrgUnitNum;

    @Column(name = DB_KEY_ANNOTATION)
    private String annotation;

    @Column(name = DB_KEY_TO_HANDS)
    private String toHands;

    // Together with the year, section, paragraph and point fields below, it stores a legal title
    // as separate parts. Law and year are numbers and the rest are text.
    @Column(name = DB_KEY_LEGAL_TITLE_LAW)
    private BigInteger legalTitleLaw;

    @Column(name = DB_KEY_LEGAL_TITLE_YEAR)
    private BigInteger legalTitleYear;

    @Column(name = DB_KEY_LEGAL_TITLE_SECT)
    private String legalTitleSect;

    @Column(name = DB_KEY_LEGAL_TITLE_PAR)
    private String legalTitlePar;

    @Column(name = DB_KEY_LEGAL_TITLE_POINT)
    private String legalTitlePoint;

    // Boolean wrappers allow null when no value was given, so callers must check for null before
    // unboxing.
    @Column(name = DB_KEY_PERSONAL_DELIVERY)
    private Boolean personalDelivery;

    @Column(name = DB_KEY_ALLOW_PERSONAL_DELIVERY)
    private Boolean allowPersonalDelivery;

    // The KEY_LOAD_ALL query sorts by this column in descending order.
    @Column(name = DB_KEY_MESSAGE_SENT)
    private Date sent;

    // KEY_LOAD_NEWEST_MESSAGE reads the maximum of this field, not of sent.
    @Column(name = DB_KEY_MESSAGE_RECEIVED)
    private Date received;

    // Only a flag, nothing in this class removes rows. Null, false and true are three distinct
    // stored states.
    @Column(name = DB_KEY_DELETED)
    private Boolean messageDeleted;

    // getters and setters
    public Integer getId() {
        return id;
    }

    // Normally left to the sequence. A value set by hand on a new instance means the entity no
    // longer counts as new to the provider.
    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    // Lookups through KEY_LOAD_BY_MESSAGE_ID compare this value with LIKE, so wildcard characters
    // stored here also take part in matching.
    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    // Sets the recipient text. It is separate from recipientId and recipientAddress, and each is
    // set on its own.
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

    // Fetched eagerly, so the set is filled whenever the envelope is loaded. It may be null on a
    // new instance that was never given a set.
    public Set<OutgoingAttachmentEntity> getAttachments() {
        return attachments;
    }

    // The relation is owned by the messageEnvelopeEntity field of each attachment, so adding an
    // attachment here writes no foreign key unless that field also points to this envelope.
    // Cascade ALL then persists, merges or removes the attachments together with the envelope.
    public void setAttachments(Set<OutgoingAttachmentEntity> attachments) {
        this.attachments = attachments;
    }

    public OutgoingMessageEnvelopeStatusEntity getStatus() {
        return status;
    }

    // Accepts null because the join column is nullable. A status that is not in the database is
    // not inserted for lack of cascade.
    public void setStatus(OutgoingMessageEnvelopeStatusEntity status) {
        this.status = status;
    }

    public Boolean getMessageDeleted() {
        return messageDeleted;
    }

    // Changes only the stored flag. Attachments and other rows stay as they are.
    public void setMessageDeleted(Boolean messageDeleted) {
        this.messageDeleted = messageDeleted;
    }

    public DataBoxEntity getDataBox() {
        return dataBox;
    }

    // Must be non-null before the envelope is flushed, because the join column is declared
    // nullable = false.
    public void setDataBox(DataBoxEntity dataBox) {
        this.dataBox = dataBox;
    }
}
