/*
 * Defines the "products and services" module node, whose children are product rows loaded from the
 * database. The constructor wires in the action enumeration, the property model, the child
 * enumeration class and the single form view. ProduktyModuleEnumeration builds its SQL select
 * before the base init runs. ProduktyInstantiator turns each result row map into a ProduktElement.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;

import java.util.Map;

public class ProduktyModule extends DefaultElement {
	static Class[] supportedViewModes = {ProduktyModuleForm.class};
	
	public ProduktyModule(){
		setActions(UIActionProvider.getInstance(ProduktyActions.class));
		setName("Produkty a služby");
		setDescription("Evidence produktů a služeb a jejich klientů");
		setIcon(DSIcon.PRODUCT);
		setChildrenPropertyModel(ProduktModel.instance);
		setChildren(ProduktyModuleEnumeration.class);
		
		setSupportedViewModes(supportedViewModes);
		
	}

	public ElementInitMeta getInitMeta() { return null; }
	/**
	 * The init string is ignored and the same instance is returned.
	 */
	public Element instantiate(String string) throws BadElementInitException { return this;}


	public static class ProduktyModuleEnumeration extends PropertyElementEnumerationDB{

		public ProduktyModuleEnumeration(Element parent,
				ElementFilter... filter) {
			super(parent, filter);
			setInstantiator(new ProduktyInstantiator());
		}

		
		
		public void init() {
				
			String where = "";
			// products have no child elements, so a non-leaf filter yields nothing
			if (getFilter(NonLeafElementFilter.class) != null){
				where+="1=0";
			}
			String orderBy = "C007_NAZEV";
			
			// A property sort uses the property name, upper-cased, as the column, with C007_ID as
			// a tie-breaker in the same direction. For example, a descending sort on "c007_nazev"
			// gives "C007_NAZEV DESC, C007_ID DESC". Any other comparator leaves the order by
			// C007_NAZEV.
			if (getComparator() instanceof ElementPropertyComparator){
				ElementPropertyComparator epc = (ElementPropertyComparator) getComparator();
				String pn = epc.getPropertyName();
				if (epc.isDescending()){
					orderBy = pn.toUpperCase()+" DESC, C007_ID DESC"; 
				} else {
					orderBy = pn.toUpperCase()+", C007_ID"; 					
				}
			}

			// The same column list is passed as the grouping list, so the distinct-client count is
			// per product. The left join keeps products with no sales, and their count comes out
			// as 0.
			String c007list = "C007_ID, C007_NAZEV, C007_FORMCLASS, C007_APP_CODE";

			setSelect(c007list+
					", COUNT(distinct C008_A001_ID) as POCET_KLIENTU",
					"C007PRODUKT LEFT JOIN C008PRODEJ ON C008_C007_ID = C007_ID" , 
					where ,
		            c007list,
		            orderBy );			
			// The base init runs after setSelect, so it uses the query built above.
			super.init();
		}
	}
		
	public static class ProduktyInstantiator implements PropertyElementInstantiator{
		public PropertyElement getElementInstance(Map data) {
			ProduktElement pe = new ProduktElement();
			// Each row's column values are copied into a fresh element.
			pe.set(data);
			return pe;
		}

	}
}
