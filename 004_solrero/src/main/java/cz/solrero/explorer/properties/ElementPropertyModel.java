package cz.solrero.explorer.properties;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.ui.DBTable;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementDataServer;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Set of element properties kept both as tree children and in a name lookup map; groups are added
 * as children too.
 */
public class ElementPropertyModel extends DefaultElement implements Cloneable, PropertyElementParent {
	
	
	/**
	 * Shared sentinel returned by getProperty(String) instead of null when no property matches.
	 */
	public static final ElementProperty NO_SUCH_ELEMENT_PROPERTY = new ElementProperty("noSuchElementProperty");
	
	public static final String DISPLAY_NAME_PROPERTY_NAME = "DISPLAYNAME"; 
	public static final String DESCRIPTION_PROPERTY_NAME = "DESCRIPTION"; 
	public static final String LOCATION_PROPERTY_NAME = "LOCATION";
	public static final String DATE_PROPERTY_NAME = "DATE";
	
	private String modelName;
	
	/**
	 * Keys are property names trimmed and lower-cased, the same way get(String) looks them up.
	 */
	private HashMap searchColumns = new HashMap();
	
	private boolean priv;
	
	public ElementProperty p;
	
	private static ElementPropertyModel defaultModelInstance;
	
	/**
	 * Static, so one children model is shared by every instance and created lazily.
	 */
	static ElementPropertyModel childrenPropertyModel;
	
	private ElementProperty nameProperty;
	private ElementProperty descriptionProperty;
	private ElementProperty displayNameProperty;
	
	public ElementPropertyModel() {
		setIcon(new SPIcon (
				getClass().getResource("/resource/img/proto/i32x32/filesystems/database.png")));
		setDescription("Třída vlastností");
		setActions(UIActionProvider.getInstance(ElementPropertyModelActions.class));
		setModelName(getClass().getName());
		// Called from the constructor, so subclasses that override init() run it before their own
		// field initializers.
		init();
	}
	
	public ElementPropertyModel(String modelName, String desc, boolean priv) {
		this();
		setModelName(modelName);
		setName(desc);
		setPriv(priv);
	}
	
	public void init(){
		
	}
	
	/**
	 * Each sub-model's properties are cloned and added in order; with a repeated name the later
	 * one replaces the map entry, but both stay as children.
	 */
	public ElementPropertyModel(ElementPropertyModel... subModels) {
		this();
		// Pridat vsechny vlastnosti z modelu do tohoto modelu
		if (subModels != null) {
			for (int i = 0; i < subModels.length; i++) {
				add(subModels[i]);
			}
		}
	}
	
	/** Nastavuje, zda se jedna o priv model vlastnosti
	 * @param priv
	 */
	public void setPriv(boolean priv){
		this.priv = priv;
	}
	
	/** Nastavuje jmeno modelu
	 * @param modelName
	 */
	public void setModelName(String modelName){
		this.modelName = modelName;
	}

	public void setDescriptionProperty(ElementProperty descriptionProperty) {
		this.descriptionProperty = descriptionProperty;
	}

	public void setNameProperty(ElementProperty nameProperty) {
		this.nameProperty = nameProperty;
	}

	/** Vraci, zda se jedna o systemovy model vlastnosti
	 * @return	true, pokud jde o systemovy model
	 */
	public boolean isPriv() {
		return priv;
	}
	
	/** Vraci jmeno modelu
	 * @return jmeno modelu
	 */
	public String getModelName(){
		return modelName;
	}
	
	/**
	 * @param propertyName
	 * @return
	 * @see java.util.HashMap#get(java.lang.Object)
	 */
	public ElementProperty get(String propertyName) {
		if (propertyName == null) return null;
		return (ElementProperty)searchColumns.get(propertyName.trim().toLowerCase());
	}


	/**
	 * @return
	 * @see java.util.List#size()
	 */
	public int size() {
		return getElements().size();
	}


	public ElementProperty add(ElementProperty property){
		// Rejects null, unnamed and blank-named properties and returns null for them.
		if (property==null || property.getName()==null || property.getName().trim().equals("")) return null;
		searchColumns.put(property.getName().trim().toLowerCase(),property);
		addChild(property);
		return property;
	}

	
	/** Prida vsechny vlastnosti specifikovane v modelu
	 * @param model
	 */
	public void add(ElementPropertyModel model){
		if (model != null){
			for (int i=0; i<model.getPropertyCount(); i++){
				add((ElementProperty)(model.getProperty(i)).clone());
			}
		}
	}
	
