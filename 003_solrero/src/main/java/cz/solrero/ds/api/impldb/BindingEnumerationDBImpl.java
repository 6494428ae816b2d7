package cz.solrero.ds.api.impldb;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingType;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.api.BindingAPI;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;

/**
 * Tato trida poskytuje enumeraci vsech vazeb k referencnim elementum,
 * nactenych z databaze. Viz. {@link BindingElement}.
 * <p><strong>Property</strong></p>
 * <ul>
 * <li>bindingTypes - Pole klicu dotazovanych typu vazeb. Pokud je null,
 * tzn. jsou zobrazeny vsechny typy vazeb.</li>
 * </ul>
 */
public class BindingEnumerationDBImpl
	extends DefaultElementEnumeration
	implements BindingAPI.BindingEnumeration {

	/**
		 * Flag zda byl objekt zrusen.
		 */
	volatile boolean destroyed = false;
	/**
		 * Aktualne bezici plnici vlakno, starsi vlakna se podle nej zastavi.
		 */
	private volatile BindingsFillerThread fillerThread;

	/**
		 * Vrati false, pokud volajici je plnici vlakno, ktere uz neni aktualni.
		 */
	private boolean isCurrentFiller() {
		Thread current = Thread.currentThread();
		return !(current instanceof BindingsFillerThread) || current == fillerThread;
	}
	/**
		 * Seznam referencnich elementu z kterych chci videt vsechny jemu pri-
		 * razenye elementy.
		 */
	private Element[] referenceElements;
	/**
		 * Seznam referencnich cest elementu z ktereho chci videt
		 * vsechny vazby.
		 */
	private String[] referenceElementStrings;
	/**
		 * Klice typu vazeb
		 */
	private String[] bindingTypes;

	/**
		 * Konstruktor.
		 *
		 */
	public BindingEnumerationDBImpl(Element element,
		ElementFilter ... filter) {
		// Immediate filter support is switched on before any item is added, so items are filtered
		// as add() receives them.
		super(element, filter);
		setImmediateFilterSupport(true);
	}

	/**
	 * Nastavi referencni element. Viz. {@link #setReferenceElements(Element[])}.
	 */
	public void setReferenceElement(Element referenceElement) {
		// Keeps both arrays in step so getReferenceElementString(op1, op2) matches against the
		// path of this element.
		referenceElements = new Element[] {referenceElement};
		referenceElementStrings = new String[] {ElementToolkit.getElementString(referenceElement)};
	}

	public void setReferenceElements(Element[] referenceElements) {
		this.referenceElements = referenceElements;
		// Generovani cest referencnich elementu
		if (referenceElements != null) {
			// Paths are computed once here; when elements change later, refreshHard() must be
			// called to reload.
			referenceElementStrings = new String[referenceElements.length];
			for (int i = 0; i < referenceElements.length; i++) {
				referenceElementStrings[i] =
					ElementToolkit.getElementString(referenceElements[i]);
			}
		} else {
			// With a null array, init() loads nothing and getReferenceElementString(op1, op2)
			// returns null.
			referenceElementStrings = null;
		}
	}

	/**
	 * Vrati referencni element, ze ktereho se zobrazuji abstraktni
	 * seznamy. Pokud jich je vice, pak se vraci prvni z nich.
	 */
	public Element getReferenceElement() {
		// Null when no element is set or the array is empty; with several elements only the first
		// is returned.
		return (referenceElements != null && referenceElements.length > 0) ?
			referenceElements[0] :
			null;
	}

	/**
	 * Vrati referencni elementy, ze kterych se zobrazuji abstraktni
	 * seznamy.
	 */
	public Element[] getReferenceElements() {
		return referenceElements;
	}

	/**
	 * Inicializace enumerace hodnot, ktera dotaz na databazi.
	 */
	public void init() {
		// Existing items are dropped first, so repeated calls do not duplicate bindings.
		fillerThread = null;
		clear();
		// pokud nemam referencni element, neni co nacitat
		if (getReferenceElementString() == null) {
			// Only the first path is checked here; if it is null but later paths are set, nothing
			// is loaded.
			return;
		}
		String bindingTypesWhere = "";
			// A null or empty type array means no type condition, so bindings of every type are
			// selected.
			if (getBindingTypes() != null && getBindingTypes().length > 0) {
				bindingTypesWhere = " AND (";
				for (int i = 0; i < getBindingTypes().length; i++) {
					bindingTypesWhere += "(" +
						SQLBuilder.getWherePair("D800_D801_KOD", getBindingTypes()[i]) +
						")";
					// OR goes only between terms; for two types the result is " AND ((a) OR (b))".
					if (i < getBindingTypes().length -1) {
						bindingTypesWhere += " OR ";
					}
				}
				bindingTypesWhere += ")";
			}
      // The binding table is joined to its type by code, and a row matches if the reference path
      // is on either side of the binding.
      DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
    	  "D800_ID, D800_DATVY, D800_OP1ELEMENT, D800_OP2ELEMENT, D800_POPIS, D800_D801_KOD, D800_D911_ID, " +
    	  "D801_ID, D801_OP1CLASS, D801_OP2CLASS, D801_NAZEV, D801_KOD, D801_EDITOR, D801_ORDR",
    	  "D800BINDING, D801BINDINGTYPE",
    	  "(D800_D801_KOD = D801_KOD) AND ((" +
    	  createReferenceWhere("D800_OP1ELEMENT") +
    	  ") OR (" +
    	  createReferenceWhere("D800_OP2ELEMENT") +
    	  "))" +
    	  bindingTypesWhere, "", ""));

      DataSource ds = dbs.getDataSource();
			try {
				ds.open();

				// Pridani polozek, pri vetsim poctu pres BindingsFillerThread
				if (ds.getRowCount() < 50) {
					// do 50-ti bindingu k nejakemu objektu plnim primo
					addItems(ds, 0, ds.getRowCount());
				} else {
					Debugger.printCaller("BindingEnumerationDBImpl.init()" +
						": creating filler thread...", 20);
					BindingsFillerThread t =
						new BindingsFillerThread(this, ds);
					fillerThread = t;
					t.start();
				}
		    System.out.println("BindingEnumerationDBImpl.init(): hotovo generovani enumerace vazeb");
			} catch (Exception ex) {

			}

	}

	/**
	 * Vrati cast where clause pro select pro zadana pole
	 */
	String createReferenceWhere(String field) {
		// Returns "" when no paths are set; init() returns early in that case, so the surrounding
		// "(() OR ())" is not built.
		String[] rs = getReferenceElementStrings();
		if (rs == null) {
			return "";
		}
		String ret = "";
		boolean some = false;
		// Null paths are skipped; "some" keeps OR only between terms that were actually added.
		for (int i = 0; i < rs.length; i++) {
			// prazdne cesty preskakuji
			if (rs[i] == null) {
				continue;
			}
			if (some) {
				ret += " OR ";
			}
			ret += "(" +
				SQLBuilder.getWherePair(field, rs[i]) + ")";
			some = true;
		}
		return ret;
	}

	/**
	 * Aktualizace obsahu enumerace, zatim neprovadi nic.
	 */
	public void refresh() {}

	/**
	 * Jakoby tvrde obnoveni - zrusim obsah a nacitam znovu. Je potreba zavolat
	 * v pripade, ze se meni nastaveni {@link #setReferenceElements(Element[])}, neni
	 * tu resen listening.
	 */
	public void refreshHard() {
		// init() also clears, so this clear() is repeated but does no harm.
		clear();
		init();
	}

	/**
	 * Oznaci objekt za zruseny, cimz se zastavi plneni polozek.
	 */
	public void destroy() throws Exception {
		// Only stops addItems at its next row; items already added stay in place.
		destroyed = true;
	}

	/**
	 * Vlakno plnici enumeraci vazeb z DataSource na pozadi.
	 */
	class BindingsFillerThread
		extends Thread {
		/**
			 * Odkaz na objekt vazeb. Budu volat metodu addItems.
			 */
		BindingEnumerationDBImpl enu;
		/**
		 * Datasource z ktereho se naplnuji
		 */
		DataSource enuDs;
		/**
		 * Holds the open DataSource that init() created and fills the enumeration from it off the
		 * caller's thread.
		 */
		public BindingsFillerThread(BindingEnumerationDBImpl enu, DataSource ds) {
			this.enu = enu;
			enuDs = ds;
		}

		public void run() {
		   System.out.println("BindingsFillerThread.run(): filler thread running and timer running");
			 enu.addItems(enuDs, 0, enuDs.getRowCount());
		   System.out.println("BindingsFillerThread.run(): filler thread finished and timer stopped");
		}
	}

	/**
	 * Rows are read in the range [start, end); the destroyed check runs before each row, so
	 * destroy() stops filling partway through.
	 */
	void addItems(DataSource ds, int start, int end) {
		// postupne plneni aktualnich bindingu do objektu
		for (int i = start; !destroyed && isCurrentFiller() && i < end; i++) {
			// fill binding from quested row
			BindingType tmpBt = new BindingType();
			// Type columns go into a separate BindingType, and binding columns go into the element
			// that owns it.
			DBUtil.fill(ds, i, tmpBt,
				new String[] {"D801_ID", "D801_OP1CLASS", "D801_OP2CLASS",
					"D801_NAZEV", "D801_KOD", "D801_EDITOR", "D801_ORDR"});
			BindingElement tmpBe = new BindingElement();
			DBUtil.fill(ds, i, tmpBe,
				new String[] {"D800_ID", "D800_DATVY", "D800_OP1ELEMENT", "D800_OP2ELEMENT", "D800_POPIS",
				"D800_D801_KOD", "D800_D911_ID"});
			tmpBe.setBindingType(tmpBt);
			// Nastaveni relativni cesty od me k nadrizenemu (opacna polozka vuci polozce
			// kterou generuji)
			tmpBe.setRelativeTo(getReferenceElementString(
				(String)ds.getValueAt(i, "D800_OP1ELEMENT"),
				(String)ds.getValueAt(i, "D800_OP2ELEMENT")));
			add(tmpBe);
		}
	}

	/**
	 * Vrati op1, pokud odpovida nekteremu referencnimu elementu, jinak op2.
	 * Bez referencnich elementu vraci null.
	 */
	public String getReferenceElementString(String op1, String op2) {
		// op1 is returned when it equals any reference path, otherwise op2, even if neither
		// matches. Null when no paths are set.
		if (referenceElementStrings == null) {
			return null;
		}
		for (int i = 0; i < referenceElementStrings.length; i++) {
		  if (SPUtils.equals(referenceElementStrings[i], op1)) {
		  	return op1;
		  }
		}
		return op2;
	}

	public void setBindingTypes(String[] types) {
		bindingTypes = types;
	}

	/**
	 * Sets only the path array; referenceElements stays unchanged, so getReferenceElement() can
	 * disagree with it.
	 */
	public void setReferenceElementString(String referenceElementString) {
		referenceElementStrings = new String[] {referenceElementString};
	}

	public String[] getBindingTypes() {
		return bindingTypes;
	}

	public String getReferenceElementString() {
		return (referenceElementStrings != null && referenceElementStrings.length > 0) ?
			referenceElementStrings[0] :
			null;
	}

	public String[] getReferenceElementStrings() {
		return referenceElementStrings;
	}
}
