/*
 * Edits which source columns feed each target column, and stores every change in the DTSSettings
 * at once. The target model supplies the table rows and the source model the list entries.
 * Selecting a table row loads that column's pairing into the list, and changing the list selection
 * writes it back. The updating flag keeps these two directions apart, so a selection made by code
 * while showing a pairing is not stored again. Each setter ends in refresh, which redraws the
 * table, keeps a row selected, and reshows the pairing and the problem text from checkPairing.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.ui.SettingsForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Pairs the target columns with source columns: the table lists the target columns offered in
 * the wizard (required ones marked *), the list beside it the source columns; the source columns
 * selected in the list fill the target column selected in the table. The pairing is kept in the
 * DTSSettings.
 */
public class PairingSettingsForm extends SettingsForm {

    private DTSSettings dtsSettings;
    private IDTSTargetModel targetModel;
    private IDTSSourceModel sourceModel;
    /**
     * Only the target columns listed in the table, in model order; a table row index is an index
     * into this list.
     */
    private List<IDTSColumn> targetColumns = new ArrayList<IDTSColumn>();

    private PairingTableModel tableModel = new PairingTableModel();
    private JTable table = new JTable(tableModel);
    private DefaultListModel<String> sourceListModel = new DefaultListModel<String>();
    private JList<String> sourceList = new JList<String>(sourceListModel);
    private JButton dataTypeButton = new JButton("Nastavení typu...");
    private JLabel statusLabel = new JLabel(" ");
    /**
     * True while the list is filled or selected by code rather than by the user; storePairing
     * ignores events raised in that time.
     */
    private boolean updating;



