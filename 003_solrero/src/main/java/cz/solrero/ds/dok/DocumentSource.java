/*
 * Models a document storage as a property element whose fields come from the shared
 * DocumentSourceModel. Subclasses hold the actual bytes through the abstract getData, putData,
 * getDataSize, getDataType and removeData methods. The D003_TYP value chooses the concrete
 * subclass in the instantiator, and also the icon and description. The static copy and move
 * helpers transfer content between any two sources by pairing one source's getData with another's
 * putData.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ui.DocumentSourcePropertiesForm;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.SPIcon;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Objekt pro správu rozdílných úložišť dokumentů.
 *
 */
public abstract class DocumentSource extends AbstractPropertyElement {

	public DocumentSource() {
		super();
		setPropertyModel(DocumentSourceModel.getInstance());
		setDescription("Neznámé úložiště");
		setActions(UIActionProvider.getInstance(DocumentSourceActions.class));
	}

	public ElementComparator[] createDefaultComparators() {
		return ElementComparatorToolkit.getDefaultComparators();
	}

	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public ViewMode getPreferredViewMode() {
		return null;
	}

	/**
	 * One array shared by every instance and returned as it is by getSupportedViewModes, so each
	 * source offers only the properties form.
	 */
	static ViewMode[] viewModes = new ViewMode[] {
		new DocumentSourcePropertiesForm()
	};

	public ViewMode[] getSupportedViewModes() {
		return viewModes;
	}

	@Override
	public void put() throws Exception {
		DSAPI.getDocAPI().put(this);
		// The cached docSource select list is cleared only after the server call returns, so
		// pickers reload the saved state; if put throws, the cache is left as it was.
		SimpleSelect.clearCache("docSource");
	}

	public void delete() {
		// Removes the source on the server and then locally; an exception from either step is
		// caught here and not passed to the caller.
		try {
			delete(true);
		} catch (Exception ex) {
		}
	}

	public void delete(boolean deleteOnServer) throws Exception {
		if (deleteOnServer) {
			DSAPI.getDocAPI().delete(this);
		}
		super.delete();
	}

	@Override
	public SPIcon getSPIcon() {
		// The match is exact and case sensitive: "FILE" gives the file icon, while "file", any
		// other value or null falls back to the database icon.
		String typ = getTyp();
		if (typ != null && typ.equals("FILE"))
			return DSIcon.DOCSOURCE_FILE_ICON;
		return DSIcon.DOCSOURCE_DB_ICON;
	}

	@Override
	public String getDescription() {
		String typ = getTyp();
		if (typ != null && typ.equals("FILE"))
			return "Souborové úložiště";
		return "Databázové úložiště";
	}

	public String getTyp() {
		return gets("D003_TYP");
	}

	public Object getId() {
		// The cast throws ClassCastException if D003_ID holds anything other than an Integer,
		// although setId accepts any object.
		return (Integer) get("D003_ID");
	}
	public void setId(Object id) {
		set("D003_ID", id);
	}

	/**
	 * Copies byte by byte through buffers and closes only the target; the source stays open for
	 * the caller. An IOException is printed, the target is closed and the error is rethrown as a
	 * RuntimeException.
	 */
	public static void copyStreams(InputStream source, OutputStream target) {
		BufferedInputStream is = new BufferedInputStream (source);
		BufferedOutputStream os = new BufferedOutputStream (target);

		try {
			if (is != null) {
				int data = -1;
				while ((data = is.read ()) != -1)
					os.write(data);
				os.flush();
				os.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			try {
				target.close();
			} catch (IOException closeEx) {
			}
			throw new RuntimeException(ex);
		}


	}

	public abstract InputStream getData(Object dataId)
		throws Exception;
	public abstract Object putData(InputStream data, Object dataId, String dataType)
		throws Exception;

	/**
	 * Vraci velikost dat s danym identifikatorem.
	 *
	 * @return velikost dat.
	 */
	public abstract long getDataSize(Object dataId);

	public abstract String getDataType(Object dataID);

	public abstract void removeData(Object dataId) throws Exception;

	static PropertyElementInstantiator instantiatorInstance = null;
	/**
	 * Created on the first call and reused afterwards. The factory reads D003_TYP only when it is
	 * a String, then trims and upper-cases it, so " db " builds a DocumentDBSource and "File"
	 * builds a DocumentFileSource, each filled from the whole map; any other value, a non-String
	 * or a missing key yields null.
	 */
	public static PropertyElementInstantiator getInstantiator() {
		if (instantiatorInstance == null) {
			instantiatorInstance = new PropertyElementInstantiator() {
				@Override
				public PropertyElement getElementInstance(Map data) {
					if (data.get("D003_TYP") != null && data.get("D003_TYP") instanceof String) {
						String typ = ((String) data.get("D003_TYP")).trim().toUpperCase();
						if (typ.equals("DB")) {
							DocumentDBSource dbs = new DocumentDBSource();
							dbs.set(data);
							System.out.println("1.getElementInstance(data): " + dbs);
							return dbs;
						} else if (typ.equals("FILE")) {
							DocumentFileSource dbs = new DocumentFileSource();
							dbs.set(data);
							System.out.println("1.getElementInstance(data): " + dbs);
							return dbs;
						}
					}
					return null;
				}
			};
		}
		return instantiatorInstance;
	}

	public static Object copy(DocumentSource documentSourceSource, Object dataIDSource, DocumentSource documentSourceTarget, Object dataIDTarget)
		throws Exception {
		// The source's data type is looked up separately and passed on, so the target stores the
		// content under the same type; the result is whatever id the target's putData returns.
		InputStream inputStreamSource = documentSourceSource.getData(dataIDSource);
		return documentSourceTarget.putData(inputStreamSource, dataIDTarget,
				documentSourceSource.getDataType(dataIDSource));
	}

	public static Object move(DocumentSource documentSourceSource, Object dataIDSource, DocumentSource documentSourceTarget, Object dataIDTarget)
		throws Exception {
	   	// Removal runs only after copy returns, so a failed copy throws before anything is removed
	   	// from the source.
	   	Object resultdataIDTarget = copy(documentSourceSource, dataIDSource, documentSourceTarget, dataIDTarget);
	    documentSourceSource.removeData(dataIDSource);
	    return resultdataIDTarget;
	}
}
