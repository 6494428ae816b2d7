/*
 * Paints one slip as a 260x20 row of three absolutely placed labels: number, date and price. Until
 * it renders a value it keeps header colours and default captions, and UverPostovehoForm uses it
 * that way as a column header. Each render call resets colours, chooses selected or plain styling,
 * clears the texts and fills them from a VyplatnyZuctovaciListok. The same instance is returned
 * for every cell, so each call has to reset everything the previous one set.
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.explorer.ui.ElementCellRenderer;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class VyplatnyZuctovaciListokCellRenderer extends JPanel 
implements ListCellRenderer, ElementCellRenderer {
	
	JLabel datumLabel = new JLabel("Datum");
	JLabel poradoveCisloLabel = new JLabel("Por. č.");
	JLabel cenaLabel = new JLabel("Cena");
	
	Border selectedBorder = BorderFactory.createLineBorder(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG);
	
	public VyplatnyZuctovaciListokCellRenderer() {
		super();
		
		// A fixed 260x20 size; the view mode and the form derive cell and column sizes from it.
		setPreferredSize(new Dimension(260,20));
		
		setOpaque(true);
		setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG);
		datumLabel.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
		poradoveCisloLabel.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);
		cenaLabel.setForeground(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_FG);

		setLayout(null);
		
		poradoveCisloLabel.setBounds(10,1,60,18);
		datumLabel.setBounds(80,1,90,18);
		cenaLabel.setBounds(180,1,70,18);
		cenaLabel.setHorizontalTextPosition(JLabel.RIGHT);
		cenaLabel.setHorizontalAlignment(JLabel.RIGHT);
		
		add(datumLabel);
		add(poradoveCisloLabel);
		add(cenaLabel);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Reset on every call because the shared instance keeps the previous cell's state. After
		// the first render, the header colours from the constructor are gone.
		datumLabel.setForeground(Color.black);
		poradoveCisloLabel.setForeground(Color.black);
		cenaLabel.setForeground(Color.black);
		
		if(isSelected) {
			this.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
			this.setBorder(selectedBorder);
			this.setOpaque(true);
		}
		else {
			this.setBackground(Color.white);
			this.setBorder(null);
			// Unselected rows are non-opaque, so the list's own background shows instead of white.
			this.setOpaque(false);
		}
		
		// Cleared first so a non-slip value, or a slip with a null date or price, shows blank
		// instead of the previous cell's text.
		poradoveCisloLabel.setText("");
		datumLabel.setText("");
		cenaLabel.setText("");
		
		if(value instanceof VyplatnyZuctovaciListok) {
			VyplatnyZuctovaciListok listok = (VyplatnyZuctovaciListok)value;
			poradoveCisloLabel.setText(listok.getPoradoveCislo());
			// Uses the default-locale date format, unlike the fixed dd.MM.yyyy used for editing
			// and printing.
			if(listok.getDatum() != null) 
				datumLabel.setText(SimpleDateFormat.getDateInstance().format(listok.getDatum()));
			if(listok.getCena() != null) {
				// The price is rounded half-up to two decimals, so 3.145 shows as "3.15 €";
				// toPlainString avoids exponent notation.
				cenaLabel.setText(listok.getCena().setScale(2, RoundingMode.HALF_UP).toPlainString() + " €");
			}
		}
		
		
		return this;
	}
	
	public Dimension getCellSize() {
		return this.getPreferredSize();
	}

	public boolean isHotSpot(Point p, JList list, Object value, int index) {
		return true;
	}

}
