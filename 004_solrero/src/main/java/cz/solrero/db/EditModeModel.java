package cz.solrero.db;

/**
 * Rezim editace datoveho zdroje: EDIT_MODE_NO - bez editacniho rezimu, kazda zmena se hned
 * uklada; EDIT_MODE_NO_EDITING - v tabulce nelze editovat.
 */
public class EditModeModel {
    public static final int EDIT_MODE_NO = 0;
    public static final int EDIT_MODE_NO_EDITING = 1;

    private DataSource dataSource;
    private int modeType;

    public EditModeModel(DataSource dataSource, int modeType) {
        this.dataSource = dataSource;
        this.modeType = modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /** Zda lze bunky zdroje editovat v tabulce. */
    public boolean canEdit() {
        // Every mode except EDIT_MODE_NO_EDITING allows editing, and that includes values that are
        // not defined.
        return modeType != EDIT_MODE_NO_EDITING;
    }
}