	/**
	 * Removes the property from the model and also from its group, so it leaves both places.
	 */
	public void remove(ElementProperty property){
		if (property == null) return;
		super.removeChild(property);
		if (property.getName() != null && searchColumns.get(property.getName().trim().toLowerCase()) == property) {
			searchColumns.remove(property.getName().trim().toLowerCase());
		}
		if (property.getGroup()!=null) {
			property.getGroup().remove(property);
		}
	}
	
//		 Vraci pocet vlastnosti
	public int getPropertyCount(){
		return getElements().size();
	}

//		 Vraci nazvy vlastnosti uchovane v objektu
	public String[] getPropertyNames(){
		String ret[] = new String[getPropertyCount()];
		for (int i=0;i<getPropertyCount();i++){
			ret[i]=getProperty(i).getName();
		}
		return ret;
	}
	
	/** Vraci pole vlastnosti, ktere zacinaji zadanym prefixem
	 * @param prefixes prefixy, typicky D900_
	 * @return String[] pole vlastnosti, ktere zacinaji zadanym prefixem
	 */
	public String[] getPropertyNames(String ... prefixes){
		// Prefixes and names are compared case-insensitively; for example "D910_" matches
		// "D910_ID". A name matching two prefixes appears twice.
		if (prefixes==null) return null;
		ArrayList ret = new ArrayList();
		for (int i=0; i<prefixes.length;i++){
			String prefix = prefixes[i];
			if (prefix == null) continue;
			prefix = prefix.trim().toLowerCase();
			for (int j=0;j<getPropertyCount();j++){
				ElementProperty p = getProperty(j);
				if (prefix!=null && p.getName().toLowerCase().startsWith(prefix)){
					ret.add(p.getName());
				}
			}
		}
		
		return (String[])ret.toArray(new String[ret.size()]);
	}
	
	public String[] getVisiblePropertyNames(){
		ArrayList ret = new ArrayList(getPropertyCount());
		for (int i=0;i<getPropertyCount();i++){
			ElementProperty prop = getProperty(i);
			if (prop.isVisible()) ret.add(prop.getName());
		}
		return (String[])ret.toArray(new String[ret.size()]);
	}

	/** Vraci pole nazvu vlastnosti odpovidajici regularnimu vyrazu
	 * @param regEx regularni vyraz
	 * @return pole nazvu vlastnosti odpovidajici regularnimu vyrazu
	 */
	public String[] getPropertyNamesRe(String regEx){
		if (regEx == null) return null;
		// The pattern must match the whole name, ignoring case.
		Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
		ArrayList ret = new ArrayList();
		for (int i=0;i<getPropertyCount();i++){
			ElementProperty prop = getProperty(i);
			if (p.matcher(prop.getName()).matches()) ret.add(prop.getName());
		}
		return (String[])ret.toArray(new String[ret.size()]);
	}

	/** Vraci vlastnost podle indexu
	 * @param index
	 * @return
	 * @see java.util.List#get(int)
	 */
	public ElementProperty getProperty(int index) {
		return (ElementProperty)getElements().get(index);
	}

	

//		 Vraci definici vlastnosti podle zadaneho jmena
	public ElementProperty getProperty(String propertyName){
		// Search is linear and case-insensitive; null, empty or unknown names give
		// NO_SUCH_ELEMENT_PROPERTY, never null.
		if (propertyName==null || propertyName.length()==0) {
			return NO_SUCH_ELEMENT_PROPERTY;
		}
		ArrayList properties = getElements();
		if (properties == null || properties.size()==0) {
			System.out.println("Model nema zadne elementy.");
			return NO_SUCH_ELEMENT_PROPERTY;
		}
		
		for (int i=0;i<getElements().size();i++){
			Object property = getElements().get(i);
			if (property instanceof ElementProperty) {
				String pName  = ((ElementProperty) property).getName();
				
				if (propertyName.equalsIgnoreCase(pName)) {
					return (ElementProperty)property;
				}
			}
		}

		return NO_SUCH_ELEMENT_PROPERTY;
	}
	
	
	
	public void addGroup(ElementPropertyGroup group){
		addChild(group);
	};
	
	public void remove(ElementPropertyGroup group){
		removeChild(group);
	};
	
	public String toString(){
		return "ElementPropertyClass "+getName();
	}
	
	/** Vraci hodnotu zadane vlastnosti ze zdrojoveho elementu
	 * @param propertyName	Jmeno vlastnosti
	 * @param source	zdrojovy element
	 * @return	hodnota zadane vlastnosti nebo null
	 */
	public Object get(String propertyName, Element source){
		// A PropertyElement answers every name itself; for other elements only name, description
		// and the literal "icon" are known.
		if (source == null) return null;
		if (source instanceof PropertyElement){
			return ((PropertyElement)source).get(propertyName);
		} else if (isNameProperty(propertyName)) {
			return source.getName();
		} else if (isDescriptionProperty(propertyName)) {
			return source.getDescription();
		} else if ("icon".equals(propertyName)) {
			return source.getSPIcon();
		}
		return null;
	}
	
