/*
 * Base for watchdog events whose state (last activity, last resolution and the enabled flag) is
 * persisted in a FileMap meta file. Each setter for these updates both the field and the map, and
 * writeMeta stores the map. readMeta locates or creates the file through MetaWatchdogEventManager,
 * reads it, and reloads the fields from it. An event is active when its last activity is later
 * than its last resolution. The attached form is both the preferred and the only supported view
 * mode.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.FileMap;

import java.io.File;
import java.util.Date;

public abstract class MetaWatchdogEvent extends AbstractElement implements WatchdogEvent {

    private String metaClassName;
    private FileMap metaFile;
    private Date lastResolved;
    private Date lastActivity;
    private boolean enabled;
    private FormExplorerVisual form;

    public MetaWatchdogEvent() {
        // Defaults the meta class name to the runtime class name. Subclasses may replace it, and
        // the manager uses it as both the meta file suffix and the cache group key.
        this.setMetaClassName(this.getClass().getName());
        this.setMetaFile(new FileMap());
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }
    
    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    @Override
    public ViewMode getPreferredViewMode() {
        return getForm();
    }

    public ViewMode[] getSupportedViewModes() {
        return new ViewMode[]{getPreferredViewMode()};
    }

    public FileMap getMetaFile() {
        return metaFile;
    }

    public void setMetaClassName(String metaClassName) {
        this.metaClassName = metaClassName;
    }

    public void setMetaFile(FileMap metaFile) {
        this.metaFile = metaFile;
    }

    public void setLastResolved(Date lastResolved) {
        this.lastResolved = lastResolved;
        this.getMetaFile().put("lastResolved", lastResolved);
        // Stores a readable copy beside the raw date, written as "NULL" when the date is cleared.
        this.getMetaFile().put("lastResolved.Human", lastResolved!=null ? lastResolved.toString() : "NULL");
    }

    public void setLastActivity(Date lastActivity) {
        this.lastActivity = lastActivity;
        this.getMetaFile().put("lastActivity", lastActivity);
        this.getMetaFile().put("lastActivity.Human", lastActivity!=null ? lastActivity.toString() : "NULL");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.getMetaFile().put("enabled", enabled);
    }

    public void setForm(FormExplorerVisual form) {
        this.form = form;
    }

    public String getMetaClassName() {
        return metaClassName;
    }

    public Date getLastResolved() {
        return lastResolved;
    }

    public Date getLastActivity() {
        return lastActivity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public FormExplorerVisual getForm() {
        return form;
    }

    public boolean isActive() {
        // A missing date counts as 0, so an event with activity that was never resolved is active,
        // and one with neither date is not. For example, activity 5000 and resolved 3000 give
        // true, while equal times give false.
        long act = getLastActivity()==null ? 0 : getLastActivity().getTime();
        long res = getLastResolved()==null ? 0 : getLastResolved().getTime();
        return act>res;
    }

    public void readMeta() {
        File f = MetaWatchdogEventManager.getInstance().ensureMetaFile(this);
        this.getMetaFile().setDataFile(f);
        this.getMetaFile().read();
        // Values pass back through the setters, so the map's .Human keys are rewritten from the
        // loaded dates.
        setLastActivity(getMetaFile().getDate("lastActivity"));
        setLastResolved(getMetaFile().getDate("lastResolved"));
        setEnabled(getMetaFile().getBoolean("enabled"));
    }

    public void writeMeta() {
        // A deleted event is not written.
        if(!isDeleted()) {
            // On the first write the event gets its file and is marked resolved now. A new event
            // therefore starts inactive unless its recorded activity is later than that moment.
            if(this.getMetaFile().getDataFile()==null) {
                File f = MetaWatchdogEventManager.getInstance().ensureMetaFile(this);
                this.getMetaFile().setDataFile(f);
                setLastResolved(new Date());
            }
            this.getMetaFile().write();
        }
    }

    public void delete() {
        // Removes the backing file first, if one is attached, and then the element itself.
        if(getMetaFile()!=null && getMetaFile().getDataFile()!=null) getMetaFile().getDataFile().delete();
        super.delete();
    }

}
