/*
 * Installs a Ctrl+C key binding on an explorer view that copies the selected rows to the system
 * clipboard as tab-separated text, one line per row. The constructor chooses the component to
 * bind: the inner JTable for a TableExplorerVisual, otherwise the visual itself. When the key is
 * pressed, CopyAction reads the selected indices and a list of column names from the visual,
 * fetches each selected element from the child enumeration, and writes either its property values
 * per column or its name and description.
 */
package cz.solrero.tools;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementDataServer;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.TableExplorerVisual;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableColumn;

/**
 *  Excel Adapter
 *  
 *  Helps you "copy" from TableVisual
 * */
public class ExcelAdapter
{

	private String rowstring, value;

	/**
	 * systemovy Clipboard
	 */
	private Clipboard clipboard;

	/**
	 * Vybrane hodnoty
	 */
	private StringSelection stsel;

	private ExplorerVisual visual;

	public ExcelAdapter(ExplorerVisual myVisual)
	{
		System.out.println("ExcelAdapter.ExcelAdapter(myVisual)");
		visual = myVisual;
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The binding goes into the WHEN_FOCUSED input map, so it fires only while the chosen
		// component has focus; for table views that component is the JTable.
		if (visual instanceof TableExplorerVisual)
		{
			JTable table=((TableExplorerVisual) visual).getDBTable();
			init(table);
		}
		else{
			// Any visual that is not a TableExplorerVisual must be a JComponent, or this cast
			// throws ClassCastException.
			init((JComponent)visual);
		}
	}

	/**
	 * Inicializace
	 */
	private void init(JComponent component)
	{
		// Vytvarim akce
		KeyStroke copyKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK,
		    false);
		KeyStroke pasteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK,
		    false);

		// Toto je prakticky OnKeyEvent pro JTable
		registerAction(component, "Copy", copyKeyStroke, new CopyAction());
	}

	/**
	 * Zaregistruje akci pro danou klavesovou zkratku
	 */
	@SuppressWarnings("serial")
	private void registerAction(JComponent component, Object actionName, KeyStroke keyStroke,
	    Action action)
	{
		// namapuje klavesovou zkratku na nazev akce
		component.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, actionName);
		// priradi akci k nazvu
		component.getActionMap().put(actionName, action);
	}

	/**
	 * @return the visual
	 */
	public ExplorerVisual getExplorerVisual()
	{
		return visual;
	}


	/**
	 * Akce na kopirovani
	 */
	private class CopyAction extends AbstractAction
	{
		@SuppressWarnings("unchecked")
		@Override
		public void actionPerformed(ActionEvent e)
		{
			System.out.println("ExcelAdapter.CopyAction.actionPerformed(e)");
			StringBuffer sbf = new StringBuffer();
			// The selection holds indices into the child enumeration, which are resolved through
			// getElementAt below.
			int[] sel = visual.getSelection();
			@SuppressWarnings("rawtypes")
			ArrayList<String> columnNames=new ArrayList<String>();
			ElementEnumeration enu=null;
			if (visual instanceof TableExplorerVisual){
				TableExplorerVisual tableExplorerVisual=(TableExplorerVisual) visual;
				Enumeration<TableColumn> columns = tableExplorerVisual.getDBTable().getColumnModel().getColumns();
				while (columns.hasMoreElements()){
					TableColumn tc=columns.nextElement();
					// Zero-width columns are skipped, and the upper-cased identifier is the key
					// later passed to PropertyElement.get.
					if (tc.getWidth()>0){
						columnNames.add(String.valueOf(tc.getIdentifier()).toUpperCase());
					}
				}
				enu=((ElementDataServer)tableExplorerVisual.getDataSource().getDataServer()).getEnumeration();
				enu=visual.getCurrentChildren();

			}else if (visual.getElementNode().getElement() instanceof PropertyElementParent){
				// Casts the element that was tested, so it is known to be a
				// PropertyElementParent.
				PropertyElementParent par = (PropertyElementParent)visual.getElementNode().getElement();
				
				// The property model's column names set both the keys and the order of the copied
				// fields.
				String[] cn = par.getChildrenPropertyModel().getTableColumns();
				for (int i=0;i<cn.length;i++){
					columnNames.add(cn[i]);
				}
				enu=visual.getCurrentChildren();
			}
			// This check only logs. With columns missing but a selection present, copying still
			// runs, so two selected PropertyElements yield "\n\n".
			if (enu==null || sel==null || sel.length==0 || columnNames.size()==0){
				System.out.println("ExcelAdapter.CopyAction.actionPerformed(e) no selection (sel="+sel+";columnNames="+columnNames.size());
			}
			if (enu==null || sel==null){
				return;
			}
			// The flag is saved, forced to true for the lookups, and restored after the loop, so
			// the enumeration is left in its prior mode.
			boolean immediateChildren=enu.isImmediateChildren();
			enu.setImmediateChildren(true);
			System.out.println("ExcelAdapter.CopyAction.actionPerformed(e) selected count = "+sel.length);
			for (int i = 0; i < sel.length; i++)
			{
				Element el=(Element) enu.getElementAt(sel[i]);
				if (el instanceof PropertyElement){
					for (int j = 0; j < columnNames.size(); j++)
					{
						Object value=((PropertyElement)el).get(columnNames.get(j));
						sbf.append(value==null?"":value);
						// Tabs go only between values, so three columns a, b, c give "a\tb\tc\n".
						if (j < columnNames.size() - 1)
						{
							sbf.append("\t");
						}
					}
				}
				else{
					// Elements that are not PropertyElements always produce exactly two fields,
					// name then description, with null shown as empty.
					Object value=el.getName();
					sbf.append(value==null?"":value);
					sbf.append("\t");
					value=el.getDescription();
					sbf.append(value==null?"":value);
				}
				sbf.append("\n");
			}

			enu.setImmediateChildren(immediateChildren);
			// Skopiruj do sytemoveho clipboardu:
			stsel = new StringSelection(sbf.toString());
			// The same StringSelection serves as both the clipboard contents and its owner.
			clipboard.setContents(stsel, stsel);
		}
	}

	
	/**
	 * Akce na vkladani
	 */
	private class PasteAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			System.out.println("ExcelAdapter.PasteAction.actionPerformed(e)");
		}
	}


}
