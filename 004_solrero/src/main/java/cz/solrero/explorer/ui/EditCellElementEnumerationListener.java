/*
 * Waits for an enumeration fetch to finish, then starts editing one stored element's column and
 * unregisters itself.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.RemovableEnumerationFetchingListener;

import javax.swing.SwingUtilities;

/**
 * Po dokonceni nacitani enumerace spusti editaci bunky zadaneho Elementu
 * a sam se odebere.
 */
public class EditCellElementEnumerationListener extends RemovableEnumerationFetchingListener {

    private String columnName;

    private Element element;



    public EditCellElementEnumerationListener(Element element, String columnName) {

        this.element = element;
        this.columnName = columnName;
    }

    /**
     * Both steps run later on the Swing event thread, editing first and removal second, so
     * removeListener runs only after editCell returns normally.
     */
    private void doEditing(){
        try {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    getSource().editCell( element, columnName );
                    removeListener();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enumerationFetchingFinished() {
        doEditing();
    }



}
