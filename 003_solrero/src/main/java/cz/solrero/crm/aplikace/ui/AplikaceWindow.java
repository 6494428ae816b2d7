/*
 * A property frame for an application element with two tabs: the general form and a client binding
 * form. Before the tabs are set up, the binding tab is made visible only when the element has a
 * C001_ID value. When the tabs' apply succeeds for an AplikaceElement, the element is saved,
 * change events go to the element and its parent, and any current binding element is saved last.
 * init titles the frame with the element's name.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

public class AplikaceWindow extends ElementFormFrame
{
	/**
	 * The field has the same name as its class. Inside the anonymous class below, that name refers
	 * to this field, so the tab whose visibility is toggled and whose binding is saved is this
	 * instance.
	 */
	CRMAplikaceKlientBindingForm CRMAplikaceKlientBindingForm = new CRMAplikaceKlientBindingForm();
	//////////////////////////////////////////////
	//
	// Definuj si všechny formuláře, které
	// mají být zobrazeny.
	//
	TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[]
	{
		new AplikaceObecneForm(), CRMAplikaceKlientBindingForm
	}
	)
	{
		
		@Override
		public void setup(Element element)
		{
			// Only an AplikaceElement can change the binding tab's visibility. For other elements
			// it stays as it was.
			if (element != null && element instanceof AplikaceElement)
			{
				// Visibility is set before super.setup, so it is already decided when the tabs are
				// set up with the element.
				CRMAplikaceKlientBindingForm.setVisibility(((AplikaceElement) element).get("C001_ID") != null);
			}
			
			super.setup(element);
		}
		
		@Override
		public boolean apply() throws Exception
		{
			// super.apply runs the apply of both tabs. Saving below happens only when it returns
			// true.
			boolean ret = super.apply();
			if (!ret || !(getElement() instanceof AplikaceElement))
			{
				return ret;
			}
			
			// save this element

			AplikaceElement pomAplikaceElement = (AplikaceElement) getElement();

			// The element is stored with put before the change event fires, so listeners run after
			// the store.
			pomAplikaceElement.put();

			pomAplikaceElement.fireElementChanged(new ElementEvent(getElement()));

			// update parent
			
			if (pomAplikaceElement.getParentElement() != null)
			{
				// The parent's listeners are told its children changed. Elements without a parent
				// skip this.
				pomAplikaceElement
				.getParentElement()
				.fireElementChildrenChanged(new ElementEvent(pomAplikaceElement.getParentElement()));
			}
			
			// The binding element is saved last, after the application element, and only when the
			// binding form currently holds one.
			if (CRMAplikaceKlientBindingForm.getActualBindingElement() != null)
			{
				CRMAplikaceKlientBindingForm.getActualBindingElement().put();
			}
			
			return ret;
		}
	};
	
	////////////////////////////////////////////////////////
	//////
	//////  Aplikační okno položky modelu.
	//////
	
	public AplikaceWindow()
	{
		super("AplikacePropertyWindow", "properties");
		setForm(forms);
		forms.setDeferredSetup(false);
		setActions(getSaveCancelActions());
 	}
	
	
	/**
	 * Je voláno při inicializaci v závislosti na navodu od toho kdo ho vytvořil.
	 */
	@Override
	public void init(ElementNode node, VisualChangedEvent inReplyTo)
	{
		super.init(node, inReplyTo);
		try
		{
			// Any exception while reading the node, its element or the name falls back to the
			// fixed title.
			setTitle(node.getElement().getName());
		}
		catch (Exception ex)
		{
			setTitle("Neznámý");
		}
	}
	
}
