/*
 * Parses a semicolon-separated init string into table rows of activation codes and can turn the
 * rows back into such a string. Each entry is split on underscores into editor key, code and
 * active flag, and ACodeSpec parses the code into the user number, application and validity shown
 * in the row. The code-to-spec and code-to-editor maps are filled alongside the rows.
 * createInitString looks editor keys up by the code in column 0, so the map and that column must
 * stay in step.
 */
package cz.solrero.crm.acode.table;

import cz.solrero.aktkod.ACodeSpec;
import cz.solrero.crm.acode.ACodeService;
import cz.solrero.tools.ArrayUtil;
import cz.solrero.tools.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ACodeTableModel extends DefaultTableModel {

	private String initString;
	private HashMap codes = new HashMap();
	private HashMap codeEditors = new HashMap();
	
	public ACodeTableModel(String initString) {
		super (new String[] {"Aktiva\u010dn\u00ed k\u00f3d", "\u010c\u00edslo u\u017eivatele", "Aplikace", "Platnost", "Aktivn\u00ed" }, 0);
		this.setInitString(initString);
		initizalize();
	}
	
	private void initizalize() {
		// Example: "E1_ABC_1;E2_DEF_0" splits into entries E1/ABC/1 and E2/DEF/0, giving ABC
		// active and DEF inactive.
		String[] rows = initString.split(";");
			for(String row : rows) {
				String[] values = row.split("_");
				ACodeSpec acode;
				try {
					acode = new ACodeSpec(values[1]);
				} catch(Exception e) {
					e.printStackTrace();
					return;
				}
				getCodes().put(values[1], acode);
				getCodeEditors().put(values[1], values[0]);
				Object row_data [] = {
					values[1],
					acode.getUserNumber(),
					ACodeService.getNameByIDAcode(acode.getApplication()),
					DateUtil.humanReadableDate(acode.getValidUntil()),
					values[2].equals("1")
				};
				this.addRow(row_data);
			}
	}
		
	public Class getColumnClass(int c) {
        // The class comes from the first row's value, so the active column reports Boolean and
        // JTable draws it as a check box.
        return getValueAt(0, c).getClass();
    }
	
	public boolean isCellEditable(int row, int column) {
		// Only the active flag can be edited by the user.
		if (column==4) return true;
		return false;
    }
	
	public String getInitString() {
		// The string is rebuilt from the current rows, so edits to the active flag show up here.
		return createInitString();
			
	}
	
	public void setInitString(String initString) {
		this.initString = initString;
	}

	
	public HashMap getCodes() {
		return codes;
	}

	public void setCodes(HashMap codes) {
		this.codes = codes;
	}

	public HashMap getCodeEditors() {
		return codeEditors;
	}

	public void setCodeEditors(HashMap codeEditors) {
		this.codeEditors = codeEditors;
	}
	
	private String createInitString() {
		ArrayList<String> builder = new ArrayList<String>(this.getRowCount());
		
		for(int i = 0; i < this.getRowCount(); i++) {
			Vector v = (Vector)this.getDataVector().get(i);
			// Each row becomes editorKey_code_1 or editorKey_code_0 from the Boolean in column 4,
			// the reverse of the parse.
			builder.add(this.getCodeEditors().get(v.get(0)) + "_" + v.get(0) + "_" + (((Boolean)v.get(4)).booleanValue()?"1":"0"));
		}
		
		return ArrayUtil.implode(builder.toArray(), ";");
	}
}
