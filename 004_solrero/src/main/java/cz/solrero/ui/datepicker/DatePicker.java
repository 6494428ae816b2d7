/*
 * Keeps one Calendar as the selected date and rebuilds a 7x7 grid of labels from it: a row of day
 * names, then blank cells, the month's days and trailing blanks. The month combo and year spinner
 * write into that Calendar through shown, which notifies monthChanged. A click on a day sets the
 * day and, on a double click or with single-click commit enabled, notifies dateCommited. Events
 * are built on the same Calendar instance this picker keeps changing.
 */
package cz.solrero.ui.datepicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * Kalendar mesice pro vyber data. Nahore volba mesice a roku, pod ni dny mesice
 * (tyden zacina pondelim). Klepnuti den vybere, dvojklik (nebo jedno klepnuti
 * pri setCommitOnSingleClick(true)) vyber potvrdi.
 */
public class DatePicker extends JPanel {
	static final String[] MESICE = { "leden", "únor", "březen", "duben", "květen", "červen",
			"červenec", "srpen", "září", "říjen", "listopad", "prosinec" };
	static final String[] DNY = { "Po", "Út", "St", "Čt", "Pá", "So", "Ne" };

	private final Calendar value = Calendar.getInstance();
	private final JComboBox month = new JComboBox(MESICE);
	private final JSpinner year = new JSpinner(new SpinnerNumberModel(2000, 1900, 2100, 1));
	private final JPanel monthPane = new JPanel(new GridLayout(7, 7, 1, 1));
	private final List<DatePickerListener> listeners = new ArrayList<DatePickerListener>();
	private boolean commitOnSingleClick = false;
	/**
	 * Set while refresh pushes the Calendar into the combo and spinner, so their listeners do not
	 * feed the same values back through shown.
	 */
	private boolean updating = false;

	public DatePicker() {
		super(new BorderLayout(0, 2));
		setBackground(Color.white);
		year.setEditor(new JSpinner.NumberEditor(year, "#"));
		JPanel top = new JPanel(new BorderLayout(2, 0));
		top.setOpaque(false);
		top.add(month, BorderLayout.CENTER);
		top.add(year, BorderLayout.EAST);
		add(top, BorderLayout.NORTH);
		monthPane.setBackground(Color.white);
		monthPane.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		add(monthPane, BorderLayout.CENTER);
		month.addActionListener(e -> shown(Calendar.MONTH, month.getSelectedIndex()));
		year.addChangeListener(e -> shown(Calendar.YEAR, ((Number) year.getValue()).intValue()));
		setValue(value);
	}

	/** Zmena zobrazeneho mesice nebo roku ovladacim prvkem. */
	private void shown(int field, int v) {
		if (updating) return;
		int day = value.get(Calendar.DAY_OF_MONTH);
		// Moving to day 1 before changing the field keeps the Calendar from rolling into the next
		// month; the old day is then clamped, e.g. 31 March switched to February 2023 becomes 28
		// February.
		value.set(Calendar.DAY_OF_MONTH, 1);
		value.set(field, v);
		value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
		refresh();
		DatePickerEvent e = new DatePickerEvent(this, value);
		// Iterating a copy lets a listener add listeners during notification without a
		// ConcurrentModificationException.
		for (DatePickerListener l : new ArrayList<DatePickerListener>(listeners)) l.monthChanged(e);
	}

	public void setValue(Calendar c) {
		// Only the time in milliseconds is copied, so the caller's Calendar is not kept; null
		// resets to now.
		value.setTimeInMillis((c != null ? c : Calendar.getInstance()).getTimeInMillis());
		refresh();
	}


	public void setCommitOnSingleClick(boolean commitOnSingleClick) {
		this.commitOnSingleClick = commitOnSingleClick;
	}

	public void addDatePickerListener(DatePickerListener l) {
		listeners.add(l);
	}

	/** Volba mesice. */
	public JComboBox getMonthComponent() {
		return month;
	}

	/** Plocha se dny mesice. */
	public JPanel getMonthPane() {
		return monthPane;
	}

	private void refresh() {
		updating = true;
		month.setSelectedIndex(value.get(Calendar.MONTH));
		year.setValue(value.get(Calendar.YEAR));
		updating = false;
		monthPane.removeAll();
		for (String d : DNY) {
			JLabel l = new JLabel(d, SwingConstants.CENTER);
			l.setForeground(Color.gray);
			monthPane.add(l);
		}
		Calendar first = (Calendar) value.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7; adding 5 modulo 7 maps Monday (2) to 0 and
		// Sunday (1) to 6, giving the number of blank cells before day 1.
		int offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7; // pondeli = 0
		int days = value.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < offset; i++) monthPane.add(new JLabel());
		for (int d = 1; d <= days; d++) monthPane.add(dayLabel(d));
		// Padding to 42 fills the six rows below the day names, so the grid has the same cell
		// count for every month; at most 6 blanks plus 31 days fit.
		for (int i = offset + days; i < 42; i++) monthPane.add(new JLabel());
		monthPane.revalidate();
		monthPane.repaint();
	}

	private JLabel dayLabel(final int day) {
		JLabel l = new JLabel(String.valueOf(day), SwingConstants.CENTER);
		l.setOpaque(true);
		boolean selected = day == value.get(Calendar.DAY_OF_MONTH);
		l.setBackground(selected ? new Color(49, 106, 197) : Color.white);
		l.setForeground(selected ? Color.white : Color.black);
		l.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				value.set(Calendar.DAY_OF_MONTH, day);
				// The grid is rebuilt even on a single click so the highlight moves to the clicked
				// day.
				refresh();
				if (commitOnSingleClick || e.getClickCount() > 1) {
					DatePickerEvent ev = new DatePickerEvent(DatePicker.this, value);
					for (DatePickerListener dl : new ArrayList<DatePickerListener>(listeners)) dl.dateCommited(ev);
				}
			}
		});
		return l;
	}
}
