/*
 * Lets the user pick one child of an element from a read-only table; after the modal dialog
 * closes, the choice is read through getReturnValue and getSelectedElement. setElement loads the
 * children into a list and builds one table row per child in the same order, so a selected row
 * index is also the list index. Confirming with OK or a double click sets the OK result, stores
 * the window size under the name given to setWindowName, and closes the dialog. Call setWindowName
 * and setElement before showing the dialog, because showing it blocks.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPConfigure;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Vyber jednoho podrizeneho elementu (napr. kontaktu z adresare) z tabulky; dvojklik nebo OK
 * vyber potvrdi. Velikost okna se pamatuje podle jmena okna.
 */
public class PickListDialog extends JDialog {

	public static final int RETURN_OK = 1;
	public static final int RETURN_CANCEL = 2;

	private final JTable tabulka = new JTable();
	private final List<Element> prvky = new ArrayList<Element>();
	/**
	 * Stays RETURN_CANCEL unless potvrdit runs, so Storno, the window close button and any other
	 * way of closing without confirming all report cancel.
	 */
	private int returnValue = RETURN_CANCEL;
	private String windowName = "pickList";

	public PickListDialog(JFrame frame) {
		super(frame, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		tabulka.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tabulka.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click confirms only while some row is selected.
				if (e.getClickCount() == 2 && getSelectedElement() != null) {
					potvrdit();
				}
			}
		});
		JPanel tlacitka = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectedElement() != null) {
					potvrdit();
				}
			}
		});
		JButton storno = new JButton("Storno");
		storno.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		tlacitka.add(ok);
		tlacitka.add(storno);
		getContentPane().add(new JScrollPane(tabulka), BorderLayout.CENTER);
		getContentPane().add(tlacitka, BorderLayout.SOUTH);
		setSize(600, 400);
		setLocationRelativeTo(frame);
	}

	public void setWindowName(String windowName) {
		this.windowName = windowName;
		// Reads the stored size for this name, for example keys window.pickList.width and
		// window.pickList.height. A missing key keeps the current size, which is 600 by 400 after
		// construction.
		setSize(SPConfigure.getConfig().getInt("window." + windowName + ".width", getWidth()),
			SPConfigure.getConfig().getInt("window." + windowName + ".height", getHeight()));
	}

	/** Nabidne deti elementu ve sloupcich tabulky jeho modelu deti. */
	public void setElement(Element element) {
		setTitle(element.getName());
		prvky.clear();
		// A null filter asks for all children. ensureInitialized must run before getSize and
		// getElementAt read the enumeration.
		ElementEnumeration deti = element.getChildren((ElementFilter) null);
		deti.ensureInitialized();
		for (int i = 0; i < deti.getSize(); i++) {
			prvky.add((Element) deti.getElementAt(i));
		}
		ElementPropertyModel model = null;
		// Column definitions come only from a DefaultElement; for any other element the table
		// shows names alone.
		if (element instanceof cz.solrero.explorer.DefaultElement) {
			model = ((cz.solrero.explorer.DefaultElement) element).getChildrenPropertyModel();
		}
		String[] sloupce = model != null ? model.getTableColumns() : new String[0];
		// There is always at least one column. With no table columns, the single header is Název
		// and every cell shows the child's name. With columns, the loop below replaces every
		// header, including the first, with the property caption, or with the column name when the
		// caption is null.
		String[] nazvy = new String[Math.max(sloupce.length, 1)];
		nazvy[0] = "Název";
		for (int i = 0; i < sloupce.length; i++) {
			ElementProperty p = model.getProperty(sloupce[i]);
			nazvy[i] = p.getCaption() != null ? p.getCaption() : sloupce[i];
		}
		DefaultTableModel tm = new DefaultTableModel(nazvy, 0) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		for (Element e : prvky) {
			Object[] radek = new Object[nazvy.length];
			for (int i = 0; i < radek.length; i++) {
				// Example: with columns X and Y, a PropertyElement child fills X and Y from its
				// values, while any other child shows its name in both cells.
				radek[i] = sloupce.length == 0 || !(e instanceof PropertyElement) ? e.getName() : ((PropertyElement) e).get(sloupce[i]);
			}
			tm.addRow(radek);
		}
		tabulka.setModel(tm);
	}

	public JTable getTabulka() {
		return tabulka;
	}

	/**
	 * The size is saved only on confirmation, so a window that is resized and then cancelled keeps
	 * the earlier stored size.
	 */
	private void potvrdit() {
		returnValue = RETURN_OK;
		SPConfigure.getConfig().set("window." + windowName + ".width", Integer.valueOf(getWidth()));
		SPConfigure.getConfig().set("window." + windowName + ".height", Integer.valueOf(getHeight()));
		dispose();
	}

	public int getReturnValue() {
		return returnValue;
	}

	public Element getSelectedElement() {
		int i = tabulka.getSelectedRow();
		// No selection gives row -1 and therefore null. The bound check also covers a row beyond
		// the list.
		return i >= 0 && i < prvky.size() ? prvky.get(i) : null;
	}
}
