/*
 * Holds the state shared by every source: display texts, a lazily built model, an opened flag, a
 * delivered-row counter and the restriction list. Subclasses supply the model through createModel
 * and rows through createNextRow. getNextRow wraps createNextRow to count each row it returns.
 * open and close only set the flag, so a subclass that acquires resources overrides them, does its
 * own work guarded by isOpened, then calls super.
 */
package cz.solrero.dts.source;

import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.tools.Settings;
import cz.solrero.ui.SettingsForm;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sources: names, model, open state, restrictions and progress. Subclasses deliver
 * rows through createNextRow and the model through createModel.
 */
public abstract class AbstractSource implements IDTSSource {

    private String displayName;
    private String sourceDescriptionShort;
    private String sourceDescription;
    private IDTSSourceModel sourceModel;
    private boolean opened;
    private int progress;
    private int progressTotal;
    /**
     * Restrictions are only stored here. Subclasses read them through getRestrictions and apply
     * them to their own query.
     */
    private List<Restriction> restrictions = new ArrayList<Restriction>();



    public abstract IDTSSourceModel createModel() throws Exception;

    public abstract SettingsForm createSourceSettingsForm();

    public abstract void setupSource(Settings settings);

    public abstract boolean prepare(Component parentComponent) throws Exception;

    public abstract IDTSRow createNextRow() throws Exception;



    public String getDisplayName() {
        return displayName;
    }



    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }



    public String getSourceDescriptionShort() {
        return sourceDescriptionShort;
    }



    public void setSourceDescriptionShort(String sourceDescriptionShort) {
        this.sourceDescriptionShort = sourceDescriptionShort;
    }



    public String getSourceDescription() {
        return sourceDescription;
    }



    public void setSourceDescription(String sourceDescription) {
        this.sourceDescription = sourceDescription;
    }



    /**
     * The base writes no keys; it only guarantees a Settings object. Subclasses therefore call
     * super first and add their keys to the returned object.
     */
    public Settings putSource(Settings settings) {
        return settings != null ? settings : new Settings();
    }



    public void addRestriction(Restriction restriction) {
        restrictions.add(restriction);
    }



    protected List<Restriction> getRestrictions() {
        return restrictions;
    }



    /**
     * The default is always viable; subclasses that need setup override this.
     */
    public boolean isViable() {
        return true;
    }



    /**
     * The model is made by createModel on first use; a failure is printed and leaves no model.
     */
    public IDTSSourceModel getSourceModel() {
        // Because the field stays null after a failure, the next call tries createModel again.
        if (sourceModel == null) {
            try {
                sourceModel = createModel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sourceModel;
    }



    /**
     * Setting null drops the cached model so that the next getSourceModel rebuilds it. Subclasses
     * use this after their query or connection changes.
     */
    public void setSourceModel(IDTSSourceModel sourceModel) {
        this.sourceModel = sourceModel;
    }



    public void open() throws Exception {
        opened = true;
    }



    public boolean isOpened() {
        return opened;
    }



    public IDTSRow getNextRow() throws Exception {
        IDTSRow row = createNextRow();
        // The end-of-rows null is not counted, so after a full read, progress equals the number of
        // rows returned since the last setProgress.
        if (row != null) {
            progress++;
        }
        return row;
    }



    public void close() throws Exception {
        opened = false;
    }



    public int getProgress() {
        return progress;
    }



    protected void setProgress(int progress) {
        this.progress = progress;
    }



    public int getProgressTotal() {
        return progressTotal;
    }



    /**
     * 0 means the total is unknown.
     */
    protected void setProgressTotal(int progressTotal) {
        this.progressTotal = progressTotal;
    }



    public String toString() {
        return getDisplayName();
    }
}
