/*
 * Shows one month of a calendar as a Swing table whose model is built from a date and the members
 * of the selected contact group, with each day's tasks drawn by a cell renderer and days listed in
 * a row header. setup(Element) or setOwner loads the owner's calendar groups, restores the group
 * last used from the configuration, and then calls setup(), which rebuilds the model, column
 * widths and row heights. The header's today and tomorrow buttons, month selector, group label and
 * clock label change the date or the group, and each path ends in refresh(), which is just
 * setup(). The fields date, groups, currentGroup and model are shared by all of these. model stays
 * null until the first setup(), so jumpToCurrentDay must not run before it.
 */
package cz.solrero.ds.cal;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.application.DefaultApp;
import cz.solrero.db.ui.DBTableHeader;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.cal.ui.CalMonthFormTable;
import cz.solrero.ds.cal.ui.DayOfMonthRowHeaderCellRenderer;
import cz.solrero.ds.cal.ui.DayTaskRenderer;
import cz.solrero.ds.cal.ui.DayTasksTableCellRenderer;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.ui.AdresarGroupPopupMenu;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.DatePickerPopup;
import cz.solrero.ui.TableRowHeaderVariable;
import cz.solrero.ui.datepicker.DatePickerEvent;
import cz.solrero.ui.datepicker.DatePickerListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableColumnModel;

public class CalMonthForm extends FormExplorerVisual {
	/**
	 * Replaced in jbInit by a header bound to the table, so this first instance is never shown.
	 */
	TableRowHeaderVariable rowHeader = new TableRowHeaderVariable();
	DayOfMonthRowHeaderCellRenderer cellRenderer = new DayOfMonthRowHeaderCellRenderer();
	DayTasksTableCellRenderer tableCellRenderer = new DayTasksTableCellRenderer();

