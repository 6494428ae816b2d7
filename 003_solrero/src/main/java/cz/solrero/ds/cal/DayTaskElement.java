/*
 * Represents one calendar task as a property element whose values are stored under the D100_ keys
 * declared by DayTaskModel. It saves and deletes itself through the calendar API and tracks an
 * owner and a group of members. It also serves as a watchdog event whose reminder time is
 * D100_DATUPOZ, falling back to the start time D100_DATOD. Saving a task that reminds today, for a
 * group that includes the current user, makes the calendar watchdog resync, and sendNotification
 * mails the group using the calendar.task template.
 */
package cz.solrero.ds.cal;

import cz.solrero.actions.UIAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.EmailElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.cal.ui.DayTaskPopupPanel;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplatesModule;
import cz.solrero.ds.watchdog.CalendarWatchdogTask;
import cz.solrero.ds.watchdog.EventStatus;
import cz.solrero.ds.watchdog.WatchdogEvent;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.AnnoyingPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/*
 * Objekt kalendarniho zaznamu
 */
public class DayTaskElement extends AbstractPropertyElement implements PuttableObject, WatchdogEvent {
    public DayTaskElement() {
        setName("Úkol");
        setDescription("Úkol v kalendáři");
        setIcon(DSIcon.CALENDAR_TASK);
        setPropertyModel(DayTaskModel.instance);
        // New tasks default to type meeting and normal priority.
        setActions(new DayTaskActions());
        set("D100_TYP", "meeting");
        set("D100_PRI", "normal");
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    @Override
    public void put() throws Exception {
        DSAPI.getCalendarAPI().put(this);
        Date upo = (Date) (get("D100_DATUPOZ") != null ? get("D100_DATUPOZ") : get("D100_DATOD"));
        if (upo != null && DateUtil.equalsDate(upo, new Date()) && getGroup().isMember(AppContext.getDefaultInstance().getCurrentUserId())) {
            CalendarWatchdogTask.getInstance().resync();
        }
    }

    @Override
    public void delete(boolean eraseOnServer) throws Exception {
        // When eraseOnServer is false, the element is removed locally only.
        if (eraseOnServer) {
            DSAPI.getCalendarAPI().delete(this);
        }
        super.delete();
    }

    public void setId(Object id) {
        set("D100_ID", id);
    }

    @Override
    public Object getId() {
        return get("D100_ID");
    }

    /*
     * Nastavi datum datOd a datDo
     *
     */
    public void setDate(Date date) {
        // Moves start and end to the given day while keeping their times of day. With no start
        // set, the start becomes now plus |60 - minute| minutes, so 10:25 becomes 11:00 with the
        // seconds kept. With no end set, the end is one hour after the start.
        Calendar nd = Calendar.getInstance();
        nd.setTime(date);

        Calendar datod = Calendar.getInstance();
        Date datodd = (Date) get("D100_DATOD");
        if (datodd != null) datod.setTime(datodd);
        else datod.add(Calendar.MINUTE, Math.abs(60-datod.get(Calendar.MINUTE)));

        Calendar datdo = (Calendar) datod.clone();
        Date datdod = (Date) get("D100_DATDO");
        if (datdod != null) datdo.setTime(datdod);
        else datdo.add(Calendar.HOUR_OF_DAY, 1);

        // set(year, month, day) leaves hour and minute untouched, so only the date part changes.
        datod.set(nd.get(Calendar.YEAR), nd.get(Calendar.MONTH), nd.get(Calendar.DAY_OF_MONTH));
        datdo.set(nd.get(Calendar.YEAR), nd.get(Calendar.MONTH), nd.get(Calendar.DAY_OF_MONTH));

        set("D100_DATOD", datod.getTime());
        set("D100_DATDO", datdo.getTime());
    }

    private AdresarKontaktElement owner;

    /**
     * Kept apart from owner so an id can exist without a loaded owner element; setOwner keeps both
     * in step.
     */
    private Object ownerId;

    private AdresarGroupElement group;

    public void setOwner(AdresarKontaktElement owner) {
        this.owner = owner;
        setOwnerId(owner != null ? owner.getId() : null);
    }

    public void setOwnerId(Object ownerId) {
        this.ownerId = ownerId;
    }

    public void setGroup(AdresarGroupElement group) {
        this.group = group;
    }

    public AdresarKontaktElement getOwner() {
        return owner;
    }

    public Object getOwnerId() {
        return ownerId;
    }

    public AdresarGroupElement getGroup() {
        // Built lazily with the owner as its only member; a group given to setGroup is used as is.
        if (group == null) {
            group = new AdresarGroupElement();
            if (getOwner() != null) group.addChild(getOwner());
        }
        return group;
    }

// WatchDog
    public cz.solrero.ui.AnnoyingPopup getPopup() {
        // Builds a new popup on each call, showing DayTaskPopupPanel for this task.
        cz.solrero.ui.AnnoyingPopup p = new cz.solrero.ui.AnnoyingPopup(new DayTaskPopupPanel(this), 10000);
        p.setGradient(LAF.blueLightGradient());
        return p;
    }

    public void alert() {
        getPopup().setVisible(true);
    }

    @Override
    public EventStatus getState() {
        return null;
    }

    @Override
    public UIAction getResolveAction() {
        return null;
    }

    Date lastResolved;

    boolean enabled;

    public Date getLastResolved() {
        return lastResolved;
    }

    @Override
    public void setLastResolved(Date lastResolved) {
        this.lastResolved = lastResolved;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isActive() {
        // Times are in milliseconds, so the result is true for any last activity in the past or
        // less than 120 ms ahead; one minute ahead gives 60000 and false.
        long now = new Date().getTime();
        long upo = getLastActivity().getTime();

        return upo - now < 120L;
    }

    public Date getLastActivity() {
        return (Date) (get("D100_DATUPOZ") != null ? get("D100_DATUPOZ") : get("D100_DATOD"));
    }

    @Override
    public boolean isResolvable() {
        return false;
    }

    @Override
    public void setLastActivity(Date lastActivity) {
    }

    @Override
    public void readMeta() {
    }

    @Override
    public void writeMeta() {
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on D100_ID, compared through SPUtils.equals.
        return o != null && o instanceof DayTaskElement  &&
            SPUtils.equals(getId(), ((DayTaskElement)o).getId());
    }

    public void sendNotification() {
        System.out.println("DayTaskElement.sendNotification() - posilam notifikaci");
        String creator = "";
        String from = null;
        // When the current user created the task, the name and sender address come from the
        // session. Otherwise the creator is loaded by D100_A001_ID through the address book API,
        // and an unresolved creator leaves an empty name and a null sender.
        if (SPUtils.equals(AppContext.getDefaultInstance().getCurrentUserId(), get("D100_A001_ID"))) {
            creator = AppContext.getDefaultInstance().getCurrentUser().getName();
            if (AppContext.getDefaultInstance().getCurrentUser().get("A001_EMAIL") != null)
                from = AppContext.getDefaultInstance().getCurrentUser().gets("A001_EMAIL");
        } else {
            AdresarKontaktElement ake = null;
            ake = DSAPI.getAdresarAPI().fill(get("D100_A001_ID"), (ake));
            if (ake != null) {
                creator = ake.getName();
                if (ake.get("A001_EMAIL") != null) from = ake.gets("A001_EMAIL");
            }
        }

        getGroup().fetchAllMemebers();
        String komu = getGroup().getMemberNamesShort();
        AdresarKontaktElement[] mm = getGroup().getMembers();
        // Members without A001_EMAIL are skipped, and the remaining addresses are joined with a
        // comma and a space.
        ArrayList<String> toArr = new ArrayList<String>();
        for (int i = 0; i < mm.length; i++) {
            if (mm[i].get("A001_EMAIL") != null) toArr.add(mm[i].gets("A001_EMAIL"));
        }

        String to = "";
        for (int i = 0; i < toArr.size(); i++) {
            if (i > 0) to += ", ";
            to += toArr.get(i);
        }

        Date datOd = (Date) get("D100_DATOD");
        Date now = new Date();
        // The interval is passed in whole seconds; a start 90 minutes ahead passes 5400.
        String zacatekText = DateUtil.humanReadableDateTime(datOd) +
            " (za " + DateUtil.humanReadableIntervalApprox((int) ((datOd.getTime() - now.getTime()) / 1000)) + ")";
        String konecText = DateUtil.humanReadableDateTime((Date) get("D100_DATDO"));
        String message = gets("D100_POZN");
        // Texts longer than 50 characters are cut to their first 50 characters plus three dots for
        // the popis variable.
        String desc = message.length() > 50 ? message.substring(0, 50) + "..." : message;
        String proj = gets("D100_PROJ");
        HashMap<String, String> vars = new HashMap<String, String>();
        vars.put("od", creator);
        vars.put("komu", komu);
        vars.put("datum.zacatek", zacatekText);
        vars.put("datum.konec", konecText);
        vars.put("projekt", proj);
        vars.put("udalost", gets("D100_TYP"));
        vars.put("text", message);
        vars.put("popis", desc);

        MailTemplate.MailTemplateFilled mtf = MailTemplatesModule.getTemplate("calendar.task").fill(vars);

        if (komu != null ) {
            EmailElement email = new EmailElement();
            // A null sender falls back to mail.defaultFrom from the configuration; a send failure
            // is printed and not rethrown.
            email.setFrom(from != null ? from : SPConfigure.getConfig().get("mail.defaultFrom"));
            email.setTo(to);
            email.setSubject(mtf.getSubject());
            email.setText(mtf.getText());

            try {
                email.send();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
