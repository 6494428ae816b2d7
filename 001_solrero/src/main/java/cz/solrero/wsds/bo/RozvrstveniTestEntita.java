/*
 * JPA entity mapped to table L099ROZVRSTVENITEST whose only field is a sequence-generated id. A
 * single named query loads every row, so a call can pass through service, DAO and database without
 * any business data.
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

/**
 * Testovaci entita pro overeni rozvrstveni aplikace (service - dao - databaze).
 */
@Entity
@Table(name = "L099ROZVRSTVENITEST")
@NamedQueries({
	// Unordered load of all rows; the query name is a literal, with no constant.
	@NamedQuery(name = "RozvrstveniTestEntita.loadAll", query = "SELECT e FROM RozvrstveniTestEntita e")
})
public class RozvrstveniTestEntita {

	@Id
	@Column(name = "L099_ID")
	@SequenceGenerator(name = "SEQ_GEN_ROZVRSTVENITEST", sequenceName = "SEQ_L099ROZVRSTVENITEST_L099_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN_ROZVRSTVENITEST")
	private Long id;
}
