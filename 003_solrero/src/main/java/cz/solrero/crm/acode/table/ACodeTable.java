/*
 * Shows activation codes in a Swing table whose model is built from an init string, and opens a
 * viewer window on double-click. The handler reads the selected row's code from column 0, looks up
 * that code's editor key in the model's code-editor map, and gets the editor from ACodeService. It
 * places the panel returned for the code in a new 200 by 200 frame.
 */
package cz.solrero.crm.acode.table;

import cz.solrero.crm.acode.ACodeService;
import cz.solrero.crm.acode.editor.ACodeEditor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ACodeTable extends JTable implements MouseListener  {

	ACodeTableModel model = null;
	
	public ACodeTable(String initString) {
		super();
		model = new ACodeTableModel(initString);
		this.setModel(model);
		this.setSelectionModel(new ASelectionModel());
		initizalize();
	}

	private void initizalize() {
		this.addMouseListener(this);
			
	}
	
	public String getInitString() {
		return model.getInitString();
	}

	public void mouseClicked(MouseEvent e) {
		// Single clicks are ignored; only a click count of two or more opens the viewer.
		if(e.getClickCount() > 1) {
			System.out.println(e.getSource());
			ACodeTable table = (ACodeTable)e.getSource();
			int row =table.getSelectedRow();
			String value = (String) table.getValueAt(row, 0);
			ACodeTableModel model = (ACodeTableModel) table.getModel();
			System.out.println(model);
			try {
				ACodeEditor editor = ACodeService.getEditor((String)model.getCodeEditors().get(value));
				JPanel jpanel = editor.viewActivationCode(value);
				JFrame frame = new JFrame("Aktiva\u010dn\u00ed k\u00f3d");
				frame.setSize(200, 200);
				frame.add(jpanel);
				frame.setVisible(true);
			} catch(Exception e1) {
				e1.printStackTrace();
			}
			System.out.println(value);
		}
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}
	
}