	/** Nastavi sloupce tabulky, ktere budou pouzity jako seznamove zobrazeni objektu.
	 * Puvodne nastavene sloupce budou smazany. Nastaveni retezce sloupcu se provadi
	 * case-insensitive na malem pismu.
	 * @param n
	 */
	public void setTableColumns(String ... n){
		// Clears every table-column flag, then sets only the listed ones.
		for (int i=0;i<size();i++){
			getProperty(i).setTableColumn(false);
		}
		addTableColumns(n);
	}

	/** Nastavi sloupce tabulky, ktere budou pouzity jako seznamove zobrazeni objektu.
	 * Stavajici nastaveni zustava nezmeneno, jen se prida nove nastaveni
	 * @param n
	 */
	public void addTableColumns(String ... n){
		// Lower-cases the caller's array in place; a null array throws.
		for (int i=0;i<n.length;i++){
			if (n[i] != null) {
				n[i] = n[i].trim().toLowerCase();
				if (get(n[i]) != null) {
					get(n[i]).setTableColumn(true);
				}
			}
		}
	}
	
	public void setTableColumnsAll(){
		for (int i=0;i<size();i++){
			getProperty(i).setTableColumn(true);
		}
	}
	
	public void setTableColumnsNone(){
		for (int i=0;i<size();i++){
			getProperty(i).setTableColumn(false);
		}
	}

	/** Vraci nastaveni vlasnosti, ktere maji byt zobrazeny ve sloupcich tabulky
	 * @return nazvy vlastnosti zobrazenych ve sloupcich tabulky
	 */
	public String[] getTableColumns(){
		ArrayList tmp = new ArrayList();
		for (int i=0;i<size();i++){
			if (getProperty(i).isTableColumn()){
				tmp.add(getProperty(i).getName());
			}
		}
		return (String[])tmp.toArray(new String[tmp.size()]);
	}
	
