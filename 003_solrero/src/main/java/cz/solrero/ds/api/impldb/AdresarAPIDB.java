/*
 * Implements the address book API on SQL tables. Contacts live in A001ADRESA, with extra address
 * data in A006ADRESAMORE, folder links in D000TOA001 and home-folder links in A001TOD000HOME.
 * Groups are stored in A020GROUP, with their members in A020GROUPM. A contact that is also an
 * application user has a G001UZIV row joined through A001TOG001, and its login is mirrored as a
 * database user on the "dokserv" connection. Reads build SQL with SQLBuilder, open a DataSource
 * from DBDataServer and copy rows into elements. Writes go through DBUtil, and several of them end
 * by committing a transaction.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.binding.BindingToolkit;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.impl.AdresarEnumerationDBImpl;
import cz.solrero.ds.adresar.impl.AdresarEnumerationDBImpl2;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.HomeFolder;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarKontaktModel;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;
import cz.solrero.explorer.adresar.StatElement;
import cz.solrero.explorer.adresar.StatyElement;
import cz.solrero.explorer.api.AdresarAPI;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.RightsSetSubject;
import cz.solrero.explorer.rights.TokenSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.tools.DBSpecificUserManager;
import cz.solrero.tools.FirebirdUserManager;
import cz.solrero.tools.MSSQLUserManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;


/**
 * Holds no fields, so every call works only from its arguments and the database.
 */
public class AdresarAPIDB implements AdresarAPI {
	
	public AdresarAPIDB() {
	}
	
	/** Sprava uzivatelu databaze spojeni "dokserv" (uzivatele aplikace jsou uzivatele databaze). */
	static DBSpecificUserManager userManager() {
		// The manager is picked by the database type of the "dokserv" connection each time it is
		// needed: Firebird gets FirebirdUserManager and any other type gets MSSQLUserManager.
		return DefaultApp.getConn("dokserv").getDbType() == cz.solrero.db.Connection.DB_FIREBIRD ? new FirebirdUserManager() : new MSSQLUserManager();
	}
	
