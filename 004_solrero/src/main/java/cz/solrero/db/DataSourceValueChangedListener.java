/*
 * In DataSource.setValueAt and addRow, each before method runs before the server changes and its
 * pair runs after the table event.
 */
package cz.solrero.db;

import java.util.EventListener;

/**
 * Posluchac zmen datoveho zdroje. Metody before* se volaji pred provedenim zmeny.
 */
public interface DataSourceValueChangedListener extends EventListener {
    /**
     * An exception thrown here leaves setValueAt before the server update is attempted.
     */
    public void beforeValueChanged(DataSourceValueChangedEvent e);
    public void valueChanged(DataSourceValueChangedEvent e);
    public void beforeRowAdded(DataSourceValueChangedEvent e);
    public void rowAdded(DataSourceValueChangedEvent e);
    public void beforeRowDeleted(DataSourceValueChangedEvent e);
    public void rowDeleted(DataSourceValueChangedEvent e);
    public void reopened(DataSourceValueChangedEvent e);
}
