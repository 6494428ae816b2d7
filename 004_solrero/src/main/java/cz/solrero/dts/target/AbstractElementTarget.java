/*
 * Writes incoming transfer rows as new child elements of a parent element and can check them
 * against a set of duplicate keys. open captures the target model's column names and starts a list
 * of added elements. Unless the duplicity behavior is 1, it also builds a duplicate structure
 * seeded from the existing children, and it switches off the parent's notifications. putRow
 * creates, fills, attaches and puts one element per row and records it. closeCommit restores the
 * parent's notify flag and fires a single children-changed event, while closeRollback deletes
 * every element recorded since open. The target model is derived lazily from a property model,
 * taken from the parent or from a fresh row element.
 */
package cz.solrero.dts.target;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.DuplicityStruct;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.SingleColumnDuplicityStruct;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.PuttablePropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Subclasses supply createRowElement; T must support put and delete, which are used for storing
 * and rolling back rows.
 */
public abstract class AbstractElementTarget<P extends Element, T extends PuttablePropertyElement> extends AbstractTarget {

    protected P parent;
    /**
     * Holds the elements put since open. Both close methods set it to null, so putRow needs a
     * preceding open.
     */
    protected List<T> addedElements;
    /**
     * The parent's notify flag as open found it, restored by either close method.
     */
    private boolean parentNotifyEnabled;
    private String[] columnNames;
    /**
     * Looked up on the first createTargetModel call and reused by later calls.
     */
    private ElementPropertyModel propertyModel;



    public AbstractElementTarget(P parent) {
        super();

        if (parent == null) {
            throw new NullPointerException("parent");
        }

        this.parent = parent;
    }



    protected void setParent(P parent, T element) {
        element.setParentElement(parent);
    }



    protected P getParent() {
        return parent;
    }



    /**
     * Notifications on the new element stay off while its properties and parent are set. Its
     * earlier setting is then restored before put stores it, and the element is recorded for a
     * possible rollback.
     */
    private void addNewElement(Object[] values) throws Exception {

        T element = createRowElement();
        boolean notifyEnabled = element.isNotifyEnabled();
        element.setNotifyEnabled(false);

        // Values are matched to columnNames by position, as prepared by the target model.
        AbstractPropertyElement.set(element, columnNames, values);

        setParent(getParent(), element);

        element.setNotifyEnabled(notifyEnabled);

        element.put();

        addedElements.add(element);
    }



    private void updateElement(Object[] values, Object[] duplicityValues) throws Exception {
        throw new UnsupportedOperationException("Not implemented");
    }



    private void addDuplicityRow(Object[] duplRow) {
        DuplicityStruct ds = getDuplicityStruct();

        if (ds != null) {
            ds.add(duplRow);
        }
    }



    /**
     * The duplicate key is built from the raw row data, while the element receives the prepared
     * data. A new row's key is added only after the insert succeeds, so a later identical row in
     * the same run counts as a duplicate. For example, with behavior 2, a second row with key [A]
     * throws an exception that lists its prepared values.
     */
    public DTSPutRowResult putRow(IDTSRow row) throws Exception {
        Object[] rowData = getTargetModel().prepareRow(row.getRowData());

        int behav = getDuplicityBehavior();

        // 1 = insert without checking, 2 = fail on duplicate, 3 = update duplicate
        if (behav == 1) {
            addNewElement(rowData);
        } else {
            Object[] duplRow = createDuplicityRow(row.getRowData());

            if (!isDuplicate(duplRow)) {
                addNewElement(rowData);
                addDuplicityRow(duplRow);
            } else {
                // A duplicate under any behavior other than 2 or 3 is dropped without error and
                // without an insert.
                if (behav == 2) {
                    throw new Exception("Přeskakuji duplicitní řádek " + Arrays.toString(rowData));
                } else if (behav == 3) {
                    updateElement(rowData, duplRow);
                }
            }
        }

        return DTSPutRowResult.EMPTY_RESULT;
    }



    protected abstract T createRowElement();




    public SettingsForm createTargetSettingsForm() {
        return null;
    }



