/*
 * Maps one attachment of an outgoing message onto a JPA entity with a non-strict read-write cache.
 * The attachment owns the foreign key to its OutgoingMessageEnvelopeEntity and may also point at
 * an AttachStorageEntity. The XML content bytes, MIME and file metadata and a storage location are
 * stored as columns, while the encoded content is held only in memory. compareTo orders
 * attachments by file description and then by storage location, both in descending order.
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
@Table(name = "L016OUTGOINGATTACHMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class OutgoingAttachmentEntity implements Comparable {
	public static final String DB_KEY_ID = "L016_ID";
	public static final String DB_KEY_ID_MESSAGEENVELOPE = "L016_L015_ID";
	public static final String DB_KEY_ID_ATACHSTORAGE = "L016_L004_ID";
	public static final String DB_KEY_ENCODED_CONTENT = " L016_ENCODED_CONTENT";
	public static final String DB_KEY_MIME_TYPE = "L016_MIME_TYPE";
	public static final String DB_KEY_FILE_META_TYPE = "L016_FILE_META_TYPE";
	public static final String DB_KEY_FILE_GUID = "L016_FILE_GUID";
	public static final String DB_KEY_UP_FILE_GUID = "L016_UP_FILE_GUID";
	public static final String DB_KEY_FILE_DESCR = "L016_FILE_DESCR";
	public static final String DB_KEY_FORMAT = "L016_FORMAT";
	public static final String DB_KEY_XML_CONTENT = "L016_XML_CONTENT";
	public static final String DB_KEY_LOCATION_IN_STORAGE = "L016_LOCATION_IN_STORAGE";
	
	@Id
	@Column(name = DB_KEY_ID)
	@SequenceGenerator(name = "SEQ_GEN_OUTGOINGATTACHMENT", sequenceName = "SEQ_L016OUTATTACHMENT_L016_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_OUTGOINGATTACHMENT")
	private Integer id;
	
	/**
	 * Owning side of the envelope link: this reference alone decides the value written to the
	 * foreign-key column. No cascade is declared, so the envelope has to be persisted on its own.
	 */
	@ManyToOne
	@JoinColumn(name = DB_KEY_ID_MESSAGEENVELOPE, updatable = true, insertable = true) 
	private OutgoingMessageEnvelopeEntity messageEnvelopeEntity; 

	
	/**
	 * Optional link to a storage record; it is nullable, so an attachment can be saved without
	 * one.
	 */
	@ManyToOne
	@JoinColumn(name = DB_KEY_ID_ATACHSTORAGE, updatable = true, insertable = true, nullable=true) 
	private AttachStorageEntity attachStorageEntity; 
	

	@Column(name = DB_KEY_XML_CONTENT)
	private byte[] dmXMLContent;

	/**
	 * Transient: never written to or read from the table, so after a reload it is null until it is
	 * set again.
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
	private String upFileGuid;

	@Column(name = DB_KEY_FILE_DESCR)
	private String fileDescr;

	@Column(name = DB_KEY_FORMAT)
	private String format;
	
	@Column(name = DB_KEY_LOCATION_IN_STORAGE)
	private String locationInStorage;
	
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
	
	public void setMessageEnvelopeEntity(OutgoingMessageEnvelopeEntity messageEnvelopeEntity) {
		this.messageEnvelopeEntity = messageEnvelopeEntity;
	}
	
	public OutgoingMessageEnvelopeEntity getMessageEnvelopeEntity() {
		return messageEnvelopeEntity;
	}
	
	/**
	 * Compares the argument's values against this one's, which reverses the natural String order.
	 * With this.fileDescr "a" and the other "b", "b".compareTo("a") is 1, so this sorts after the
	 * other and descriptions run from high to low. Equal descriptions fall back to
	 * locationInStorage in the same reversed way. A null description or location on either side
	 * throws NullPointerException. Two attachments equal in both fields compare as 0, so a sorted
	 * set keeps only one of them.
	 */
	@Override
	public int compareTo(Object o) {
		
		if(o instanceof OutgoingAttachmentEntity){
			int result = ((OutgoingAttachmentEntity)o).getFileDescr().compareTo(getFileDescr());
			if(result != 0)
				return result;
			else{
				result = ((OutgoingAttachmentEntity)o).getLocationInStorage().compareTo(getLocationInStorage());	
				return result;
			}
		}
			// This is reached only when the argument is not an OutgoingAttachmentEntity; this
			// instance then counts as greater.
			return 1;
	}

}
