/*
 * Reads and writes the document system's tables through DBUtil and SQLBuilder: handover and
 * takeover history rows (D011TR), number generators, ordinal sequences, mail templates, messages
 * with their document attachments, and recipients. Most put methods take the element's property
 * names filtered by a table prefix and pass their values to DBUtil.insertOrUpdate, keyed by the
 * element's current id; several then store the returned id back on the element. fill builds an
 * optional WHERE fragment from a filter, runs one joined query and adds each row to the target as
 * a PredaniElement child. nextOrd reads and advances a counter inside a transaction.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Column;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.DefaultDataSourcePrepare;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DSSystemAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.HistoryElement;
import cz.solrero.ds.dok.HistoryElementFilter;
import cz.solrero.ds.dok.PredaniEventType;
import cz.solrero.ds.dok.PrevzetiEventType;
import cz.solrero.ds.dok.tr.PredaniElement;
import cz.solrero.ds.message.MessageElement;
import cz.solrero.ds.message.MessagesEnumerationDBImpl;
import cz.solrero.ds.message.Recipient;
import cz.solrero.ds.message.RecipientsEnumerationDBimpl;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplateModel;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.tools.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Trida implementuje systemove API pro DMS.
 */
public class DSSystemAPIDB implements DSSystemAPI {

	/**
	 * Nacte do ciloveho elementu historii predani a prevzeti daneho elementu,
	 * omezenou pripadnym filtrem.
	 */
	public HistoryElement fill(String elementString,
			HistoryElementFilter filter, HistoryElement target) {
		// A null element string returns null rather than the target, so callers must not assume a
		// non-null result.
		if (elementString == null)
			return null;
		if (target == null)
			target = new HistoryElement();
		// When the filter rejects both event types, no query runs and the target comes back
		// exactly as passed in.
		if (filter != null
				&& !filter.isAcceptedType(PredaniEventType.getInstance())
				&& !filter.isAcceptedType(PrevzetiEventType.getInstance()))
			return target;

		String where = "";
		if (filter != null) {
			// A D011_TR condition is added only when exactly one type is accepted: "O" for
			// handover, "I" for takeover; with both accepted the type is not restricted.
			if (!filter.isAcceptedType(PredaniEventType.getInstance())
					|| !filter.isAcceptedType(PrevzetiEventType.getInstance())) {
				if (filter.isAcceptedType(PredaniEventType.getInstance())) {
					where += (where.equals("") ? " " : " AND ")
							+ SQLBuilder.getWherePair(
									"D011_TR", "O");
				} else if (filter.isAcceptedType(PrevzetiEventType.getInstance())) {
					where += (where.equals("") ? " " : " AND ")
							+ SQLBuilder.getWherePair(
									"D011_TR", "I");
				}
			} 			
			// Both date bounds are inclusive; later the collected conditions are wrapped as " AND
			// (...)" after the element condition, e.g. only dateFrom gives " AND ( D011_KDY >=
			// <date>)".
			if (filter.getDateFrom() != null) {
				where += (where.equals("") ? " " : " AND ")
						+ "D011_KDY" + " >= "
						+ SQLBuilder.getSQLValueFormat(filter.getDateFrom());
			}
			if (filter.getDateTo() != null) {
				where += (where.equals("") ? " " : " AND ")
						+ "D011_KDY" + " <= "
						+ SQLBuilder.getSQLValueFormat(filter.getDateTo());
			}
		}
		where = (!where.equals("")) ? " AND ("+where+")" : "";

		// LEFT JOINs keep history rows whose track or address rows are missing; the address table
		// is joined three times (A1 who, A2 to whom, A3 who entered it), each name under its own
		// alias.
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
				"D011_ID, D011_ZMENENO, D011_ELEMENT_FULL, D011_A001_ID_KDO, D011_A001_DESC_KDO, D011_KDY, D011_D010_ID, D011_D911_ID, D011_A001_ID_KOMU, D011_A001_DESC_KOMU, D011_TR, D011_D011_ID_PREVIOUS, D011_ELEMENT, D011_A001_ID_ZADAL, D010_ID, D010_NAZEV, D010_D910_MODELNAME, D010_HANDLER, A1.A001_NAZEV AS KDO_A001_NAZEV, A2.A001_NAZEV AS KOMU_A001_NAZEV, A3.A001_NAZEV AS PROVEDL_A001_NAZEV",
				"D011TR LEFT JOIN D010TRK ON D011_D010_ID = D010_ID LEFT JOIN A001ADRESA AS A1 ON A1.A001_ID = D011_A001_ID_KDO LEFT JOIN A001ADRESA AS A2 ON A2.A001_ID = D011_A001_ID_KOMU LEFT JOIN A001ADRESA AS A3 ON A3.A001_ID = D011_A001_ID_ZADAL",
				SQLBuilder.getWherePair("D011_ELEMENT",
						elementString)
						+ where, "", ""));

		// For the three aliased name columns, the column name is replaced by the alias returned by
		// getMetaOriginalName, so each name can be read under its own key.
		dbs.addPrepare(new DefaultDataSourcePrepare() {
			public void prepareColumn(Column c) {
				if (c.getMetaOriginalName() != null
						&& (c.getMetaOriginalName().equals("KDO_A001_NAZEV")
								|| c.getMetaOriginalName().equals(
										"KOMU_A001_NAZEV") || c
								.getMetaOriginalName().equals(
										"PROVEDL_A001_NAZEV"))) {
					c.setColumnName(c.getMetaOriginalName());
				}
			}
		});

		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			// Each result row becomes a new PredaniElement filled by DBUtil.fill, with its
			// transfer type copied from D011_TR.
			for (int i = 0; i < ds.getRowCount(); i++) {
				PredaniElement pe = new PredaniElement();
				DBUtil.fill(ds, i, pe);
				pe.setTrTyp(pe.gets("D011_TR"));
				target.addChild(pe);
			}
		} catch (Exception ex) {
			// On any failure the stack trace is printed and the target is still returned, holding
			// any children added before the error.
			ex.printStackTrace();
		}
		return target;
	}

	/**
	 * Ulozi predavaci element.
	 * 
	 * @param predaniElement
	 * @throws Exception
	 */
	public void put(PredaniElement predaniElement) throws Exception {
		if (predaniElement == null)
			return;

		Integer userDataId = null;
		// User data is saved first through the system API, reusing the existing D911 id; without
		// user data the link is set to null.
		if (predaniElement.getUserData() != null) {
			userDataId = DSAPI.getSystemAPI().put(
					predaniElement.getUserData(),
					(Integer) predaniElement
							.get("D011_D911_ID"));
		}
		predaniElement.set("D011_D911_ID", userDataId);

		// The current user is recorded as the one who entered the record.
		predaniElement.set("D011_A001_ID_ZADAL", AppContext
				.getDefaultInstance().getCurrentUserId());

		String[] propertyNames = predaniElement.getPropertyModel()
				.getPropertyNames(new String[] { "D011" });

		Integer id = (Integer) DBUtil.insertOrUpdate("D011TR",
				propertyNames, predaniElement
						.getPropertyValues(propertyNames),
				"D011_ID", predaniElement.getId());

		// The id from insertOrUpdate is always written back, whether the row was inserted or
		// updated.
		predaniElement.setId(id);
	}

	public void put(NumberGenerator numberGenerator) throws Exception {
		if (numberGenerator == null)
			return;
		Object oldId = numberGenerator.getId();

		String[] fields = numberGenerator.getPropertyModel().getPropertyNames(
				new String[] { "D006" });
		Object id = DBUtil.insertOrUpdate("D006GEN", fields,
				numberGenerator.getPropertyValues(fields),
				"D006_ID", oldId);

		// The id is replaced only when the database returned a different one than before.
		if (!SPUtils.equals(oldId, id)) {
			numberGenerator.setId(id);
		}
	}

	/**
	 * Metoda prideli poradove cislo v ramci daneho generatoru.
	 * 
	 * @return pridelene cislo, pri chybe null
	 */
	public Integer nextOrd(Object ordGenId, boolean usePrefix, String prefix) {
		// Null is returned when no generator id is given, or when a prefix is required but
		// missing.
		if (ordGenId == null || (usePrefix && prefix == null))
			return null;

		int next = 0;
		try {
			DBUtil.startTransaction();
			// Without a prefix there is one counter row per generator id; a missing row starts at
			// 1, otherwise the stored value plus one is used, e.g. 41 gives 42.
			if (!usePrefix) {
				Integer last = (Integer) DBUtil.select(
						"D005_LAST", "D005ORDSEQ", SQLBuilder
								.getWherePair("D005_ID",
										ordGenId));

				if (last != null) {
					next = last.intValue() + 1;
				} else {
					next = 1;
				}

				DBUtil.insertOrUpdate("D005ORDSEQ",
						new String[] { "D005_LAST" },
						new Object[] { next },
						"D005_ID", ordGenId, true);
			} else {
				// With a prefix the counter row is keyed by generator id and prefix together.
				Integer last = (Integer) DBUtil.select(
						"D005_LAST", "D005ORDSEQ", SQLBuilder
								.getWherePart(new String[] {
										"D005_ID",
										"D005_PREFIX" },
										new Object[] { ordGenId, prefix }));

				if (last != null) {
					next = last.intValue() + 1;
					
					SQLBuilder b = SQLBuilder.createBuilder();
					String query = b.buildUpdate("D005ORDSEQ",
							"D005_LAST", new Integer(next), new String[] {
							"D005_ID",
							"D005_PREFIX"}, new Object[] { ordGenId, prefix });
					// The existing prefixed row is updated by a raw UPDATE on the "dokserv"
					// connection.
					DefaultApp.getConn("dokserv").executeSqlUpdate(query);

				} else {
					next = 1;
					// A first prefixed number inserts a new row with D005_LAST 1 and
					// D005_USEPREFIX set to "A".
					DBUtil.insert("D005ORDSEQ", new String[] {
							"D005_ID", "D005_LAST",
							"D005_PREFIX",
							"D005_USEPREFIX" }, new Object[] {
							ordGenId, next, prefix, "A" });
				}
			}
			// Read and write commit together; on any error the rollback is attempted, its own
			// failure ignored, and null returned.
			DBUtil.commitTransaction();
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				DBUtil.rollbackTransaction();
			} catch (Exception ex2) {
			}
			return null;
		}

		return next;
	}

	/**
	 * Zapise sablonu mailu.
	 * 
	 * @throws Exception
	 */
	public void put(MailTemplate mailTemplate) throws Exception {
		if (mailTemplate == null)
			return;
		// Property names come from the shared MailTemplateModel instance, and the returned id is
		// not stored on the template.
		String[] fields = MailTemplateModel.instance
				.getPropertyNames(new String[] { "D913" });
		DBUtil.insertOrUpdate("D913MAILTEMPL", fields, mailTemplate
				.getPropertyValues(fields), "D913_ID",
				mailTemplate.getId());
	}

	public Class<? extends ElementEnumeration> getRecipientsEnumeration() {
		return RecipientsEnumerationDBimpl.class;
	}

	public Class<? extends ElementEnumeration> getAttachmentsEnumeration() {
		return null;
	}

	public Class<? extends ElementEnumeration> getMessagesEnumeration() {
		return MessagesEnumerationDBImpl.class;
	}

	public void put(MessageElement me) throws Exception {
		// The message row is saved first so its id exists before attachment links reference it.
		String[] fields = me.getPropertyModel().getPropertyNames(new String[] {"D013"});
		Object id = DBUtil.insertOrUpdate("D013MESSAGE", fields, 
				me.getPropertyValues(fields), "D013_ID", me.getId());
		
		// The returned id is kept only for a new message; an existing id stays unchanged.
		if(me.getId() == null) me.setId(id);
		
		ArrayList prilohy = me.getAttachmentsElement().getElements();
		Iterator it = prilohy.iterator();
		while(it.hasNext()) {
			Object priloha = it.next();
			System.err.println(priloha.toString());
			// Only Document attachments are saved and linked; other elements are printed to stderr
			// and skipped.
			if(priloha instanceof Document){
				System.err.println("ID pred ulozenim dokumentu "+ ((Document)priloha).getId());
				((Document)priloha).put();
				Object idDocument = ((Document)priloha).getId();
				Object idVersion = ((Document)priloha).getLastVersion().getId();
				
				// An existing link of this message to the document is updated; otherwise a new D015 row is inserted.
				Object idLink = DBUtil.select("D015_ID", "D015ATTACHMENT", SQLBuilder.getWherePart(
						new String[]{"D015_D013_ID", "D015_D001_ID"}, new Object[]{me.getId(), idDocument}));
				DBUtil.insertOrUpdate("D015ATTACHMENT", new String[]{"D015_D013_ID", "D015_D001_ID", "D015_D002_ID "}, 
						new Object[]{me.getId(), idDocument, idVersion}, "D015_ID", idLink, true);
			}
			
		}

	}

	/**
	 * Ulozi prijemce zpravy.
	 * 
	 * @param r
	 * @throws Exception
	 */
	public void put(Recipient r) throws Exception {
		String[] fields = r.getPropertyModel().getPropertyNames(
						new String[] { "D014" });
		Object id = DBUtil.insertOrUpdate("D014RECIPIENT", fields, r
				.getPropertyValues(fields), "D014_ID", r.getId());

		// As with messages, the returned id is assigned only when the recipient had none.
		if (r.getId() == null)
			r.setId(id);
	}
	
	@Override
	public void delete(NumberGenerator ng) throws Exception {
		// Nothing happens for a null generator or one without an id.
		if(ng != null && ng.getId() != null){
			DBUtil.delete("D006GEN", "D006_ID", ng.getId());
			// Odstranim odkaz na tento NG z typu dokumentu
			DBUtil.update("D004DOCTYPE", 
					new String[]{"D004_D006_ID"}, new Object[]{null}, 
					new String[]{"D004_D006_ID"}, new Object[] {ng.getId()});
			return;
		}
	}

}
