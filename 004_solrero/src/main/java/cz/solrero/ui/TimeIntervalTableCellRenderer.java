package cz.solrero.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import cz.solrero.tools.DateUtil;

/**
 * Zobrazi delku casoveho useku citelne (dny, hodiny, minuty); den ma WORKING_DAY_HOURS hodin.
 * Hodnota bunky je v minutach (inMinutes) nebo v sekundach.
 */
public class TimeIntervalTableCellRenderer extends DefaultTableCellRenderer {
	/** Delka pracovniho dne v hodinach. */
	public static final int WORKING_DAY_HOURS = 8;

	private final boolean inMinutes;

	public TimeIntervalTableCellRenderer(boolean inMinutes) {
		this.inMinutes = inMinutes;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Object shown = value;
		if (value instanceof Number) {
			// Every value is converted to seconds first; 90 minutes becomes 5400. intValue drops
			// any fraction.
			int sec = ((Number) value).intValue() * (inMinutes ? 60 : 1);
			// Zero shows an empty cell; values that are not numbers are passed on unchanged.
			shown = sec == 0 ? "" : DateUtil.humanReadableInterval(sec, !inMinutes, WORKING_DAY_HOURS);
		}
		return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
	}
}