	/**
	 * Loads one contact by its Integer id into target, or into a new element when target is null.
	 * It returns null for a null or non-Integer id, and also when opening or reading the data
	 * source throws.
	 */
	public AdresarKontaktElement fill(Object id, AdresarKontaktElement target) {
		if ((id != null) && (id instanceof Integer)) {
			if (target == null) {
				target = AdresarElement.newAdresarKontaktElement();
			}
		
			// LEFT JOINs keep contacts that have no extra address row or no user link; the joined
			// columns then come back null.
			String adresarAllTables = ("A001ADRESA LEFT JOIN A006ADRESAMORE ON A001ADRESA.A001_ID=A006ADRESAMORE.A001_ID"
				+ " LEFT JOIN A001TOG001 ON A001ADRESA.A001_ID = A001TOG001.A001_ID"
				+ " LEFT JOIN G001UZIV ON G001UZIV.ID_G001 = A001TOG001.ID_G001");
			String selectPart = "A001ADRESA.*, A006ADRESAMORE.A006_NAZEV,A006ADRESAMORE.A006_POPIS,G001UZIV.*";
			DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
				selectPart,
				adresarAllTables,
				SQLBuilder.getWherePair("A001ADRESA.A001_ID", id),
				"",
				""
			));
			DataSource ds = dbs.getDataSource();
			try {
				ds.open();
				// Only row 0 is read, since the filter is on the contact key.
				AdresarEnumerationDBImpl.fill(ds, 0, target);
				return target;
			} catch (Exception ex) {
				return null;
			}
		} else return null;
	}
	
	/**
	 * Saves the contact row, its folder link, its user account and its extra address row, then
	 * commits.
	 */
	public AdresarKontaktElement put(AdresarKontaktElement ake) throws Exception {
		// Columns with the A001 and A900 prefixes are the ones written to A001ADRESA.
		String[] names = AdresarKontaktModel.getInstance().getPropertyNames(new String[]{"A001", "A900"});
		// The search column is rebuilt from the current values before saving, so searches match
		// what is stored.
		ake.set("A001_SRCH", ake.getSearchString());
		Integer id = (Integer) DBUtil.insertOrUpdate("A001ADRESA", names, ake.getPropertyValues(names), "A001_ID", ake.get("A001_ID"));
		// For a new contact A001_ID is still null, so the key returned by insertOrUpdate is stored
		// back into the element.
		if (ake.get("A001_ID") == null) {
			ake.set("A001_ID", id);
		}
		
		// The link table is queried first so that the same folder link is not inserted twice; a
		// failing insert is ignored.
		if (ake.getFolderId() != null) {
			// Vložíme link do složky
			// Neni-li link jeste v tabulce, vlozime jej
			if (
			DBUtil.select("D000_ID", "D000TOA001",
				SQLBuilder.getWherePart
					(
					new String[]{"D000_ID", "A001_ID"}, new Object[]{ake.get("D000_ID"), ake.get("A001_ID")}
					)
			) == null)
				try {
					DBUtil.insert("D000TOA001", new String[]{"D000_ID", "A001_ID"}, new Object[]{ake.get("D000_ID"), ake.get("A001_ID")});
				} catch (Exception ex) {
				}
		}
		
		AdresarKontaktElement.UserInfo uinfo = ake.getUserInfo();
		// prevLogin holds {ID_G001, G001_LOGIN} of the user currently linked to this contact, or
		// null when there is none.
		Object[] prevLogin = DBUtil.select(
			new String[]{"G001UZIV.ID_G001", "G001_LOGIN"}, "G001UZIV, A001TOG001",
			"(A001TOG001.ID_G001 = G001UZIV.ID_G001) and (" + SQLBuilder.getWherePair("A001TOG001.A001_ID", ake.get("A001_ID")) + ")");
		// There are three cases. A linked user that should no longer exist loses its link, its
		// G001UZIV row and its database user. An existing user is updated. A missing user is
		// created.
		if (!ake.isUser() && prevLogin != null) {
			// nechceme byt uzivatel, ale user je, musime ho smazat
			DBUtil.delete("A001TOG001", "A001_ID", ake.get("A001_ID"));
			DBUtil.delete("G001UZIV", "ID_G001", prevLogin[0]);
			
			// The stored login is trimmed before it is passed to the user manager.
			userManager().removeUser(DefaultApp.getConn("dokserv"), prevLogin[1] != null ? ((String) prevLogin[1]).trim() : null);
			
		} else if (ake.isUser()) {
			// Neco se zmenilo nebo byl vytvoren
			if ((prevLogin != null) && (prevLogin[0] != null)) {
				// uz byl uzivatel
				Integer gid = (Integer) DBUtil.insertOrUpdate(
					"G001UZIV",
					new String[]{"G001_LOGIN", "G001_HESLO", "G001_TYP"},
					new Object[]{uinfo.getLogin(), null, uinfo.getTyp()},
					"ID_G001", prevLogin[0]
				);
				// A blank or missing password leaves the current database password unchanged.
				if ((uinfo.getPasswd() != null) && (uinfo.getPasswd().trim().length() > 0))
					try {
						// The last argument is true only when an old password was supplied.
						userManager().changePassword(DefaultApp.getConn("dokserv"), uinfo.getLogin(), uinfo.getPasswd(), uinfo.getOldPasswd(), uinfo.getOldPasswd() != null);
						// The password is cleared after success, so a later put does not change it
						// again.
						uinfo.setPasswd(null);
					} catch (Exception ex) {
						// A failed change is rethrown with a user-facing message, with the
						// original exception as the cause.
						throw new Exception("Heslo se nepodařilo změnit. Ověřte, zda jste zadali původní heslo správně, případně kontaktujte správce.", ex);
					}
				if (!prevLogin[1].equals(uinfo.getLogin())) {
				}
			} else {
				// uzivatel jeste neexistoval, vytvorime jej
				DBUtil.delete("A001TOG001", "A001_ID", ake.get("A001_ID"));
				Integer gid = (Integer) DBUtil.insertOrUpdate(
					"G001UZIV",
					new String[]{"G001_LOGIN", "G001_HESLO", "G001_TYP"},
					new Object[]{uinfo.getLogin(), null, (uinfo.getTyp() != null ? uinfo.getTyp() : "B")},
					"ID_G001", ake.get("ID_G001")
				);
				DBUtil.insert("A001TOG001", new String[]{"A001_ID", "ID_G001"}, new Object[]{ake.get("A001_ID"), gid});
				// The database user is created first and is then granted its rights.
				userManager().createUser(DefaultApp.getConn("dokserv"), uinfo.getLogin(), uinfo.getPasswd());
				userManager().pridelOpravneni(DefaultApp.getConn("dokserv"), uinfo.getLogin());
			}
		}
		
		//Zde přidečíme další polozky adres, pokud existuji vice adres
		String[] propertyNames = AdresarKontaktModel.getInstance().getPropertyNamesRe("(^A006.*)|(^A007.*)");
		boolean moreTableRecordExists = DBUtil.select("A001_ID", "A006ADRESAMORE",
			SQLBuilder.getWherePair("A001_ID",id)) != null;
		
		Integer idRoz = (Integer) DBUtil.insertOrUpdate("A006ADRESAMORE", propertyNames, ake.getPropertyValues(propertyNames),
			"A001_ID",
			id, true);
		
		// Commits the writes made above as one unit.
		DBUtil.commitTransaction();
		return ake;
	}
	
	/**
	 * This enumeration class is instantiated by fill(AdresarGroupElement) to list group members.
	 */
	public Class<? extends AdresarAPI.AdresarEnumeration> getAdresarEnumeration() {
		return AdresarEnumerationDBImpl2.class;
	}
	
	/**
	 * Removes only the link between the contact and this folder; the contact itself stays.
	 */
	public void delete(AdresarKontaktElement e, Object folderId) throws Exception {
		// Smazani link pro folderId
		if ((folderId != null) && (folderId instanceof Integer)) {
			DBUtil.delete("D000TOA001", new String[]{"A001_ID", "D000_ID"}, new Object[]{e.get("A001_ID"), folderId});
		}
	}
	
	/**
	 * With purge, the contact, its folder links and its extra address row are deleted. Without
	 * purge, A001_TMP is set to "A", and the queries below that require A001_TMP to be "N" or null
	 * then skip the row.
	 */
	public void delete(AdresarKontaktElement e, boolean purge) throws Exception {
		if (purge) {
			// Kontrola podadresy - pokud jsem podadresa, neni mozne provest zcela vymazat
			if (e.isSouvislaAdresa()) {
				return;
			}
			
			// Uplne vymazani
			DBUtil.delete("D000TOA001", "A001_ID", e.get("A001_ID"));
			DBUtil.delete("A001ADRESA", "A001_ID", e.get("A001_ID"));
			DBUtil.delete("A006ADRESAMORE", "A001_ID", e.get("A001_ID"));
			BindingToolkit.unbind(e);
		} else {
			DBUtil.insertOrUpdate("A001ADRESA", new String[]{"A001_TMP"}, new Object[]{"A"}, "A001_ID", e.getId());
		}
		// In both modes the linked user is removed, both the database user and its G001UZIV row.
		if (e.get("ID_G001") != null) {
			String login = (String) DBUtil.select("G001_LOGIN", "G001UZIV", SQLBuilder.getWherePair("ID_G001", e.get("ID_G001")));
			if (login != null) {
				userManager().removeUser(DefaultApp.getConn("dokserv"), login);
			}
			DBUtil.delete("G001UZIV", "ID_G001", e.get("ID_G001"));
		}
		
		DBUtil.delete("A001TOG001", "A001_ID", e.get("A001_ID"));
	}
	
	/**
	 * Adds the main address and its subaddresses as children of the given element, in A001_ID
	 * order.
	 */
	public void fillAdresarPodadresyElementChildren(AdresarPodadresyElement adresarAdresyElement) {
		Integer akeId = adresarAdresyElement.getAdresarKontaktElement().geti("A001_ID");
		AdresarKontaktModel akm = new AdresarKontaktModel();
		// A006_NAZEV is shown as each child's display name.
		akm.get("A006_NAZEV").setDisplayNameColumn(true);
		if (akeId == null) {
			System.out.println("AdresarAPIDB.fillAdresarPodadresyElementChildren(adresarAdresyElement) akeid == null");
			return;
		}
		String adresarAllTables = ("A001ADRESA LEFT JOIN A006ADRESAMORE ON A001ADRESA.A001_ID=A006ADRESAMORE.A001_ID");
		String selectPart = "A006ADRESAMORE.A006_NAZEV,A006ADRESAMORE.A006_POPIS,A006ADRESAMORE.A007_TYP,A001ADRESA.*";
		
		String sortField = "A001ADRESA.A001_ID";
		// The filter keeps rows not marked deleted (A001_TMP "N" or null) that are either the
		// contact itself or have it as parent (A001_ID_RODIC).
		SQLBuilder builder = SQLBuilder.createBuilder(
			selectPart,
			adresarAllTables,
			"(  " + SQLBuilder.getWherePair("A001_TMP", "N") + " OR " + SQLBuilder.getWherePair("A001_TMP", null) + ") " +
				"AND  (" +
				SQLBuilder.getWherePair("A001_ID_RODIC", akeId) +
				" OR " +
				SQLBuilder.getWherePair("A001ADRESA.A001_ID", akeId) + ")",
			"",
			sortField
		);
		DBDataServer dbs = new DBDataServer(builder);
		DataSource ds = dbs.getDataSource();
		try {
			// A failed open is ignored; the loop then adds whatever rows the data source reports.
			ds.open();
		} catch (Exception ex) {
		}
		for (int i = 0; i < ds.getRowCount(); i++) {
			AdresarKontaktElement element = AdresarElement.newAdresarKontaktElement();
			element.setPropertyModel(akm);
			element.setParentElement(adresarAdresyElement);
			AdresarEnumerationDBImpl.fill(ds, i, element);
			// A row without a parent is the main address itself. It gets the souvisla flag and the
			// contact's own id as parent.
			if (element.get("A001_ID_RODIC") == null) {
				element.setSouvislaAdresa(true);
				element.set("A001_ID_RODIC", adresarAdresyElement.getAdresarKontaktElement().get("A001_ID"));
			}
			// The main address is labelled "Hlavní adresa" in place of its A006_NAZEV.
			if (element.get("A001_ID").equals(akeId)) {
				element.set("A006_NAZEV", "Hlavní adresa");
			}
			
			adresarAdresyElement.addChild(element);
		}
	}
	
	/**
	 * Maps a login to the A001_ID of its contact through A001TOG001 and G001UZIV.
	 */
	public Object getUserId(String userLogin) {
		return DBUtil.select("A001ADRESA.A001_ID", "A001ADRESA, A001TOG001, G001UZIV",
			"(A001ADRESA.A001_ID = A001TOG001.A001_ID) AND (A001TOG001.ID_G001 = G001UZIV.ID_G001) AND ("
				+ SQLBuilder.getWherePair("G001UZIV.G001_LOGIN", userLogin) + ")");
	}
	
	/**
	 * Returns the linked home folder, and creates one through createHome when the lookup finds
	 * none.
	 */
	public Object getHomeFolderId(AdresarKontaktElement ake) {
		if (ake == null)
			return null;
		Object folderId = DBUtil.select(
			"D000HIER.D000_ID", "A001TOD000HOME, D000HIER",
			"(A001TOD000HOME.D000_ID = D000HIER.D000_ID) AND " +
				SQLBuilder.getWherePair("A001_ID", ake.get("A001_ID"))
		);
		if (folderId != null)
			return folderId;
		return createHome(ake);
	}
	
	/**
	 * Within one transaction this creates a HomeFolder under the "HOME" hierarchy element, named
	 * "<contact name> (home)" and owned by the contact. It gives the contact every folder right
	 * and records the link in A001TOD000HOME. Any exception rolls back and yields null.
	 */
	Integer createHome(AdresarKontaktElement ake) {
		if ((ake == null) || (ake.get("A001_ID") == null))
			return null;
		
		try {
			DBUtil.startTransaction();
			AppElement parentFolder = (AppElement) DSAPI.getAppHierAPI().getHierElement("HOME");
			AppHierAdminElement newFolder = new AppHierAdminElement();
			newFolder.setParentElement(parentFolder);
			newFolder.setClassName(HomeFolder.class.getName());
			newFolder.setInitStringNoUpdate("name=" + ake.getName() + " (home)");
			newFolder.setOwnerId(ake.getId());
			// Nastavení práv
			RightsSet rs = new RightsSet();
			rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());
			RightsSetSubject rss = new RightsSetSubject();
			TokenSet ts = TokenSetFactory.getFolderSet();
			ts.setAll(true);
			rss.setTokenSet(ts);
			rss.setAkeId(ake.getId());
			rs.addSubject(rss);
			// The rights set is stored first, so it has an id to assign to the folder before the
			// folder is saved.
			RightsManager.getInstance().put(rs);
			newFolder.setRightsSetId(rs.getId());
			
			newFolder.put();
			Object folderId = newFolder.getRepresentedId();
			if ((folderId == null) || (!(folderId instanceof Integer)))
				return null;
			
			// Link ake-folder
			DBUtil.delete("A001TOD000HOME", new String[]{"A001_ID", "D000_ID"}, new Object[]{ake.get("A001_ID"), folderId});
			DBUtil.insert("A001TOD000HOME", new String[]{"A001_ID", "D000_ID"}, new Object[]{ake.get("A001_ID"), folderId});
			
			DBUtil.commitTransaction();
			return (Integer) folderId;
		} catch (Exception ex) {
			try {
				DBUtil.rollbackTransaction();
			} catch (Exception ex1) {
			}
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Adds one child per row of A900STAT, sorted by name. A state with code X and name Y is shown
	 * as "Y (X)". Errors are ignored, so target may come back partly filled.
	 */
	public StatyElement fillStatyElement(StatyElement target) {
		if (target == null)
			target = new StatyElement();
		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder("A900_ID, A900_NAZEV", "A900STAT", "", "", "A900_NAZEV"));
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			for (int i = 0; i < ds.getRowCount(); i++) {
				StatElement stat = new StatElement();
				stat.setKod((String) ds.getValueAt(i, "A900_ID"));
				stat.setNazev((String) ds.getValueAt(i, "A900_NAZEV"));
				stat.setName(stat.getNazev() + " (" + stat.getKod() + ")");
				target.addChild(stat);
			}
		} catch (Exception ex) {
		}
		
		return target;
	}
	
	/**
	 * Selects the groups owned by ake, or the groups with no owner when ake is null. Keywords are
	 * OR-ed: with "a" and "b" the owner condition is followed by AND ((keyword a) OR (keyword b)).
	 */
	public AdresarGroupElement[] getGroups(AdresarKontaktElement ake, String... keywords) {
		String where = "";
		where += ((ake != null) ?
			
			SQLBuilder.getWherePair("A020_A001_ID_OWNER", ake.getId()) : SQLBuilder.getWherePair("A020_A001_ID_OWNER", null));
		if (keywords != null) {
			where += " AND (";
			for (int i = 0; i < keywords.length; i++) {
				if (i > 0) {
					where += " OR ";
				}
				where += "(" + SQLBuilder.getWherePair("A020_KEYW", keywords[i]) + ")";
			}
			where += ")";
		}
		
		DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
			"A020GROUP.*",
			"A020GROUP",
			where,
			"",
			"A020_ID"
		));
		DataSource ds = dbs.getDataSource();
		try {
			ds.open();
			ArrayList<AdresarGroupElement> groups = new ArrayList<AdresarGroupElement>(ds.getRowCount());
			for (int i = 0; i < ds.getRowCount(); i++) {
				AdresarGroupElement age = new AdresarGroupElement();
				DBUtil.fill(ds, i, age);
				// Each group is filled with its member contacts before it is returned.
				fill(age);
				groups.add(age);
			}
			// Returns null rather than an empty array when nothing matches or the query throws.
			return (groups.size() > 0) ? groups.toArray(new AdresarGroupElement[groups.size()]) : null;
		} catch (Exception ex) {
		}
		return null;
	}
	
	/**
	 * Lists the members through the configured enumeration, limited to this group, and adds them
	 * as children.
	 */
	public void fill(AdresarGroupElement age) {
		if ((age == null) || (age.getId() == null))
			return;
		AdresarEnumeration ae = (AdresarEnumeration) ElementEnumerationToolkit.instantiateEnumeration(getAdresarEnumeration(), age, null);
		ae.setGroup(age.getId());
		ae.ensureInitialized();
		for (int i = 0; i < ae.getSize(); i++)
			age.addChild((AdresarKontaktElement) ae.getElementAt(i));
	}
	
	/**
	 * Saves the group row and then rewrites its membership in one transaction. The old member rows
	 * are deleted, and each contact child is inserted with its list index as ORDR.
	 */
	public void put(AdresarGroupElement age) throws Exception {
		if (age == null)
			return;
		DBUtil.startTransaction();
		String[] fields = age.getPropertyModel().getPropertyNames(new String[]{"A020"});
		Object oldId = age.getId();
		// The element's name is copied into A020_NAZEV before the row is saved.
		age.set("A020_NAZEV", age.getName());
		Object id = DBUtil.insertOrUpdate("A020GROUP", fields, age.getPropertyValues(fields), "A020_ID", oldId);
		age.setId(id);
		if (oldId != null)
			DBUtil.delete("A020GROUPM", "A020_ID", oldId);
		for (int i = 0; i < age.getElements().size(); i++) {
			// Non-contact children are skipped, but the index still advances, so ORDR values can
			// have gaps.
			if (age.getElements().get(i) instanceof AdresarKontaktElement) {
				DBUtil.insert("A020GROUPM", new String[]{"A020_ID", "A001_ID", "ORDR"}, new Object[]{id, ((AdresarKontaktElement) age.getElements().get(i)).getId(), i});
			}
		}
		DBUtil.commitTransaction();
	}
	
	/**
	 * Deletes the group and its member rows in one transaction.
	 */
	public void delete(AdresarGroupElement age) throws Exception {
		if (age == null)
			return;
		DBUtil.startTransaction();
		DBUtil.delete("A020GROUP", "A020_ID", age.getId());
		DBUtil.delete("A020GROUPM", "A020_ID", age.getId());
		DBUtil.commitTransaction();
	}
	
	/**
	 * Returns the home folder id first, followed by the ids returned by getChildrenIds. The home
	 * folder is created if the contact has none yet.
	 */
	public Object[] getHomeSubFoldersIds(AdresarKontaktElement ake) {
		Object homeFolder = getHomeFolderId(ake);
		Object[] ids = DSAPI.getAppHierAPI().getChildrenIds(homeFolder, true);
		Object[] ret = new Object[1 + ((ids != null) ? ids.length : 0)];
		ret[0] = homeFolder;
		if (ids != null)
			System.arraycopy(ids, 0, ret, 1, ids.length);
		return ret;
	}
	
	/**
	 * Copies A001_ICO of each parent address to its subaddresses (A001_ID_RODIC) that have no A001_ICO yet.
	 */
	public static void fixICO() {
		try {
			// The GROUP BY gives one row per parent that has an IČO and at least one subaddress.
			ResultSet rs = DefaultApp.getConn("dokserv").executeSQL("select A1.A001_ID, A1.A001_ICO from A001ADRESA A1, A001ADRESA A2 where A2.A001_ID_RODIC = A1.A001_ID AND A1.A001_ICO is not null GROUP BY A1.A001_ID, A1.A001_ICO");
			Object id = null;
			Object ico = null;
			while (rs != null && rs.next()) {
				id = rs.getObject("A001_ID");
				ico = rs.getObject("A001_ICO");
				String query = "update A001ADRESA set A001_ICO = ? where A001_ID_RODIC = ? AND A001_ICO is null";
				System.out.println("query = " + query);
				PreparedStatement stmt = DefaultApp.getConn("dokserv").getLowConnection().prepareStatement(query);
				// The IČO is always bound as a string, whatever type the column returned.
				stmt.setString(1, ico.toString());
				stmt.setObject(2, id);
				stmt.execute();
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the next code number as the largest stored A001_KODCISLO plus one, so 41 gives 42.
	 * It returns 1 when there is none or the query throws.
	 */
	public Integer getDalsiKodCislo() {
		Integer max;
		int dalsi;
		try {
			max = (Integer) DBUtil.select("MAX(A001_KODCISLO)", "A001ADRESA", "", 0);
			if (max != null)
				dalsi = max.intValue() + 1;
			else
				dalsi = 1;
		} catch (Exception ex) {
			dalsi = 1;
		}
		return dalsi;
	}
	
	/**
	 * Returns the id of an active contact (A001_TMP "N") that already uses kodCislo, or null. When
	 * akeId is given, the contact itself and its subaddresses are excluded, so a contact does not
	 * conflict with its own number.
	 */
	public Integer checkKodCisloUsed(Integer kodCislo, Object akeId) {
		String where = "";
		if (akeId != null) {
			where = " AND A001_ID <> " + SQLBuilder.getSQLValueFormat(akeId) + " AND (A001_ID_RODIC IS NULL OR A001_ID_RODIC <> " + SQLBuilder.getSQLValueFormat(akeId) + ")";
		}
		return (Integer) DBUtil.select("A001_ID", "A001ADRESA", SQLBuilder.getWherePair("A001_TMP", "N") + " AND " + SQLBuilder.getWherePair("A001_KODCISLO", kodCislo) + where, 0);
	}
}
