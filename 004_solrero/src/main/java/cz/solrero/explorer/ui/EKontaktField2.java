/*
 * Provides a contact picker: an editable combo box over a FavoritesSimpleSelect wrapping an
 * AdresarSimpleSelect, plus a button that toggles an organisational-structure popup. Picking a
 * combo item clears any org-unit context, stores the record's value as akeId and re-fires the
 * change to this field's listeners. Choosing a node through pick sets the org unit or member ids
 * and selects the matching contact in the combo. setup and put move the selected record's value to
 * and from a named property of a PropertyElement.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarSimpleSelect;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.adresar.OrgUnitMember;
import cz.solrero.explorer.picker.FavoritesSimpleSelect;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;

public class EKontaktField2 extends JPanel implements EFormField, EFormFieldListener {
	
	Popup popup;
	EkontaktFieldPopupPanel popupPanel;
	
	/**
	 * Id of the chosen contact, set by combo selection, setup, setSelectedValue and pick; the
	 * org-unit fields below are filled by pick and cleared by a combo selection.
	 */
	Object akeId;
	AdresarKontaktElement ake;
	OrgUnitMember ouMember;
	OrgUnit       ou;
	Object ouId;
	Object ouMemberId;
	
	private ArrayList<EFormFieldListener> listeners;
	private ArrayList<EFormField> boundTo;
	private FormExplorerVisual form;
	private String propertyName;
	
	public EKontaktField2() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void addEFormFieldListener(EFormFieldListener listener) {
		if (listeners == null) listeners = new ArrayList<EFormFieldListener>();
		listeners.add(listener);
	}
	
	public void removeEFormFieldListener(EFormFieldListener listener) {
		if (listeners != null) listeners.remove(listener);
	}
	
	public void fireFormFieldChanged(EFormFieldEvent e) {
		if (listeners != null) {
			for (int i=0; i<listeners.size(); i++) {
				listeners.get(i).formFieldChanged(e);
			}
		}
	}
	
	public void bindTo(EFormField source) {
		if (source == null) return;
		if (boundTo == null) boundTo = new ArrayList<EFormField>();
		boundTo.add(source);
		source.addEFormFieldListener(this);
	}
	
	public void unbind(EFormField source) {
		if (boundTo != null) boundTo.remove(source);
		source.removeEFormFieldListener(this);
	}
	
	boolean modified = false;
	Object unmodifiedValue = null;
	
	public void setModified(boolean b) {
		this.modified = b;
		// The baseline for isModified is the selected record, not its value.
		this.unmodifiedValue = getSelectedItem();
	}
	
	public boolean isModified() {
		return modified || !SPUtils.equals(this.unmodifiedValue, getSelectedItem());
	}
	
	public void formFieldChanged(EFormFieldEvent e) {
		System.out.println("EKontaktField2.formFieldChanged(e)");
		if (e.isOrigin(this)) return;
		// A change from the inner combo means the user chose a contact directly, so org-unit
		// context from an earlier pick no longer applies.
		if (e.getSource() == eComboBox1) {
			ou           = null;
			ouId         = null;
			ouMember     = null;
			ouMemberId   = null;
			ake     = null;
			if (eComboBox1.getSelectedItem() != null) {
				akeId   = ((SimpleSelect.SimpleSelectRecord) this.eComboBox1.getSelectedItem()).getValue();
			} else {
				akeId   = null;
			}
			// Re-fired with this panel as source and the combo event attached, so outside
			// listeners see the contact field change rather than the inner combo.
			fireFormFieldChanged(new EFormFieldEvent(this, e));
		} else if (boundTo != null && boundTo.contains(e.getSourceField())) {
			// Bound checkboxes toggle enablement; bound date fields are accepted but change
			// nothing.
			if (e.getSourceField() instanceof ECheckBox) {
				setEnabled(((ECheckBox) e.getSource()).isSelected());
			} else if (e.getSourceField() instanceof EDateField) {
			}
		}
	}
	
	public boolean isEmpty() {
		return eComboBox1.isEmpty();
	}
	
	public void put(Element element) {
		if (element != null && element instanceof PropertyElement) {
			// Stores the selected record's value rather than the record, or null when nothing is
			// selected.
			SimpleSelect.SimpleSelectRecord ssr = (SimpleSelect.SimpleSelectRecord) eComboBox1.getSelectedItem();
			((PropertyElement) element).set(getPropertyName(), ssr != null ? ssr.getValue() : null);
		}
	}
	
	public SimpleSelect.SimpleSelectRecord getSelectedItem() {
		return (SimpleSelect.SimpleSelectRecord) this.eComboBox1.getSelectedItem();
	}
	
	public Object getSelectedValue() {
		return getSelectedItem() != null ? getSelectedItem().getValue() : null;
	}
	
	public void setup(Element element) {
		if (element != null && element instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) element;
			Object o = pe.get(getPropertyName());
			// Only Integer values are applied; anything else, null included, leaves the selection
			// and read-only state as they were.
			if (o instanceof Integer) {
				this.akeId = o;
				eComboBox1.setSelectedItem(o);
				if (pe.getPropertyModel() != null) {
					ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
					if (prop != null) {
						// This can only tighten: a field already read-only stays so even if the
						// property is editable.
						setReadOnly(isReadOnly() || !prop.isEditable());
					}
				}
			}
		}
	}
	
	public void setSelectedValue(Object o) {
		if (o instanceof Integer) {
			this.akeId = o;
			eComboBox1.setSelectedItem(o);
		}
	}
	
	boolean readOnly = false;
	/**
	 * Locks the combo and the org-structure button but leaves the panel itself enabled.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		this.eComboBox1.setReadOnly(readOnly);
		this.orgStruButton.setEnabled(!readOnly);
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}
	
	/**
	 * Zpristupni/znepristupni i vnitrni combo box a tlacitko organizacni struktury.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		eComboBox1.setEnabled(enabled);
		// The button stays disabled while read-only, even when the panel is enabled.
		orgStruButton.setEnabled(enabled && !readOnly);
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public String getSelectedText() {
		return eComboBox1.getSelectedItem().toString();
	}
	
	public void setForm(FormExplorerVisual form) {
		this.form = form;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	public void setOuMemberId(Object ouMemberId) {
		this.ouMemberId = ouMemberId;
	}
	
	public FormExplorerVisual getForm() {
		return form;
	}
	
	public OrgUnitMember getOuMember() {
		return ouMember;
	}
	
	public Object getAkeId() {
		return akeId;
	}
	
	public AdresarKontaktElement getAke() {
		return ake;
	}
	
	public OrgUnit getOu() {
		return ou;
	}
	
	public Object getOuMemberId() {
		return ouMemberId;
	}
	
	public Object getOuId() {
		return ouId;
	}
	
	BorderLayout borderLayout1 = new BorderLayout();
	EComboBox eComboBox1 = new EComboBox();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton orgStruButton = new JButton();
	Border border1 = BorderFactory.createEmptyBorder(0,2,0,0);
	
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		orgStruButton.setPreferredSize(new Dimension(22,22));
		orgStruButton.setToolTipText("Organizační struktura");
		orgStruButton.setMargin(new Insets(2, 2, 2, 2));
		orgStruButton.addActionListener(new EKontaktField2_orgStruButton_actionAdapter(this));
		jPanel1.setBorder(border1);
		jPanel1.setOpaque(false);
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(250, 22));
		this.add(jPanel1, BorderLayout.EAST);
		this.add(eComboBox1, BorderLayout.CENTER);
		jPanel1.add(orgStruButton, BorderLayout.CENTER);
		orgStruButton.setIcon(ExpIcon.KONTAKTGROUP.getScaledInstance(12));
		// Items come from this model, which the SimpleSelectRecord casts elsewhere rely on.
		this.eComboBox1.setModel(new FavoritesSimpleSelect("adresar_fav", new AdresarSimpleSelect()));
		eComboBox1.setEditable(true);
		// Entering the combo editor closes any open org-structure popup, so the two pickers are
		// not shown together.
		eComboBox1.getEditor().getEditorComponent().addFocusListener(
				new FocusAdapter() {
					public void focusGained(FocusEvent e) {
						hidePopup();
					}
					
					public void focusLost(FocusEvent e) {
						
					}
				}
		);
		// This subscription is how combo selections reach formFieldChanged.
		eComboBox1.addEFormFieldListener(this);
	}
	
	boolean popupVisible = false;
	
	/**
	 * Acts as a toggle: a press while the popup is shown only hides it. The panel is built once
	 * and reused, and the popup opens just below this field in screen coordinates.
	 */
	public void orgStruButton_actionPerformed(ActionEvent e) {
		boolean wasVisible = popupVisible;
		hidePopup();
		if (wasVisible) return;
		if (popupPanel == null) {
			popupPanel = new EkontaktFieldPopupPanel(this);
			popupPanel.init();
		}
		// A new Popup is requested on every show because hide disposes the previous one.
		popup = PopupFactory.getSharedInstance().getPopup(this, popupPanel, this.getLocationOnScreen().x, this.getLocationOnScreen().y + this.getHeight());
		popup.show();
		popupVisible = true;
	}
	
	public void hidePopup() {
		if (popup != null) {
			popup.hide();
			popupVisible = false;
		}
	}
	
	/**
	 * Applies an org unit or an org unit member; null and other element types are ignored.
	 */
	public void pick(Element e) {
		if (e == null) return;
		if (e instanceof OrgUnit) {
			OrgUnit ou = (OrgUnit) e;
			this.ou    = ou;
			this.ouId  = ou.getId();
			this.ake   = null;
			// The unit's contact id comes from property A025_A001_ID, and member fields are
			// cleared because a whole unit was chosen.
			this.akeId = ou.get("A025_A001_ID");
			this.ouMember      = null;
			this.ouMemberId    = null;
			eComboBox1.setSelectedItem(akeId);
		} else if (e instanceof OrgUnitMember) {
			OrgUnitMember oum = (OrgUnitMember) e;
			this.ou    = null;
			// For a member, the unit id and contact id are read from the member's own properties,
			// and the member itself is kept.
			this.ouId  = oum.get("A026_A025_ID");
			this.ake   = null;
			this.akeId = oum.get("A026_A001_ID");
			this.ouMember      = oum;
			this.ouMemberId    = oum.getId();
			eComboBox1.setSelectedItem(akeId);
		}
	}
	
	/**
	 * Delegates to the static AdresarSimpleSelect.clearCache, so no instance is needed.
	 */
	public static void clearCache() {
		AdresarSimpleSelect.clearCache();
	}
	
}
