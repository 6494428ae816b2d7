/*
 * A table explorer visual built on an EditableKeyDBTable. Its double-click action is registered
 * under DBTable.DEFAULT_ACTION and asks the visual's data source to start table editing.
 */
package cz.solrero.explorer;

import cz.solrero.db.ui.DBTable;
import cz.solrero.tools.SPAction;

import java.awt.event.ActionEvent;

public class EditableTableExplorerVisual extends TableExplorerVisual {

    EditClickAction action;

    public EditableTableExplorerVisual() {
        super(new EditableKeyDBTable());
        action = new EditClickAction();
    }
    
    public SPAction getDblClickAction() {
        return action;
    }
    
    class EditClickAction extends SPAction {

        public EditClickAction() {
            setName("DefaultDblClickAction");
            setIdAkce(DBTable.DEFAULT_ACTION);
        }

        public void actionPerformed(ActionEvent e) {
            // Runs against the enclosing visual, whose data source must be set when the action
            // fires.
            EditableTableExplorerVisual.this.getDataSource().startTableEditing();
        }
    };

    /**
     * A DBTable that keeps a back-reference to its owning visual; the reference stays null until
     * setParentVisual is called.
     */
    static class EditableKeyDBTable extends DBTable implements HasParentVisual {

        TableExplorerVisual visual;

        public TableExplorerVisual getParentVisual() {
            return visual;
        }

        public void setParentVisual(TableExplorerVisual parentVisual) {
            this.visual = parentVisual;
        }
    }
}
