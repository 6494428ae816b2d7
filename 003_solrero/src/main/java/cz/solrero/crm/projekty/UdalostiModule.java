/*
 * Explorer element that lists events from the C004EVENT table and offers actions on them. Its
 * children come from UdalostiModuleEnumeration, which in the background builds one grouped SQL
 * query from the module's UdalostFilter and the current sort, counts the rows, and turns each
 * requested row into an UdalostElement. The setters for task, project, contact and date range
 * store the value and push it into that filter, creating the filter on first use. The query reads
 * the filter when it is built, so the setters affect only enumerations built afterwards. The
 * status bar gets a panel that totals the durations of the selected events.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.AsyncElementEnumeration;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.StatusBarPanelProvider;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.tools.PagedSelect;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

import java.util.Calendar;
import java.util.Date;

/**
 * Strom zobrazující všechny události (logicky vzato neexistující prvek - modul).
 */
public class UdalostiModule extends AppElement implements StatusBarPanelProvider
{
	public UdalostiModule()
	{
		super();
		setName("V\u0161echny ud\u00e1losti");
		setDescription("Evidence v\u0161ech ud\u00e1lost\u00ed");
		setIcon(DSIcon.EVENT);
		setChildrenPropertyModel(UdalostModel.instance);
		setCustomChildren(UdalostiModuleEnumeration.class);
		setActions(new UdalostiModuleActions());
	}
	
	/**
	 * Actions for the module and its event children. Each addEnv names the menu context where the
	 * action appears, such as "popupmenu", "treepopup", "toolbar" or "multipopup".
	 */
	public static class UdalostiModuleActions extends UIActionEnumeration
	{
    	public void init()
    	{
        	UIAction action = adda(new BrowseAction());
        	ExecEnv tmpe = new ExecEnv(null, null, "popupmenu"); // odkazovaný element nemusí být aktivní element v enumeraci
        	tmpe.setRefShouldEqualNode(false);     
        	action.addEnv(tmpe);
        	setDefault(action);
        	
        	action = adda(new BrowseInNewBrowser());
        	action.addEnv(null, null, "treepopup");
        	
        	action = addSeparator();
    		action.addEnv(null, null, "popupmenu");
	    	action.addEnv(null, null, "treepopup");
    		
    		action = adda(new ProjektActions.NovaUdalost());
    		action.addEnv(null, null, "popupmenu");
    		action.addEnv(null, null, "treepopup");
    		action.addEnv(null, null, "toolbar");
    		
			// Delete is offered only in the "multipopup" context, without its icon.
			action = adda(new DeleteAction());
			action.setIcon((SPIcon)null);
			action.addEnv(null, null, "multipopup");
			
			// Unassigning is offered only where the first addEnv argument is "ukolyUdalostiForm",
			// unlike the other actions, which pass null.
			action = adda(new VyraditAction());
			action.addEnv("ukolyUdalostiForm", null, "popupmenu");
			action.addEnv("ukolyUdalostiForm", null, "treepopup");
			action.addEnv("ukolyUdalostiForm", null, "multipopup");
    	}    	

		/**
		 * Unassigns events from their task by clearing the task id of every selected
		 * UdalostElement and storing it again. Selected elements of other types are skipped.
		 */
		public static class VyraditAction extends UIAction 
		{
	        
	        public VyraditAction()
	        {
	            super();
	            setName("Ozna\u010dit jako nep\u0159i\u0159azen\u00e9");
	        }
	        
	        public void exec(ExecEnv env)
	        {
	            super.exec(env);
	            Element sel[] = env.getRefElements();
	            if (sel == null)
	                return;
	            
	            // A failed store does not stop the loop, so the remaining events are still
	            // processed. Only the first exception is shown and printed afterwards. For
	            // example, if the 2nd and 4th of five stores fail, three events are unassigned and
	            // the message carries the 2nd failure's text.
	            Exception firstEx = null;
	            
	            for (int i=0;i<sel.length;i++)
	            {
	            	if (sel[i] instanceof UdalostElement)
	            	{	            	
		            	UdalostElement ue = (UdalostElement)sel[i];
		            	ue.setUkolId(null);
		            	try
		            	{
		            		ue.put();
		            	}
		            	catch (Exception e)
		            	{
		            		if (firstEx == null)
		            			firstEx = e;
		            	}
	            	}
	            }
	            if (firstEx != null)
	            {
	                Dlg.messageStr("P\u0159i prov\u00e1d\u011bn\u00ed operace do\u0161lo k chyb\u011b:\n"+firstEx.getMessage());
	                firstEx.printStackTrace();
	            }
	        }
		}    	
	}
	
	
	/**
	 * Any init string yields this same module instance; no new element is created.
	 */
	public Element instantiate(String initString) throws BadElementInitException
	{
		return this;
	}

