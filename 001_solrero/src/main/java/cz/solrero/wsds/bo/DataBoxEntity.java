/*
 * JPA entity for one data box row: its code, description, service base address, login, password
 * and attachment directory. The column names and the named-query keys are public constants, so the
 * same strings serve the mapping annotations and any code that looks up the queries by name. The
 * id comes from a database sequence, and rows are held in the second-level cache with a non-strict
 * read-write strategy.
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

/**
 * Datova schranka: adresa sluzby, prihlasovaci udaje a adresar pro prilohy.
 * representation of table L001DATABOX
 */
@Entity
@Table(name = "L001DATABOX")
@NamedQueries({
	// Loads every data box sorted by code, so callers get a stable order, for example code A
	// before code B.
	@NamedQuery(name = DataBoxEntity.KEY_LOAD_ALL, query = "SELECT db FROM DataBoxEntity db ORDER BY db.code"),
	@NamedQuery(name = DataBoxEntity.KEY_DELETE_BY_ID, query = "DELETE FROM DataBoxEntity db WHERE db.id = :id")
})
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class DataBoxEntity {
	// Names under which the two queries are registered; looking a query up by any other string
	// fails.
	public static final String KEY_LOAD_ALL = "DataBoxEntity.loadAll";
	public static final String KEY_DELETE_BY_ID = "DataBoxEntity.deleteByID";

	// Column names of table L001DATABOX; the @Column annotations below refer to these constants
	// instead of repeating the literals.
	public static final String DB_KEY_ID = "L001_ID";
	public static final String DB_KEY_CODE = "L001_CODE";
	public static final String DB_KEY_DESCRIPTION = "L001_DESCRIPTION";
	public static final String DB_KEY_URI_AUTH_BASE = "L001_URI_AUTH_BASE";
	public static final String DB_KEY_LOGIN = "L001_LOGIN";
	public static final String DB_KEY_PASSWORD = "L001_PASSWORD";
	public static final String DB_KEY_PATH = "L001_PATH";

	// The key is left null on new instances and filled from sequence SEQ_L001DATABOX_L001_ID when
	// the row is persisted.
	@Id
	@Column(name = DB_KEY_ID)
	@SequenceGenerator(name = "SEQ_GEN_DATABOX", sequenceName = "SEQ_L001DATABOX_L001_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_DATABOX")
	private Integer id;

	// ID datove schranky (dbID)
	@Column(name = DB_KEY_CODE)
	private String code;

	@Column(name = DB_KEY_DESCRIPTION)
	private String description;

	// Zaklad adresy sluzby s prihlasenim jmenem a heslem, napr. http://localhost:8099/DS/
	@Column(name = DB_KEY_URI_AUTH_BASE)
	private String uriAuthBase;

	// Login and password are kept as plain strings on the entity, and no conversion is done here.
	@Column(name = DB_KEY_LOGIN)
	private String login;

	@Column(name = DB_KEY_PASSWORD)
	private String password;

	// Adresar pro prilohy; prazdny znamena adresar vychoziho uloziste (L004)
	@Column(name = DB_KEY_PATH)
	private String path;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUriAuthBase() {
		return uriAuthBase;
	}

	public void setUriAuthBase(String uriAuthBase) {
		this.uriAuthBase = uriAuthBase;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		// Only id, code, description and URI go into the text; login, password and path are left
		// out.
		return "DS[id=" + id + ", kod=" + code + ", popis=" + description + ", uri=" + uriAuthBase + "]";
	}
}
