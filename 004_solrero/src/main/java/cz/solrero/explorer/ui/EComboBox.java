/*
 * A Swing combo box that edits one named property of a PropertyElement. setup reads the property
 * into the selection, and put writes the selection back after a Convertor turns it into the form
 * the current TypeTarget asks for. Items come from a plain model, from an ElementEnumeration, or
 * from the children of a source element picked by the source filter. A selection change fires
 * action events, ChangeListeners, the form's changed flag and EFormFieldListeners, while typing in
 * the editor fires one form field event after a 200 ms pause. Fields bound with bindTo push their
 * values in through formFieldChanged.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.Convertor;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementComboBoxModel;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.picker.DefaultSelectItem;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPComboBoxEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.text.JTextComponent;

/**
*
* Puttable+property bind visual box for element property string value.
* Also handle modification timer.
* Bind on datamodel. Contents changes handler.  
 *
* The separate EComboBoxSeparator class is added to add a line to ordinary comboboxes.
* @see EComboBoxSeparator
* @see ECheckBox
 * 
 */
public class EComboBox extends JComboBox 
	implements ActionListener, EFormField,	
	EFormFieldListener, ElementListener, INotifyEnable
{

	// puttable
	private String propertyName;

	private String lastCommited;

	/**
	 * EFormFieldListeners called by fireFormFieldChanged; created on the first add, so null means
	 * no listeners yet.
	 */
	private ArrayList<EFormFieldListener> listeners;
	/**
	 * Fields this one is bound to, see {@link #bindTo(EFormField)}.
	 */
	private ArrayList<EFormField> boundTo;
	/**
	 * Element whose children fill the model; this box is registered as its listener while it is
	 * set.
	 */
	private Element sourceElement;
	private ElementEnumeration sourceEnumeration;
	private ElementFilter sourceFilter;
	/**
	 * A null convertor makes getSelectedItem(TypeTarget) return null, so put then stores null.
	 */
	private Convertor convertor = DefaultEComboBoxConvertor.instance;
	/**
	 * With the default target, put stores the element string of the selection rather than the item
	 * itself.
	 */
	private TypeTarget propertyTypeTarget = DEFAULT_PROPERTY_TYPE_TARGET;

	public static final TypeTarget DEFAULT_PROPERTY_TYPE_TARGET =
		new TypeTarget(String.class, "elementString");
	/**
	 * Target used by getSelectedElement to get the selection as an Element.
	 */
	public static final TypeTarget ELEMENT_PROPERTY_TYPE_TARGET =
		new TypeTarget(Element.class);
	/**
	 * Target for the key of a DefaultSelectItem or the id of a PuttableObject.
	 */
	public static final TypeTarget ID_PROPERTY_TYPE_TARGET =
		new TypeTarget(Object.class, "id");

	/**
	 * Every other constructor chains here, so each instance gets the editor, action listener and
	 * typing timer from jbInit before anything else is set.
	 */
	public EComboBox() {
		super();
		jbInit();
	}
	
	public EComboBox(String propertyName) {
		this();
		setPropertyName(propertyName);
	}

	/**
	 * setModel runs after jbInit, so a SimpleSelect model's own editor and renderer replace the
	 * defaults set there.
	 */
	public EComboBox(ComboBoxModel model) {
		this();
		setModel(model);
	}

	/**
	 * The cast below requires the editor component to be a JTextField; any other component throws
	 * ClassCastException while the box is being constructed.
	 */
	void jbInit() {
		
		setEditable(false);
		this.setEditor(new SPComboBoxEditor());

		this.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				fireStateChanged(new ChangeEvent(this));
				// A box not placed on a form has no form to mark as changed.
				if (getForm() != null) {
					getForm().setHasBeenChanged(true);
				}
			}
		});
		
		// enable and issue modification timer
		((JTextField) this.getEditor().getEditorComponent()).getDocument()
		.addDocumentListener(new DocumentListener() {
			// Each document change restarts this timer, so a burst of keystrokes yields one event.
			// For example, keys typed at 0, 100 and 200 ms give a single event at about 400 ms.
			Timer comboBoxTimer =
				new Timer(200, new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						fireFormFieldChanged(
							new EFormFieldEvent(EComboBox.this));
					}
				});

			{ // instance initializer
				// Without this the timer would keep firing every 200 ms after the first edit.
				comboBoxTimer.setRepeats(false);
			}

			public void insertUpdate(DocumentEvent e) {
				maybeFireEvent();
			}

			public void removeUpdate(DocumentEvent e) {
				maybeFireEvent();
			}

			public void changedUpdate(DocumentEvent e) {
				maybeFireEvent();
			}

			void maybeFireEvent() {
				if (comboBoxTimer.isRunning()) {
					comboBoxTimer.restart();
				} else {
					comboBoxTimer.start();
				}
			}
		});

	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setForm(FormExplorerVisual form) {
		this.form = form;
	}

	/**
	 * A null enumeration installs an empty DefaultComboBoxModel, so the box is never left without
	 * a model.
	 */
	public void setSourceEnumeration(ElementEnumeration sourceEnumeration) {
		this.sourceEnumeration = sourceEnumeration;
		if (sourceEnumeration != null)
			setModel(new ElementComboBoxModel(sourceEnumeration));
		else
			setModel(new DefaultComboBoxModel());
	}

	/**
	 * The old element is detached before the new one is attached, so the box listens to at most
	 * one source. The filter is read here, so set the filter before the element. A null element
	 * keeps the current items.
	 */
	public void setSourceElement(Element sourceElement) {
		if (this.sourceElement != null)
			this.sourceElement.removeElementListener(this);
		this.sourceElement = sourceElement;
		if (sourceElement != null) {
			sourceElement.addElementListener(this);
			setSourceEnumeration(sourceElement.getChildren(getSourceFilter()));
		}
	}

	/**
	 * Filter to value from the source element (Element.getChildren(...))
	 */
	public void setSourceFilter(ElementFilter sourceFilter) {
		// Only stored; the items are not rebuilt until setSourceElement is called again.
		this.sourceFilter = sourceFilter;
	}

	public void setPropertyTypeTarget(TypeTarget propertyTypeTarget) {
		this.propertyTypeTarget = propertyTypeTarget;
	}

	public void setConvertor(Convertor convertor) {
		this.convertor = convertor;
	}

	/**
	 * Sets whether form field listeners are notified; returns the previous value.
	 */
	public boolean setNotifyEnabled(boolean notifyEnabled) {
		// Returning the old value lets callers restore it: prev = setNotifyEnabled(false); ...;
		// setNotifyEnabled(prev).
		boolean prev = this.notifyEnabled;
		this.notifyEnabled = notifyEnabled;
		return prev;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public FormExplorerVisual getForm() {
		return form;
	}

	
	public ElementEnumeration getSourceEnumeration() {
		return sourceEnumeration;
	}

	public Element getSourceElement() {
		return sourceElement;
	}

	/**
	 * Filter to value from the source element (Element.getChildren(...))
	 */
	public ElementFilter getSourceFilter() {
		return sourceFilter;
	}

	public TypeTarget getPropertyTypeTarget() {
		return propertyTypeTarget;
	}

	public Convertor getConvertor() {
		return convertor;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}


	/**
	 * A selected item of only spaces counts as empty because getText trims it; editor text is not
	 * trimmed.
	 */
	public boolean isEmpty() {
		return getText() == null || getText().length() == 0;
	}


	/**
	 * Enabled state is only narrowed: setEnabled(isEnabled() && editable) can disable the box but
	 * never enables it again. On a non-editable box, a property value not found in the model
	 * leaves the previous selection in place.
	 */
	public void setup(Element element) {
		
		if (element == null) {
			setSelectedItem(null);
		}

		if (getPropertyName() != null && element != null && element instanceof PropertyElement) {
			
			if (element.isDeleted()) {
				
				//  set empty
				setSelectedItem(null);
				return;
			}
			
			PropertyElement pe = (PropertyElement) element;

			// entry
			setSelectedItem(pe.get(getPropertyName()));
			
			// update enabled on property limitation

			if (pe.getPropertyModel() != null) {
				// No property model or no entry for the name leaves the enabled state as it was.
				ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
				if (prop != null) {
					setEnabled(isEnabled() && prop.isEditable());
				}
			}
		}
	}

	/**
	 * Sets the model and takes editor, renderer and type target from it
	 * when it is a SimpleSelect.
	 */
	public void setModel(ComboBoxModel aModel) {
		// The model is installed first; a SimpleSelect's type target then replaces any target set
		// earlier.
		super.setModel(aModel);
		if (aModel instanceof SimpleSelect) {
			SimpleSelect ss = (SimpleSelect) aModel;
			if (ss.getEditor() != null)
				setEditor(ss.getEditor());
			if (ss.getRenderer() != null)
				setRenderer(ss.getRenderer());
			if (ss.getTypeTarget() != null)
				setPropertyTypeTarget(ss.getTypeTarget());
		}
	}
	
	/**
	 * The explicit target is applied after setModel, so it wins over a SimpleSelect's own target.
	 */
	public void setModel(ComboBoxModel model, TypeTarget propertyTypeTarget) {
		setModel(model);
		setPropertyTypeTarget(propertyTypeTarget);
	}

	/**
	 * True while the model's selection is being changed, so contentsChanged does not fire a second
	 * action event for the change setSelectedItem reports itself.
	 */
	boolean selectingItem = false;

	public void setSelectedItem(Object anObject) {
		// Separators can never be selected; the call returns without firing any event.
		if (anObject instanceof EComboBoxSeparator)
			return;

		// initialize the element enumeration of the model
		if (getModel() instanceof ElementComboBoxModel) {
			((ElementComboBoxModel) getModel()).initEnum(false);
		}

		// When the new value equals the current one, the model is left alone, but the action and
		// form field events at the end still fire.
		Object oldSelection = selectedItemReminder;
		if (oldSelection == null || !equalsSpecial(oldSelection, anObject)) {
			if (anObject != null)
			{
				// look the value up in the model and use the model's own instance
				int found = -1;
				// equalsSpecial calls the model item's equals, so the item decides the match, and
				// the model's own instance is stored instead of the argument.
				for (int i=0; dataModel != null && i < dataModel.getSize(); i++) {
					if (equalsSpecial(anObject, dataModel.getElementAt(i))){
						
						// replace with the instance from the model
						anObject = dataModel.getElementAt(i);
						found = i;
						break;
					}
				}

				// a non-editable box accepts only values from the model
				if (! isEditable() && found == -1){
					// The rejected value leaves the selection unchanged and fires no events. null
					// skips the lookup, so it always clears the selection.
					return;
				}
			}
			selectingItem = true;
			dataModel.setSelectedItem(anObject);
			selectingItem = false;
			// JComboBox.selectedItemChanged fires the item events and updates
			// selectedItemReminder.
			if (selectedItemReminder != dataModel.getSelectedItem()) {
				selectedItemChanged();
			}
		}
		fireActionEvent();
		fireFormFieldChanged(new EFormFieldEvent(this));
	}

	/**
	 * Prefers the selected item's trimmed text, falls back to the raw editor text, and returns
	 * null when neither is available.
	 */
	public String getText() {
		if (getSelectedItem() != null)
		{
			return getSelectedItem().toString().trim();
		} 
		else
			if (getEditor() != null 
					&& getEditor().getEditorComponent() != null 
					&& getEditor().getEditorComponent() instanceof JTextComponent)
		{
			return ((JTextComponent) getEditor().getEditorComponent())
			.getText();
		}
		return null;
	}

	/**
	 * Unlike JComboBox's version, this compares the selections with equals. The action event is
	 * skipped while setSelectedItem is running, because that method fires its own.
	 */
	public void contentsChanged(ListDataEvent e) {
		Object oldSelection = selectedItemReminder;
		Object newSelection = dataModel.getSelectedItem();
		if (oldSelection == null || !oldSelection.equals(newSelection)) {
			selectedItemChanged();
			if (!selectingItem) {
				fireActionEvent();
			}
		}

	}

	/**
	 * Null-safe equality that uses o2's equals: (null, null) gives true, and (x, null) gives
	 * false.
	 */
	public boolean equalsSpecial(Object o1, Object o2) {
		return (o2 != null) ? o2.equals(o1) : o1 == null;
	}

	/**
	 * inReplyTo is ignored, so values from bound fields take the ordinary selection path.
	 */
	public void setSelectedItem(Object o, EFormFieldEvent inReplyTo) {
		setSelectedItem(o);
	}

	/**
	 * Elements that are not PropertyElements are ignored. If conversion or set throws, the stack
	 * trace is printed and the property is set to null, so a failed write clears the stored value.
	 */
	public void put(Element element) {
		if (element != null && element instanceof PropertyElement) {
			try {
				((PropertyElement) element).set(getPropertyName(), getSelectedItem(getPropertyTypeTarget()));
			} catch (Exception ex) {
				ex.printStackTrace();
				((PropertyElement) element).set(getPropertyName(), null);
			}
		}
	}

	public void setReadOnly(boolean readOnly) {
		setEnabled(!readOnly);
	}

	/**
	 * Any conversion failure is returned as null rather than thrown.
	 */
	public Element getSelectedElement() {
		try {
		return (Element) getSelectedItem(ELEMENT_PROPERTY_TYPE_TARGET);
		} catch (Exception ex) {
			return null;
		}
	}

	public Object getSelectedItem(TypeTarget typeTarget) throws ConvertFailedException {
		if (getConvertor() != null) {
			return getConvertor().convertObject(getSelectedItem(), typeTarget);
		} else {
			return null;
		}
	}

	/**
	 * Read under no lock in fireStateChanged; the size is taken once, so listeners added during
	 * firing are not called in that round.
	 */
	transient Vector changeListeners = new Vector();
	private FormExplorerVisual form;

	/**
	 * Adds a ChangeListener.
	 * 
	 * @param l
	 *            the ChangeListener to add
	 */
	public synchronized void addChangeListener(ChangeListener l) {
		changeListeners.add(l);
	}

	/**
	 * Removes a ChangeListener.
	 * 
	 * @param l
	 *            the ChangeListener to remove
	 */
	public synchronized void removeChangeListener(ChangeListener l) {
		changeListeners.remove(l);
	}

	/**
	 * Run each ChangeListener's stateChanged method.
	 */
	protected void fireStateChanged(ChangeEvent e) {
		if (changeListeners != null) {
			Vector listeners = changeListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ChangeListener) listeners.elementAt(i)).stateChanged(e);
			}
		}
	}

	/**
	 * Duplicates are not checked, so a listener added twice is called twice.
	 */
	public void addEFormFieldListener(EFormFieldListener listener) {
		if (listeners == null)
			listeners = new ArrayList();
		listeners.add(listener);
	}

	public void removeEFormFieldListener(EFormFieldListener listener) {
		if (listeners != null)
			listeners.remove(listener);
	}

	/**
	 * Listeners are called in the order they were added; nothing is sent while notification is
	 * disabled.
	 */
	public void fireFormFieldChanged(EFormFieldEvent e) {
		if (!isNotifyEnabled())
			return;
		if (listeners != null)
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).formFieldChanged(e);
			}
	}

	/**
	 * Bind this field to some sources, those will control me.
	 */
	public void bindTo(EFormField source) {
		// Each call adds another entry and another listener registration, so binding the same
		// source twice makes this box react twice.
		if (source == null)
			return;
		if (boundTo == null)
			boundTo = new ArrayList();
		boundTo.add(source);
		source.addEFormFieldListener(this);
	}

	/**
	 * Unbind bindings. Desactivate FormFields listeners. 
	 */
	public void unbind(EFormField source) {
		if (boundTo != null)
			boundTo.remove(source);
		source.removeEFormFieldListener(this);
	}


	/**
	 * Selection captured at the last setModified call; isModified compares against it.
	 */
	Object unmodifiedValue = null;

	public void setModified(boolean b) {
		modified = b;
		unmodifiedValue = getSelectedItem();
	}

	/**
	 * For example, after setModified(false) with "A" selected, choosing "B" makes this true, and
	 * choosing "A" again makes it false.
	 */
	public boolean isModified() {
		return modified
				|| ! SPUtils.equals(unmodifiedValue, getSelectedItem());
	}

	/**
	 * Events that began at this box are dropped, which stops loops between fields bound to each
	 * other. Only sources this box was bound to are handled.
	 */
	public void formFieldChanged(EFormFieldEvent e) {
		// if was created for me, break
		if (e.isOrigin(this)) {
			return;
		}
		if (boundTo != null &&
				// if is in my know, react by formfield identity
				boundTo.contains(e.getSourceField())) {
			if (e.getSourceField() instanceof ETextField) {
				setSelectedItem(((ETextField) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof ETextArea) {
				setSelectedItem(((ETextArea) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof EComboBox) {
				// The combo box source passes its item's text, or "" when it has none. On a
				// non-editable box this only selects a model item whose equals accepts that
				// string; otherwise nothing changes.
				setSelectedItem(
						(((EComboBox) e.getSource()).getSelectedItem() != null)
								? ((EComboBox) e.getSource()).getSelectedItem()
										.toString()
								: "",
								e);
			} else if (e.getSourceField() instanceof ECheckBox) {
				// A check box source controls only enabled state: checked enables, unchecked
				// disables, and the selection stays as it is.
				setEnabled(((ECheckBox) e.getSource()).isSelected());
			} else if (e.getSourceField() instanceof EEmailField) {
				setSelectedItem(((EEmailField) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof EFormattedTextField) {
				setSelectedItem(((EFormattedTextField) e.getSource()).getText(), e);
			}

		}
	}

	/**
	 * Notifications from the source element are received but ignored, so changes to its children
	 * do not rebuild the model from here.
	 */
	public void elementChanged(ElementEvent e) {
	}

	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}

	/**
	 * Stateless, so one shared instance serves every box that keeps the default convertor.
	 */
	public static class DefaultEComboBoxConvertor implements Convertor {
public static DefaultEComboBoxConvertor instance = new DefaultEComboBoxConvertor();
		
	public Object convertObject(Object source, TypeTarget typeTarget)
	throws ConvertFailedException {

		// No target or no type returns the source unchanged.
		if (typeTarget == null || typeTarget.getType() == null) return source;
		
		// An Element is returned as is, an ElementItem is unwrapped, and a String is instantiated
		// with any failure turned into null. Other source types fall through to the final null.
		if (Element.class.isAssignableFrom(typeTarget.getType())) {
			if (source instanceof Element) {
				return source;
			} else if (source instanceof ElementComboBoxModel.ElementItem) {
				return ((ElementComboBoxModel.ElementItem) source).getElement();
			} else if (source instanceof String) {
				try {
					return ElementToolkit.instance((String) source);
				}
				catch (Exception ex) {
					return null;
				}
			}
		} else if (String.class.equals(typeTarget.getType())) {
			// A String is kept only if it parses as an element string. A String target with any
			// other flavor returns null.
			if ("elementString".equals(typeTarget.getFlavor())) {
				if
				(source instanceof String) {
					return ElementToolkit.parseElementString((String) source) != null ? source : null;
				}
				else if (source instanceof Element) {
					return ElementToolkit.getElementStringEncoded((Element) source, false);
				} else if (source instanceof ElementComboBoxModel.ElementItem) {
					return ((ElementComboBoxModel.ElementItem) source).getElementString();
				}
			}
		} else if (Object.class.equals(typeTarget.getType()) && "id".equals(typeTarget.getFlavor())) {
			// Only select items and puttable objects have an id; anything else gives null.
			if (source instanceof DefaultSelectItem) {
				return ((DefaultSelectItem) source).getKey();
			} else if (source instanceof PuttableObject) {
				return ((PuttableObject) source).getId();
			}
			return null;
		}
		
		/* not implemented flavors */
		return null;
	}
	
	}


	/**
	 * Set only by setModified; isModified also compares against the stored selection.
	 */
	boolean modified = false;

    /**
     * Notification is on by default.
     */
    private boolean notifyEnabled = true;
}