	/**
	 * The custom children filter must be null or an UdalostFilter, or the cast below fails. The
	 * same holds for every setter of this kind.
	 */
	public void setUkolId(Object ukolId)
	{
		this.ukolId = ukolId;
		if (getCustomChildrenFilter() == null)
			setCustomChildrenFilter(new UdalostFilter());
		UdalostFilter uf = (UdalostFilter)getCustomChildrenFilter();
		uf.setUkolId(ukolId);
	}
	
	public void setProjektId(Object projektId)
	{
		this.projektId = projektId;
		if (getCustomChildrenFilter() == null)
			setCustomChildrenFilter(new UdalostFilter());
		UdalostFilter uf = (UdalostFilter)getCustomChildrenFilter();
		uf.setProjektId(projektId);
	}
	
	public void setKontaktId(Object kontaktId)
	{
		this.kontaktId = kontaktId;
		if (getCustomChildrenFilter() == null)
			setCustomChildrenFilter(new UdalostFilter());
		UdalostFilter uf = (UdalostFilter)getCustomChildrenFilter();
		uf.setKontaktId(kontaktId);
	}

	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
		if (getCustomChildrenFilter() == null)
			setCustomChildrenFilter(new UdalostFilter());
		UdalostFilter uf = (UdalostFilter)getCustomChildrenFilter();
		uf.setEndDate(endDate);
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
		if (getCustomChildrenFilter() == null)
			setCustomChildrenFilter(new UdalostFilter());
		UdalostFilter uf = (UdalostFilter)getCustomChildrenFilter();
		uf.setStartDate(startDate);
	}

	
	public Object getUkolId() {
		return ukolId;
	}

	public Object getProjektId() {
		return projektId;
	}

	public Object getKontaktId() {
		return kontaktId;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * A positive year sets the range from January 1 of that year to January 1 of the next, and
	 * zero or a negative value clears both bounds. Each bound goes through its own setter, so the
	 * filter is updated twice.
	 */
	public void setRok(int rok) {
		if (rok > 0)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.set(rok, Calendar.JANUARY, 1);
			setStartDate(calendar.getTime());
			calendar.set(rok+1, Calendar.JANUARY, 1);
			setEndDate(calendar.getTime());
		}
		else
		{
			setStartDate(null);
			setEndDate(null);
		}
			
	}

	public Date getStartDate() {
		return startDate;
	}

	private Object ukolId;
	private Object projektId;
	private Object kontaktId;
	private Date startDate;
	private Date endDate;

	
	/**
	 * Výčtová třída prvků <b>UdalostElement</b>.
	 */
	public static class UdalostiModuleEnumeration extends AsyncElementEnumeration
	{
		/**
		 * Created by initInBackground and read by getElementOnceAtInBackground, so rows can be
		 * fetched only after the init has run.
		 */
		PagedSelect ps;
		
		public UdalostiModuleEnumeration(Element parent, ElementFilter... filter)
		{
			super(parent, filter);
		}

		public void initInBackground()
		{
			// Rows marked deleted are always excluded, and the filter's condition, when non-empty,
			// is appended with AND.
			String where = SQLBuilder.getWherePair("C004_DELETED", "N");
			
			UdalostFilter uf = (UdalostFilter)getFilter(UdalostFilter.class);
			if (uf != null && uf.getWhere() != null && !"".equals(uf.getWhere()))
			{
				where+= " AND " + uf.getWhere();
			}

			// A NonLeafElementFilter appends a condition that is never true, so the enumeration is
			// empty whenever one is present.
			if (getFilter(NonLeafElementFilter.class) != null)
				where += " AND 1=0";
			
			String orderBy = "";
			// sortDir stays 0 when there is no property comparator; otherwise it is 2 for
			// descending and 1 for ascending.
			int sortDir = 0; 
			if (getComparator() instanceof ElementPropertyComparator)
			{
				ElementPropertyComparator epc = (ElementPropertyComparator)getComparator();
				String pn = epc.getPropertyName();
				// The type column sorts by the stored key C004_TYP, not by the displayed
				// D901_VALUE text.
				if (pn.equalsIgnoreCase("TYP_UDALOST"))
					pn = "C004_TYP";
				orderBy = pn.toUpperCase();
				sortDir = epc.isDescending()?2:1;
			}
			
			// Select-list aliases are swapped for the joined column expressions, and the member
			// name uses MIN because rows are grouped. For example, sorting "Klient" descending
			// gives pn "A001_NAZEV_KLIENT", orderBy "A001KLIENT.A001_NAZEV" and sortDir 2.
			if (orderBy.equals("A001_NAZEV_ZADAL"))
				orderBy = "A001ZADAL.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_KLIENT"))
				orderBy = "A001KLIENT.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_PROVEDL"))
				orderBy = "A001PROVEDL.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_CLENSK"))
				orderBy = "MIN(A001CLENSK.A001_NAZEV)";
			else if (orderBy.equals("C003_NAZEV_PROJEKT"))  
				orderBy = "C003_NAZEV";
			
			System.out.println("orderBy = " + orderBy);
			
			// The join through C006C005TOC004 and the group member join can yield more than one
			// row per event, so the rows are grouped by event and show the lowest task id and the
			// alphabetically first member name.
			SQLBuilder builder = SQLBuilder.createBuilder("A001ZADAL.A001_NAZEV A001_NAZEV_ZADAL, A001KLIENT.A001_NAZEV A001_NAZEV_KLIENT, A001PROVEDL.A001_NAZEV A001_NAZEV_PROVEDL, C003_NAZEV C003_NAZEV_PROJEKT, D901_VALUE TYP_UDALOST, MIN(A001CLENSK.A001_NAZEV) A001_NAZEV_CLENSK, C004_ID, C004_TYP, C004_POPIS, C004_C003_ID, C004_A001_ID_ZADAL, C004_A001_ID_PROVEDL, C004_DATOD, C004_DATDO, C004_TRVANI, C004_TRVANIODHAD, C004_A001_ID_KLIENT, C004_HODNOCENI, C004_STAV, C004_DATZADAL, C004_A020_ID, MIN(C006_C005_ID) C006_C005_ID", "C004EVENT LEFT JOIN C006C005TOC004 ON C006_C004_ID = C004_ID LEFT JOIN A001ADRESA A001ZADAL ON A001ZADAL.A001_ID = C004_A001_ID_ZADAL LEFT JOIN A001ADRESA A001KLIENT ON A001KLIENT.A001_ID = C004_A001_ID_KLIENT " +
								"LEFT JOIN A001ADRESA A001PROVEDL ON A001PROVEDL.A001_ID = C004_A001_ID_PROVEDL " +
								"LEFT JOIN A001ADRESA A001CLENSK ON A001CLENSK.A001_ID IN (SELECT A020GROUPM.A001_ID from A020GROUPM where A020GROUPM.A020_ID = C004_A020_ID) " +
								"LEFT JOIN C003PROJEKT ON C003_ID = C004_C003_ID " + 
								"LEFT JOIN D901DEFSELECT ON " + SQLBuilder.getWherePair("D901_D900_SID", "crm.typudalost")+ " AND D901_KEY = C004_TYP ",
								where,"A001ZADAL.A001_NAZEV, A001KLIENT.A001_NAZEV, A001PROVEDL.A001_NAZEV, C003_NAZEV, D901_VALUE, C004_ID, C004_TYP, C004_POPIS, C004_C003_ID, C004_A001_ID_ZADAL, C004_A001_ID_PROVEDL, C004_DATOD, C004_DATDO, C004_TRVANI, C004_TRVANIODHAD, C004_A001_ID_KLIENT, C004_HODNOCENI, C004_STAV, C004_DATZADAL, C004_A020_ID",orderBy);
			builder.setUseReversePaging("C004_ID");
			
			if (orderBy.equals("A001_NAZEV_ZADAL"))
				orderBy = "A001ZADAL.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_KLIENT"))
				orderBy = "A001KLIENT.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_PROVEDL"))
				orderBy = "A001PROVEDL.A001_NAZEV";
			else if (orderBy.equals("A001_NAZEV_CLENSK"))
				orderBy = "A001CLENSK.A001_NAZEV";
			else if (orderBy.equals("C003_NAZEV_PROJEKT"))  
				orderBy = "C003_NAZEV";
				
			
			builder.setOrderBy(orderBy, sortDir);
			
			ps = new PagedSelect(builder);
			
			// Only the row count is taken here; elements are built one index at a time on request.
			setSize(ps.getRowCount());

		}

	    /**
	     * Each call makes a fresh UdalostElement and fills it from the row at index. Its task id
	     * is then set from the C006_C005_ID column, which holds the lowest linked task id for the
	     * event.
	     */
	    public Object getElementOnceAtInBackground(int index)
	    {

			UdalostElement pe = new UdalostElement();
			DBUtil.fill(ps, index, pe);
			pe.setUkolId(ps.getObject(index, "C006_C005_ID"));
			return pe;
			
	    }

	}


	public ExplorerStatusBarPanel[] getStatusBarPanels() {
		return new ExplorerStatusBarPanel[]{new UdalostiStatusBarPanel()};
	}
	
}
