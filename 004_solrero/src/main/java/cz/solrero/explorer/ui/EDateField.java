/*
 * Builds a date input from a formatted text field and a calendar button in one panel, and stores
 * the date as the text field's value. Each text edit is parsed at once and fires a "datePicked"
 * action event. A `DatePicker` opens in a popup just below the panel. The button, a right click,
 * Alt+Down or F2 open or close it, and Escape, focus loss or a committed pick close it. `setup`
 * and `put` move the value to and from a `PropertyElement` under `propertyName`. Bound fields
 * drive this one: a checkbox turns it on or off, and another date field passes on its value.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.datepicker.DatePicker;
import cz.solrero.ui.datepicker.DatePickerEvent;
import cz.solrero.ui.datepicker.DatePickerListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Formularovy prvek pro zobrazeni datumu s moznosti integrovaneho vyberu z
 * kalendare.
 */
public class EDateField extends JPanel implements MouseListener, KeyListener,
		DocumentListener, FocusListener, ActionListener, EFormField,
		EFormFieldListener {

	/**
	 * Textova cast, ktera obsahuje vlastni hodnotu.
	 */
	private JFormattedTextField textPart = new JFormattedTextField(
			new DateFormatter(DateFormat.getDateInstance())) {
		// An empty text gives a null value at once. Text made only of spaces is cleared to null
		// later, on the event thread. Any other text is parsed normally and can throw
		// `ParseException` to the document listener methods.
		public void commitEdit() throws ParseException {
			System.err.println("Je volano commit edit");
			if (getText() == null || getText().length() == 0)
				setValue((Date) null);
			else if (getText().trim().length() == 0)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The text is checked again because it may have been edited again before
						// this runnable runs.
						if (getText() == null || getText().trim().length() == 0)
							setValue((Date) null);
					}
				});
			else
				super.commitEdit();
		}
	};

	/**
	 * Tlacitko pro otevreni kalendare.
	 */
	private JButton button = new JButton();
	/**
	 * The panel's layout, with the text in the centre and the button at the east edge.
	 */
	BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * Turns off the button together with the text, and `toggleDatepicker` also needs the text to
	 * be editable, so the calendar cannot open a way around this.
	 */
	public void setEditable(boolean editable) {
		textPart.setEditable(editable);
		button.setEnabled(editable);
	}

	/**
	 * Pouzivana property objektem PropertyElement.
	 */
	private String propertyName;

	/**
	 * Formular, ke kteremu patri tento formularovy prvek
	 */
	FormExplorerVisual form;

	/**
	 * Okraj tlacitka.
	 */
	static Border buttonBorder = BorderFactory.createBevelBorder(
			BevelBorder.RAISED, new Color(212, 208, 200), Color.white,
			new Color(64, 64, 64), new Color(128, 128, 128));

	/**
	 * Popup, ktere je zobrazeno pri vybirani data.
	 */
	Popup popup;

	/**
	 * Componenta kalendare.
	 */
	DatePickerPopupComponent datePickerComponent;

	/**
	 * Seznam ActionListeneru.
	 */
	transient Vector actionListeners;

	/**
	 * Seznam listeneru na formularovy prvek.
	 */
	private ArrayList<EFormFieldListener> listeners;

	/**
	 * Seznam prvku, ke kterym je navazan tento formularovy prvek.
	 */
	private ArrayList<EFormField> boundTo;

	/**
	 * Konstruktor
	 */
	public EDateField() {
		// Runs before `jbInit`, so no document listener is registered yet, and `listeners` is
		// still null. Setting today's date here therefore notifies no one.
		setValue(Calendar.getInstance().getTime());
		try {
			// A failure in assembling the panel is only printed, and the object is still built.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the no-argument constructor first, so the layout and today's date are in place before
	 * the property name is set.
	 */
	public EDateField(String propertyName) {
		this();
		this.propertyName = propertyName;
	}

	/**
	 * Nastavi, zda se maji zobrazovat i casove udaje.
	 */
	public void setTimeEnabled(boolean timeEnabled) {
		// Both formats use the default locale. The date-time instance also shows and parses the
		// time of day.
		if (timeEnabled)
			getTextPart().setFormatterFactory(new DefaultFormatterFactory(
					new DateFormatter(DateFormat.getDateTimeInstance())));
		else
			getTextPart().setFormatterFactory(new DefaultFormatterFactory(
					new DateFormatter(DateFormat.getDateInstance())));
	}

	/**
	 * Zpristupni/znepristupni cely datovy prvek.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// `JPanel.setEnabled` does not reach the children, so the button and text are switched one
		// by one.
		super.setEnabled(enabled);
		button.setEnabled(enabled);
		textPart.setEnabled(enabled);
	}

	/**
	 * Nastavi komponentu na "jen pro cteni".
	 */
	@Override
	public void setReadOnly(boolean readOnly) {
		// Read-only is the same as disabled, so the button is greyed out and the calendar cannot
		// open.
		setEnabled(!readOnly);
	}

	/**
	 * Getr tlacitka.
	 */
	public JButton getButton() {
		return button;
	}

	/**
	 * Getr na textovou komponentu.
	 */
	public JFormattedTextField getTextPart() {
		return textPart;
	}

	/**
	 * Getr na propertyName.
	 */
	@Override
	public String getPropertyName() {
		return propertyName;
	}

	/** Interni metoda, ktera sestavi komponentu. */
	private void jbInit() throws Exception {
		setPreferredSize(new Dimension(90, 21));
		setLayout(borderLayout1);
		// The text field's own border moves to the panel, so the button looks as if it sits inside
		// the field, and the text keeps 2 pixels of empty padding.
		Border outerBorder = getTextPart().getBorder();
		getTextPart().setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		setBorder(outerBorder);
		getButton().addActionListener(new DateField_button_actionAdapter(this));
		button.setMargin(new Insets(0, 0, 0, 0));
		add(getTextPart(), BorderLayout.CENTER);
		add(getButton(), BorderLayout.EAST);
		getButton().setPreferredSize(new Dimension(17, 17));

		getButton().setText(null);
		getButton().setIcon(ExpIcon.CALENDAR.getScaledInstance(12));
		getButton().setFocusPainted(false);
		getButton().setBorder(buttonBorder);
		// Clicking the button leaves focus in the text field. Its `focusLost` handler would
		// otherwise close an open popup just before the click toggles it.
		getButton().setFocusable(false);

		// The panel itself listens to the text field for mouse, document, action, key and focus
		// events. The handlers further down work through these.
		getTextPart().addMouseListener(this);
		getTextPart().getDocument().addDocumentListener(this);
		getTextPart().addActionListener(this);
		getTextPart().addKeyListener(this);
		getTextPart().addFocusListener(this);
	}

	/**
	 * Vraci datum ve formulari. Jestlize neni nastaveno muze vratit i null.
	 */
	public Date getValue() {
		// A formatter that has no parsed date leaves a non-Date or null value, and this reports it
		// as null.
		return getTextPart().getValue() instanceof Date ? (Date) getTextPart()
				.getValue() : null;
	}

	/**
	 * Nastavuje hodnotu.
	 */
	public void setValue(Date date) {
		setValue(date, true);
	};

	/**
	 * Nastavi hodnotu s moznosti bez notifikace listeneru.
	 * 
	 * @param date
	 *            nastavovana hodnota
	 * @param fireChange
	 *            zda se maji notifikovat listenery
	 */
	public void setValue(Date date, boolean fireChange) {
		// Changing the field's value rewrites the text. That reaches `insertUpdate` and
		// `removeUpdate`, which can fire "datePicked" action events apart from the form-field
		// event below.
		getTextPart().setValue(date);
		if (fireChange)
			fireFormFieldChanged(new EFormFieldEvent(this));
	}

	/**
	 * Nastavi hodnotu a notifikuje listenery udalosti, ktera je odpovedi na
	 * puvodni udalost inReplyTo.
	 * 
	 * @param date
	 *            nastavovana hodnota
	 */
	public void setValue(Date date, EFormFieldEvent inReplyTo) {
		// Always notifies, and links the new event to `inReplyTo` so listeners can follow the
		// chain of changes across bound fields.
		getTextPart().setValue(date);
		fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
	}

	/**
	 * Implementuje metodu z rozhrani EFormField.
	 */
	@Override
	public void setup(Element element) {
		// A null element clears the field without notifying listeners.
		if (element == null)
			setValue(null, false);
		if (element != null && element instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) element;
			// Any value that is not a `Date`, null included, leaves the field empty. Values are
			// set with `fireChange` false so that loading does not count as a user change.
			if (((PropertyElement) element).get(getPropertyName()) instanceof Date) {
				setValue((Date) ((PropertyElement) element).get(getPropertyName()),
						false);
			} else {
				System.out.println("EDateField.setup(element): hodnota je: "
						+ ((PropertyElement) element).get(getPropertyName())
						+ " a bude  null");
				if (((PropertyElement) element).get(getPropertyName()) != null)
					System.out.println("class: "
							+ ((PropertyElement) element).get(getPropertyName())
									.getClass());
				setValue((Date) null, false);
			}
			if (pe.getPropertyModel() != null) {
				ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
				if (prop != null) {
					System.out.println("prop [" + prop + "] is editable: "
							+ prop.isEditable());
					// Only the text part's editability is set, but `toggleDatepicker` checks it,
					// so a read-only property also keeps the calendar shut.
					getTextPart().setEditable(prop.isEditable());
				}
			}
		}
	}

	/**
	 * Implementuje metodu z rozhrani EFormField.
	 */
	@Override
	public void put(Element element) {
		// An empty field writes null. Elements that are not `PropertyElement` are ignored.
		if (element != null && element instanceof PropertyElement)
			((PropertyElement) element).set(getPropertyName(),
					isEmpty() ? null : getValue());
	}

	/**
	 * Vraci, zda neni vyplnena hodnota.
	 */
	@Override
	public boolean isEmpty() {
		return getValue() == null;
	}

	/**
	 * Tato metoda je volana jako event s tlacitka. Zajistuje otevirani popup
	 * okna z datovym
	 * vyberem.
	 */
	public void button_actionPerformed(ActionEvent e) {
		toggleDatepicker();
	}

	/**
	 * Does nothing unless the panel is enabled and the text is editable. A live popup is hidden
	 * and dropped. Otherwise a new picker is built, set to `getCalendar()` and shown at the
	 * panel's screen position moved down by its height. For a panel at screen (100, 200) with
	 * height 21, the popup opens at (100, 221).
	 */
	void toggleDatepicker() {
		if (isEnabled() && getTextPart().isEditable()) {
			if (datePickerComponent != null
					&& !datePickerComponent.isDisposed()) {
				popup.hide();
				datePickerComponent = null;
			} else {
				datePickerComponent = new DatePickerPopupComponent();
				// The month chooser inside the picker is made to use heavyweight popups, since the
				// picker itself is shown in a popup.
				datePickerComponent.getDatePicker().getMonthComponent()
						.setLightWeightPopupEnabled(false);
				datePickerComponent.getDatePicker().setValue(getCalendar());
				popup = PopupFactory
						.getSharedInstance()
						.getPopup(this, datePickerComponent,
								getLocationOnScreen().x,
								getLocationOnScreen().y + getHeight());
				datePickerComponent.setPopup(popup);
				setNextFocusableComponent(datePickerComponent);

				popup.show();
			}
		}
	}

	/**
	 * Acts only on a live picker. A picker already marked disposed has hidden its own popup.
	 */
	void closeDatepicker() {
		if (datePickerComponent != null && !datePickerComponent.isDisposed()) {
			popup.hide();
			datePickerComponent = null;
		}
	}

	/**
	 * Keeps an open calendar on the date that has just been typed.
	 */
	void syncDatepicker() {
		if (datePickerComponent != null && !datePickerComponent.isDisposed()) {
			datePickerComponent.getDatePicker().setValue(getCalendar());
			datePickerComponent.getDatePicker().repaint();
			datePickerComponent.getDatePicker().revalidate();
		}
	}

	/**
	 * Pomocna metoda vracejici kalendar.
	 * 
	 * @return Kalendar objekt.
	 */
	public Calendar getCalendar() {
		// Gives the current moment when the field is empty, so the calendar then opens on today.
		Calendar c = Calendar.getInstance();
		Date d = getValue();
		if (d != null)
			c.setTime(d);
		return c;
	}

	/**
	 * Popup kalendar.
	 */
	class DatePickerPopupComponent extends JPanel implements DatePickerListener,
			KeyListener, FocusListener {
		/**
		 * Stays null until `setPopup` runs, and until then `dispose` does nothing.
		 */
		Popup popup;
		DatePicker dp = new DatePicker();

		/**
		 * Priznak, zda byl popup uzavren.
		 */
		boolean disposed = false;

		/**
		 * Konstruktor, vytvari celou componentu.
		 */
		public DatePickerPopupComponent() {

			setBackground(Color.white);
			setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(Color.black),
					BorderFactory.createEmptyBorder(2, 2, 2, 2)));
			setLayout(new BorderLayout());
			add(dp, BorderLayout.CENTER);
			dp.addDatePickerListener(this);
			setPreferredSize(new Dimension(195, 195));
			dp.getMonthPane().setBorder(null);
			// A single click on a day commits the pick and runs `dateCommited`.
			dp.setCommitOnSingleClick(true);

			addKeyListener(this);
			addFocusListener(this);

		}

		public DatePicker getDatePicker() {
			return dp;
		}

		public void setPopup(Popup popup) {
			this.popup = popup;
			// Escape works while focus is anywhere inside the popup panel.
			getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
					.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
							"escapeDispose");
			getActionMap().put("escapeDispose", new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}

		public Popup getPopup() {
			return popup;
		}

		@Override
		public void monthChanged(DatePickerEvent e) {

		}

		/**
		 * Metoda je volana tehdy, kdyz je vybrano. Nastavuje novou hodnotu do
		 * formularoveho pole a uzavira
		 * popup.
		 */
		@Override
		public void dateCommited(DatePickerEvent e) {
			// The order is: store the date and notify form listeners, fire "datePicked" to action
			// listeners, then hide the popup.
			setValue(e.getNewValue().getTime());
			fireActionPerformed(new ActionEvent(EDateField.this, 0,
					"datePicked"));
			dispose();
		}

		/**
		 * Metoda je volana pri zavirani popup okna. Metoda pouze
		 * nastavuje atribut disposed na true
		 * a zavre okno.
		 */
		void dispose() {
			// The disposed flag is what makes `toggleDatepicker` and `closeDatepicker` treat this
			// picker as gone.
			if (getPopup() != null) {
				disposed = true;
				getPopup().hide();
			}
		}

		/**
		 * Getr na disposed attribut.
		 */
		public boolean isDisposed() {
			return disposed;
		}

		@Override
		public void keyTyped(KeyEvent e) {
		}

		@Override
		public void keyPressed(KeyEvent e) {
			System.out.println("DatePickerPopupComponent.keyPressed(e)");
		}

		@Override
		public void keyReleased(KeyEvent e) {

			System.out.println("DatePickerPopupComponent.keyReleased(e)");
			// -Allow closing with ESC
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				dispose();
		}

		@Override
		public void focusGained(FocusEvent e) {
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Focus going anywhere except the owning `EDateField` panel closes the popup.
			if (e.getOppositeComponent() == null
					|| e.getOppositeComponent() != EDateField.this)
				dispose();
		}
	}

	@Override
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e))
			toggleDatepicker();
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		// Each typed character triggers a parse. Text that does not parse yet, such as a
		// half-typed date, is ignored, so the value stays at the last valid date.
		try {
			getTextPart().commitEdit();
			fireActionPerformed(new ActionEvent(EDateField.this, 0,
					"datePicked"));
			syncDatepicker();
		} catch (ParseException ex) {
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		try {
			// Deleting text works the same way, but a failed parse prints its stack trace.
			getTextPart().commitEdit();
			fireActionPerformed(new ActionEvent(EDateField.this, 0,
					"datePicked"));
			syncDatepicker();
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getSource() == getTextPart()) {
			// Alt+sipka dolu nebo F2 prepina kalendar, ESC jej zavira
			if ((e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & InputEvent.ALT_MASK) > 0)
					|| (e.getKeyCode() == KeyEvent.VK_F2)) {
				toggleDatepicker();
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				closeDatepicker();
				// Consumed so no other key listener acts on this Escape.
				e.consume();
			}
		}
	}

	@Override
	public void focusGained(final FocusEvent e) {
		// Oznaceni textu se provede az po zpracovani udalosti fokusu.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				((JFormattedTextField) e.getSource()).selectAll();
			}
		});
	}

	/**
	 * Volana pri prechodu na jine komponenty. Pri lostFocus() se kontroluje
	 * focuser a jestlize je
	 * to popup kalendare, tak nedispozuje okno.
	 */
	@Override
	public void focusLost(FocusEvent e) {
		// Focus moving into the popup's own components keeps it open. Any other target, or none,
		// closes it.
		if (e.getOppositeComponent() == null
				|| !checkChildComponent(e.getOppositeComponent(),
						datePickerComponent))
			closeDatepicker();

	}

	/**
	 * Walks up the parent chain from `c`, and is true only when `parent` is a real ancestor. For
	 * the month pane inside `dp` inside the popup: the pane's parent is `dp`, not `parent`, so the
	 * walk recurses to `dp`, whose parent is the popup, giving true. A null `parent` (no popup)
	 * gives false.
	 */
	boolean checkChildComponent(Component c, Container parent) {
		if (parent != null && c != null) {
			if (c.getParent() == parent) {
				return true;
			} else if (c.getParent() != null
					&& c.getParent() instanceof Component)
				return checkChildComponent(c.getParent(), parent);
			else
				return false;
		} else {
			return false;
		}
	}

	/**
	 * Volana pro pumping action zkratek z klavesnice.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Enter in the text syncs and then closes any open calendar before notifying action
		// listeners.
		if (e.getSource() == getTextPart()) {
			syncDatepicker();
			closeDatepicker();
			fireActionPerformed(new ActionEvent(EDateField.this, 0,
					"datePicked"));
		}
	}

	/**
	 * Getr pro form prvku.
	 */
	@Override
	public FormExplorerVisual getForm() {
		return form;
	}

	/**
	 * Nastaveni formu pro prvek.
	 */
	@Override
	public void setForm(FormExplorerVisual form) {
		this.form = form;
	}

	/**
	 * Pridani ActionListeneru.
	 */
	synchronized public void addActionListener(ActionListener l) {
		// The list is created lazily. Adding and removing are synchronized on this field.
		if (actionListeners == null) {
			actionListeners = new java.util.Vector();
		}
		actionListeners.add(l);
	}

	synchronized public void removeActionListener(ActionListener l) {
		if (actionListeners != null) {
			actionListeners.remove(l);
		}
	}

	/**
	 * The size is read once before the loop, and listeners are called in the order they were
	 * added.
	 */
	protected void fireActionPerformed(ActionEvent e) {
		if (actionListeners != null) {
			Vector listeners = actionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ActionListener) listeners.elementAt(i))
						.actionPerformed(e);
			}
		}
	}

	/**
	 * Prida listener na zmeny formularoveho prvku.
	 */
	@Override
	public void addEFormFieldListener(EFormFieldListener listener) {
		// Duplicates are allowed, and a listener added twice is notified twice.
		if (listeners == null)
			listeners = new ArrayList<EFormFieldListener>();
		listeners.add(listener);
	}

	@Override
	public void removeEFormFieldListener(EFormFieldListener listener) {
		if (listeners != null)
			listeners.remove(listener);
	}

	/**
	 * Notified in the order they were added.
	 */
	public void fireFormFieldChanged(EFormFieldEvent e) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++)
				listeners.get(i).formFieldChanged(e);
		}

	}

	@Override
	public void bindTo(EFormField source) {
		// A null source is ignored. This field listens to the source so its changes arrive in
		// `formFieldChanged`.
		if (source == null)
			return;
		if (boundTo == null)
			boundTo = new ArrayList<EFormField>();
		boundTo.add(source);
		source.addEFormFieldListener(this);
	}

	@Override
	public void unbind(EFormField source) {
		if (boundTo != null)
			boundTo.remove(source);
		// Unregisters from the source even if it was never bound.
		source.removeEFormFieldListener(this);
	}

	boolean modified = false;
	Object unmodifiedValue = null;

	@Override
	public void setModified(boolean b) {
		// Takes the current value as the baseline. Until it is called, the baseline is null.
		modified = b;
		unmodifiedValue = getValue();
	}

	@Override
	public boolean isModified() {
		// True when the flag is set or the value differs from the baseline by `SPUtils.equals`.
		// Setting a value back to the baseline clears the change unless the flag is set.
		return modified || !SPUtils.equals(unmodifiedValue, getValue());
	}

	@Override
	public void formFieldChanged(EFormFieldEvent e) {
		// Events for which `isOrigin(this)` holds are skipped. Only events from bound sources are
		// handled.
		if (e.isOrigin(this))
			return;
		if (boundTo != null && boundTo.contains(e.getSourceField())) {
			// A bound checkbox turns this field on or off. A bound date field copies its value
			// here, and the update fires a reply event linked to `e`.
			if ((e.getSourceField()) instanceof ECheckBox)
				setEnabled(((ECheckBox) e.getSource()).isSelected());
			else if ((e.getSourceField()) instanceof EDateField)
				setValue(((EDateField) e.getSource()).getValue(), e);
		}
	}
}
