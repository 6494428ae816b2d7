/*
 * Implements the document API on a relational database by turning each call into SQL over the
 * D001, D002, D003, D004, D012, D040–D042, D059 and related tables. Queries are built with
 * SQLBuilder and run either through DBDataServer/DataSource or through DBUtil. The static select
 * and from fragments at the top are shared by the fill methods. Most put methods write the columns
 * that the element's property model lists for one table prefix, then copy the returned key back
 * into the element. Each instance caches document sources by id and also caches the default
 * source; put(DocumentSource) clears the cached default. Deletions that span several tables follow
 * a fixed order, so stored data or child rows go before the rows that reference them.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.archive.Archive;
import cz.solrero.ds.archive.ArchiveModel;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.ds.dok.DocumentTypeModel;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.StructuredDocument;
import cz.solrero.ds.dok.skartace.SkartacniRizeniItemLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.ds.dok.tr.PredaniSimpleElement;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.spis.Spis;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.note.NoteAttachmentElement;
import cz.solrero.note.NoteAttachments;
import cz.solrero.note.NoteElement;
import cz.solrero.note.NotePadElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocAPIDB implements DocAPI {

	/**
	 * Column list for one version row. The last two columns come from two aliases of A001ADRESA,
	 * so this list only works with a FROM part that defines both VLASTNIKADRESA and ZMENILADRESA.
	 * The second name column is renamed A001_NAZEV_ZMENIL so it does not collide with the owner's
	 * A001_NAZEV in the result row.
	 */
	public static String DOCUMENTVERSION_SELECT_PART = "D002DOCVER.D002_ID, D002DOCVER.D002_D001_ID, D002DOCVER.D002_VERNO, D002DOCVER.D002_VERSION, D002DOCVER.D002_VER_MAJOR, D002DOCVER.D002_VER_POPIS, D002DOCVER.D002_D002_ID_PREVIOUS, D002DOCVER.D002_CREATED, D002DOCVER.D002_A001_ID, D002DOCVER.D002_A001_ID_VL, D002DOCVER.D002_NAZEV, D002DOCVER.D002_PREDMET, D002DOCVER.D002_KEYW, D002DOCVER.D002_RESERS, D002DOCVER.D002_TYP, D002DOCVER.D002_STAV, D002DOCVER.D002_CJ, D002DOCVER.D002_CJ_DALSI, D002DOCVER.D002_ZASID, D002DOCVER.D002_ZASCIS, D002DOCVER.D002_ZASODES, D002DOCVER.D002_ZASDORUCENA, D002DOCVER.D002_A001_ORGBUDOVA, D002DOCVER.D002_A001_NAZEV, D002DOCVER.D002_A001_ORGJEDNOTKA, D002DOCVER.D002_A001_ORGMISTNOST, D002DOCVER.D002_LREGAL, D002DOCVER.D002_A001_ORGPRACDOBA, D002DOCVER.D002_A001_ULICE, D002DOCVER.D002_A001_CISO, D002DOCVER.D002_A001_CISP, D002DOCVER.D002_A001_OBEC, D002DOCVER.D002_A001_PSC, D002DOCVER.D002_A900_ID_STAT, D002DOCVER.D002_A001_OSOBA, D002DOCVER.D002_A001_EMAIL, D002DOCVER.D002_A001_REP, D002DOCVER.D002_A001_WWW, D002DOCVER.D002_A001_TELEFON, D002DOCVER.D002_A001_FAX, D002DOCVER.D002_LPOZN, D002DOCVER.D002_D003_ID, D002DOCVER.D002_DATA_ID, D002DOCVER.D002_D001_ID_SCAN, D002DOCVER.D002_D002_ID_DATAVERSION, D002DOCVER.D002_D004_ID, D002DOCVER.D002_D004_KOD, D002DOCVER.D002_D004_NAZEV, D002DOCVER.D002_D004_SKARTZN, D002DOCVER.D002_D004_SKARTSTART, D002DOCVER.D002_D004_LHUTA, D002DOCVER.D002_D004_LHUTAAKTIVNI, D002DOCVER.D002_ZASIDPOL, D002DOCVER.D002_ZASODESLANA, D002DOCVER.D002_ZASTYP, D002DOCVER.D002_ZASPC, D002DOCVER.D002_ZASPOPIS, D002DOCVER.D002_SKARTDATE, D002DOCVER.D002_A025_ID, D002DOCVER.D002_EMAILNOTIF,VLASTNIKADRESA.A001_NAZEV, ZMENILADRESA.A001_NAZEV A001_NAZEV_ZMENIL";

	public static String DOCUMENTVERSION_FROM_PART = "D002DOCVER LEFT JOIN A001ADRESA VLASTNIKADRESA ON D002DOCVER.D002_A001_ID_VL = VLASTNIKADRESA.A001_ID LEFT JOIN A001ADRESA ZMENILADRESA ON D002DOCVER.D002_A001_ID = ZMENILADRESA.A001_ID";

	/**
	 * Adds document columns in front of the version columns and the folder id from D001TOD000
	 * after them. Any FROM part used with it must join D002DOCVER, D001TOD000 and both address
	 * aliases, as the document, attachment and transfer FROM parts below do.
	 */
	public static String DOCUMENT_SELECT_PART = "D001DOC.D001_ID, D001_D002_ID_CURRENT, D001_D003_ID_DEFAULT, D001_D920_ID, D001_CREATED, D001_A001_ID, D001_TYP, D001_D041_ID, D001_D020_ID, "
			+ DOCUMENTVERSION_SELECT_PART
			+ ", "
			+ "D001TOD000.D000_ID";

	/**
	 * The current version is reached through D001_D002_ID_CURRENT. Because D001TOD000 is
	 * left-joined, a document linked to two folders yields two rows. A document in no folder still
	 * yields one row, with a null D000_ID.
	 */
	public static String DOCUMENT_FROM_PART = "D001DOC LEFT JOIN D002DOCVER ON D001DOC.D001_D002_ID_CURRENT = D002DOCVER.D002_ID LEFT JOIN D001TOD000 ON D001TOD000.D001_ID = D001DOC.D001_ID LEFT JOIN A001ADRESA VLASTNIKADRESA ON D002DOCVER.D002_A001_ID_VL = VLASTNIKADRESA.A001_ID LEFT JOIN A001ADRESA ZMENILADRESA ON D002DOCVER.D002_A001_ID = ZMENILADRESA.A001_ID";

	/**
	 * Starts from attachment rows and joins the version named on the attachment (D015_D002_ID),
	 * not the document's current version. The shared select part therefore shows the attached
	 * version's data.
	 */
	public static String MESSAGE_ATTACHMENTS_DOCUMENT_FROM_PART = "D015ATTACHMENT JOIN D001DOC ON D015_D001_ID = D001DOC.D001_ID LEFT JOIN D002DOCVER ON D015_D002_ID = D002DOCVER.D002_ID LEFT JOIN D001TOD000 ON D001TOD000.D001_ID = D001DOC.D001_ID LEFT JOIN A001ADRESA VLASTNIKADRESA ON D002DOCVER.D002_A001_ID_VL = VLASTNIKADRESA.A001_ID LEFT JOIN A001ADRESA ZMENILADRESA ON D002DOCVER.D002_A001_ID = ZMENILADRESA.A001_ID";

	/**
	 * D012THIS is the transfer row of the document and D012NEXT is the row its D012_D012_ID_NEXT
	 * points to; each has its own pair of address joins. DOCVERPREDANA is the version named on the
	 * transfer. D002DOCVER is still the current version, so the shared select part reads current
	 * data.
	 */
	public static String INCOMING_DOCUMENTS_FROM_PART = "D001DOC LEFT JOIN D012TR D012THIS ON D012THIS.D012_D001_ID = D001DOC.D001_ID LEFT JOIN D012TR D012NEXT ON D012THIS.D012_D012_ID_NEXT = D012NEXT.D012_ID LEFT JOIN D010TRK ON D010_ID = D012THIS.D012_D010_ID LEFT JOIN A001ADRESA PREDALADRESA ON PREDALADRESA.A001_ID = D012THIS.D012_A001_ID_PREDAL LEFT JOIN A001ADRESA KOMUADRESA ON KOMUADRESA.A001_ID = D012THIS.D012_A001_ID_KOMU LEFT JOIN A001ADRESA PREDALDALADRESA ON PREDALDALADRESA.A001_ID = D012NEXT.D012_A001_ID_PREDAL LEFT JOIN D002DOCVER ON D002DOCVER.D002_ID = D001DOC.D001_D002_ID_CURRENT LEFT JOIN A001ADRESA KOMUDALADRESA ON KOMUDALADRESA.A001_ID = D012NEXT.D012_A001_ID_KOMU LEFT JOIN D002DOCVER DOCVERPREDANA ON DOCVERPREDANA.D002_ID = D012THIS.D012_D002_ID LEFT JOIN D001TOD000 ON D001TOD000.D001_ID = D001DOC.D001_ID LEFT JOIN A001ADRESA VLASTNIKADRESA ON D002DOCVER.D002_A001_ID_VL = VLASTNIKADRESA.A001_ID LEFT JOIN A001ADRESA ZMENILADRESA ON D002DOCVER.D002_A001_ID = ZMENILADRESA.A001_ID";

	/**
	 * Holds the same string as the incoming join, so any change to that join applies to both.
	 */
	public static String OUTGOING_DOCUMENTS_FROM_PART = INCOMING_DOCUMENTS_FROM_PART;

	/**
	 * Evaluated once when the class loads, by asking both property models for their columns. It
	 * must stay paired with DOCUMENTTYPE_FROM, which provides the D006GEN table.
	 */
	public static String DOCUMENTTYPE_SELECT = DocumentTypeModel.getInstance().getSelectPart(new String[] { "D004" }, null) + ", " + NumberGenerator.NumberGeneratorModel.instance.getSelectPart(new String[] { "D006" }, null);

	/**
	 * The left join keeps document types that have no number generator; their D006 columns come
	 * back null.
	 */
	public static String DOCUMENTTYPE_FROM = "D004DOCTYPE LEFT JOIN D006GEN ON D004DOCTYPE.D004_D006_ID = D006GEN.D006_ID";

	@Override
	public Class<? extends DocAPI.DocEnumeration> getDocEnumeration() {
		return DocEnumerationDB.class;
	}

	@Override
	public Class<? extends DocAPI.DocVersionsEnumeration> getDocVersionsEnumeration() {
		return DocVersionsEnumerationDBImpl.class;
	}

	/**
	 * Reads the version with the given D002_ID and copies row 0 into target, creating a new
	 * DocumentVersion when target is null. If opening or filling throws, the exception is
	 * discarded and target is returned in whatever state it reached.
	 */
	@Override
	public DocumentVersion fill(Integer verId, DocumentVersion target) {
		if (target == null)
			target = new DocumentVersion();

		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(DOCUMENTVERSION_SELECT_PART, DOCUMENTVERSION_FROM_PART, SQLBuilder.getWherePair("D002_ID", verId), "", ""));
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			DBUtil.fill(ds, 0, target);
		} catch (Exception ex) {
		}

		return target;
	}

	@Override
	public DocumentVersion put(DocumentVersion version) throws Exception {
		if (version == null)
			return null;
		// Only the properties in the D002 group are sent. Address names that fill loaded through
		// the joins are therefore never written into D002DOCVER.
		String[] propertyNames = version.getPropertyModel().getPropertyNames(new String[] { "D002" });
		// The returned id is the key of the inserted or updated row, and it is written back so a
		// new version keeps the generated key. Values go as parameters: the extracted text may be
		// longer than an SQL literal can be.
		Integer id = (Integer) DBUtil.insertOrUpdate("D002DOCVER", propertyNames, version.getPropertyValues(propertyNames), "D002_ID", version.getId(), null, false, true);
		version.set("D002_ID", id);
		return version;
	}

	/**
	 * Loads the document with its current version and folder link and maps row 0 through
	 * DocEnumerationDB.fill. When the document sits in several folders, only the first returned
	 * row is used. Returns null when the query or the mapping throws.
	 */
	@Override
	public Document fill(Object dokId, Document target) {

		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(DOCUMENT_SELECT_PART, DOCUMENT_FROM_PART, SQLBuilder.getWherePair("D001DOC.D001_ID", dokId), "", ""));
		DataSource ds = dbs.getDataSource();

		try {
			ds.open();

			return DocEnumerationDB.fill(ds, 0, target);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	@Override
	public Folder getHomeFolder(AdresarKontaktElement ake) {
		// The folder id comes from the address API and is resolved through the hierarchy API. The
		// element found there is cast to Folder. Returns null when the contact has no home folder.
		Object folderId = ExpAPI.getAdresarAPI().getHomeFolderId(ake);
		if (folderId != null)
			return (Folder) DSAPI.getAppHierAPI().getHierElement(folderId);
		return null;
	}

	@Override
	public Document put(Document d, boolean putToFolder) throws Exception {
		if (d == null)
			return null;
		String[] fields = d.getPropertyModel().getPropertyNames(new String[] { "D001" });
		// The D001 row is written first, so a new document has its key before the D001TOD000 link
		// rows refer to it.
		Integer id = (Integer) DBUtil.insertOrUpdate("D001DOC", fields, d.getPropertyValues(fields), "D001_ID", d.getId());

		d.setId(id);

		//set document folder
		if (putToFolder && (d.getRemovedFromFolderId() != null || d.getFolderId() != null)) {
			// Deletes the link to the folder being left if there is one, otherwise the link to the
			// target folder. Moving from folder 5 to 9 deletes (doc,5) and inserts (doc,9).
			// Putting into 9 with no removal deletes any existing (doc,9) first, so the insert
			// does not leave two identical links.
			DBUtil.delete("D001TOD000", new String[] { "D001_ID", "D000_ID" }, new Object[] { d.getId(), (d.getRemovedFromFolderId() != null) ? d.getRemovedFromFolderId() : d.getFolderId() });
			// The new link is inserted only when getFolderId() is set; it is null when the
			// document was only removed from a folder.
			if (d.getFolderId() != null)
				DBUtil.insert("D001TOD000", new String[] { "D001_ID", "D000_ID" }, new Object[] { d.getId(), d.getFolderId() });
		}

		return d;
	}

	/**
	 * The D001DOC row itself is never deleted here. A document without an id is ignored; otherwise
	 * either its transfer is cancelled or its folder links are removed.
	 */
	@Override
	public void delete(Document d) {
		if (d.getId() != null) {

			// A document that carries a D012_ID was loaded through a transfer join. For such a
			// document, the transfer's D012_STAV is set to X only when the transfer is unfinished
			// (D012_DATVYRIZENI is null) and the current user is the one in D012_A001_ID_PREDAL.
			// In every other case nothing changes.
			if (d.get("D012_ID") != null) {
				//predane - zrusime predani

				if (d.get("D012_DATVYRIZENI") == null && AppContext.getDefaultInstance().getCurrentUserId().equals(d.get("D012_A001_ID_PREDAL")))
					try {
						DBUtil.insertOrUpdate("D012TR", new String[] { "D012_STAV" }, new Object[] { "X" }, "D012_ID", d.get("D012_ID"));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
			} else {
				//normalni dokument - vyrazime ze slozky
				DBUtil.delete("D001TOD000", "D001_ID", d.getId());
			}
		}

	}

	@Override
	public void deleteContents(Folder f) {
		// Reads the X002 ids linked to the folder's hierarchy id and deletes each X002DOC row one
		// at a time; the X002TOD000 link rows are left as they are. An exception stops the loop,
		// and rows already deleted stay deleted.
		if (f == null || f.getHierID() == null)
			return;

		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("X002_ID", "X002TOD000", SQLBuilder.getWherePair("D000_ID", f.getHierID()), "", ""));
		DataSource ds = dbs.getDataSource();

		try {
			ds.open();

			for (int i = 0; i < ds.getRowCount(); i++)
				DBUtil.delete("X002DOC", "X002_ID", ds.getValueAt(i, "X002_ID"));

		} catch (Exception ex) {

		}
	}

	/**
	 * Generic blob reader that selects dataCol from table where idCol equals id and returns row
	 * 0's value as a stream. A byte[] is wrapped in a ByteArrayInputStream and an InputStream is
	 * returned as is. Any other value, including null, gives null. A null id or a missing table or
	 * column name throws before any query runs.
	 */
	public static InputStream getData(String table, String dataCol, String idCol, Integer id) throws Exception {
		if (id == null)
			throw new Exception("dataId nesmi byt null");

		if (table == null || idCol == null || dataCol == null)
			throw new Exception("Spatne zinicializovane uloziste");

		SQLBuilder b = SQLBuilder.createBuilder(dataCol, table, SQLBuilder.getWherePair(idCol, id), "", "");

		DBDataServer dbs = new DBDataServer(b);
		DataSource ds = dbs.getDataSource();
		ds.open();

		Object d = ds.getValueAt(0, dataCol);
		
		if (d instanceof byte[]) {
			return new ByteArrayInputStream((byte[]) d);
		} else if (d instanceof InputStream)
			return (InputStream) d;

		return null;
	}

	/**
	 * Writes a blob either into the row with the given id or into a new row when no row matches,
	 * as happens when id is null. It sets size, data and optional type, then returns the id column
	 * of row 0. The type column is added to the select only when typeCol is non-empty.
	 */
	public static Integer putData(String table, String dataCol, String idCol, String sizeCol, String typeCol, Integer id, InputStream data, String type) throws Exception {
		if (table == null || idCol == null || dataCol == null)
			throw new Exception("Spatne zinicializovane uloziste");

		SQLBuilder b = SQLBuilder.createBuilder(idCol+","+dataCol+","+sizeCol+((typeCol != null && !typeCol.equals("") ? ", "+typeCol : "")), table, SQLBuilder.getWherePair(idCol, id), "", "");

		DBDataServer dbs = new DBDataServer(b);
		// Prepared statements let the stream be bound as a parameter instead of being written into
		// the SQL text.
		dbs.setUsePreparedStatements(true);
		DataSource ds = dbs.getDataSource();
		ds.killEditMode();
		ds.open();
		// Marks the id column as sequence-backed, so a newly added row receives a generated key
		// that the final getValueAt can return.
		ds.getColumn(idCol).setSequence(true);

		if (ds.getRowCount() == 0)
			ds.addRow();

		// The size is data.available(), read before the stream is stored. For a
		// ByteArrayInputStream this equals the remaining byte count, for example 2048 for an
		// unread 2048-byte array.
		ds.setValueAt(data.available(), 0, sizeCol);
		ds.setValueAt(data, 0, dataCol);
		ds.setValueAt(type, 0, typeCol);

		// The stream is closed here, so callers must not read it afterwards.
		data.close();

		return (Integer) ds.getValueAt(0, idCol);
	}
	
	/**
	 * dataCol is only checked for null. The delete removes the whole row by idCol.
	 */
	public static void removeData(String table, String dataCol, String idCol, Integer id) throws Exception {
		if (table == null || idCol == null || dataCol == null)
			throw new Exception("Spatne zinicializovane uloziste");

		DBUtil.delete(table, idCol, id);
	}

	/**
	 * Per-instance cache of sources by id, with no eviction. put(DocumentSource) and
	 * delete(DocumentSource) do not touch it, so a cached source keeps the values it had when
	 * first read.
	 */
	HashMap<Integer, DocumentSource> documentSourceCache = new HashMap<Integer, DocumentSource>();

	@Override
	public DocumentSource getDocumentSource(Integer documentSourceId) {
		if (documentSourceCache.containsKey(documentSourceId))
			return documentSourceCache.get(documentSourceId);

		SQLBuilder builder = SQLBuilder.createBuilder("D003DOCSOURCE.*", "D003DOCSOURCE", SQLBuilder.getWherePair("D003_ID", documentSourceId), "", "");
		DBDataServer dbs = new DBDataServer(builder);
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			// Only a successful lookup is stored. When no row matches, the exception path returns
			// null, nothing is cached, and the next call queries again.
			DocumentSource docSrc = (DocumentSource) DocumentSource.getInstantiator().getElementInstance(ds.getRowData(0));
			documentSourceCache.put(documentSourceId, docSrc);
			return docSrc;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Class getDocumentSourceEnumeration() {
		return DocumentSourceEnumeration.class;
	}

	/**
	 * Enumerates every D003DOCSOURCE row, ordered by D003_ID, as DocumentSource elements.
	 */
	public static class DocumentSourceEnumeration extends PropertyElementEnumerationDB {

		public DocumentSourceEnumeration(Element parent, ElementFilter... filter) {
			super(parent, filter);
			setInstantiator(DocumentSource.getInstantiator());
		}

		@Override
		public void init() {
			// With a non-leaf filter, init returns before setting the query and before calling
			// super.init, so this enumeration is never initialised.
			if (getFilter(NonLeafElementFilter.class) != null)
				return;
			setSelect("D003DOCSOURCE.*", "D003DOCSOURCE", "", "", "D003_ID");
			super.init();
		}
	}

	@Override
	public void put(DocumentSource documentSource) throws Exception {
		if (documentSource == null || documentSource.getPropertyModel() == null)
			return;
		// Uses every property name, not a prefix-filtered set as the other put methods do.
		String[] propertyNames = documentSource.getPropertyModel().getPropertyNames();
		Object id = DBUtil.insertOrUpdate("D003DOCSOURCE", propertyNames, documentSource.getPropertyValues(propertyNames), "D003_ID", documentSource.get("D003_ID"));
		documentSource.setId(id);

		// D003_DEFAULT = A marks the default. After the save, every other row is set to N, leaving
		// at most one default. This must run after insertOrUpdate, because a new source only has
		// its id at that point.
		if ("A".equals(documentSource.get("D003_DEFAULT")))
		{
			//set this documentSource default; clear previous default documentSource
			DBUtil.update("D003DOCSOURCE", new String[] {"D003_DEFAULT"}, new Object[] {"N"}, "D003_ID <> "+SQLBuilder.getSQLValueFormat(documentSource.getId()));
			defaultDocumentSource = null; //remove previous default document source
		}
		
	}

	@Override
	public void delete(DocumentSource documentSource) throws Exception {
		if (documentSource != null) {

			DBUtil.delete("D003DOCSOURCE", "D003_ID", documentSource.get("D003_ID"));
		}

	}

	@Override
	public boolean isEmpty(DocumentSource documentSource) {
		if (documentSource != null) {
			// Counts the versions whose D002_D003_ID is this source. Zero means empty, and a null
			// source is also reported as empty.
			int pocet = (Integer) DBUtil.select("count(*) as POCET", "D002DOCVER", SQLBuilder.getWherePair("D002_D003_ID", documentSource.get("D003_ID")));

			return pocet == 0;
		}
		return true;
	}

	/**
	 * Lazily loaded default source. Null means not loaded yet or not found, and it is queried
	 * again on each call until a source is found.
	 */
	DocumentSource defaultDocumentSource;
	
	@Override
	public DocumentSource getDefaultDocumentSource() {
		if (defaultDocumentSource == null)
			try {
				// Tries the rows flagged A first. If there are none, it falls back to the first
				// row ordered by D003_ID, so a database with sources but no flag still yields a
				// default. Any exception leaves the field null.
				Map[] data = DBUtil.select("D003DOCSOURCE.*", "D003DOCSOURCE", SQLBuilder.getWherePair("D003_DEFAULT", "A"), "", "");
				if (data == null || data.length == 0)
					data = DBUtil.select("D003DOCSOURCE.*", "D003DOCSOURCE", "", "", "D003_ID");
				if (data != null && data.length > 0)
					defaultDocumentSource = (DocumentSource) DocumentSource.getInstantiator().getElementInstance(data[0]);
			} catch (Exception ex) {
			}
		return defaultDocumentSource;
	}

	@Override
	public void delete(NoteElement note) throws Exception {
		// Attachments go first, through the registered DocAPI, so their stored files are removed
		// before the note row that owns them.
		if (note != null && note.getId() != null) {
			//vymazat prilohy
			DSAPI.getDocAPI().delete(note.getNoteAttachments());
			//vymazat zaznam poznamky
			DBUtil.delete("D040NOTE", "D040_ID", note.getId());
		}
	}

	@Override
	public void delete(NotePadElement notePad) throws Exception {
		//vymazat poznamky
		ElementEnumeration enumeration = notePad.getChildren((ElementFilter) null);
		for (int i = 0; i < enumeration.getSize(); i++) {
			DSAPI.getDocAPI().delete((NoteElement) enumeration.getElementAt(i));
		}
		//vymazat zaznam bloku poznamek
		DBUtil.delete("D041NOTEPAD", "D041_ID", notePad.get("D041_ID"));
	}

	/**
	 * Writes the D040 columns and copies the key back. Returns null without writing when the note
	 * or its property model is null.
	 */
	@Override
	public NoteElement put(NoteElement note) throws Exception {
		if (note != null && note.getPropertyModel() != null) {
			String[] propertyNames = note.getPropertyModel().getPropertyNames(new String[] { "D040" });
			Object id = DBUtil.insertOrUpdate("D040NOTE", propertyNames, note.getPropertyValues(propertyNames), "D040_ID", note.getId());
			note.setId(id);
			return note;
		} else
			return null;

	}

	@Override
	public NoteElement getNote(Object idNode) {
		NoteElement noteElement = new NoteElement();
		noteElement.setId(idNode);
		return noteElement;
	}

	@Override
	public Class<? extends NotePadEnumeration> getNotePadEnumeration() {
		return NotePadEnumerationDB.class;
	}

	@Override
	public NotePadElement put(NotePadElement note) throws Exception {
		if (note != null && note.getPropertyModel() != null) {
			String[] propertyNames = note.getPropertyModel().getPropertyNames(new String[] { "D041" });
			Object id = DBUtil.insertOrUpdate("D041NOTEPAD", propertyNames, note.getPropertyValues(propertyNames), "D041_ID", note.getId());
			note.setId(id);
			return note;
		} else
			return null;
	}

	@Override
	public NoteAttachmentElement put(NoteAttachmentElement noteAttachment) throws Exception {
		// A row is written only when a server file exists and needs a local-to-remote sync. The
		// file is first uploaded into the default document source, and that source's id and the
		// returned data id are stored on the attachment so the row points at the uploaded data.
		// Otherwise the attachment is returned without being saved.
		if (noteAttachment != null && noteAttachment.getPropertyModel() != null) {
			String[] propertyNames = noteAttachment.getPropertyModel().getPropertyNames();

			if (noteAttachment.getServerFile() != null && noteAttachment.getServerFile().isLocalToRemoteSyncNeeded()) {
				noteAttachment.getServerFile().setDocumentSource(DSAPI.getDocAPI().getDefaultDocumentSource());
				Object idServerData = noteAttachment.getServerFile().copyLocalToRemote();

				noteAttachment.set("D042_D003_ID", noteAttachment.getServerFile().getDocumentSource().getId());
				noteAttachment.set("D042_DATA_ID", idServerData);

				Object id = DBUtil.insertOrUpdate("D042NOTEATTCH", propertyNames, noteAttachment.getPropertyValues(propertyNames), "D042_ID", noteAttachment.get("D042_ID"));

				noteAttachment.setId(id);
			}

			return noteAttachment;
		} else
			return null;
	}

	@Override
	public void fillAttachments(NoteAttachments noteAttachments) {
		if (noteAttachments == null || noteAttachments.getNoteElement() == null)
			return;

		// Loads the note's attachment rows ordered by D042_NAME and appends each one as a child of
		// noteAttachments. If open throws, the exception is printed and the loop runs over
		// whatever rows the data source reports.
		SQLBuilder builder = SQLBuilder.createBuilder("*", "D042NOTEATTCH", SQLBuilder.getWherePair("D042_D040_ID", noteAttachments.getNoteElement().get("D040_ID")), "", "D042_NAME");
		DBDataServer dbs = new DBDataServer(builder);
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		for (int i = 0; i < ds.getRowCount(); i++) {
			NoteAttachmentElement attachment = new NoteAttachmentElement();
			DBUtil.fill(ds, i, attachment);
			noteAttachments.addChild(attachment);
		}
	}

	@Override
	public void delete(NoteAttachmentElement noteAttachmentElement) throws Exception {
		// The stored file is deleted before the row. If that deletion throws, the D042 row
		// remains.
		noteAttachmentElement.getServerFile().delete(true);
		DBUtil.delete("D042NOTEATTCH", "D042_ID", noteAttachmentElement.get("D042_ID"));
	}

	@Override
	public void delete(NoteAttachments noteAttachments) throws Exception {
		// Each attachment is removed through the registered DocAPI's
		// delete(NoteAttachmentElement), file first and then row.
		ArrayList elements = noteAttachments.getElements();
		for (int i = 0; i < elements.size(); i++) {
			DSAPI.getDocAPI().delete((NoteAttachmentElement) elements.get(i));
		}
	}

	@Override
	public Class getTrKanalyEnumeration() {
		return TrKanalyEnumerationDBImpl.class;
	}

	////////////// StructuredDocument

	@Override
	public void saveStructDocPage(Object idDocument, Object idPage) throws Exception {
		// Links a page document under a structured document in D001TOD001. No check is made for an
		// existing link.
		DBUtil.insert("D001TOD001", new String[] { "D001_ID_PARENT", "D001_ID_CHILD" }, new Object[] { idDocument, idPage });
	}

	@Override
	public void fill(Object id, StructuredDocument doc) {

		DataSource ds = null;

		System.out.println("ScannerDocumentDok init StructuredDocumentEnumerationDB");

		// The child, document and current-version tables are joined in the WHERE clause, so a
		// child without a current version is left out. Rows are ordered by
		// D002DOCVER.D002_PREDMET.
		String wherePart = SQLBuilder.getWherePair("D001_ID_PARENT", id) + " AND "
				+ "D001TOD001.D001_ID_CHILD = D001DOC.D001_ID  AND "
				+ "D001DOC.D001_D002_ID_CURRENT = D002DOCVER.D002_ID";

		DBDataServer dbds = new DBDataServer(SQLBuilder.createBuilder("D001TOD001.D001_ID_CHILD", "D001TOD001,D001DOC,D002DOCVER ", wherePart, "",
				"D002DOCVER.D002_PREDMET"));
		ds = dbds.getDataSource();

		try {
			ds.open();
			// Each child document is followed by a separator. Three pages give six children, the
			// last of which is a separator.
			for (int i = 0; i < ds.getRowCount(); i++) {
				Object idChild = ds.getRealValAt(i, "D001_ID_CHILD");
				Document d = doc.createChild(idChild);
				doc.addChild(d);
				doc.addChild(doc.newSeparator());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void fill(Object id, IScannerDocumentPage page) {
		// A page kept as a document row is filled like any other document; other pages have no row.
		if (page instanceof Document)
			fill(id, (Document) page);
	}
	
	@Override
	public Class getDocTemplatesEnumeration() {
		return DocTemplatesEnumerationDB.class;
	}

	@Override
	public DocumentType fill(Integer typeId, DocumentType target) {
		try {

			Map data = DBUtil.select(DocumentTypeModel.getInstance().getSelectPart(new String[] { "D004" }, null) + ", " + NumberGenerator.NumberGeneratorModel.instance.getSelectPart(new String[] { "D006" }, null),
					"D004DOCTYPE LEFT JOIN D006GEN ON D004DOCTYPE.D004_D006_ID = D006_ID", SQLBuilder.getWherePair("D004_ID", typeId), "", "", 0);

			DocumentType dt = new DocumentType();
			dt.set(data);

			return dt;
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public Class getDocumentTypeEnumeration() {
		return DocumentTypeEnumerationDBImpl.class;
	}

	@Override
	public void regenerateDocumentTypeStructure() {

	}

	@Override
	public void put(PredaniSimpleElement pse) throws Exception {
		if (pse == null)
			return;
		String[] fields = pse.getPropertyModel().getPropertyNames(new String[] { "D012" });
		// The key is copied back only for a new transfer; an existing one keeps its id.
		Object oldId = pse.getId();
		Object id = DBUtil.insertOrUpdate("D012TR", fields, pse.getPropertyValues(fields), "D012_ID", pse.getId());
		if (oldId == null)
			pse.setId(id);
	}

	@Override
	public void vyradDokumentZeSpisu(Spis spis, Document document, Number idSubject) throws Exception {
		// Stamps who ended the link between spis and document, and when. The condition also names
		// D007_DATUM_VYRAZENI with a null value, so it targets a link whose end date is still
		// empty. The statement runs directly on the dokserv connection.
		SQLBuilder builder = SQLBuilder.createBuilder();
		String update = builder.buildUpdate("D007D001TOD001", new String[] { "D007_A001_ID_VYRADIL", "D007_DATUM_VYRAZENI" }, new Object[] { idSubject, new Date() }, 
				new String[] { "D007_D001_ID_PARENT", "D007_D001_ID_CHILD", "D007_DATUM_VYRAZENI" }, new Object[] { spis.getId(), document.getId(), null });

		DefaultApp.getConn("dokserv").executeSQL(update);

	}

	@Override
	public void zaradDokumentDoSpisu(Spis spis, Document document, Number idSubject) throws Exception {

		// A null id together with the sequence name makes this an insert every time, so including
		// the same document twice produces two link rows.
		DBUtil.insertOrUpdate("D007D001TOD001", new String[] { "D007_D001_ID_PARENT", "D007_D001_ID_CHILD", "D007_A001_ID_ZARADIL", "D007_DATUM_ZARAZENI" }, new Object[] { spis.getId(), document.getId(), idSubject, new Date() }, "D007_ID", null, "SEQ_D007D001TOD001_D007_ID", true);

	}

	@Override
	public void put(DocumentType dt) throws Exception {
		if (dt == null)
			return;
		// Writes only the D004 columns, so generator columns loaded by fill are never sent to
		// D004DOCTYPE.
		String[] fields = dt.getPropertyModel().getPropertyNames(new String[] { "D004" });
		DBUtil.insertOrUpdate("D004DOCTYPE", fields, dt.getPropertyValues(fields), "D004_ID", dt.getId());
	}

	@Override
	public void delete(DocumentType dt) throws Exception {
		if (dt == null)
			return;
		DBUtil.delete("D004DOCTYPE", "D004_ID", dt.getId());
	}

	@Override
	public void removeFromFolder(Object documentId, Object[] folderIds) {
		if (documentId == null || folderIds == null)
			return;

		for (int i = 0; i < folderIds.length; i++) {
			DBUtil.delete("D001TOD000", new String[] { "D001_ID", "D000_ID" }, new Object[] { documentId, folderIds[i] });
		}
	}

	@Override
	public Class getPredaniSimpleEnumeration() {
		return PredaniSimpleEnumerationDBImpl.class;
	}
	
	/////////// SkartacniRizeniLog
	@Override
	public SkartacniRizeniLog put(SkartacniRizeniLog skartacniRizeniLog) throws Exception {
		// Writes the D060 columns and copies the generated key back. Returns null when the log or
		// its property model is missing.
		if (skartacniRizeniLog != null && skartacniRizeniLog.getPropertyModel() != null) {
			String[] propertyNames = skartacniRizeniLog.getPropertyModel().getPropertyNames(new String[] { "D060" });
			Object id = DBUtil.insertOrUpdate("D060SKARTLOG", propertyNames, skartacniRizeniLog.getPropertyValues(propertyNames), "D060_ID", skartacniRizeniLog.getId());
			skartacniRizeniLog.setId(id);
			return skartacniRizeniLog;
		}
		return null;
	}
	
	/////////// SkartacniRizeniItemLog
	@Override
	public SkartacniRizeniItemLog put(SkartacniRizeniItemLog skartacniRizeniItemLog) throws Exception {
		// Same pattern as the D060 log, applied to D061 item rows.
		if (skartacniRizeniItemLog != null && skartacniRizeniItemLog.getPropertyModel() != null) {
			String[] propertyNames = skartacniRizeniItemLog.getPropertyModel().getPropertyNames(new String[] { "D061" });
			Object id = DBUtil.insertOrUpdate("D061SKARTLOGITEM", propertyNames, skartacniRizeniItemLog.getPropertyValues(propertyNames), "D061_ID", skartacniRizeniItemLog.getId());
			skartacniRizeniItemLog.setId(id);
			return skartacniRizeniItemLog;
		}
		return null;
	}
		
	@Override
	public Class<? extends SkartacniRizeniLogEnumeration> getSkartacniRizeniLogEnumeration() {
		return SkartacniRizeniLogEnumerationDB.class;
	}
	
	@Override
	public boolean isArchivovanNeboSkartovan(Object idDocument) throws Exception {
		// Reads D002_SKARTOVANO from the document's current version. Any non-null value means
		// true. No row, or no current version (the left join then yields null), means false.
		Map[] result = DBUtil.select("D002_SKARTOVANO", "D001DOC LEFT JOIN D002DOCVER ON D001DOC.D001_D002_ID_CURRENT = D002DOCVER.D002_ID", SQLBuilder.getWherePair("D001_ID", idDocument), null, null);
		if(result == null || result.length == 0 || result[0] == null) {
			return false;			
		}
		if(result[0].get("D002_SKARTOVANO") == null) {
			return false;
		} else { 
			return true; //uz je archivovan nebo skartovan
		}
	}
	
	@Override
	public void clearDocumentKeepMinMetaData(Document document, DocumentVersion docVersion) throws Exception {
		String pomSQL = null;
		
		document.setWorkingVersion(docVersion);
		//update document version to docVerisonId = current
		DBUtil.update("D001DOC", new String[] {"D001_D002_ID_CURRENT"}, new Object[] {docVersion.getId()}, SQLBuilder.getWherePair("D001_ID",document.getId()) );
		//delete all document versions with docVersionId != parametrDocVersionId
		Map[] documentVersionInfo = DBUtil.select("D002_ID, D002_D003_ID, D002_DATA_ID", "D002DOCVER", SQLBuilder.getWherePair("D002_D001_ID", document.getId())+" AND NOT "+SQLBuilder.getWherePair("D002_ID",docVersion.getId()), null, null);			
		for(Map map : documentVersionInfo) {
			this.removeDataDocumentVersion(map);
		}
		String wherePartDelete = SQLBuilder.getWherePair("D002_D001_ID", document.getId())+" AND NOT "+SQLBuilder.getWherePair("D002_ID",docVersion.getId());
		DBUtil.delete("D002DOCVER",wherePartDelete);

		//smazat poznamky dokumentu a vazby na slozky
		if(document.geti("D001_D041_ID") != null) {
			DBUtil.delete("D040NOTE", "D040_D041_ID", document.geti("D001_D041_ID"));
			DBUtil.delete("D041NOTEPAD", "D041_ID", document.geti("D001_D041_ID"));
		}
		DBUtil.delete("D001TOD000", "D001_ID", document.getId());
		
	}
	
	/////////// skartace
	@Override
	public void setSkartacniRizeniFinished(SkartacniRizeniType type, Object idDocumentVersion, Map properties) throws Exception {
		// SKARTACE stamps only the code and the time. Any other type also stores the archive id,
		// taken from the ARCHIVE key of properties, which must then hold an Archive.
		if(type.equals(SkartacniRizeniType.SKARTACE)) {
			DBUtil.update("D002DOCVER", new String[]{"D002_SKARTOVANO", "D002_SKARTOVANO_DATUM"}, new Object[] {type.getKod(), SQLBuilder.getNow(true)}, SQLBuilder.getWherePair("D002_ID",idDocumentVersion));
		} else {
			DBUtil.update("D002DOCVER", new String[]{"D002_SKARTOVANO", "D002_SKARTOVANO_DATUM", "D002_D059_ID"}, new Object[] {type.getKod(), SQLBuilder.getNow(true), ((Archive)properties.get("ARCHIVE")).getId()}, SQLBuilder.getWherePair("D002_ID",idDocumentVersion));
		}
		
	}

	//////////// utils versions
	public void removeDataDocumentVersion(Map documentVersionInfo)	throws Exception {
		
		// Removes only the stored content, never the version row. Nothing happens unless D002_ID,
		// a source id and a data id are all present. The source is looked up through the
		// registered DocAPI, so its cache applies.
		if(documentVersionInfo.get("D002_ID") == null) {
			return;
		}
		
		// The cast requires D002_D003_ID to be an Integer, which is how the select in
		// clearDocumentKeepMinMetaData supplies it.
		Integer docSourceId = (Integer)documentVersionInfo.get("D002_D003_ID");
		Object dataId = documentVersionInfo.get("D002_DATA_ID");
		
		if(docSourceId != null && dataId != null) {
			DSAPI.getDocAPI().getDocumentSource(docSourceId).removeData(dataId);
		}
		
	}
	
	@Override
	public void removeDataDocumentVersion(DocumentVersion docVersion)	throws Exception {
		// Builds the same three-key map that a select row provides, so element-based and row-based
		// callers share one removal path.
		Map<String, Object> documentVersionInfo = new HashMap<String, Object>();
		documentVersionInfo.put("D002_ID",docVersion.getId());
		documentVersionInfo.put("D002_D003_ID",docVersion.geti("D002_D003_ID"));
		documentVersionInfo.put("D002_DATA_ID",docVersion.geti("D002_DATA_ID"));
		
		removeDataDocumentVersion(documentVersionInfo);		
	}

	@Override
	public void delete(Folder f) {
		if (f == null || f.getId() == null)
			return;

		//oznacit dokumenty ve slozce jako smazane
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("D001_ID", "D001TOD000", SQLBuilder.getWherePair("D000_ID", f.getId()), "", ""));
		DataSource ds = dbs.getDataSource();

		try {
			ds.open();
			Object[] docIds = new Object[ds.getRowCount()];
			for (int i = 0; i < ds.getRowCount(); i++)
				docIds[i] = ds.getValueAt(i, "D001_ID");
				
			// DBUtil.getOrClause splits the ids into several WHERE fragments, and each fragment is
			// run as its own update.
			String[] whereChunks = DBUtil.getOrClause("D001_ID", docIds);
			for(int i = 0; i< whereChunks.length; i++) {
				DBUtil.update("D001DOC", new String[] {"D001_DELETED"}, new Object[] {"A"}, whereChunks[i]);
			}
		} catch (Exception ex) {
		}

		//smazat vazby na docslozku
		DBUtil.delete("D001TOD000", "D000_ID", f.getId());
		//smazat slozku
		DBUtil.delete("D000HIER", "D000_ID", f.getId());
	}
		
	@Override
	public Class<? extends ElementEnumeration> getArchiveEnumeration() {
		return ArchiveEnumerationDB.class;
	}

	/**
	 * Lists archives ordered by D059_NAME, joined with the name of their source. The left join
	 * keeps archives that have no source, and the query is set in the constructor.
	 */
	public static class ArchiveEnumerationDB extends PropertyElementEnumerationDB {

		public ArchiveEnumerationDB(Element parent, ElementFilter... filter) {
			super(parent, filter);
		
			setSelect("D059ARCHIV.*,D003DOCSOURCE.D003_NAZEV", "D059ARCHIV LEFT JOIN D003DOCSOURCE ON D003DOCSOURCE.D003_ID = D059ARCHIV.D059_D003_ID", "", "", "D059_NAME");
			setInstantiator(Archive.getInstantiator());
		}
	}

	@Override
	public void put(Archive archive) throws Exception {
		if (archive == null || archive.getPropertyModel() == null)
			return;
		String[] propertyNames = archive.getPropertyModel().getPropertyNames(new String[] { "D059" });
		// The key returned by insertOrUpdate is copied back, so a new archive keeps its generated
		// id.
		Object id =  DBUtil.insertOrUpdate("D059ARCHIV", propertyNames, archive.getPropertyValues(propertyNames), "D059_ID",archive.get("D059_ID"));
		archive.setId(id);
		
	}

	@Override
	public void delete(Archive archive) throws Exception {
		if(archive != null) {
			DBUtil.delete("D059ARCHIV", "D059_ID", archive.get("D059_ID"));
		}
		
	}

	@Override
	public Archive fill(Object idArchive, Archive archive) throws Exception {
		if (archive == null)
			archive = new Archive();

		try {

			Map data = DBUtil.select(
					ArchiveModel.getInstance().getSelectPart(
							new String[] { "D059" }, null),
					"D059ARCHIV", SQLBuilder.getWherePair("D059_ID", idArchive),
					"", "", 0);

			Archive dt = new Archive();
			dt.set(data);

			return dt;
		} catch (Exception ex) {
			return null;
		}
	}

}
