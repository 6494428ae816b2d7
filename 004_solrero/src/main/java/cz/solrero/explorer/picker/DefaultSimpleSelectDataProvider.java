/*
 * Supplies select records built once from a two-dimensional array of rows passed to the
 * constructor. Each row becomes one record, or one separator, whose order is its row index, and
 * getData hands back that list. The sid, value formatter and owning select set through the setters
 * are kept for callers to read back.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.picker.SimpleSelect.DefaultSimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.ValueFormatter;
import cz.solrero.explorer.ui.EComboBoxSeparator;
import cz.solrero.ui.SPIcon;

import java.util.ArrayList;

import javax.swing.Icon;

public class DefaultSimpleSelectDataProvider implements SimpleSelectDataProvider {
	
	private String sid;
	/**
	 * Parsed records in row order; it stays null until parseData runs with a non-null array.
	 */
	ArrayList<SimpleSelectRecord> data;
	private ValueFormatter valueFormatter;
	private SimpleSelect simpleSelect = null;
	
	public DefaultSimpleSelectDataProvider() {
	}
	public DefaultSimpleSelectDataProvider(Object[]... data) {
		parseData(data);
	} 
	
	/**
	 * Rows of length 1 to 3 are read, and other lengths, including empty rows, are skipped but
	 * still use up an index, so ordr values can have gaps. A 1-cell row is text only, or a
	 * separator added as is. A 2-cell row is value plus text when the second cell is a String,
	 * otherwise text plus icon, with an SPIcon scaled to 16. A 3-cell row is value, text and icon.
	 * Example: {7, "Seven"} gives value 7 and text "Seven". A null row or a null text cell throws
	 * NullPointerException.
	 */
	void parseData(Object[][] d) {
		if (d != null) {
			// Each call starts a new list, so parsing again discards earlier records.
			data = new ArrayList();
			for (int i=0; i < d.length; i++) {
				Object tmp[] = d[i];
				if (tmp.length >= 1 && tmp.length <= 3) {
					DefaultSimpleSelectRecord r = new DefaultSimpleSelectRecord();
					r.setOrdr(i);
					if (tmp.length == 1) {
						if (tmp[0] instanceof EComboBoxSeparator) {
							data.add((EComboBoxSeparator)tmp[0]);
							continue;
						}

						r.setValueAsText(tmp[0].toString());
					} else if (tmp.length == 2 ){
						if (tmp[1] instanceof String) {
							r.setValue(tmp[0]);
							r.setValueAsText((String)tmp[1]);
						} else if (tmp[1] instanceof SPIcon) {
							r.setValueAsText(tmp[0].toString());
							r.setIcon(((SPIcon)tmp[1]).getScaledInstance(16));
						} else if (tmp[1] instanceof Icon) {
							r.setValueAsText(tmp[0].toString());
							r.setIcon((Icon)tmp[1]);
						}
					} else if (tmp.length == 3){
						r.setValue(tmp[0]);
						r.setValueAsText(tmp[1].toString());
						if (tmp[2] instanceof SPIcon) {
							r.setIcon(((SPIcon)tmp[2]).getScaledInstance(16));
						} else if (tmp[2] instanceof Icon) {
							r.setIcon((Icon)tmp[2]);
						}
					} 
					data.add(r);
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#add(cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord)
	 */
	public void add(SimpleSelectRecord r) {
		System.err.println("DefaultSimpleSelectDataProvider.add() neni podporovano");
	}

	/**
	 * @return the data
	 */
	public ArrayList<SimpleSelectRecord> getData() {
		// Returns the internal list itself, or null when the object was built with the no-argument
		// constructor.
		return data;
	}
	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#setSid(java.lang.String)
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#setValueFormatter(cz.solrero.explorer.picker.SimpleSelect.ValueFormatter)
	 */
	public void setValueFormatter(ValueFormatter valueFormatter) {
		this.valueFormatter = valueFormatter;
	}

	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#getSid()
	 */
	public String getSid() {
		return sid;
	}

	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#getValueFormatter()
	 */
	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#saveState()
	 */
	public void saveState() {
	}
	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#getSimpleSelect()
	 */
	public SimpleSelect getSimpleSelect() {
		return this.simpleSelect;
	}
	/* (non-Javadoc)
	 * @see cz.solrero.explorer.picker.SimpleSelectDataProvider#setSimpleSelect(cz.solrero.explorer.picker.SimpleSelect)
	 */
	public void setSimpleSelect(SimpleSelect simpleSelect) {
		this.simpleSelect = simpleSelect;
	}

}
