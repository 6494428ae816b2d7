/*
 * JPA entity for table L006ATTACHMENT. Each row is one attachment of a MessageEnvelopeEntity and
 * may point to the AttachStorageEntity it is kept in. It stores metadata (MIME type, meta type,
 * file GUIDs, description, format), the location inside the storage, and XML content as bytes.
 * Encoded content is transient, so it lives only in memory and is never saved or loaded. compareTo
 * gives a descending order by file description, then by storage location.
 */
package cz.solrero.wsds.bo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "L006ATTACHMENT")

@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AttachmentEntity implements Comparable{
	/**
	 * Column names are shared between the constants and the mapping annotations below.
	 */
	public static final String DB_KEY_ID = "L006_ID";
	public static final String DB_KEY_ID_MESSAGEENVELOPE = "L006_L005_ID";
	public static final String DB_KEY_ID_ATACHSTORAGE = "L006_L004_ID";
	public static final String DB_KEY_ENCODED_CONTENT = " L006_ENCODED_CONTENT";
	public static final String DB_KEY_MIME_TYPE = "L006_MIME_TYPE";
	public static final String DB_KEY_FILE_META_TYPE = "L006_FILE_META_TYPE";
	public static final String DB_KEY_FILE_GUID = "L006_FILE_GUID";
	public static final String DB_KEY_UP_FILE_GUID = "L006_UP_FILE_GUID";
	public static final String DB_KEY_FILE_DESCR = "L006_FILE_DESCR";
	public static final String DB_KEY_FORMAT = "L006_FORMAT";
	public static final String DB_KEY_XML_CONTENT = "L006_XML_CONTENT";
	public static final String DB_KEY_LOCATION_IN_STORAGE = "L006_LOCATION_IN_STORAGE";

	/**
	 * Ids come from the sequence SEQ_L006ATTACHMENT_L006_ID, which is built from DB_KEY_ID.
	 */
	@Id
	@Column(name = DB_KEY_ID)
	@SequenceGenerator(name = "SEQ_GEN_ATTACHMENT", sequenceName = "SEQ_"
			+ "L006ATTACHMENT" + "_"
			+ DB_KEY_ID)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_ATTACHMENT")
	private Integer id;
	// Message envelope the attachment belongs to
	@ManyToOne
	@JoinColumn(name = AttachmentEntity.DB_KEY_ID_MESSAGEENVELOPE, updatable = true, insertable = true)
	private MessageEnvelopeEntity messageEnvelopeEntity;
	/**
	 * The join column L006_L004_ID is declared nullable, so an attachment can be stored without a
	 * linked storage row.
	 */
	@ManyToOne
	@JoinColumn(name = AttachmentEntity.DB_KEY_ID_ATACHSTORAGE, updatable = true, insertable = true, nullable = true)
	private AttachStorageEntity attachStorageEntity;

	/**
	 * Persisted as raw bytes in L006_XML_CONTENT.
	 */
	@Column(name = DB_KEY_XML_CONTENT)
	private byte[] dmXMLContent;
	/**
	 * Transient, so JPA neither writes nor reads it. After a load it stays null until the setter
	 * is called.
	 */
	@Transient
	private byte[] dmEncodedContent;
	@Column(name = DB_KEY_MIME_TYPE)
	private String mimeType;
	@Column(name = DB_KEY_FILE_META_TYPE)
	private String fileMetaType;
	@Column(name = DB_KEY_FILE_GUID)
	private String fileGuid;

	@Column(name = DB_KEY_UP_FILE_GUID)
	private String upFileGuid; // ID nadrizeneho dokumentu
	@Column(name = DB_KEY_FILE_DESCR)
	private String fileDescr;
	@Column(name = DB_KEY_FORMAT)
	private String format;
	/**
	 * Also serves as the second sort key in compareTo.
	 */
	@Column(name = DB_KEY_LOCATION_IN_STORAGE)
	private String locationInStorage;
	/**
	 * JPA needs a public no-argument constructor to build instances from rows.
	 */
	public AttachmentEntity() {
		// empty
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public AttachStorageEntity getAttachStorageEntity() {
		return attachStorageEntity;
	}
	public void setAttachStorageEntity(AttachStorageEntity attachStorageEntity) {
		this.attachStorageEntity = attachStorageEntity;
	}

	public byte[] getDmXMLContent() {
		return dmXMLContent;
	}

	public void setDmXMLContent(byte[] dmXMLContent) {
		this.dmXMLContent = dmXMLContent;
	}
	public byte[] getDmEncodedContent() {
		return dmEncodedContent;
	}

	public void setDmEncodedContent(byte[] dmEncodedContent) {
		this.dmEncodedContent = dmEncodedContent;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getFileMetaType() {
		return fileMetaType;
	}

	public void setFileMetaType(String fileMetaType) {
		this.fileMetaType = fileMetaType;
	}

	public String getFileGuid() {
		return fileGuid;
	}

	public void setFileGuid(String fileGuid) {
		this.fileGuid = fileGuid;
	}

	public String getUpFileGuid() {
		return upFileGuid;
	}

	public void setUpFileGuid(String upFileGuid) {
		this.upFileGuid = upFileGuid;
	}

	public String getFileDescr() {
		return fileDescr;
	}

	public void setFileDescr(String fileDescr) {
		this.fileDescr = fileDescr;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getLocationInStorage() {
		return locationInStorage;
	}

	public void setLocationInStorage(String locationInStorage) {
		this.locationInStorage = locationInStorage;
	}
	public void setMessageEnvelopeEntity(MessageEnvelopeEntity messageEnvelopeEntity) {
		this.messageEnvelopeEntity = messageEnvelopeEntity;
	}
	public MessageEnvelopeEntity getMessageEnvelopeEntity() {
		return messageEnvelopeEntity;
	}
	/**
	 * The other object's value is compared to this one's, which reverses the natural string order.
	 * For example, if this has fileDescr "a" and o has "b", then "b".compareTo("a") is positive
	 * and this sorts after o. Both objects need non-null fileDescr and locationInStorage, or a
	 * NullPointerException results.
	 */
	@Override
	public int compareTo(Object o) {
		// An object that is not an AttachmentEntity skips both comparisons and gets 1.
		if (o instanceof AttachmentEntity) {
			int result = ((AttachmentEntity) o).getFileDescr().compareTo(this.getFileDescr());
			if (result != 0) return result;
			result = ((AttachmentEntity) o).getLocationInStorage().compareTo(this.getLocationInStorage());
			if (result != 0) return result;
		}
		// Equal keys also give 1, so the method never returns 0. A sorted set therefore keeps
		// attachments with identical keys as separate entries.
		return 1;
	}
}
