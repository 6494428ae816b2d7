/*
 * Edits an AppHierAdminElement's class name and init string through an editable combo box and a
 * key/value table. setup selects the class name and asks the represented element instance for its
 * ElementInitMeta. parseInitString then fills the SimpleDataServer with one row per meta entry, a
 * row for each remaining key of the init string, and five blank rows when meta exists. Each value
 * change in the DataSource calls initStringFromTable, which rebuilds the read-only init-string
 * field from the rows, and apply copies the combo text and that field back to the element. Picking
 * a class in the combo instantiates it by reflection to get fresh meta, and successful names are
 * kept in a configuration list that feeds the combo.
 */
package cz.solrero.explorer.admin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.db.DataSourceValueChangedEvent;
import cz.solrero.db.DataSourceValueChangedListener;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.db.ValueModifier;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.db.ui.DBTable;
import cz.solrero.db.ui.DBTextField;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.SPComboBox;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

public class AppHierAdminElementPropertiesForm extends FormExplorerVisual implements DataSourceValueChangedListener, ItemListener {
	/**
	 * Row store behind the table; each row is an Object[] in the column order built by initTable:
	 * KEY, VAL, DESC, REQUIRED (a Boolean), TYPE.
	 */
	SimpleDataServer sds;
	DataSource ds;
	/**
	 * Replaced on every parse and on every rebuild from the table, so it only reflects the most
	 * recent of the two.
	 */
	KeyValString kvs;
	/**
	 * Mirrors the semicolon list kept in the configuration; as a HashSet it holds no duplicates
	 * and has no set order.
	 */
	HashSet availableClassNames = new HashSet();
	
