/*
 * Describes one table column of a data source: its database name, caption, value class, and
 * display and editing settings. Most members are plain properties. The others derive values. The
 * caption and the metadata name fall back to the column name. isIdentifiedBy matches names
 * ignoring case and table prefix. getValueModifier(Map) picks a dependent modifier by row values,
 * and format turns a value into cell text. copy and clone both give the target its own
 * dependent-modifier map, while the renderer, modifier and pick list objects are shared.
 */
package cz.solrero.db;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/**
 * Sloupec datoveho zdroje (DataSource): jmeno sloupce v databazi, titulek, trida hodnot a
 * vlastnosti zobrazeni a editace v tabulce.
 */
public class Column implements Cloneable {
    /** Druh hodnoty: bez zvlastniho formatu. */
    public static final int DRUH_OBECNY = 0;
    /** Druh hodnoty: datum (d.M.yyyy). */
    public static final int DRUH_DATUM = 1;
    /** Druh hodnoty: datum a cas (d.M.yyyy H:mm). */
    public static final int DRUH_DATUM_CAS = 2;
    /** Druh hodnoty: financni castka v eurech. */
    public static final int DRUH_FINANCNI_CASTKA_EURO = 3;

    private String columnName;
    /**
     * Null means that getCaption returns the column name.
     */
    private String caption;
    /**
     * Never null, because setColumnClass replaces null with Object.class.
     */
    private Class columnClass = Object.class;
    /**
     * Stays null when unset. getMetaOriginalName then falls back to the column name, but
     * isIdentifiedBy tests this raw field, so a null here adds no second match.
     */
    private String metaOriginalName;
    /**
     * By default a column is 75 wide, visible, editable and switchable, and a double click starts
     * editing.
     */
    private int width = 75;
    private boolean visible = true;
    private boolean editable = true;
    private boolean required;
    private boolean sequence;
    private boolean primaryKey;
    private boolean switchable = true;
    private int clickCountToEdit = 2;
    private Color fgColor;
    private Object defaultValue;
    private int alignment = -1;
    private int druhHodnoty = DRUH_OBECNY;
    private TableCellRenderer tableCellRenderer;
    private ValueModifier valueModifier;
    /**
     * Insertion-ordered, so getValueModifier(Map) tries the modifiers in the order they were
     * added, and the first match wins.
     */
    private Map<ValueModifier, Map<Object, Object>> dependentValueModifiers = new LinkedHashMap<ValueModifier, Map<Object, Object>>();
    private PickList pickList;

    public Column() {
    }

    public Column(String columnName, String caption, Class columnClass) {
        setColumnName(columnName);
        setCaption(caption);
        setColumnClass(columnClass);
    }

