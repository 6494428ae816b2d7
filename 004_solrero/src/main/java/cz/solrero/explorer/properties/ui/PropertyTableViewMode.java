/*
 * Supplies the table view mode for property explorer visuals. createVisual builds a
 * PropertyTableExplorerVisual and installs this mode on it. install turns on grid lines and turns
 * off column selection. postInstall puts a DBTextField editor on each column and sets the row
 * colours. The nested header repaints itself when a DBTable's data source reports a change, and
 * the nested renderer draws plain bold header labels. Only columns present when postInstall runs
 * get an editor.
 */
package cz.solrero.explorer.properties.ui;

import cz.solrero.db.ui.DBTable;
import cz.solrero.db.ui.DBTextField;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ui.viewmode.AbstractTableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewModeNotSupported;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class PropertyTableViewMode extends AbstractTableViewMode
{
	public PropertyTableViewMode()
	{
		setName(DokservKomponentyI18nMessage.getInstance().getMessage("PropertyTableViewMode.name"));
                setIcon(new SPIcon(getClass().getResource(
                                "/resource/img/ds/i32x32/zobrazeni_podrobnosti.png")));
	}
        
        /**
         * Dark blue used as the background of both the selected row and the selected cell, each
         * drawn with white text.
         */
        Color selectedRow = new Color(30,30,120);

	public void install(ExplorerVisual visual) throws ViewModeNotSupported
	{
		super.install(visual);
		// super.install runs first; the cast then throws ClassCastException for any other visual
		// type.
		PropertyTableExplorerVisual t = (PropertyTableExplorerVisual)visual;
		t.setViewMode(this);
                t.getDBScrollTable().setBorder(null);
                // Selection works by whole rows, which matches the single-row selection mode set
                // in postInstall.
                t.getDBTable().setColumnSelectionAllowed(false);
                t.getDBTable().setShowGrid(true);
                t.getDBTable().setShowHorizontalLines(true);
                t.getDBTable().setShowVerticalLines(true);
	}

	public void postInstall(ExplorerVisual visual)
	{
            // Unlike install, this method ignores a null or foreign visual without failing.
            if(visual != null && visual instanceof PropertyTableExplorerVisual) {
                PropertyTableExplorerVisual t = (PropertyTableExplorerVisual)visual;
                DBTable dbt = t.getDBTable();
                TableColumnModel cm = dbt.getColumnModel();
                // One empty border with a 3-pixel left inset is shared by all column editors.
                Border b = BorderFactory.createEmptyBorder(0, 3, 0, 0);
                for(int i=0; i<cm.getColumnCount(); i++) {
                    DBTextField tf = new DBTextField();
                    tf.setParentTable(dbt);
                    tf.setTableEditor(true);
                    // Each editor is given its column index so it edits the matching column of
                    // dbt.
                    tf.setColumnIndex(i);
                    tf.setCustomBorder(b);
                    cm.getColumn(i).setCellEditor(tf);
                }
                dbt.getDbTableColorModel().setOddBgColorMultiplier(1.0f);
                dbt.getDbTableColorModel().setBgColor(Color.white);
                dbt.getDbTableColorModel().setSelectedRowBg(selectedRow);
                dbt.getDbTableColorModel().setSelectedRowFg(Color.white);
                dbt.getDbTableColorModel().setSelectedCellBg(selectedRow);
                dbt.getDbTableColorModel().setSelectedCellFg(Color.white);
                dbt.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                dbt.setStartEditOnDblClick(true);
            }
	}
	
	public boolean equals(Object o)
	{
		// Every PropertyTableViewMode equals every other one; instanceof already rejects null, so
		// the null test adds nothing.
		return o != null && o instanceof PropertyTableViewMode;
	}


	public ExplorerVisual createVisual()
	{
		ExplorerVisual novy = new PropertyTableExplorerVisual();
		// The ViewModeNotSupported from install is dropped, so the visual is returned even if
		// install stopped part way.
		try { install(novy); } catch (ViewModeNotSupported ex) { }
		return novy;
	}
        
        /**
         * Header that refreshes its size and paint on every change event from a DBTable's data
         * source.
         */
        public static class PropertyTableHeader extends JTableHeader implements TableModelListener {

            public PropertyTableHeader(TableColumnModel tcm) {
                super(tcm);
                setDefaultRenderer(new SimpleHeaderCellRenderer());
            }

            
            public void setTable(JTable table) {
                try {
                
                    System.out.println("PropertyTableHeader.setTable(table)");
                    super.setTable(table);
                    // Only a DBTable has a data source, so for any other table this header acts as
                    // a plain JTableHeader.
                    if(table instanceof DBTable) {
                        ((DBTable)table).getDataSource().addTableModelListener(this);
                    }
                    
                } catch (Exception ex) {
                    
                }
            }
            
            public void tableChanged(TableModelEvent e) {
                // A model change can alter the header labels, so layout and paint are redone on
                // each event.
                resizeAndRepaint();
            }
            
        }

        /**
         * One label instance is reused for every header cell; its font is the default label font
         * made bold at the same size.
         */
        public static class SimpleHeaderCellRenderer extends JLabel implements TableCellRenderer {

            public SimpleHeaderCellRenderer() {
                setBorder(BorderFactory.createEmptyBorder(3, 3, 2, 2));
                setFont(new Font(getFont().getName(), Font.BOLD, getFont().getSize()));
            }

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // A null value clears the text instead of showing the word null.
                setText(value != null ? value.toString() : null);
                return this;
            }
            
            
            
        }

}