    public PairingSettingsForm() {
        setLayout(new BorderLayout());

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change reloads the list from the settings, adjusting events included;
        // this is harmless because showPairing stores nothing.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                showPairing();
            }
        });
        sourceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        sourceList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the final selection of a drag or a Ctrl-click is stored, not each step on
                // the way to it.
                if (!e.getValueIsAdjusting()) {
                    storePairing();
                }
            }
        });

        JPanel right = new JPanel(new BorderLayout());
        right.add(new JLabel("Sloupce zdroje (více s Ctrl):"), BorderLayout.NORTH);
        right.add(new JScrollPane(sourceList), BorderLayout.CENTER);
        right.setPreferredSize(new Dimension(200, 100));
        table.setPreferredScrollableViewportSize(new Dimension(300, 200));
        JPanel center = new JPanel(new BorderLayout(6, 0));
        center.add(new JScrollPane(table), BorderLayout.CENTER);
        center.add(right, BorderLayout.EAST);
        add(center, BorderLayout.CENTER);

        JButton byNames = new JButton("Spárovat podle názvů");
        byNames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both buttons do nothing until settings are set. Once the settings have changed
                // the pairing, refresh makes the table's source names and the list show the
                // result.
                if (dtsSettings != null) {
                    dtsSettings.pairByNames();
                    refresh();
                }
            }
        });
        JButton clear = new JButton("Zrušit párování");
        clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (dtsSettings != null) {
                    dtsSettings.clearPairing();
                    refresh();
                }
            }
        });
        // The button is enabled by showPairing only when the selected column's data type has a
        // form.
        dataTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showDataTypeForm();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(byNames);
        buttons.add(clear);
        buttons.add(dataTypeButton);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(buttons, BorderLayout.NORTH);
        bottom.add(statusLabel, BorderLayout.SOUTH);
        add(bottom, BorderLayout.SOUTH);
    }



    public DTSSettings getDtsSettings() {
        return dtsSettings;
    }



    public void setDtsSettings(DTSSettings dtsSettings) {
        // Each setter ends in refresh, so the settings and the two models can be set in any order;
        // parts still null just show nothing.
        this.dtsSettings = dtsSettings;
        refresh();
    }



    /** Target columns hidden from the wizard are not listed. */
    public void setTargetModel(IDTSTargetModel targetModel) {
        this.targetModel = targetModel;
        // Null, hidden and sequence columns are left out, so table row i need not be column i of
        // the target model; for that reason pairings are keyed by column name.
        targetColumns.clear();
        if (targetModel != null) {
            for (int i = 0; i < targetModel.getColumnCount(); i++) {
                IDTSColumn column = targetModel.getColumn(i);
                if (column != null && column.isWizardVisible() && !column.isSequence()) {
                    targetColumns.add(column);
                }
            }
        }
        refresh();
    }



    public void setSourceModel(IDTSSourceModel sourceModel) {
        this.sourceModel = sourceModel;
        // The list is rebuilt with updating set, so selection events from clearing it cannot
        // overwrite a stored pairing.
        updating = true;
        sourceListModel.clear();
        if (sourceModel != null) {
            for (int i = 0; i < sourceModel.getColumnCount(); i++) {
                IDTSColumn column = sourceModel.getColumn(i);
                // A null source column still takes a slot, shown as a dash, so list index i stays
                // equal to source model index i, which is the index kept in a pairing.
                sourceListModel.addElement(column != null ? column.getDisplayName() : "—");
            }
        }
        updating = false;
        refresh();
    }



    /** Shows the pairing kept in settings. */
    public void setup(DTSSettings settings) {
        setDtsSettings(settings);
    }



    private void refresh() {
        // After the whole table is redrawn the selection may be gone; the first row is then
        // selected, so while there are target columns the list shows some column's pairing.
        tableModel.fireTableDataChanged();
        if (table.getSelectedRow() < 0 && !targetColumns.isEmpty()) {
            table.getSelectionModel().setSelectionInterval(0, 0);
        }
        showPairing();
    }



    private IDTSColumn selectedColumn() {
        int row = table.getSelectedRow();
        // Guards against a selected row that points past the list after the target columns were
        // replaced.
        return row >= 0 && row < targetColumns.size() ? targetColumns.get(row) : null;
    }



    private void showPairing() {
        IDTSColumn column = selectedColumn();
        updating = true;
        sourceList.clearSelection();
        if (column != null && dtsSettings != null) {
            // Stored indices outside the current list are skipped. For example, a stored {0, 5}
            // with three source columns selects only entry 0.
            int[] paired = dtsSettings.getPairing(column.getName());
            if (paired != null) {
                List<Integer> valid = new ArrayList<Integer>();
                for (int index : paired) {
                    if (index >= 0 && index < sourceListModel.size()) {
                        valid.add(index);
                    }
                }
                int[] indices = new int[valid.size()];
                for (int i = 0; i < indices.length; i++) {
                    indices[i] = valid.get(i);
                }
                sourceList.setSelectedIndices(indices);
            }
        }
        updating = false;
        // The type button is enabled only for a column whose data type supplies a settings form.
        dataTypeButton.setEnabled(column != null && column.getDataType() != null && column.getDataType().getForm() != null);
        showStatus();
    }



    /** Source columns without a column in the model (null entries) cannot be paired. */
    private void storePairing() {
        IDTSColumn column = selectedColumn();
        // Ignores selection events raised by showPairing or setSourceModel, and events with no
        // column or settings to store into.
        if (updating || column == null || dtsSettings == null) {
            return;
        }
        List<Integer> selected = new ArrayList<Integer>();
        for (int index : sourceList.getSelectedIndices()) {
            // sourceModel is set here: the list has entries only after a source model was given,
            // so with none no index can be selected.
            if (sourceModel.getColumn(index) != null) {
                selected.add(index);
            }
        }
        int[] indexes = new int[selected.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = selected.get(i);
        }
        // The indices replace any earlier pairing of this column. The selected table row is then
        // redrawn so its source names column shows them.
        dtsSettings.setPairing(column.getName(), indexes);
        tableModel.fireTableRowsUpdated(table.getSelectedRow(), table.getSelectedRow());
        showStatus();
    }



    private void showStatus() {
        // No check runs until the settings have a target. checkPairing gives a message or null,
        // and a single space keeps the label's height when there is none.
        String problem = dtsSettings != null && dtsSettings.getTarget() != null ? dtsSettings.checkPairing(sourceModel) : null;
        statusLabel.setText(problem != null ? problem : " ");
    }



    private void showDataTypeForm() {
        IDTSColumn column = selectedColumn();
        if (column != null && column.getDataType() != null && column.getDataType().getForm() != null) {
            // The data type's form is shown in a modal dialog, so its changes are in place once
            // the dialog closes. The table is then redrawn to show a type name that may have
            // changed.
            JOptionPane.showMessageDialog(this, column.getDataType().getForm(), "Nastavení typu sloupce " + column.getDisplayName(), JOptionPane.PLAIN_MESSAGE);
            tableModel.fireTableDataChanged();
        }
    }



    private String pairedNames(IDTSColumn column) {
        // Builds the text of the third table column. For example, pairing {1, 3} with entries A,
        // B, C gives "B + ?", where the question mark marks an index the list no longer has.
        int[] paired = dtsSettings != null ? dtsSettings.getPairing(column.getName()) : null;
        if (paired == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int index : paired) {
            sb.append(sb.length() > 0 ? " + " : "");
            sb.append(index >= 0 && index < sourceListModel.size() ? sourceListModel.get(index) : "?");
        }
        return sb.toString();
    }



    private class PairingTableModel extends AbstractTableModel {

        /**
         * Headers of the three table columns; getValueAt serves any column index past 1 as the
         * paired source names.
         */
        private final String[] names = {"Cílový sloupec", "Typ", "Sloupce zdroje"};



        public int getRowCount() {
            return targetColumns.size();
        }



        public int getColumnCount() {
            return names.length;
        }



        public String getColumnName(int column) {
            return names[column];
        }



        public Object getValueAt(int row, int column) {
            IDTSColumn c = targetColumns.get(row);
            switch (column) {
                case 0:
                    // Required columns get a trailing asterisk.
                    return c.getDisplayName() + (c.isRequired() ? " *" : "");
                case 1:
                    DataType dataType = c.getDataType();
                    return dataType != null ? dataType.getName() : "";
                default:
                    return pairedNames(c);
            }
        }
    }
}
