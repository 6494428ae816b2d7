package cz.solrero.dts;

import cz.solrero.dts.datatype.DataType;

/**
 * Column of a source or target model.
 */
public interface IDTSColumn {

    String getName();

    /**
     * Caption shown to the user. DefaultColumn falls back to the name.
     */
    String getDisplayName();

    void setDisplayName(String displayName);

    /**
     * Joins and converts the paired source values. Pairing handles a null type as plain or joined
     * text.
     */
    DataType getDataType();

    void setDataType(DataType dataType);

    /** A required target column must get a value, from pairing or from its sequence. */
    boolean isRequired();

    /** Columns marked so make up the key by which duplicate rows are recognised. */
    boolean isDuplicityColumn();

    boolean isPrimaryKey();

    void setPrimaryKey(boolean primaryKey);

    /** The value comes from the database sequence getSequenceName, not from the source. */
    boolean isSequence();

    void setSequence(boolean sequence);

    /**
     * Used only when isSequence is true.
     */
    String getSequenceName();

    void setSequenceName(String sequenceName);

    /** Hidden columns are not offered for pairing in the wizard. */
    boolean isWizardVisible();

    void setWizardVisible(boolean wizardVisible);
}
