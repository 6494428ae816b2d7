/*
 * Builds a read-only properties window: the constructor installs one `DefaultElementForm` and
 * offers only the cancel action. The form's `setup` fills labels with the element's 48-pixel icon,
 * long name, description, runtime class simple name and path. For a `PropertyElement` with a
 * property map, it also lists the entries, sorted by key, in a two-column table whose cells can
 * never be edited.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Vychozi okno vlastnosti elementu (akce Vlastnosti): nazev, popis, typ a umisteni elementu,
 * u elementu s vlastnostmi (PropertyElement) jejich tabulka. Okno je jen pro cteni.
 */
public class DefaultElementWindow extends ElementFormFrame {

	DefaultElementForm form = new DefaultElementForm();

	public DefaultElementWindow() {
		super("defaultElementWindow", "properties");
		setSize(420, 380);
		setForm(form);
		// Only cancel is offered, matching the form's read-only table.
		setActions(getCancelOnlyActions());
	}

	/**
	 * Formular s prehledem vlastnosti elementu.
	 */
	public static class DefaultElementForm extends FormExplorerVisual {

		JLabel iconLabel = new JLabel();
		JLabel nameLabel = new JLabel();
		JLabel descriptionLabel = new JLabel();
		JLabel typeLabel = new JLabel();
		JLabel pathLabel = new JLabel();
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Vlastnost", "Hodnota" }, 0) {
			// Overriding this keeps every cell of the table uneditable, whatever rows are added.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable table = new JTable(model);

		public DefaultElementForm() {
			setName("Vlastnosti");
			setLayout(new BorderLayout(0, 6));
			setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD, 14f));
			JPanel texts = new JPanel(new GridLayout(4, 1));
			texts.setOpaque(false);
			texts.add(nameLabel);
			texts.add(descriptionLabel);
			texts.add(typeLabel);
			texts.add(pathLabel);
			JPanel top = new JPanel(new BorderLayout(8, 0));
			top.setOpaque(false);
			top.add(iconLabel, BorderLayout.WEST);
			top.add(texts, BorderLayout.CENTER);
			add(top, BorderLayout.NORTH);
			add(new JScrollPane(table), BorderLayout.CENTER);
		}

		/**
		 * Vlastnosti se radi podle nazvu; hodnota null se zobrazi jako prazdna bunka.
		 */
		public void setup(Element element) {
			iconLabel.setIcon(element.getIcon(48));
			nameLabel.setText(element.getLongName());
			descriptionLabel.setText(element.getDescription());
			typeLabel.setText("Typ: " + element.getClass().getSimpleName());
			pathLabel.setText("Umístění: " + ElementToolkit.getPath(element, false));
			// Clears earlier rows so repeated `setup` calls do not pile up entries.
			model.setRowCount(0);
			if (element instanceof PropertyElement && ((PropertyElement) element).getProperties() != null) {
				// Keys are turned into strings first, so mixed key types sort together as text. A
				// null key becomes "null", and keys with equal text collapse into one row holding
				// the last value read.
				TreeMap sorted = new TreeMap();
				Iterator it = ((PropertyElement) element).getProperties().entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry en = (Map.Entry) it.next();
					sorted.put(String.valueOf(en.getKey()), en.getValue());
				}
				Iterator keys = sorted.keySet().iterator();
				while (keys.hasNext()) {
					Object key = keys.next();
					model.addRow(new Object[] { key, sorted.get(key) });
				}
			}
		}

	}
}