    /**
     * Returns null when the model names no duplicity columns. One column uses the single-column
     * structure and several use the general one; for example, ["code"] gives a
     * SingleColumnDuplicityStruct. Each existing child's values for those columns are added, so
     * incoming rows that match a child already present count as duplicates.
     */
    protected DuplicityStruct buildDuplicityStruct() {

        DuplicityStruct ds = null;
        String[] columns = getTargetModel().getDuplicityColumnNames();

        if (columns != null && columns.length > 0) {

            if (columns.length == 1) {
                ds = new SingleColumnDuplicityStruct(false);
            } else {
                ds = new DuplicityStruct();
            }

            // An empty filter array requests the children without filtering, so the structure is
            // seeded from them all.
            ElementEnumeration enumeration = getParent().getChildren(new ElementFilter[0]);
            enumeration.ensureInitialized();

            while (enumeration.hasMoreElements()) {

                Element element = (Element) enumeration.nextElement();

                if (element instanceof AbstractPropertyElement) {
                    AbstractPropertyElement e = (AbstractPropertyElement) element;

                    Object[] values = e.getPropertyValues(columns);
                    ds.add(values);
                } else {
                    // Such children are skipped with a message, so their values never take part in
                    // the duplicate check.
                    System.err.println("Element neni instanci AbstractPropertyElement, nemohu jej pridat do struktury pro kontrolu duplicit");
                }
            }

            // A failure while destroying the enumeration is only printed, so the built structure
            // is still returned.
            try {
                enumeration.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return ds;
    }



    /**
     * A duplicity structure set beforehand is kept; one is built only when none is set and the
     * behavior is not 1.
     */
    public void open() throws Exception {
        columnNames = getTargetModel().getColumnNames();
        addedElements = new LinkedList<>();

        if (getDuplicityBehavior() != 1) {
            if (getDuplicityStruct() == null) {
                setDuplicityStruct(buildDuplicityStruct());
            }
        }

        // Parent notifications stay off for the whole transfer and are restored by whichever close
        // method runs.
        parentNotifyEnabled = getParent().isNotifyEnabled();
        getParent().setNotifyEnabled(false);
    }



    /**
     * The notify flag is restored before the event is fired, and one children-changed event covers
     * the whole batch of inserts.
     */
    public void closeCommit() throws Exception {
        addedElements.clear();
        addedElements = null;
        getParent().setNotifyEnabled(parentNotifyEnabled);


        getParent().fireElementChildrenChanged(new ElementEvent(getParent()));
    }



    /**
     * Deletes each element added since open, passing true to delete; unlike commit, this fires no
     * children-changed event.
     */
    public void closeRollback() throws Exception {

        for (T element : addedElements) {
            element.delete(true);
        }

        addedElements.clear();
        addedElements = null;
        getParent().setNotifyEnabled(parentNotifyEnabled);
    }



    public void setupTarget(Settings settings) {

    }



    /**
     * Uses the same class-to-type mapping as the element source. A null property model, or any
     * property class that matches no branch, yields a null model; a Long property, for instance,
     * falls to the Number branch and becomes a double column.
     */
    protected IDTSTargetModel createModelFromPropertyModel(ElementPropertyModel propertyModel) {

        if (propertyModel == null) {
            return null;
        }

        DefaultTargetModel model = new DefaultTargetModel();

        String[] propertyNames = propertyModel.getPropertyNames();

        for (String propertyName : propertyNames) {

            ElementProperty property = propertyModel.get(propertyName);

            IDTSColumn column = new DefaultColumn(propertyName);

            column.setDisplayName(property.getCaption());

            Class<?> columnClass = property.getColumnClass();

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
     * The parent's children property model is preferred. When that is absent or null, a row
     * element is created only to read its own property model.
     */
    protected IDTSTargetModel createTargetModel() {

        if (propertyModel == null) {

            if (getParent() instanceof PropertyElementParent) {
                propertyModel = ((PropertyElementParent) getParent()).getChildrenPropertyModel();
            }

            if (propertyModel == null) {
                propertyModel = createRowElement().getPropertyModel();
            }
        }

        return createModelFromPropertyModel(propertyModel);
    }



    /**
     * Built once and cached in targetModel; if createTargetModel returns null, the field stays
     * null and the next call tries again.
     */
    public IDTSTargetModel getTargetModel() {

        if (targetModel == null) {
            targetModel = createTargetModel();
        }

        return targetModel;
    }

}
