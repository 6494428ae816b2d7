/*
 * A page navigator: a text field showing the position as "n z total" and four buttons for first,
 * previous, next and last page. The page list comes from setItems and the selection is kept as an
 * index into that array. Each navigation action sets the index, calls repaintChooser to refresh
 * the field and enable only the buttons that can move, then calls fireStateChanged to hand the
 * newly selected item to every registered listener. setSelectedElement moves the index from
 * outside without notifying listeners.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.ds.pageviewer.listener.PageChooserItemChangedListener;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * obsahuje   navigační tlačítka a zobrazení o kterou stránku se jedná
 */

public class PageChooser extends JPanel {

	// tlacitko na prvni stranku
	private javax.swing.JButton beginButton = null;
	// tlacitko na posledni stranku
	private javax.swing.JButton endButton = null;
	// indexSelectedItem
	private int indexSelectedItem = 0;
	/**
	 * Shows the one-based position and the total, and also accepts a page number typed by the
	 * user.
	 */
	private javax.swing.JTextField infoField = null;
	// polozky
	private Object items[] = null;
	// tlacitko na posunuti o 1 doleva
	private javax.swing.JButton leftButton = null;
	// posluchaci zmeny vybrane stranky
	protected ArrayList<PageChooserItemChangedListener> listenerList = new ArrayList<>();
	// tlacitko na posunuti o 1 doprava
	private javax.swing.JButton rightButton = null;
	// selected element;
	private Object selectedElement = null;
	/**
	 * This is the default constructor
	 */
	public PageChooser() {
		super();
		initialize();
	}

	public void addPageChooserItemChangedListener(PageChooserItemChangedListener listener) {
		listenerList.add(listener);
	}
	/**
	 *  prvni stranka
	 */
	private void beginAction() {
		// Jumps to index 0 and notifies listeners with the first item.
		this.setIndexSelectedItem(0);
		this.repaintChooser();
		fireStateChanged();
	}
	/**
	 *  posledni stranka
	 */
	private void endAction() {
		// The last index is the count minus one, e.g. with 5 items the index becomes 4.
		this.setIndexSelectedItem(this.numberElement() - 1);
		this.repaintChooser();
		fireStateChanged();
	}
	/**
	 * Passes the item at the current index, not the selectedElement field, so items must be set
	 * before any action fires.
	 */
	protected void fireStateChanged() {
		for (int i= 0; i < listenerList.size(); i++ ) {
			((PageChooserItemChangedListener)listenerList.get(i)).itemSelectedChanged(this.getItems()[this.getIndexSelectedItem()]);
		}
	}
	/**
	 * This method initializes beginButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getBeginButton() {
		if (beginButton == null) {
			beginButton = new javax.swing.JButton();
			beginButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
						beginAction();
				}
			});
			// initButton leaves the button disabled; only repaintChooser enables it, once items
			// are known.
			initButton(beginButton);
			beginButton.setText("<<");
			beginButton.setToolTipText("První stránka");
		}
		return beginButton;
	}

	/**
	 * This method initializes endButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getEndButton() {
		if (endButton == null) {
			endButton = new javax.swing.JButton();
			endButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					endAction();
				}
			});
			initButton(endButton);
			endButton.setText(">>");
			endButton.setToolTipText("Poslední stránka");
		}
		return endButton;
	}

	public int getIndexSelectedItem() {
		return indexSelectedItem;
	}

	/**
	 * This method initializes infoField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private javax.swing.JTextField getInfoField() {
		if (infoField == null) {
			infoField = new javax.swing.JTextField();
			infoField.setPreferredSize(new java.awt.Dimension(50,21));
			infoField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			infoField.setToolTipText("Výběr stránky");
			// Clicking selects the whole text so a typed number replaces the "n z total" display.
			infoField.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					super.mouseClicked(e);
					getInfoField().selectAll();
				}
			});
			infoField.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changeSelectionAction();
				}
			});
		}
		return infoField;
	}

	public Object[] getItems() {
		return items;
	}

	/**
	 * This method initializes leftButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getLeftButton() {
		if (leftButton == null) {
			leftButton = new javax.swing.JButton();
			leftButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					leftAction();
				}
			});
			initButton(leftButton);
			leftButton.setText("<");
			leftButton.setToolTipText("Předchozí stránka");
		}
		return leftButton;
	}

	/**
	 * This method initializes rightButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getRightButton() {
		if (rightButton == null) {
			rightButton = new javax.swing.JButton();
			rightButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					rightAction();
				}
			});
			initButton(rightButton);
			rightButton.setText(">");
			rightButton.setToolTipText("Následující stránka");
		}
		return rightButton;
	}
	/** changeSelectionAction()
	 * 	// zmena umisteni podle cisla zadaneho uzivatelem
	 */
	private void changeSelectionAction() {
		// pokud je pole prazdne, obnovim puvodni hodnotu
		if ((getInfoField().getText() == null) || (getInfoField().getText().equals(""))) {
			this.repaintInfoField();
			return;
		}
		// zkusim konvertovat cislo kdyz to nejde tak ucinim nastaveni puvodni hodnoty
		Integer userSelectedIndex;
		try {
			// Integer.decode also accepts hex with a "0x" or "#" prefix and reads a leading zero
			// as octal, so "010" selects page 8.
			userSelectedIndex = Integer.decode(getInfoField().getText().trim());
		}
		catch (Exception e) {
			// neplatne cislo, obnovim puvodni hodnotu
			e.printStackTrace();
			this.repaintInfoField();
			return;
		}
		// pokud je cislo v mezich poctu stranek, prejdu na stranku
		if ((userSelectedIndex.intValue() > 0) && (userSelectedIndex.intValue() <= numberElement())) {
			this.setIndexSelectedItem(userSelectedIndex.intValue() - 1);		
			this.repaintChooser();		
			fireStateChanged();
			return;
		}
		else {
			// mimo meze, obnovim puvodni hodnotu
			this.repaintInfoField();
			return;
			}

		
	}

