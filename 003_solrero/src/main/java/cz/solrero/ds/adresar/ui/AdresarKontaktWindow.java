/*
 * Properties window for a directory contact, holding four tabbed forms whose apply and destroy are
 * extended. Saving applies all forms with the element's notifications off. For a contact element
 * it then clears the temporary flag, stores the contact, fires change events and clears the
 * "adresar" select cache. Closing a still-temporary contact that already has an id deletes it.
 * setElement accepts only contact elements, and setReadOnly switches both the form and the action
 * buttons.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.crm.prodej.CRMProdejKlientForm;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class AdresarKontaktWindow extends ElementFormFrame{
	TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(
		new FormExplorerVisual[]{
			new AdresarObecneForm(), new AdresarAccessForm(), new AdresarPodadresyForm(),new CRMProdejKlientForm()
		}){
		public boolean apply() throws Exception{
			// Listeners of these two classes are removed, and notifications are paused around
			// super.apply. The previous notify flag is restored afterwards.
			getElement().removeElementListener(new Class[]{FormExplorerVisual.class, AdresarKontaktWindow.class});
			boolean oldNotify = getElement().isNotifyEnabled();
			getElement().setNotifyEnabled(false);
			boolean ret = super.apply();
			getElement().setNotifyEnabled(oldNotify);
			if (ret && getElement() instanceof AdresarKontaktElement){
				AdresarKontaktElement ake = (AdresarKontaktElement) getElement();
				ake.getId();
				ake.setTemporary(false);
				ake.put();
				ake.fireElementChanged(new ElementEvent(getElement()));
        SimpleSelect.clearCache("adresar");
				// The parent is told its children changed only when put reported at least one
				// structural change and the element has a parent.
				if (ake.getStructuralChangesAfterPut() > 0 && getElement().getParentElement() != null)
					getElement().getParentElement().fireElementChildrenChanged(new ElementEvent(getElement().getParentElement()));
			}
			return ret;
		}

		public void destroy() throws Exception{
			if (getElement() instanceof AdresarKontaktElement){
				AdresarKontaktElement ake = (AdresarKontaktElement) getElement();
				// A contact never saved but already holding an id is deleted. This window is
				// removed as its listener first.
				if (ake.isTemporary() && ake.getId() != null){
					ake.removeElementListener(AdresarKontaktWindow.this);
					ake.delete(true);
				}
			}
			super.destroy();
		}
	};
	private boolean readOnly;

	public AdresarKontaktWindow(){
		super("AdresarKontaktWindow", "properties");
		forms.setDeferredSetup(true);
		forms.getForm("AdresarAccessForm").setDeferredSetupDisabled(true);
		setForm(forms);
		setActions(getSaveCancelActions());
		setFocusOnShow(forms.getForm("AdresarObecneForm").getFocusOnShow());
	}

	public AdresarKontaktWindow(ElementNode elementNode){
		this();
		setElementNode(elementNode);
	}

	public void init(ElementNode node, VisualChangedEvent inReplyTo){
		super.init(node, inReplyTo);
		try{
			setTitle(node.getElement().getName());
		}catch (Exception ex){
			// Any exception while reading the element's name, such as from a missing element,
			// leaves a fallback title.
			setTitle("Neznámý");
		}
	}

	public void setElement(Element element){
		// Elements of other types are ignored, and super.setElement is not called for them.
		if (element instanceof AdresarKontaktElement){
			AdresarKontaktElement ake = (AdresarKontaktElement) element;
			super.setElement(ake);
		}
	}


	/**
	 * Nastaven&iacute; režimu okna pouze pro čten&iacute;.
	 *
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly){
		this.readOnly = readOnly;
		if (getForm() != null)
			getForm().setReadOnly(readOnly);
		setActions(readOnly ? getCancelOnlyActions() : getSaveCancelActions());
	}

	public boolean isReadOnly(){
		return readOnly;
	}
}