	/**
	 * jbInit lays out the components and loads the class list before initTable creates the data
	 * source; any exception is only printed, leaving the form partly built.
	 */
	public AppHierAdminElementPropertiesForm() {
		super();
		this.setName("Obecné");
        try {
            jbInit();
			initTable();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Creates the data source with per-row editability, five columns, a text-field editor for each
	 * column and single-row selection.
	 */
	void initTable() {
		sds = new SimpleDataServer();
		ds = new DataSource(sds) {
			public boolean isCellEditable(int row, int column) {
				String cn = getColumn(column)!=null ? getColumn(column).getColumnName() : "";
				if (cn==null) return false;
				boolean isRequired = false;
				try {
					isRequired = ((Boolean) getValueAt(row, "REQUIRED")).booleanValue();
				} catch (Exception ex) {}
				// A key cell is editable only on rows whose REQUIRED flag is false, while a value
				// cell is always editable; rows with no Boolean in REQUIRED count as not required.
				return ("KEY".equals(cn) || "VAL".equals(cn)) && (!isRequired || "VAL".equals(cn));
			}
		};
		Column c;
		
		c = new Column();
		c.setCaption("Klíč");
		c.setColumnName("KEY");
		c.setClickCountToEdit(1);
		c.setColumnClass(String.class);
		c.setRequired(true);
		c.setWidth(50);
		// Key cells use PropertyNameCellRenderer, which makes the key bold on required rows.
		c.setTableCellRenderer(new PropertyNameCellRenderer());
		ds.addColumn(c);
		
		c = new Column();
		c.setCaption("Hodnota");
		c.setColumnName("VAL");
		c.setClickCountToEdit(1);
		c.setColumnClass(String.class);
		c.setRequired(false);
		c.setWidth(200);
		ds.addColumn(c);
		
		c = new Column();
		c.setColumnName("DESC");
		c.setCaption("Popis klíče");
		c.setEditable(false);
		c.setColumnClass(String.class);
		c.setRequired(false);
		c.setFgColor(new Color(150,150,150));
		c.setWidth(200);
		ds.addColumn(c);
		
		c = new Column();
		c.setColumnName("REQUIRED");
		c.setCaption("Povinný");
		c.setEditable(false);
		c.setColumnClass(String.class);
		c.setRequired(false);
		c.setFgColor(new Color(150,150,150));
		c.setWidth(30);
		// Shows "Ano" for true and empty text for false, while null falls back to the default
		// format; parseInitString always writes a Boolean here.
		c.setValueModifier(new ValueModifier() {
			public Object getShowFormat(Object value) {
				if (value==null) return super.getShowFormat(value);
				return ((Boolean)value).booleanValue() ? "Ano" : "";
			}
		});
		ds.addColumn(c);
		
		c = new Column();
		c.setColumnName("TYPE");
		c.setCaption("Typ hodnoty");
		c.setEditable(false);
		c.setColumnClass(String.class);
		c.setRequired(false);
		c.setFgColor(new Color(150,150,150));
		c.setWidth(200);
		ds.addColumn(c);
		
		ds.killEditMode();
		dBComplexTable1.setId("appHierElementFormTable");
		dBComplexTable1.getDBTable().setStartEditOnDblClick(true);
		// Registering this form makes every cell edit rewrite the init-string field through
		// valueChanged.
		ds.addDataSourceValueChangedListener(this);
		
		DBTable dbt = dBComplexTable1.getDBTable();
		try {
			dBComplexTable1.setDataSource(ds);
			TableColumnModel cm = dbt.getColumnModel();
			Border b = BorderFactory.createEmptyBorder(0,3,0,0);
			// One DBTextField editor per column, bound to its column index, with a 3-pixel left
			// inset.
			for (int i=0; i<cm.getColumnCount(); i++) {
				DBTextField tf = new DBTextField();
				tf.setParentTable(dBComplexTable1.getDBTable());
				tf.setTableEditor(true);
				tf.setColumnIndex(i);
				tf.setCustomBorder(b);
				cm.getColumn(i).setCellEditor(tf);				
			}
			dbt.getDbTableColorModel().setSelectedCellBg(Color.lightGray);
			dbt.getDbTableColorModel().setSelectedCellFg(Color.black);
			dbt.getDbTableColorModel().setSelectedRowBg(Color.lightGray);
			dbt.getDbTableColorModel().setSelectedRowFg(Color.black);
			dbt.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} catch (Exception ex) {}
	}

	/**
	 * Arguments that are not AppHierAdminElement are ignored.
	 */
	public void setup(Element element) {
		if (element instanceof AppHierAdminElement) {
			AppHierAdminElement ae = (AppHierAdminElement) element;
			// In an editable combo this can fire itemStateChanged, which resets the table from the
			// class's own meta; the setupFromInitString call below then reloads the stored init
			// string over it.
			jComboBox1.setSelectedItem(ae.getClassName());
			ElementInitMeta eim = null;
			try {
				// The meta comes from getElement()'s represented instance; a null instance or any
				// exception leaves eim null, so only keys found in the init string are listed and
				// no blank rows are added.
				Element e = ((AppHierAdminElement)getElement()).getRepresentedElementInstance();
				if (e!=null)
					eim = e.getInitMeta();
			} catch (Exception ex) {}
			setupFromInitString(eim, ae.getInitString().toString());
		}
	}

	/**
	 * verify throws on an empty class name; without an AppHierAdminElement the result is false and
	 * nothing is written.
	 */
	public boolean apply() throws Exception {
		if (verify() && getElement()!=null && getElement() instanceof AppHierAdminElement) {
			AppHierAdminElement e = (AppHierAdminElement)getElement();
			e.setClassName(jComboBox1.getSelectedItem().toString());
			e.setInitString(jTextField1.getText());
			return true;
		}
		return false;
	}

	public boolean verify() throws Exception {
		if ((jComboBox1.getSelectedItem()==null) || (jComboBox1.getSelectedItem().toString().trim().length()==0))
			throw new Exception("Název třídy nesmí být prázdný");
		return true;
	}

	void setupFromInitString(ElementInitMeta initStringTemplate, String initString) {
		jTextField1.setText(initString);
		parseInitString(initStringTemplate, initString);
	}

	/**
	 * Example: meta with keys A (mandatory) and B and an init string holding A and C gives rows A
	 * (required), B, C (not required, no description or type), then five blank rows.
	 */
	void parseInitString(ElementInitMeta eim, String initString) {
		sds.clear();
		kvs = new KeyValString(initString);
		// Keys already listed from the meta, so the init-string pass does not add them twice.
		ArrayList skip = new ArrayList();
		
		if (eim!=null) {
			// Row order follows the iteration order of the meta's key set.
			Iterator i = eim.getData().keySet().iterator();
			while (i.hasNext()) {
				ElementInitMeta.Entry e = eim.getEntry((String)i.next());
				sds.add(new Object[]{e.getKey(), kvs.get(e.getKey()), e.getDesc(), new Boolean(e.isMandatory()), e.getType()});
				skip.add(e.getKey());
			}
		}
		
		Iterator i = kvs.keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			if (!skip.contains(key))
				sds.add(new Object[]{key, kvs.get(key), null, new Boolean(false), null});
		}
		
		// přidáme pár prázdných položek
		if (eim!=null) {
			// Spare rows where new keys can be typed; added only when meta is known.
			for (int i1=0; i1<5; i1++)
				sds.add(new Object[]{"", "", null, new Boolean(false), null});
		}
		
		try {
			// Refreshes the table from the row store; failures are ignored and leave the old view.
			ds.reopen();
		} catch (Exception ex) {}
	}
	
	/**
	 * Rows with a null key are skipped; blank rows hold an empty string, not null, so they still
	 * reach put.
	 */
	void initStringFromTable() {
		kvs = new KeyValString();
		for (int i=0; i<ds.getRowCount(); i++) {
			if (ds.getValueAt(i,"KEY")!=null) {
				kvs.put(ds.getValueAt(i,"KEY"), ds.getValueAt(i,"VAL"));
			}
		}
		jTextField1.setText(kvs.getString());
	}
	
	private void jbInit() throws Exception {
		// Replaces the 10-pixel top border set in the field initializer with a border of no size.
		border1 = BorderFactory.createEmptyBorder();
		this.setLayout(borderLayout4);
		jPanel1.setLayout(borderLayout1);
		jLabel1.setPreferredSize(new Dimension(80, 14));
		jLabel1.setToolTipText("Název třídy, jež se bude instancovat na místě tohoto elementu");
		jLabel1.setText("Třída");
		jLabel2.setPreferredSize(new Dimension(80, 14));
		jLabel2.setToolTipText("Inicializační řetězec (skládá se z hodnot v tabulce)");
		jLabel2.setText("Inicializace");
		jPanel2.setLayout(borderLayout2);
		jComboBox1.setToolTipText("Název třídy, jež se bude instancovat na místě tohoto elementu");
		// Being editable lets the user type a class name that is not yet in the list.
		jComboBox1.setEditable(true);
		jComboBox1.addItemListener(this);
		jTextField1.setPreferredSize(new Dimension(6, 22));
		jTextField1.setToolTipText("Inicializační řetězec (skládá se z hodnot v tabulce)");
		// The field is never typed into; it changes only through table edits, setup and class
		// selection.
		jTextField1.setEditable(false);
		jPanel1.setBorder(border1);
		jPanel3.setLayout(borderLayout3);
		jPanel4.setLayout(verticalFlowLayout2);
		this.setBorder(border3);
		verticalFlowLayout2.setHgap(0);
		jPanel5.setLayout(borderLayout5);
		jPanel4.add(jPanel5);
		jPanel4.add(jPanel1);
		jPanel4.add(jPanel2);
		jPanel1.add(jLabel1,BorderLayout.WEST);
		jPanel1.add(jComboBox1,BorderLayout.CENTER);
		jPanel2.add(jTextField1, BorderLayout.CENTER);
		jPanel2.add(jLabel2, BorderLayout.WEST);
		jPanel3.add(dBComplexTable1, BorderLayout.CENTER);
		this.add(jPanel4, BorderLayout.NORTH);
		this.add(jPanel3, BorderLayout.CENTER);
		// Fills the combo from the configuration while the layout is being built.
		loadAvailableClassNames();
	}
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	SPComboBox jComboBox1 = new SPComboBox();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel2 = new JLabel();
	ETextField jTextField1 = new ETextField();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(10,0,0,0);
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	DBComplexTable dBComplexTable1 = new DBComplexTable();
	Border border2 = BorderFactory.createEmptyBorder(5,0,5,0);
	JPanel jPanel4 = new JPanel();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	Border border3 = BorderFactory.createEmptyBorder(8,8,8,8);
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	
	public void beforeValueChanged(DataSourceValueChangedEvent e) {
	}

	public void valueChanged(DataSourceValueChangedEvent e) {
		initStringFromTable();
	}

	/**
	 * Row additions, deletions and reopen are no-ops here, so only value changes rebuild the init
	 * string.
	 */
	public void beforeRowAdded(DataSourceValueChangedEvent e) {
		
	}

	public void rowAdded(DataSourceValueChangedEvent e) {
		
	}

	public void beforeRowDeleted(DataSourceValueChangedEvent e) {
		
	}

	public void rowDeleted(DataSourceValueChangedEvent e) {
		
	}

	public void reopened(DataSourceValueChangedEvent e) {
		
	}

	/**
	 * Reacts only to SELECTED events from the class combo; the class must load by name, have a
	 * no-argument constructor and be an Element, or the catch block runs.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource()==jComboBox1 && e.getStateChange()==ItemEvent.SELECTED) {
			try {
				String newClassName = jComboBox1.getSelectedItem().toString();
				Class newClass = Class.forName(newClassName);
				Element element = (Element) newClass.newInstance();
				// A null init string leaves every value empty, so switching class drops the values
				// typed for the previous one.
				setupFromInitString(element.getInitMeta(), null);
				// Only names that instantiated successfully are remembered.
				addToAvailableClassNames(newClassName);
			} catch (Exception ex) {
				// On failure the field and table are emptied and the exception is shown in a
				// dialog.
				jTextField1.setText(null);
				sds.clear();
				try {
					ds.reopen();
				} catch (Exception x1) {}
				SPDialog.exception(ex);
			}
		}
	}
	
	/**
	 * Saving and then reloading rebuilds the combo model from the configuration, so the list shows
	 * the new name at once.
	 */
	void addToAvailableClassNames(String className) {
		if (className!=null) {
			availableClassNames.add(className);
			saveAvailableClassNames();
			loadAvailableClassNames();
		}
	}
	
	void saveAvailableClassNames() {
		// Each name ends with a semicolon, e.g. names a.B and c.D give "a.B;c.D;" in hash order.
		String classNames = "";
		Iterator i = availableClassNames.iterator();
		while (i.hasNext()) {
			classNames += i.next().toString() + ";";
		}
		SPConfigure.getConfig().set("appHierAdmin.availableClassNames",classNames);
	}
	
	void loadAvailableClassNames() {
		String classNames = SPConfigure.getConfig().get("appHierAdmin.availableClassNames");
		// With no stored value the combo model and the set stay as they are.
		if (classNames!=null) {
			String[] tmp = classNames.split(";");
			DefaultComboBoxModel model = new DefaultComboBoxModel();
			availableClassNames.clear();
			for (int i=0; i<tmp.length; i++) {
				// split drops the trailing empty piece and blank pieces are skipped here.
				if (tmp[i]!=null && tmp[i].trim().length()>0) {
					availableClassNames.add(tmp[i]);
					model.addElement(tmp[i]);
				}
			}
			// Carries the current selection into the new model so swapping models keeps the chosen
			// or typed class name.
			model.setSelectedItem(jComboBox1.getSelectedItem());
			jComboBox1.setModel(model);
		}
	}
	
	/**
	 * Renders the key in bold when that row's REQUIRED value is true, plain otherwise, including
	 * when reading it fails.
	 */
	class PropertyNameCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			boolean isRequired = false;
			try {
				isRequired = ((Boolean) AppHierAdminElementPropertiesForm.this.ds.getValueAt(row, "REQUIRED")).booleanValue();
			} catch (Exception ex) {}
			c.setFont(new Font(c.getFont().getName(), isRequired ? Font.BOLD : Font.PLAIN, c.getFont().getSize()));
			return c;
		}
	}
}
