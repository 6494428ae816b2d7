/*
 * Feeds a select with a favorites list. On each call getData builds the history records, then a
 * separator record when the history is nonempty, then all records of the model select given to the
 * constructor. The history is a CounterAlgorithmHistory created on first use and bound to that
 * model. A separate display select, set through setSimpleSelect, is the one whose current choice
 * saveState records before clearing that select's cache; setSimpleSelect also registers a
 * dependency between the two selects' sids. main is a Swing demo of this setup.
 */
package cz.solrero.explorer.picker;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.ValueFormatter;
import cz.solrero.explorer.ui.EComboBoxSeparator;
import cz.solrero.tools.SPUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class FavoritesSimpleSelectDataProvider implements SimpleSelectDataProvider {
	private ValueFormatter valueFormatter = null;
	private SimpleSelect simpleSelect = null;
	private SimpleSelect simpleSelectModel = null;
	private String sid;
	private FavoriteAlgorithmHistory favoriteAlgorithmHistory = null;
	
	public FavoritesSimpleSelectDataProvider(SimpleSelect simpleSelect, String selectId) {
		setSimpleSelectModel(simpleSelect);
		setSid(selectId);
	}
	

	public void add(SimpleSelectRecord r) {
		System.err.println("Nikdy nenastane?");
	}
	/**
	 * Records in the history appear again in the full list below the separator. Example: one
	 * history record and four model records give six entries.
	 */
	public ArrayList<SimpleSelectRecord> getData() {
		ArrayList<SimpleSelectRecord> pomData = new ArrayList();
		for (int i=0; i < getFavoriteAlgorithmHistory().historySize(); i++ ) {
			pomData.add(getFavoriteAlgorithmHistory().historyRecordAt(i));
		}
		if (getFavoriteAlgorithmHistory().historySize() > 0)
			pomData.add(getSimpleSelectModel().createNewRecord(EComboBoxSeparator.instance));
		
		for (int i=0; i < getSimpleSelectModel().getSize(); i++ ) {
			pomData.add(getSimpleSelectModel().getRecordAt(i));
		}
		return pomData;
	}
	public String getSid() {
		return sid;
	}
	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}
	/**
	 * Requires setSimpleSelect to have been called first, otherwise getSimpleSelect() is null. A
	 * selection that is not a record, such as text typed into an editable combo, is not recorded,
	 * but the cache is still cleared.
	 */
	public void saveState() {
		Object selectItem = getSimpleSelect().getSelectedItem();
		if (selectItem != null && selectItem instanceof SimpleSelect.SimpleSelectRecord ) {
				getFavoriteAlgorithmHistory().addRecord((SimpleSelectRecord)selectItem);
		}
		SimpleSelect.clearCache(getSimpleSelect().getSid());
	}
	
	public void setSid(String selectId) {
		this.sid = selectId;
	}
	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}


	/**
	 * @return the simpleSelectModel
	 */
	private SimpleSelect getSimpleSelectModel() {
		return simpleSelectModel;
	}


	/**
	 * @param simpleSelect the simpleSelectModel to set
	 */
	private void setSimpleSelectModel(SimpleSelect simpleSelect) {
		this.simpleSelectModel = simpleSelect;
	}
	

	
	/**
	 * The sid must already be set, because it is fixed into the key when the history is created;
	 * for example, sid "testProvider" gives "favoriteAlgorithmHistory.testProvider".
	 */
	public FavoriteAlgorithmHistory getFavoriteAlgorithmHistory() {
		if (favoriteAlgorithmHistory == null) {
			// The config key includes the select id, so each select keeps its own history.
			FavoriteAlgorithmHistory alg =  new CounterAlgorithmHistory("favoriteAlgorithmHistory." + getSid());
			favoriteAlgorithmHistory = alg;
			favoriteAlgorithmHistory.init(getSimpleSelectModel());
		}
		return favoriteAlgorithmHistory;
	}
	
	public void setFavoriteAlgorithmHistory(
			FavoriteAlgorithmHistory algorithmHistory) {
		this.favoriteAlgorithmHistory = algorithmHistory;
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
		// The dependency for the previously set select is removed before the new one is
		// registered, so swapping selects leaves only one link. The argument must be non-null, and
		// the model must already be set by the constructor.
		if (this.simpleSelect != null) {
			SimpleSelect.unregisterDependecy(this.simpleSelect.getSid(), getSimpleSelectModel().getSid());
		}
		SimpleSelect.registerDependecy(simpleSelect.getSid(), this.getSimpleSelectModel().getSid());
		this.simpleSelect = simpleSelect;
	}
	public static void main(String[] args) {
		DefaultApp.makeAppLookNice();
		Debugger.setDebugLevel(2);
		JFrame f = new JFrame("test");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(600,500);
		SPUtils.center(f);
		f.getContentPane().setLayout(new FlowLayout());
		Container c = f.getContentPane();
		JComboBox b = new JComboBox();
		JComboBox b2 = new JComboBox();
		b.setPreferredSize(new Dimension(200, 21));
		b.setEditable(true);

		Object data[][] = {
				{1, "Pavel"},
				{2, "Jana"},
				{3, "Stefan"},
				{4, "Jirka"}
		}; 
		
		SimpleSelect ss = new SimpleSelect("kontakt", false, data);

		// The provider wraps ss as its model and uses "testProvider" as its sid, so the history is
		// stored under a key derived from that id.
		FavoritesSimpleSelectDataProvider favoritesSimpleSelectDataProvider =  new FavoritesSimpleSelectDataProvider(ss, "testProvider");
		SimpleSelect simpleData = new SimpleSelect("kontaktFav", favoritesSimpleSelectDataProvider);


		ss.setDefaultIcon(ExpIcon.KONTAKTGROUP.getScaledInstance(16));
		
		// The combo's model is simpleData, which is fed by the provider, while the renderer and
		// editor below come from ss.
		b.setModel(simpleData);
		
		b.setRenderer(ss.getRenderer());
		b.setEditor(ss.getEditor());
		c.add(b);
		JButton but = new JButton("test");
		but.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The cast fails when the editable combo holds typed text instead of a record; the
				// catch then ends the handler quietly, and saveState is skipped.
				if (b.getSelectedItem() != null) {
					try {
						System.out.println("selItemKey=" + ((SimpleSelect.SimpleSelectRecord)b.getSelectedItem()).getValue());
						System.out.println("selItem=" + b.getSelectedItem());
						favoritesSimpleSelectDataProvider.saveState();
					} catch (Exception ex) {
						return;
					}
				}
			};
		});
		
		c.add(but);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					System.out.println("selItem=" + ((SimpleSelect.SimpleSelectRecord)b.getSelectedItem()).getValue());
				} catch (Exception ex) {
					return;
				}
			};
		});
		f.setVisible(true);
	}

}
