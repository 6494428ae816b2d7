/*
 * Stores and loads icons in the G990ICON table. Lookups by extension or by id go through
 * fetchIcon, which reads the G990_DATA blob of row 0 into an ImageIcon. putIcon normalizes the
 * extension and checks it against cachingDisabled. For other extensions it returns an existing id
 * or rewrites that row; for listed extensions it always inserts a new row. _doPutIcon does the
 * write as an insert with a sequence id or an update by id, binding the image bytes as the
 * statement's single parameter.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.IconAPI;
import cz.solrero.tools.SPUtils;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.sql.PreparedStatement;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconAPIDB implements IconAPI{

    /**
     * Icons for these extensions are never looked up for reuse, so each putIcon for them inserts a
     * new row.
     */
    String[] cachingDisabled = new String[]{
	"exe", "com"
    };

    public IconAPIDB(){
	precacheKnownIcons();

    }

    void precacheKnownIcons(){
    }

    public Icon getIcon(String ext) {
	// Trimming and lowercasing make " PDF " and "pdf" find the same row; a null extension stays
	// null.
	ext = ext != null ? ext.trim().toLowerCase() : null;
	return fetchIcon("G990_CACHED = 'Y' AND " + SQLBuilder.getWherePair("G990_EXT", ext));
    }

    public Icon getIcon(Integer id) {
	return fetchIcon(SQLBuilder.getWherePair("G990_ID", id));
    }

    public Integer getIconId(String ext){
	return (Integer)DBUtil.select("G990_ID", "G990ICON",
		SQLBuilder.getWherePart(new String[]{"G990_CACHED", "G990_EXT"}, new String[]{"Y", ext}));
    }

    Icon fetchIcon(String where){
	DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
		"G990_DATA",
		"G990ICON", where, "", ""
		));
	dbs.setUsePreparedStatements(true);
	DataSource ds = dbs.getDataSource();
	Icon ico;
	try{
	    ds.open();
	    // Only row 0 is read. Any exception during open or conversion is printed, and the method
	    // returns null.
	    byte[] iconData = (byte[])(ds.getValueAt(0, "G990_DATA"));
	    ico = new ImageIcon(iconData);
	    return ico;
	} catch (Exception ex){
	    ex.printStackTrace();
	}
	return null;
    }

    public Integer putIcon(String ext, Icon data, boolean replacePrevious) {
	ext = ext != null ? ext.trim().toLowerCase() : null;
	// For "exe" or "com", cached is false, so the cache lookup is skipped and the insert path
	// always runs.
	boolean cached = ! in_array(ext, getExtsWithCachingDisabled());
	if (cached){
	    Integer cachedIconId = getIconId(ext);
	    // Example: "pdf" already stored under id 7 with replacePrevious false returns 7 without
	    // writing. With replacePrevious true, row 7 is updated instead.
	    if (cachedIconId != null &&
		    ! replacePrevious) return cachedIconId;
	    return this._doPutIcon(ext, data, cachedIconId, true);
	}
	return _doPutIcon(ext, data, null, false);
    }

    Integer _doPutIcon(String ext, Icon data, Integer id, boolean cached){
	try{
	    /* tedy zjistim zda je data implementace ImageIcon a pokud ne
	     * tak vratim nedodelek zatim */
	    RenderedImage ri = null;
	    // Only ImageIcon data is converted. For any other Icon, ri stays null and an empty byte
	    // array is written as the data.
	    if (data instanceof ImageIcon){
		BufferedImage bi = SPUtils.convertImage2BufferedImage( ((ImageIcon) data).getImage());
		ri = (RenderedImage) bi;
	    }
	    // nejdrive je treba ikonu prevest na bytovy proud na vstup blobu
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    if (ri != null) { ImageIO.write(ri, "", output); output.close(); }
	    SQLBuilder builder = SQLBuilder.createBuilder();
	    String query = null;
	    Integer generatedId = null;
	    if (id == null) {
		// The new id comes from the SEQ_G990ICON_G990_ID sequence, and it is the value returned
		// after a successful insert.
		generatedId = (Integer)(builder.genId("SEQ_G990ICON_G990_ID"));
		// The data column receives SQLBuilder.OTAZNIK, and the bytes are bound afterwards as
		// parameter 1.
		query = builder.buildInsert("G990ICON",
			new String[]{
				"G990_ID",
				"G990_CACHED",
				"G990_EXT",
				"G990_DATA"
			}, new Object[]{
				generatedId,
				cached ? "A" : "N",
				ext,
				SQLBuilder.OTAZNIK
			});
	    }
	    else { //update
		query = builder.buildUpdate("G990ICON", new String[]{
			"G990_EXT",
			"G990_CACHED",
			"G990_DATA"
		}, new Object[]{
			ext,
			cached ? "A" : "N",
			SQLBuilder.OTAZNIK
		}, new String[]{
		    "G990_ID"
		}, new Object[]{
		    id
		});
	    }
	    /* pripravim prepared statement a do nej nalozim jako blob
	     * vytvoreny bytovy vstup
	     */
	    PreparedStatement preparedStatement =
		    DefaultApp.getConn("dokserv").prepareStatement(query);
	    // The image bytes are bound as a BLOB at index 1, the only parameter the built insert or
	    // update carries.
	    preparedStatement.setObject(1, output.toByteArray(), java.sql.Types.BLOB);
	    DefaultApp.getConn("dokserv").execute(preparedStatement);
	    // An insert returns the generated id and an update returns the id passed in; any exception
	    // yields null.
	    return generatedId != null ? generatedId : id;
	} catch (Exception ex) { ex.printStackTrace(); }
	return null;
    }

    public String[] getExtsWithCachingDisabled() {
	return cachingDisabled;
    }

    boolean in_array(String what, String[] array){
	// A null array or value gives false. The comparison is exact and case-sensitive, so putIcon
	// lowercases the extension first.
	if (array == null || what == null) return false;
	for (int i = 0 ; i < array.length; i++)
	    if (what.equals(array[i])) return true;
	return false;
    }

}
