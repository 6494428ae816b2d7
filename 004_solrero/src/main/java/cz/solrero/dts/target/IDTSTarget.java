package cz.solrero.dts.target;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

/**
 * Where a transfer writes its rows to; rows are kept only when closeCommit ends the transfer.
 */
public interface IDTSTarget {

    String getDisplayName();

    IDTSTargetModel getTargetModel();

    void setTargetModel(IDTSTargetModel targetModel);

    /** How a row whose duplicity key is already in the target is treated, see AbstractTarget. */
    int getDuplicityBehavior();

    void setDuplicityBehavior(int duplicityBehavior);

    /** Form the wizard shows to set the target up; null when there is nothing to set. */
    SettingsForm createTargetSettingsForm();

    void setupTarget(Settings settings);

    /** Writes the target's settings into settings (a new object when null) and returns it. */
    Settings putTarget(Settings settings);

    void open() throws Exception;

    /**
     * Returns what to report about the row; an exception marks just this row as not stored.
     */
    DTSPutRowResult putRow(IDTSRow row) throws Exception;

    void closeCommit() throws Exception;

    /**
     * Undoes what the target can: file targets delete the file, the table rolls back, the console
     * cannot.
     */
    void closeRollback() throws Exception;
}