	/**
	 * An explicitly set property wins, then the first one flagged as name column, then one named
	 * exactly "name".
	 */
	public ElementProperty getNameProperty() {
		if (nameProperty != null) return nameProperty;
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isNameColumn()) {
				return getProperty(i);
			}
		}
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).getName().equals("name")){
				return getProperty(i);
			}
		}
		return null;
	}

	public ElementProperty getDescriptionProperty() {
		if (descriptionProperty != null) return descriptionProperty;
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isDescriptionColumn()) {
				return getProperty(i);
			}
		}
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).getName().equals("description")){
				return getProperty(i);
			}
		}
		return null;
	}

	public ElementProperty getDisplayNameProperty() {
		if (displayNameProperty != null) return displayNameProperty;
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isDisplayNameColumn()) {
				return getProperty(i);
			}
		}
		return null;
	}
	
	public boolean isNameProperty(String propertyName){
		// A null name is never a name property; the literal matches directly, other strings fall
		// through to the loop.
		if (propertyName == null) return false;
		if ("name".equals(propertyName)) {
			return true;
		} 
		
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isNameColumn() && getProperty(i).getName().equals(propertyName.trim().toLowerCase()))
				return true;
		}
		return false;
	}

	public boolean isDescriptionProperty(String propertyName){
		if (propertyName == null) return false;
		if ("description".equals(propertyName)) {
			return true;
		} 
		
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isDescriptionColumn() && getProperty(i).getName().equals(propertyName.trim().toLowerCase()))
				return true;
		}
		return false;
	}

	public boolean isDisplayNameProperty(String propertyName){
		if ("displayname".equals(propertyName)) {
			return true;
		} 
		
		propertyName = propertyName.trim().toLowerCase();
		for (int i=0;i<getPropertyCount();i++){
			if (getProperty(i).isDisplayNameColumn() && getProperty(i).getName().equals(propertyName))
				return true;
		}
		return false;
	}
	
	public Object get(ElementProperty property, Element source){
		if (property != null){
			return get(property.getName(), source);
		}
		return null;
	}
	
	
	public void dump(){
		ElementProperty prop = null;
		System.out.println("== ElementPropertyModel.dump() ========================================");
		for (int i=0;i<getPropertyCount();i++){
			prop = getProperty(i);
			System.out.println(prop);
		}
		System.out.println("== konec ElementPropertyModel.dump() ==================================");
	}

	/** Vytvari cast SELECT prikazu z nazvu poli
	 * @param fieldNames
	 * @return
	 */
	public static String getSelectPartFromNames(String[] fieldNames){
		return getSelectPartFromNames(fieldNames,null);
	}

	/** Vytvari cast SELECT prikazu z nazvu poli
	 * @param fieldNames
	 * @param prefix prefix
	 * @return
	 */
	public static String getSelectPartFromNames(String[] fieldNames, String prefix){
		// Null or empty input gives null. Skipped entries still count for the comma, so {null,"a"}
		// gives ",A".
		if (fieldNames==null || fieldNames.length == 0) return null;
		prefix = (prefix==null) ? "" : prefix;
		String ret = "";
		
		for (int i=0;i<fieldNames.length;i++){
			if (fieldNames[i]==null || fieldNames[i].length()==0) continue;
			if (i>0) ret+=",";
			// Example: names {"id","name"} with prefix "t." give "t.ID,t.NAME".
			ret += prefix + fieldNames[i].toUpperCase();
		}
		return ret;
	}

	/** Vraci cast sql SELECT, prefixovanou zadanym prefixem. Prefix muze byt null.
	 * @param prefixes prefixy vybiranych vlastnosti
	 * @param addPrefix prefix
	 * @return 
	 */
	public String getSelectPart(String[] prefixes, String addPrefix){
		return getSelectPartFromNames(getPropertyNames(prefixes),addPrefix);
	}
	
	/** Vraci cast sql SELECT ze vsech vlastnosti modelu.
	 * @return 
	 */
	public String getSelectPart(){
		return getSelectPartFromNames(getPropertyNames());
	}

	
	/** Vraci vychozi model vlastnosti
	 * @return
	 */
	public static ElementPropertyModel getDefaultModel(){
		// Lazily created without synchronization.
		if (defaultModelInstance==null) {
			defaultModelInstance = createDefaultModel();
		}
		return defaultModelInstance;
	}

	/** Vytvari vychozi model vlastnosti
	 * @return
	 */
	static ElementPropertyModel createDefaultModel(){
		// Default model: "name" 200 wide with an icon renderer and "description" 400 wide, both
		// shown as table columns.
		ElementPropertyModel model = new ElementPropertyModel();
		model.setModelName("default");
		ElementProperty tmp = new ElementProperty("name","Název",String.class);
		tmp.setWidth(200);
		tmp.setTableCellRenderer(new IconTableCellRenderer());
		model.add(tmp);

		tmp = new ElementProperty("description","Popis",String.class);
		tmp.setWidth(400);
		model.add(tmp);
		model.setTableColumnsAll();
		return model;
	}
	
	/** Renderer bunek do tabulky, zobrazujici ikonu u sloupce s nazvem 
	 *
	 */
	public static class IconTableCellRenderer extends JLabel implements TableCellRenderer {
		
		public IconTableCellRenderer() {
			setOpaque(true);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, 
			int row, int column) {
			
			if (value != null) {
				
				// Icon and text come from the row's element when the table is backed by an
				// ElementDataServer.
				if (table instanceof DBTable
						&& ((DBTable)table).getDataSource() != null
						&& ((DBTable)table).getDataSource().getDataServer() instanceof ElementDataServer) {
					
					ElementDataServer eds = (ElementDataServer) ((DBTable)table).getDataSource().getDataServer();
					Element e = eds.getElementAt(row);
					if (e==null) {
						setText(null);
						setIcon(null);
					} else {
						setIcon(getIcon(e));
						setText(e.getDisplayName());
					}
					
				} else {
					setText(value.toString());
				}
				
				
			} else {
				setText(null);
				setIcon(null);
			}
			
			// Overrides every text set above, so the cell always shows value.toString() or an
			// empty string.
			setText((value != null) ? value.toString() : "");
			
			return(this);
		}
		
		public Icon getIcon(Element e) {
			return e != null ? e.getIcon(16) : null;
		}
	}

	/**
	 * Removes the children the shallow copy shares, then adds clones of each property. The clone
	 * gets its own lookup map.
	 */
	public Object clone() throws CloneNotSupportedException{
		ElementPropertyModel cloned = (ElementPropertyModel)super.clone();
		cloned.searchColumns = new HashMap();
		cloned.clearChildren();
		for (int i=0; i<getPropertyCount();i++){
			cloned.add((ElementProperty)getProperty(i).clone());
		}
		
		return cloned;
	}

	public ElementPropertyModel getChildrenPropertyModel() {
		if (childrenPropertyModel == null) {
			childrenPropertyModel = new ElementPropertyPropertiesModel();
		}
		return childrenPropertyModel;
	}
}