    /**
     * Goes through the three-argument constructor, so a null class still becomes Object.class.
     */
    public Column(String columnName, String caption, Class columnClass, boolean visible, boolean editable, boolean required, int width) {
        this(columnName, caption, columnClass);
        setVisible(visible);
        setEditable(editable);
        setRequired(required);
        setWidth(width);
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /** Titulek sloupce; kdyz neni zadan, je to jmeno sloupce. */
    public String getCaption() {
        return caption != null ? caption : getColumnName();
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Class getColumnClass() {
        return columnClass;
    }

    public void setColumnClass(Class columnClass) {
        this.columnClass = columnClass != null ? columnClass : Object.class;
    }

    /**
     * Jmeno sloupce tak, jak ho vratila databaze (metadata vysledku dotazu); pro sloupce
     * zalozene v kodu je to jmeno sloupce.
     */
    public String getMetaOriginalName() {
        return metaOriginalName != null ? metaOriginalName : getColumnName();
    }

    public void setMetaOriginalName(String metaOriginalName) {
        this.metaOriginalName = metaOriginalName;
    }

    /**
     * Shoda se jmenem sloupce bez ohledu na velikost pismen; u sloupcu z dotazu i s jmenem
     * bez prefixu tabulky ("A001ADRESA.A001_ID" i "A001_ID").
     */
    public boolean isIdentifiedBy(String name) {
        if (name == null) return false;
        String n = name.trim();
        String own = getColumnName();
        // Example: own name A001ADRESA.A001_ID and argument " a001_id ". The trim gives a001_id,
        // and the full names differ, but both stripped forms equal A001_ID ignoring case, so the
        // column matches.
        if (own != null && (own.equalsIgnoreCase(n) || stripTable(own).equalsIgnoreCase(stripTable(n)))) return true;
        // Falls back to the metadata name, which is compared only with the argument's last
        // segment.
        return metaOriginalName != null && metaOriginalName.equalsIgnoreCase(stripTable(n));
    }

    static String stripTable(String name) {
        // Only the last dot counts: X.Y.Z gives Z, and a name without a dot is returned unchanged.
        int i = name.lastIndexOf('.');
        return i >= 0 ? name.substring(i + 1) : name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /** Hodnota sloupce se pri pridani radku bere z generatoru SEQ_&lt;TABULKA&gt;_&lt;SLOUPEC&gt;. */
    public boolean isSequence() {
        return sequence;
    }

    public void setSequence(boolean sequence) {
        this.sequence = sequence;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    /** Sloupec si uzivatel muze v tabulce skryt a zobrazit. */
    public boolean isSwitchable() {
        return switchable;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public int getClickCountToEdit() {
        return clickCountToEdit;
    }

    public void setClickCountToEdit(int clickCountToEdit) {
        this.clickCountToEdit = clickCountToEdit;
    }

    public Color getFgColor() {
        return fgColor;
    }

    public void setFgColor(Color fgColor) {
        this.fgColor = fgColor;
    }

    /** Hodnota, kterou dostane sloupec noveho radku. */
    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Zarovnani v bunce (SwingConstants), -1 = podle tridy hodnot. */
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getDruhHodnoty() {
        return druhHodnoty;
    }

    public void setDruhHodnoty(int druhHodnoty) {
        this.druhHodnoty = druhHodnoty;
    }

    public TableCellRenderer getTableCellRenderer() {
        return tableCellRenderer;
    }

    public void setTableCellRenderer(TableCellRenderer tableCellRenderer) {
        this.tableCellRenderer = tableCellRenderer;
    }

    public ValueModifier getValueModifier() {
        return valueModifier;
    }

    public void setValueModifier(ValueModifier valueModifier) {
        this.valueModifier = valueModifier;
    }

    /** Modifikatory platne jen pro radky, jejichz hodnoty odpovidaji podminkam (vlastnost - hodnota). */
    public Map<ValueModifier, Map<Object, Object>> getDependentValueModifiers() {
        return dependentValueModifiers;
    }

    /**
     * Prvni zavisly modifikator, jehoz vsechny podminky splnuji zadane hodnoty radku, jinak null.
     */
    public ValueModifier getValueModifier(Map<Object, Object> values) {
        // Each condition compares the row value for its key using equals, and a condition with a
        // null value matches only a missing or null row value. Example: the conditions {TYP=1}
        // against the row {TYP=2} fail on the first entry, so the next modifier is tried.
        for (Map.Entry<ValueModifier, Map<Object, Object>> e : dependentValueModifiers.entrySet()) {
            boolean match = true;
            for (Map.Entry<Object, Object> cond : e.getValue().entrySet()) {
                Object v = values.get(cond.getKey());
                if (v == null ? cond.getValue() != null : !v.equals(cond.getValue())) {
                    match = false;
                    break;
                }
            }
            // A modifier with an empty condition map matches every row.
            if (match) return e.getKey();
        }
        return null;
    }

    public PickList getPickList() {
        return pickList;
    }

    public void setPickList(PickList pickList) {
        this.pickList = pickList;
    }

    /**
     * Text bunky pro hodnotu: pres modifikator (getShowFormat), jinak podle druhu hodnoty.
     */
    public Object format(Object value) {
        // A set modifier takes precedence even for null values, so its getShowFormat receives null
        // as well.
        if (getValueModifier() != null) return getValueModifier().getShowFormat(value);
        if (value == null) return null;
        switch (getDruhHodnoty()) {
            case DRUH_DATUM:
                // A new SimpleDateFormat is made on each call. A value of the wrong type falls
                // through the break and is returned unchanged.
                if (value instanceof Date) return new SimpleDateFormat("d.M.yyyy").format((Date) value);
                break;
            case DRUH_DATUM_CAS:
                if (value instanceof Date) return new SimpleDateFormat("d.M.yyyy H:mm").format((Date) value);
                break;
            case DRUH_FINANCNI_CASTKA_EURO:
                // The number passes through toString into BigDecimal. Example: 1234.5 becomes
                // 1,234.50 € in an English locale; the separators follow the default locale. A NaN
                // or infinite Double makes the BigDecimal constructor throw.
                if (value instanceof Number) return new DecimalFormat("#,##0.00 €").format(new BigDecimal(value.toString()));
                break;
        }
        return value;
    }

    /**
     * Zkopiruje vlastnosti tohoto sloupce do ciloveho sloupce.
     */
    public void copy(Column target) {
        target.setColumnName(getColumnName());
        // Copies the raw caption and metadata name rather than the getters' fallbacks, so the
        // target keeps falling back to its own column name.
        target.setCaption(caption);
        target.setColumnClass(getColumnClass());
        target.setMetaOriginalName(metaOriginalName);
        target.setWidth(width);
        target.setVisible(visible);
        target.setEditable(editable);
        target.setRequired(required);
        target.setSequence(sequence);
        target.setPrimaryKey(primaryKey);
        target.setSwitchable(switchable);
        target.setClickCountToEdit(clickCountToEdit);
        target.setFgColor(fgColor);
        target.setDefaultValue(defaultValue);
        target.setAlignment(alignment);
        target.setDruhHodnoty(druhHodnoty);
        target.setTableCellRenderer(tableCellRenderer);
        target.setValueModifier(valueModifier);
        // The outer map is copied, so later additions to either column stay separate; the
        // condition maps inside it are shared.
        target.dependentValueModifiers = new LinkedHashMap<ValueModifier, Map<Object, Object>>(dependentValueModifiers);
        target.setPickList(pickList);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies the fields shallowly. The dependent-modifier map then gets its
            // own copy, as it does in copy.
            Column c = (Column) super.clone();
            c.dependentValueModifiers = new LinkedHashMap<ValueModifier, Map<Object, Object>>(dependentValueModifiers);
            return c;
        } catch (CloneNotSupportedException ex) {
            // Column implements Cloneable, so this branch is not reached.
            throw new InternalError(ex.toString());
        }
    }

    @Override
    public String toString() {
        // Default Swing list and combo renderers use toString, so they show the caption.
        return getCaption();
    }
}