	/**
	 * Shared sizing for the four navigation buttons; each starts disabled.
	 */
	private void initButton(javax.swing.JButton button) {
		button.setPreferredSize(new java.awt.Dimension(48,25));
		button.setBorder(null);
		button.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		button.setEnabled(false);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		java.awt.FlowLayout flowLayout = new java.awt.FlowLayout();
		flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		this.setLayout(flowLayout);
		this.setSize(new java.awt.Dimension(176,33));
		this.add(getInfoField(), null);
		this.add(getBeginButton(), null);
		this.add(getLeftButton(), null);
		this.add(getRightButton(), null);
		this.add(getEndButton(), null);
	}
	/** leftAction()
	 * 
	 */
	private void leftAction() {
		// No lower bound is checked here; at index 0 the left button is disabled by
		// repaintChooser, so this action cannot be triggered from the first page.
		this.setIndexSelectedItem(getIndexSelectedItem() - 1);
		this.repaintChooser();
		fireStateChanged();
	}

	private int numberElement() {
		return this.getItems().length;
	}

	private void repaintChooser() {
		repaintInfoField();
		// First and previous are enabled unless index is 0; next and last are enabled unless
		// index+1 equals the count, e.g. index 4 of 5 disables them.
		this.getBeginButton().setEnabled(indexSelectedItem != 0);
		this.getLeftButton().setEnabled(indexSelectedItem != 0);	
		this.getRightButton().setEnabled(indexSelectedItem + 1 != numberElement());	
		this.getEndButton().setEnabled(indexSelectedItem + 1 != numberElement());	
		this.repaint();
	}

	private void repaintInfoField() {
		// The int addition runs before the string concatenation, so index 2 of 5 items shows "3 z
		// 5".
		getInfoField().setText(this.getIndexSelectedItem() + 1 + " z " + this.numberElement());
	}
	/** rightAction()
	 * 
	 */
	private void rightAction() {
		// No upper bound is checked here; on the last page the right button is disabled by
		// repaintChooser.
		this.setIndexSelectedItem(getIndexSelectedItem() + 1);
		this.repaintChooser();
		fireStateChanged();
	}

	public void setIndexSelectedItem(int i) {
		indexSelectedItem = i;
	}

	/**
	 * Keeps the current index and does not notify listeners; only the display and button states
	 * are refreshed.
	 */
	public void setItems(Object _items[]) {
		items = _items;
		repaintChooser();
	}

	/**
	 * Stores the object and looks up its index in items with equals, taking the first match;
	 * listeners are not notified, so a listener can call this without triggering another change
	 * event.
	 */
	public void setSelectedElement(Object object) {
		this.selectedElement = object;
		// pokud je items null tak prazdna komponenta
		if (this.getItems() == null) return;
		java.util.List testList = java.util.Arrays.asList( this.getItems() );
		int pomIndex = testList.indexOf(object);
		setIndexSelectedItem(pomIndex);
		this.repaintChooser();
	}

	/**
	 * Returns the last object passed to setSelectedElement; navigation buttons and typed numbers
	 * do not update it.
	 */
	public Object getSelectedElement() {
		return selectedElement;
	}

}
