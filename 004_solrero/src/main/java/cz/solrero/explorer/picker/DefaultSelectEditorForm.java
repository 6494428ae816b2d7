/*
 * An editor form that lists the rows of a DefaultSelectElement's source table in a DBComplexTable.
 * When the element has an id column, only the rows whose id column equals the element's sid are
 * listed. A column-preparation hook hides the key columns, makes new rows inherit the sid, and
 * sets readable captions for the D901 columns.
 */
package cz.solrero.explorer.picker;

import cz.solrero.db.Column;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.DataSourcePrepare;
import cz.solrero.db.DatabaseTable;
import cz.solrero.db.SQLBuilder;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DefaultSelectEditorForm extends FormExplorerVisual {

    String keyCol;
    String valueCol;
    String ordrCol;
    DataSource ds;

    public DefaultSelectEditorForm() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        // Any other element type leaves the table unchanged.
        if (element instanceof DefaultSelectElement) {
            final DefaultSelectElement dse = (DefaultSelectElement) element;
            DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
                    "*", dse.getSourceTable(), dse.getSourceTableIdCol() != null ?
                    SQLBuilder.getWherePair(dse.getSourceTableIdCol(), dse.getSid()) : "", "", ""));
            dbs.addPrepare(new DataSourcePrepare() {
                public void prepareColumn(Column column, int index) {
                    // Column names are compared without regard to case. The auto-id column is
                    // hidden and filled from a sequence.
                    if (dse.getSourceTableAutoIdCol() != null && dse.getSourceTableAutoIdCol().toLowerCase().equals(column.getColumnName().toLowerCase())) {
                        column.setVisible(false);
                        column.setSequence(true);
                    }
                    // Hiding the id column and defaulting it to sid makes new rows belong to the
                    // same select.
                    if (dse.getSourceTableIdCol() != null && dse.getSourceTableIdCol().toLowerCase().equals(column.getColumnName().toLowerCase())) {
                        column.setVisible(false);
                        column.setDefaultValue(dse.getSid());
                    }
                    if (column.isIdentifiedBy("D901_KEY")) {
                        column.setCaption("Klíč");
                    } else if (column.isIdentifiedBy("D901_VALUE")) {
                        column.setCaption("Hodnota");
                    } else if (column.isIdentifiedBy("D901_ORDR")) {
                        column.setCaption("Pořadí");
                    } else if (column.isIdentifiedBy("D901_ICON")) {
                        column.setCaption("Ikona");
                    }
                }

                public void prepareTable(DatabaseTable table) {
                }

                public void prepareDataSource(DataSource ds) {
                }

                public void prepareColumnHromadneVyplneni(Column column, int index) {
                }

            });
            // The edit mode is cleared before the source is attached to the table.
            dbs.getDataSource().killEditMode();
            try {
                dBComplexTable1.setDataSource(dbs.getDataSource());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public DBComplexTable getTable() {
        return dBComplexTable1;
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    /**
     * The fields declared below are initialised before the constructor body runs, so they are
     * ready here.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setBorder(border1);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout2);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(dBComplexTable1, java.awt.BorderLayout.CENTER);
        dBComplexTable1.setId("defaultSelectEditorTable");
    }
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    DBComplexTable dBComplexTable1 = new DBComplexTable();

}