	/**
	 * Only the current group carries this listener, because setCurrentGroup moves it from the old
	 * group to the new one.
	 */
	ElementListener currentGroupListener = new ElementListener() {
		public void elementChanged(ElementEvent e) {
			// A deleted group is dropped from the list, and the first remaining group becomes
			// current; if none remain, getGroups builds a default group for the owner.
			if (((Element) e.getSource()).isDeleted()) {
				ArrayList groupList = new ArrayList();

				if (groups != null) {
					for (int i = 0; i < groups.length; i++) {
						groupList.add(groups[i]);
					}

					groupList.remove(e.getSource());
					setGroups((AdresarGroupElement[]) groupList
							.toArray(new AdresarGroupElement[groupList.size()]));
					setCurrentGroup(getGroups()[0]);
				}
			}

			// The rebuild is queued on the event thread for every change, not only deletions, so
			// it runs after the listener returns.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}

		public void elementChildrenChanged(ElementEvent e) {
		}

		public void elementExecuted(ElementEvent e) {
		}
	};
	AdresarGroupPopupMenu adresarGroupPopup = new AdresarGroupPopupMenu();
	Popup datePickerPopup;
	/**
	 * Updates the clock label every 200 ms; setup() starts the timer and destroy() stops it.
	 */
	Timer realTimeClock = new Timer(200, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			jLabel2.setText(DateUtil.localizedDateFull(Calendar.getInstance()));
		}
	});

	public CalMonthForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the layout and wires the listeners; the constructor only prints any exception, so a
	 * failure leaves the form partly built.
	 */
	private void jbInit() throws Exception {
		setSelfScrollable(true);

		realTimeClock.setRepeats(true);
		realTimeClock.setInitialDelay(0);

		// These replace the borders set by the field initializers, which run before the
		// constructor body; labelBorder, for example, ends up as (0, 5, 0, 0) and not (0, 10, 0,
		// 10).
		clockPanelBorder = BorderFactory.createEmptyBorder(2, 0, 3, 0);
		labelBorder = BorderFactory.createEmptyBorder(0, 5, 0, 0);
		buttonPanelBorder = BorderFactory.createEmptyBorder(0, 0, 0, 25);
		setName("Měsíc");
		setIcon(DSIcon.CALENDAR);

		rowHeader = new TableRowHeaderVariable(table);
		rowHeader.setCellRenderer(cellRenderer);
		rowHeader.setTable(table);

		DBTableHeader tableHeader = new DBTableHeader(table.getColumnModel());
		JLabel corner = new JLabel("Datum");
		corner.setOpaque(true);
		corner.setBackground(new Color(170, 170, 170));
		corner.setForeground(tableHeader.getForeground());
		corner.setHorizontalAlignment(JLabel.CENTER);
		jScrollPane1.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);

		// A click on the clock opens a date picker that starts at the form's date; committing a
		// date moves the month selector and selects that day.
		jLabel2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				datePickerPopup = DatePickerPopup.show(jLabel2, datePickerPopup,
						e, getDate(), new DatePickerListener() {
							public void monthChanged(DatePickerEvent e) {
							}

							public void dateCommited(DatePickerEvent e) {
								monthSelector1.setValue(e.getNewValue());
								jumpToCurrentDay();
							}
						});
			}
		});
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setBackground(Color.white);
		jPanel2.setBorder(headerBorder);
		jPanel2.setPreferredSize(new Dimension(10, 48));
		jPanel2.setLayout(borderLayout3);
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(2);
		jPanel3.setOpaque(false);
		jLabel1.setFont(new Font("Tahoma", Font.BOLD, 13));
		jLabel1.setBorder(labelBorder);
		jLabel1.setText("aktualni_skupina");
		jPanel4.setLayout(flowLayout2);
		flowLayout2.setHgap(0);
		flowLayout2.setVgap(0);
		jButton1.setPreferredSize(new Dimension(65, 23));
		jButton1.setMargin(new Insets(2, 8, 2, 8));
		jButton1.setText("Dnes");
		jButton1
				.addActionListener(new cz.solrero.ds.cal.CalMonthForm_jButton1_actionAdapter(
						this));
		jPanel4.setBorder(buttonPanelBorder);
		jPanel4.setOpaque(false);
		jButton2.setPreferredSize(new Dimension(50, 23));
		jButton2.setMargin(new Insets(2, 8, 2, 8));
		jButton2.setText("Zítra");
		jButton2
				.addActionListener(new cz.solrero.ds.cal.CalMonthForm_jButton2_actionAdapter(
						this));
		jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
		jLabel2.setBorder(clockBorder);
		jLabel2.setText("real_time");
		jPanel5.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setHgap(3);
		flowLayout3.setVgap(0);
		jPanel5.setBorder(clockPanelBorder);
		jPanel5.setOpaque(false);
		jPanel6.setOpaque(false);
		jPanel6.setPreferredSize(new Dimension(3, 3));
		monthSelector1.setBorder(monthSelectorBorder);
		this.add(jPanel1, BorderLayout.CENTER);
		jScrollPane1.setViewportView(table);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(jPanel3, BorderLayout.WEST);
		jPanel3.add(jPanel4, null);
		jPanel4.add(jButton1, null);
		jPanel4.add(jPanel6, null);
		jPanel4.add(jButton2, null);
		jPanel3.add(monthSelector1, null);
		jLabel2.setIcon(DSIcon.TIME.getScaledInstance(16));
		// The popup offers only groups with the "calendar" keyword, and picking one makes it
		// current and rebuilds the table.
		adresarGroupPopup.setKeywords(new String[] { "calendar" });
		adresarGroupPopup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setCurrentGroup(adresarGroupPopup.getCurrentGroup());
				refresh();
			}
		});
		jLabel1.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				jLabel1.setForeground(java.awt.Color.BLUE);
				jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e) {
				jLabel1.setForeground(java.awt.Color.black);
				jLabel1.setCursor(Cursor.getDefaultCursor());
			}

			public void mouseClicked(MouseEvent e) {
				adresarGroupPopup.show(jLabel1, e.getX(), e.getY());
			}
		});
		rowHeader.setCellRenderer(cellRenderer);
		jScrollPane1.setRowHeaderView(rowHeader);
		// Every action of the month selector takes its value as the new date and rebuilds the
		// table through setDate.
		monthSelector1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDate(monthSelector1.getValue());
			}
		});
		jPanel3.add(jLabel1, null);
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel5.add(jLabel2, null);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jScrollPane1.setViewportBorder(BorderFactory.createEmptyBorder(0, 0,
				0, 0));

		// Cells whose column class is DayTasksElement are drawn by the shared task renderer, which
		// setup() also uses to measure row heights.
		table.setDefaultRenderer(DayTasksElement.class, tableCellRenderer);

		// One listener object handles both clicks and mouse motion, so hover tracking and clicks
		// share the same renderer.
		table.addMouseListener(tableMouseListener);
		table.addMouseMotionListener(tableMouseListener);

		// The base environment that each double click or right click clones for the element under
		// the mouse.
		setEnv(new ExecEnv("calMonthForm", "root", "popupmenu"));
	}

	TableMouseListener tableMouseListener = new TableMouseListener();
	ElementPopupMenu popupMenu = new ElementPopupMenu();

	/**
	 * Converts the view column to a model column, so the right day is returned even if the columns
	 * were reordered; returns null when no cell is selected.
	 */
	public DayTasksElement getCurrentDay() {
		if (table.getSelectedRow() >= 0 && table.getSelectedColumn() >= 0) {
			return (DayTasksElement) ((CalMonthModel) table.getModel()).getValueAt(table.getSelectedRow(),
					table.convertColumnIndexToModel(table.getSelectedColumn()));
		} else {
			return null;
		}
	}

	class TableMouseListener implements MouseListener, MouseMotionListener {
		DayTaskRenderer oldDayTaskRenderer;

		/**
		 * Selects the clicked cell, then resolves the element under the mouse and either runs it
		 * or shows its popup menu.
		 */
		public void mouseClicked(MouseEvent e) {
			ElementNode clickedNode;
			int row = table.rowAtPoint(e.getPoint());
			int col = table.columnAtPoint(e.getPoint());
			// The selection must change first, because getElementAt reads the selected cell and
			// not the point.
			table.setRowSelectionInterval(row, row);
			table.setColumnSelectionInterval(col, col);
			Element element = null;

			// a task under the cursor wins over the whole day
			element = tableCellRenderer.getDayTaskAt(table, e.getPoint());
			if (element == null) {
				element = CalMonthForm.this.getElementAt(e.getPoint());
			}

			if (element == null) {
				return;
			}

			// A left double click runs the element in an environment cloned from the form's; any
			// exception is printed and the click is otherwise ignored.
			if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() > 1) {
				ExecEnv context = null;
				try {
					clickedNode = new ElementNode(element, CalMonthForm.this
							.getElementNode());
					context = CalMonthForm.this.getEnv().clone(
							CalMonthForm.this.getElementNode(),
							CalMonthForm.this.getElementNode().getElement(),
							clickedNode, element, this, null, null);
					System.out
							.println("TableMouseListener.mouseClicked(e): default exec in env "
									+ context);
					element.exec(context);
				} catch (Exception ex) {
					System.err
							.println("CalMonthForm.mouseClicked(e): Nepodarilo se spustit element jako dblClick na tabulku");
					ex.printStackTrace();
				}
			} else if (SwingUtilities.isRightMouseButton(e)) {
				try {
					ExecEnv context = null;
					try {
						clickedNode = new ElementNode(element, CalMonthForm.this
								.getElementNode());
						context = CalMonthForm.this.getEnv().clone(
								CalMonthForm.this.getElementNode(),
								CalMonthForm.this.getElementNode().getElement(),
								clickedNode, element, this, null, null);
					} catch (Exception ex) {
					}
					popupMenu.setEnv(context);
					// The element's own actions come first in the menu, followed by the form's
					// actions, both filtered by the menu's filter.
					popupMenu.setElements(new LinkedUIActionEnumeration(
							new UIActionEnumeration[] {
									element.getActions(popupMenu.getFilter()),
									CalMonthForm.this.getActions(popupMenu
											.getFilter()) }));
					popupMenu.show(table, e.getX(), e.getY());
				} catch (Exception ex) {
				}
			}
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseDragged(MouseEvent e) {
		}

		/**
		 * Passes motion to the renderer, which tracks the task under the mouse for the same table.
		 */
		public void mouseMoved(MouseEvent e) {
			tableCellRenderer.mouseMoved(table, e);
		}
	}

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	CalMonthFormTable table = new CalMonthFormTable(this);
	JScrollPane jScrollPane1 = new JScrollPane();
	private AdresarKontaktElement owner;
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	MonthSelector monthSelector1 = new MonthSelector();
	JLabel jLabel1 = new JLabel();
	Border labelBorder = BorderFactory.createEmptyBorder(0, 10, 0, 10);
	/**
	 * Filled lazily by getDate with the current time, and replaced by setDate without copying.
	 */
	private Calendar date;
	AdresarGroupElement currentGroup;
	AdresarGroupElement groups[];
	/**
	 * Rebuilt on every setup(), and null until the first one.
	 */
	CalMonthModel model;

	/**
	 * Opens the form alone in a 500x400 frame with no owner, so no table is built until an owner
	 * is set.
	 */
	public static void main(String[] args) {
		DefaultApp.makeAppLookNice();
		JFrame f = new JFrame("table");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(500, 400);
		CalMonthForm form = new CalMonthForm();
		f.getContentPane().add(form, BorderLayout.CENTER);
		SPUtils.center(f);
		f.setVisible(true);
	}

	/**
	 * Only a CalendarElement is handled; setOwner runs setup() first, which gives jumpToCurrentDay
	 * the model it needs.
	 */
	public void setup(Element element) {
		if (element instanceof CalendarElement) {
			CalendarElement calendarElement = (CalendarElement) element;
			setOwner(calendarElement.getOwner());
			jumpToCurrentDay();
		}
	}

	/**
	 * A null owner only clears the field and leaves the groups and table as they were.
	 */
	public void setOwner(AdresarKontaktElement owner) {
		this.owner = owner;

		if (owner != null) {
			adresarGroupPopup.setOwner(owner);
			setGroups(DSAPI.getAdresarAPI().getGroups(owner,
					new String[] { "calendar" }));

			// The id of the last chosen group, saved by setCurrentGroup; if it matches none of the
			// loaded groups, the current group stays as it was.
			String lastGroupId = SPConfigure.getConfig().get(
					"CalMonthForm.lastGroup");

			if (lastGroupId != null && !"".equals(lastGroupId)) {
				try {
					// A stored id that is not a number is ignored, and the group is then chosen by
					// getCurrentGroup.
					Long lastGroupIdValue = Long.valueOf(lastGroupId);
					AdresarGroupElement[] allGroups = getGroups();

					for (int i = 0; i < allGroups.length; i++) {
						if (lastGroupIdValue.equals(allGroups[i].getId())) {
							setCurrentGroup(allGroups[i]);
							break;
						}
					}
				} catch (NumberFormatException ex) {
				}
			}

			setup();
		}
	}

	/**
	 * Rebuilds the whole table from the current date and group; the other paths call this instead
	 * of setup() directly.
	 */
	public void refresh() {
		System.out.println("CalMonthForm.refresh()");
		setup();
	}

	/**
	 * Stores the calendar as given, without copying, and rebuilds at once; a null date fails when
	 * it is printed.
	 */
	public void setDate(Calendar date) {
		this.date = date;
		System.out.println("CalMonthForm.setDate(date)");
		System.out.println("date.getTime() = " + date.getTime());
		refresh();
	}

	public AdresarKontaktElement getOwner() {
		return owner;
	}

	/**
	 * Moves the deletion listener from the old group to the new one and saves the new group's id
	 * in the configuration; passing null clears the current group without saving anything.
	 */
	public void setCurrentGroup(AdresarGroupElement group) {
		if (currentGroup != null) {
			currentGroup.removeElementListener(currentGroupListener);
		}

		currentGroup = group;
		adresarGroupPopup.setCurrentGroup(group);

		if (group != null) {
			SPConfigure.getConfig().set("CalMonthForm.lastGroup",
					String.valueOf(group.getId()));
			group.addElementListener(currentGroupListener);
		}
	}

	/**
	 * Picks the first group when none is set; getGroups can build a default group at this point.
	 */
	public AdresarGroupElement getCurrentGroup() {
		if (currentGroup == null) {
			setCurrentGroup(getGroups()[0]);
		}

		return currentGroup;
	}

	/**
	 * A null array clears the groups but leaves the popup's list unchanged.
	 */
	public void setGroups(AdresarGroupElement[] newGroups) {
		groups = newGroups;
		if (newGroups != null) {
			adresarGroupPopup.setGroups(newGroups);
		}
	}

	/**
	 * With no groups, builds a single group whose only member is the owner and tags it with the
	 * "calendar" keyword; setCurrentGroup runs before setGroups, so the popup is told the current
	 * group before it has a list.
	 */
	public AdresarGroupElement[] getGroups() {
		if (groups == null || groups.length == 0) {
			// no calendar group yet: fall back to a group of the owner alone
			AdresarGroupElement defaultGroup = new AdresarGroupElement(
					new AdresarKontaktElement[] { getOwner() });
			defaultGroup.set("A020_A001_ID_OWNER", getOwner().getId());
			setCurrentGroup(defaultGroup);
			getCurrentGroup().set("A020_KEYW", "calendar");
			setGroups(new AdresarGroupElement[] { defaultGroup });
		}

		return groups;
	}

	/**
	 * The first call fixes the date at the current time, so later calls return the same instance.
	 */
	public Calendar getDate() {
		if (date == null) {
			date = Calendar.getInstance();
		}

		return date;
	}

	/**
	 * Only the clock is stopped here; the group listener stays attached.
	 */
	public void destroy() throws Exception {
		realTimeClock.stop();
	}

	/**
	 * Starts the clock only once, replaces the model, and clears the renderer cache so old task
	 * layouts are not reused.
	 */
	void setup() {
		if (!realTimeClock.isRunning()) {
			realTimeClock.start();
		}

		jLabel1.setText(getCurrentGroup().getDisplayName());
		model = new CalMonthModel(getDate(), getCurrentGroup().getMembers());
		model.setParent(getElement());
		tableCellRenderer.clearCache();
		table.setModel(model);

		DefaultTableColumnModel colModel = (DefaultTableColumnModel) table
				.getColumnModel();
		// Widths are read in column order from a list separated by semicolons, with any spaces
		// around them ignored.
		String colWidths = SPConfigure.getConfig().get(
				"calendar.columnWidths");
		String[] colWidthsSplitted = colWidths != null ? colWidths
				.split("\\s*;\\s*") : null;

		for (int i = 0; i < colModel.getColumnCount(); i++) {
			// A missing or zero entry gives 340; for "200; 0;150" and four columns the widths are
			// 200, 340, 150 and 340. An entry that is not a number makes Integer.valueOf throw,
			// and the rest of setup() is skipped.
			int width = ((colWidthsSplitted != null)
					&& colWidthsSplitted.length > i) ? Integer
					.valueOf(colWidthsSplitted[i]).intValue() : 0;

			if (width == 0) {
				width = 340;
			}

			colModel.getColumn(i).setPreferredWidth(width);
		}

		rowHeader.refresh();
		// Reads the field directly; getDate() above has already filled it.
		cellRenderer.setDate(date);

		// size each row to its tallest cell
		for (int i = 0; i < model.getRowCount(); i++) {
			int heightMax = 0;

			for (int j = 0; j < model.getColumnCount(); j++) {
				Component renderer = tableCellRenderer
						.getTableCellRendererComponent(table, model.getValueAt(
								i, j), false, false, i, j);
				heightMax = Math.max(heightMax, renderer.getPreferredSize().height);
			}

			// Each row gets its tallest cell plus 20 pixels, with a minimum of 65: a tallest cell
			// of 30 gives 65, and one of 80 gives 100.
			table.setRowHeight(i, Math.max(heightMax + 20, 65));
		}

		table.revalidate();
		table.repaint();
		// The scroll pane is repainted again on the event thread after the new row heights are in
		// place.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jScrollPane1.invalidate();
				jScrollPane1.repaint();
			}
		});
	}

	/**
	 * Assumes row i holds day i+1 of the month and selects the first column of that row; days past
	 * the last row are ignored.
	 */
	public void jumpToCurrentDay() {
		int dayIndex = getDate().get(Calendar.DAY_OF_MONTH) - 1;

		if (dayIndex < model.getRowCount()) {
			table.changeSelection(dayIndex, 0, false, false);
		}
	}

	/**
	 * Any change to the form's element rebuilds the table.
	 */
	public void elementChanged(ElementEvent e) {
		System.out.println("CalMonthForm.elementChanged(e)");
		refresh();
	}

	public JLabel getGroupNameLabel() {
		return jLabel1;
	}

	public TableRowHeaderVariable getRowHeader() {
		return rowHeader;
	}

	Border headerBorder = BorderFactory.createEmptyBorder(0, 0, 3, 0);
	JPanel jPanel4 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	Border buttonPanelBorder = BorderFactory.createEmptyBorder(0, 0, 0, 5);
	JLabel jLabel2 = new JLabel();
	Border clockBorder = BorderFactory.createEmptyBorder(0, 0, 0, 15);
	JPanel jPanel5 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	Border clockPanelBorder = BorderFactory.createEmptyBorder(2, 0, 2, 0);
	JPanel jPanel6 = new JPanel();
	Border monthSelectorBorder = BorderFactory.createEmptyBorder(0, 0, 0, 20);

	/**
	 * Ignores the point and returns the selected day, which is why mouseClicked selects the cell
	 * first.
	 */
	public Element getElementAt(Point p) {
		return getCurrentDay();
	}

	/**
	 * Moves the month selector to now and selects today's row.
	 */
	public void jButton1_actionPerformed(ActionEvent e) {
		monthSelector1.setValue(Calendar.getInstance());
		jumpToCurrentDay();
	}

	/**
	 * Adding one day may move into the next month or year; the selector is set to that date and
	 * its row is selected.
	 */
	public void jButton2_actionPerformed(ActionEvent e) {
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		monthSelector1.setValue(tomorrow);
		jumpToCurrentDay();
	}

	public AdresarGroupPopupMenu getAdresarGroupPopup() {
		return adresarGroupPopup;
	}

}
