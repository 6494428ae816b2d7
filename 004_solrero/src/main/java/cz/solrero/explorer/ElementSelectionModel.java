/*
 * Selection model for element lists, adding nothing to DefaultListSelectionModel.
 */
package cz.solrero.explorer;

import javax.swing.DefaultListSelectionModel;

public class ElementSelectionModel
   extends DefaultListSelectionModel {
}
