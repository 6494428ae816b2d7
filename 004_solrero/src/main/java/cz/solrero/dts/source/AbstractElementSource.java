/*
 * Reads the child elements of a parent element as transfer rows, one row per child. open asks the
 * parent for its children through the stored filters and initializes the enumeration, setting
 * progress to 0 and the progress total to its size. createNextRow then pulls children one at a
 * time and reads their property values in the order of the source model's column names, until it
 * returns null. createModel derives the column layout from the parent's children property model,
 * and close destroys the enumeration. open must run before createNextRow, because the enumeration
 * is only set there.
 */
package cz.solrero.dts.source;

import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.DefaultRow;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.model.DefaultSourceModel;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;
import java.util.Date;

/**
 * P is the element whose children are read; C is the type each child is treated as when its values
 * are read.
 */
public class AbstractElementSource<P extends Element, C extends PropertyElement> extends AbstractSource {

    /**
     * Set by open and cleared by close, so it is null whenever the source is not open.
     */
    private ElementEnumeration enumeration;
    private P parent;
    /**
     * Handed to getChildren on open; stays null when the one-argument constructor is used.
     */
    private ElementFilter[] filters;


    public AbstractElementSource(P parent, ElementFilter[] filters) {
        super();

        if (parent == null) {
            throw new NullPointerException("parent");
        }

        this.parent = parent;
        setDisplayName("Kolekce elementů");
        setSourceDescriptionShort("Kolekce elementů");
        setSourceDescription("Kolekce elementů");
        this.filters = filters;
    }



    public AbstractElementSource(P parent) {
        this(parent, null);
    }



    public SettingsForm createSourceSettingsForm() {
        return null;
    }



    public void setupSource(Settings settings) {


    }



    public void addRestriction(Restriction restriction) {

    }



    public boolean prepare(Component parentComponent) throws Exception {
        return true;
    }



    /**
     * Values come back positionally in the source model's column order, so row data lines up with
     * the model's columns. A null return means the enumeration has no more children.
     */
    public IDTSRow createNextRow() {

        if (enumeration.hasMoreElements()) {

            Object child = enumeration.nextElement();

            // Each child is expected to be a property element, since its values are read by
            // property name below.
            C childElement = (C) child;

            DefaultRow row = new DefaultRow();

            String[] propertyNames = getSourceModel().getColumnNames();

            Object[] values = childElement.getPropertyValues(propertyNames);

            row.setColumnsData(values);

            return row;
        }

        return null;
    }



    protected P getParent() {
        return parent;
    }



    /**
     * Builds one column per property, named after the property and captioned with its caption. If
     * any property class matches no branch, the whole method returns null and drops the columns
     * built so far. For example, a property typed as a List reaches the last branch and makes the
     * model null.
     */
    protected IDTSSourceModel createModelFromPropertyModel(ElementPropertyModel propertyModel) {

        DefaultSourceModel model = new DefaultSourceModel();

        String[] propertyNames = propertyModel.getPropertyNames();

        for (String propertyName : propertyNames) {

            ElementProperty property = propertyModel.get(propertyName);

            IDTSColumn column = new DefaultColumn(propertyName);

            column.setDisplayName(property.getCaption());

            Class<?> columnClass = property.getColumnClass();

            // The tests ask whether the property class is each boxed type or a subtype of it, so
            // a property typed Date subclass maps to the date type; Number maps to the decimal
            // type and Object to the string type.
            if (Integer.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonIntegerDataType());
            } else if (String.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonStringDataType());
            } else if (Boolean.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonBooleanDataType());
            } else if (Double.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonDoubleDataType());
            } else if (Date.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonDateDataType());
            } else if (Number.class.isAssignableFrom(columnClass)) {
                column.setDataType(DataTypeFactory.getSingletonDoubleDataType());
            } else if (columnClass == Object.class) {
                column.setDataType(DataTypeFactory.getSingletonStringDataType());
            } else {
                System.err.println("Neznama trida sloupce, nemohu vytvorit model");
                return null;
            }

            model.addColumn(column);
        }

        return model;
    }



    /**
     * Only a parent that exposes a children property model yields a model; any other parent gives
     * null.
     */
    public IDTSSourceModel createModel() throws Exception {

        if (getParent() instanceof PropertyElementParent) {

            ElementPropertyModel propertyModel = ((PropertyElementParent) getParent()).getChildrenPropertyModel();

            return createModelFromPropertyModel(propertyModel);
        }

        return null;
    }



    /**
     * The isOpened guard means a second open keeps the current enumeration and progress instead of
     * fetching the children again.
     */
    @Override
    public void open() throws Exception {
        if (!isOpened()) {
            // The enumeration is initialized before its size is read for the progress total.
            enumeration = getParent().getChildren(filters);
            enumeration.ensureInitialized();
            setProgress(0);
            setProgressTotal(enumeration.getSize());
        }
        super.open();
    }



    public boolean isViable() {
        return true;
    }



    /**
     * The enumeration is destroyed and dropped only while open, so closing an unopened or already
     * closed source never touches a null enumeration.
     */
    @Override
    public void close() throws Exception {
        if (isOpened()) {
            enumeration.destroy();
            enumeration = null;
        }
        super.close();
    }

}
