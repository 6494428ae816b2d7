/*
 * Holds what every target shares: the target model, a display name that toString also returns, and
 * the duplicate handling. That handling is made of a behaviour constant and a DuplicityStruct of
 * known keys. Subclasses build keys with createDuplicityRow and test them with isDuplicate. The
 * behaviour is kept in the settings under "target.duplicity", and open and both closing methods do
 * nothing here.
 */
package cz.solrero.dts.target;

import cz.solrero.dts.DuplicityStruct;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.dts.ui.TargetSettingsForm;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

/**
 * Base of the targets: model and the treatment of duplicate rows.
 */
public abstract class AbstractTarget implements IDTSTarget {

    /** Rows are stored without looking for duplicates. */
    public static final int DUPLICITY_INSERT = 1;
    /** A duplicate row is skipped and reported. */
    public static final int DUPLICITY_SKIP = 2;
    /** A duplicate row updates the stored one. */
    public static final int DUPLICITY_UPDATE = 3;

    protected IDTSTargetModel targetModel;
    /**
     * Insert, unless set up otherwise.
     */
    private int duplicityBehavior = DUPLICITY_INSERT;
    private DuplicityStruct duplicityStruct;
    private String displayName;



    public String getDisplayName() {
        return displayName;
    }



    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }



    public IDTSTargetModel getTargetModel() {
        return targetModel;
    }



    public void setTargetModel(IDTSTargetModel targetModel) {
        this.targetModel = targetModel;
    }



    public int getDuplicityBehavior() {
        return duplicityBehavior;
    }



    public void setDuplicityBehavior(int duplicityBehavior) {
        // Only the three constants, 1 to 3, pass.
        if (duplicityBehavior < DUPLICITY_INSERT || duplicityBehavior > DUPLICITY_UPDATE) {
            throw new IllegalArgumentException("Neznámé chování při duplicitě: " + duplicityBehavior);
        }
        this.duplicityBehavior = duplicityBehavior;
    }



    public DuplicityStruct getDuplicityStruct() {
        return duplicityStruct;
    }



    public void setDuplicityStruct(DuplicityStruct duplicityStruct) {
        this.duplicityStruct = duplicityStruct;
    }



    /** Values of the model's duplicity columns taken from a row in model order. */
    protected Object[] createDuplicityRow(Object[] rowData) {
        String[] names = getTargetModel().getDuplicityColumnNames();
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++) {
            // A duplicity column that is missing from the model, or lies past the end of the row,
            // gives null. With model columns ID, CODE, NAME and duplicity column CODE, the row [7,
            // "X1", "Bolt"] gives ["X1"].
            int index = getTargetModel().indexOf(names[i]);
            values[i] = index >= 0 && index < rowData.length ? rowData[index] : null;
        }
        return values;
    }



    protected boolean isDuplicate(Object[] duplicityRow) {
        // Without a structure no row counts as a duplicate.
        return duplicityStruct != null && duplicityStruct.contains(duplicityRow);
    }



    /** The form offers the duplicity behaviour when the model has duplicity columns. */
    public SettingsForm createTargetSettingsForm() {
        if (getTargetModel() != null && getTargetModel().getDuplicityColumnNames().length > 0) {
            return new TargetSettingsForm(this);
        }
        return null;
    }



    public void setupTarget(Settings settings) {
        String behavior = settings.get("target.duplicity", null);
        // A missing or empty key keeps the current behaviour. A non-number throws
        // NumberFormatException, and a number outside 1 to 3 throws IllegalArgumentException.
        if (behavior != null && behavior.length() > 0) {
            setDuplicityBehavior(Integer.parseInt(behavior));
        }
    }



    public Settings putTarget(Settings settings) {
        if (settings == null) {
            settings = new Settings();
        }
        settings.set("target.duplicity", String.valueOf(duplicityBehavior));
        return settings;
    }



    public void open() throws Exception {
    }



    public void closeCommit() throws Exception {
    }



    public void closeRollback() throws Exception {
    }



    public String toString() {
        return getDisplayName();
    }
}
