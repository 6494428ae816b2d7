/*
 * Supplies a Swing table of one month's calendar tasks, with one row per day and one column per
 * contact. Contacts are registered first through the constructor, setKontakty or addKontakt. The
 * first getValueAt then loads each contact's month of DayTasksElement arrays through DSAPI, keyed
 * by contact, and later reads reuse them. Columns are looked up by position in kontaktyIndex and
 * then by key in data, so the two collections must hold the same contacts.
 */
package cz.solrero.ds.cal;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class CalMonthModel implements TableModel {
    public CalMonthModel() {
    }
    
    /**
     * Copies the month; a null contact array leaves the model with no columns.
     */
    public CalMonthModel(Calendar month, AdresarKontaktElement... ake) {
        setDate(month);
        if (ake != null) {
            setKontakty(ake);
        }
    }

    /**
     * Per-contact array of day entries, indexed by day of month minus one; each value stays null
     * until fetch replaces it.
     */
    HashMap<AdresarKontaktElement, DayTasksElement[]> data = new HashMap<AdresarKontaktElement, DayTasksElement[]>();
    /**
     * Fixes column order: column index i is the contact at position i.
     */
    ArrayList<AdresarKontaktElement> kontaktyIndex = new ArrayList<AdresarKontaktElement>();

    private java.util.Calendar date;

    /**
     * Set by fetch and checked by ensureFetched, so the server is queried on the first cell read
     * only.
     */
    boolean fetched = false;

    public void setDate(Calendar date) {
        // Stores a clone, so later changes to the caller's Calendar do not shift the model's
        // month.
        this.date = date != null ? (Calendar) date.clone() : null;        
    }
    
    public void setParent(Element parent) {
        this.parent = parent;
    }
    
    public void setDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.date = c;
    }
    
    public AdresarKontaktElement[] getKontakty() {
        return kontaktyIndex.toArray(new AdresarKontaktElement[kontaktyIndex.size()]);
    }

    public java.util.Calendar getDate() {
        return date;
    }
    
    public Element getParent() {
        return parent;
    }    

    public void setKontakty(AdresarKontaktElement[] akes) {
        if (akes != null) {
            for (int i = 0; i < akes.length; i++) {
                // A null placeholder makes the contact count as a column before any data is
                // loaded.
                data.put(akes[i], null);
                kontaktyIndex.add(akes[i]);
            }
        }
    }

    public void addKontakt(AdresarKontaktElement ake) {
        data.put(ake, null);
        kontaktyIndex.add(ake);
    }
    
    public AdresarKontaktElement getKontakt(int index) {
        return kontaktyIndex.get(index);
    }
    
    public int getKonaktyCount() {
        return data.size();
    }

    /**
     * Maps a date to a row index only when it falls in the model's year and month: the 5th gives
     * 4, and a day of any other month gives -1.
     */
    public int dateToIndex(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        if (c.get(Calendar.YEAR) == getDate().get(Calendar.YEAR)
            && c.get(Calendar.MONTH) == getDate().get(Calendar.MONTH)) {
            return c.get(Calendar.DAY_OF_MONTH) - 1;
        } else
            return -1;
    }

    public DayTasksElement getDayTasks(AdresarKontaktElement ake, Date day) {
        int d = dateToIndex(day);
        if (d == -1) return null;

        return data.get(ake)[d];
    }

    /**
     * Row count follows the month length, for example 31 for January or 28 or 29 for February
     * depending on the year.
     */
    public int getDayCount() {
        return getDate().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns true only when this call triggered the load.
     */
    boolean ensureFetched() {
        if (fetched) return false;
        fetch();
        return true;
    }

    /**
     * Clears data and refills it in kontaktyIndex order, with one getMonthTasks call per contact
     * and the model's month passed as a Date.
     */
    void fetch() {
        data.clear();
        for (int i = 0; i < kontaktyIndex.size(); i++) {
            data.put(kontaktyIndex.get(i), 
                DSAPI.getCalendarAPI().getMonthTasks(
                kontaktyIndex.get(i), 
                getDate().getTime()));
        }
        fetched = true;
    };

    /**
     * Listeners registered through addTableModelListener; fireTableChanged calls them in
     * registration order.
     */
    ArrayList<TableModelListener> tableModelListeners = new ArrayList<TableModelListener>();
    private Element parent;

    public int getRowCount() {
        return getDayCount();
    }

    public int getColumnCount() {
        return data.size();
    }

    public String getColumnName(int columnIndex) {
        return getKontakt(columnIndex).getName();
    }

    public Class getColumnClass(int columnIndex) {
        return DayTasksElement.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Triggers the one-time load, then picks the column's contact array and the entry at rowIndex.
     * A missing array, or a row past the array's length, gives null instead of an exception.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        ensureFetched();

        DayTasksElement[] onePerson = data.get(getKontakt(columnIndex));
        
        DayTasksElement tmp = null;
        
        if (onePerson != null) {
            tmp = onePerson.length > rowIndex ? onePerson[rowIndex] : null;
        }
        
        if (tmp != null) {
            // Re-parents the day entry to the model's parent on every read.
            tmp.setParentElement(getParent());
        }

        return tmp;
    }

    /**
     * Cells are read-only, so writes are ignored.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    public void addTableModelListener(TableModelListener l) {
        tableModelListeners.add(l);
    }

    public void removeTableModelListener(TableModelListener l) {
        tableModelListeners.remove(l);
    }

    public void fireTableChanged(TableModelEvent e) {
        for (int i = 0; i < tableModelListeners.size(); i++)
            tableModelListeners.get(i).tableChanged(e);
    }
}
