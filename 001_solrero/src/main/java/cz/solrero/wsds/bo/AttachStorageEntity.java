/*
 * JPA entity for table L004ATTACHSTORAGE. Each row describes one attachment storage by a class
 * name and a file base directory. The named query KEY_LOAD_DEFAULT picks the rows whose
 * L004_DEFAULT column is 'Y'. That column has no field here, so the default flag can only be read
 * through the query. Instances sit in Hibernate's second-level cache with the nonstrict read-write
 * strategy.
 */
package cz.solrero.wsds.bo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Table(name = "L004ATTACHSTORAGE")
@NamedQueries({ @NamedQuery(name = AttachStorageEntity.KEY_LOAD_DEFAULT, query = "from  AttachStorageEntity "
		+ "attachStorageEntity WHERE L004_DEFAULT='Y'")
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class AttachStorageEntity {
	// Column names are kept as constants so that the annotations below and the sequence name share
	// one spelling.
	public static final String DB_KEY_ID = "L004_ID";
	public static final String DB_KEY_CLASS = "L004_CLASSNAME";
	public static final String DB_KEY_FILE_BASEDIR = "L004_FILE_BASEDIR";
	// Name of the named query. Callers pass this string to look the query up, so it must match the
	// annotation exactly.
	public static final String KEY_LOAD_DEFAULT = "query.AttachStorageEntity.load_default";

	// The sequence name is built from the constants as SEQ_L004ATTACHSTORAGE_L004_ID, so renaming
	// DB_KEY_ID also changes which sequence is used.
	@Id
	@Column(name = DB_KEY_ID)
	@SequenceGenerator(name = "SEQ_GEN_ATTACHSTORAGE", sequenceName = "SEQ_"
			+ "L004ATTACHSTORAGE"
			+ "_" + DB_KEY_ID)
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_ATTACHSTORAGE")
	private Integer id;

	@Column(name = DB_KEY_CLASS)
	private String className;

	@Column(name = DB_KEY_FILE_BASEDIR)
	private String fileBaseDir;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFileBaseDir() {
		return fileBaseDir;
	}

	public void setFileBaseDir(String fileBaseDir) {
		this.fileBaseDir = fileBaseDir;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
