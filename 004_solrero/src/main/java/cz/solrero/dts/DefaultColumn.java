/*
 * Holds the properties of a column in a source or target model. Every constructor feeds the
 * five-argument one, and the name and the required and duplicity flags are fixed there. The
 * caption and data type can also change later through setters. Primary key, sequence and wizard
 * visibility are set only through setters after construction. toString returns the caption, so a
 * column placed in a list shows its caption, or its name when no caption was given.
 */
package cz.solrero.dts;

import cz.solrero.dts.datatype.DataType;

public class DefaultColumn implements IDTSColumn {

    private String name;
    private String displayName;
    private DataType dataType;
    private boolean required;
    private boolean duplicityColumn;
    private boolean primaryKey;
    private boolean sequence;
    private String sequenceName;
    /**
     * True by default, so a column is offered for pairing unless it is hidden explicitly.
     */
    private boolean wizardVisible = true;



    public DefaultColumn(String name) {
        // Name only: no caption, no data type, not required and not part of the duplicity key.
        this(name, null, null, false, false);
    }



    public DefaultColumn(String name, DataType dataType, boolean required) {
        this(name, null, dataType, required, false);
    }



    public DefaultColumn(String name, DataType dataType, boolean required, boolean duplicityColumn) {
        this(name, null, dataType, required, duplicityColumn);
    }



    public DefaultColumn(String name, String displayName, DataType dataType, boolean required) {
        this(name, displayName, dataType, required, false);
    }



    public DefaultColumn(String name, String displayName, DataType dataType, boolean required, boolean duplicityColumn) {
        this.name = name;
        this.displayName = displayName;
        this.dataType = dataType;
        this.required = required;
        this.duplicityColumn = duplicityColumn;
    }



    public String getName() {
        return name;
    }



    /** Falls back to the column name when no caption was given. */
    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }



    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }



    public DataType getDataType() {
        return dataType;
    }



    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }



    public boolean isRequired() {
        return required;
    }



    public boolean isDuplicityColumn() {
        return duplicityColumn;
    }



    public boolean isPrimaryKey() {
        return primaryKey;
    }



    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }



    public boolean isSequence() {
        return sequence;
    }



    /**
     * Independent of sequenceName; setting one does not set the other.
     */
    public void setSequence(boolean sequence) {
        this.sequence = sequence;
    }



    public String getSequenceName() {
        return sequenceName;
    }



    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }



    public boolean isWizardVisible() {
        return wizardVisible;
    }



    public void setWizardVisible(boolean wizardVisible) {
        this.wizardVisible = wizardVisible;
    }



    public String toString() {
        return getDisplayName();
    }
}
