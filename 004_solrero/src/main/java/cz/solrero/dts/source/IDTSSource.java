package cz.solrero.dts.source;

import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;

/**
 * Where a transfer reads its rows from.
 */
public interface IDTSSource {

    String getDisplayName();

    String getSourceDescriptionShort();

    String getSourceDescription();

    /** Form the wizard shows to set the source up; null when there is nothing to set. */
    SettingsForm createSourceSettingsForm();

    void setupSource(Settings settings);

    /** Writes the source's settings into settings (a new object when null) and returns it. */
    Settings putSource(Settings settings);

    /**
     * Limits the rows to those whose column holds the value; several restrictions must all hold.
     */
    void addRestriction(Restriction restriction);

    /** Asks the user for what is still missing before the transfer; false cancels it. */
    boolean prepare(Component parentComponent) throws Exception;

    /** Whether the source is set up well enough to be read. */
    boolean isViable();

    IDTSSourceModel getSourceModel();

    void setSourceModel(IDTSSourceModel sourceModel);

    /**
     * Must come before getNextRow; the rows are read until close.
     */
    void open() throws Exception;

    boolean isOpened();

    /** Next row, or null after the last one. */
    IDTSRow getNextRow() throws Exception;

    void close() throws Exception;

    int getProgress();

    /** Number of rows expected, 0 when unknown. */
    int getProgressTotal();
}
