/*
 * Selection model that keeps DefaultListSelectionModel behaviour unchanged, installed by
 * ACodeTable.
 */
package cz.solrero.crm.acode.table;

import javax.swing.DefaultListSelectionModel;

public class ASelectionModel extends DefaultListSelectionModel {}
