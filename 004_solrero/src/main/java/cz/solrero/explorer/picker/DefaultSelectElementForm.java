package cz.solrero.explorer.picker;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Zalozka vychoziho ciselniku (DefaultSelectElement): prehled polozek (klic, hodnota) a tlacitko,
 * ktere otevre editor polozek ve zdrojove tabulce. Po zavreni editoru se polozky nactou znovu.
 */
public class DefaultSelectElementForm extends FormExplorerVisual {

	DefaultTableModel model = new DefaultTableModel(new Object[] { "Klíč", "Hodnota" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	JTable table = new JTable(model);
	JButton editButton = new JButton("Upravit položky...");

	public DefaultSelectElementForm() {
		setName("Položky");
		setLayout(new BorderLayout(0, 5));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttons.setOpaque(false);
		buttons.add(editButton);
		add(buttons, BorderLayout.SOUTH);
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openEditor();
			}
		});
	}

	/**
	 * Jine nez vychozi ciselniky se nezobrazuji (tabulka zustane prazdna, editor nelze otevrit).
	 */
	public void setup(Element element) {
		// Rows are cleared first, so an element that is not a default select leaves the table
		// empty.
		model.setRowCount(0);
		boolean dse = element instanceof DefaultSelectElement;
		// A select without a SID has no rows to edit yet.
		editButton.setEnabled(dse && ((DefaultSelectElement) element).getSid() != null);
		if (dse && ((DefaultSelectElement) element).getSid() != null) {
			// getElements fills the items on first access, which may query the source table.
			ArrayList items = ((DefaultSelectElement) element).getElements();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) instanceof SelectElementItem) {
					SelectElementItem item = (SelectElementItem) items.get(i);
					model.addRow(new Object[] { item.getKey(), item.getValueAsText() });
				}
			}
		}
	}

	void openEditor() {
		if (!(getElement() instanceof DefaultSelectElement)) {
			return;
		}
		// The element is captured so that the reload after closing targets the same select, even
		// if the form shows another element by then.
		final DefaultSelectElement dse = (DefaultSelectElement) getElement();
		DefaultSelectEditorWindow w = new DefaultSelectEditorWindow();
		w.setElement(dse);
		w.addComponentListener(new ComponentAdapter() {
			// Hiding the window is taken as the editor closing.
			public void componentHidden(ComponentEvent e) {
				reload(dse);
			}
		});
		w.setVisible(true);
	}

	void reload(DefaultSelectElement dse) {
		// Cached items are discarded before setup reads them, so setup loads the rows as the
		// editor left them.
		dse.refreshItems();
		setup(dse);
	}

}
