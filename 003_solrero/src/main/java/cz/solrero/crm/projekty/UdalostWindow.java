/*
 * Frame for editing one event, wrapping an UdalostForm whose apply is extended to store the
 * element and then notify whatever shows it. After a store, the tree is told to reload children.
 * If the window was opened from an AdresarKontaktWindow, that window's AdresarObecneForm tab is
 * refreshed as well.
 */
package cz.solrero.crm.projekty;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

/**
 * Okno editace události.
 */
public class UdalostWindow extends ElementFormFrame
{
	UdalostForm form = new UdalostForm()
    {
		// The element is stored only after the form's own apply succeeds, and a failed store is
		// printed and passed on to the caller.
		public boolean apply() throws Exception
		{
			if (!super.apply())
				return false;
			UdalostElement ue = (UdalostElement)getElement();
			try
			{
				ue.put();
				// For an event under another event that has its own parent, the grandparent is
				// notified, with the parent as the event source. Otherwise the direct parent is
				// notified. With no parent, the caller's element is notified if there is one.
				if (ue.getParentElement() != null)
				{
					if (ue.getParentElement() instanceof UdalostElement &&
							ue.getParentElement().getParentElement() != null)
						ue.getParentElement().getParentElement().fireElementChildrenChanged(new ElementEvent(ue.getParentElement()));
					else
						ue.getParentElement().fireElementChildrenChanged(new ElementEvent(ue.getParentElement()));
				}
				else
				{
					if (UdalostWindow.this.getCallerEnv() != null && UdalostWindow.this.getCallerEnv().getElement() != null)
						UdalostWindow.this.getCallerEnv().getElement().fireElementChildrenChanged(new ElementEvent(UdalostWindow.this.getCallerEnv().getElement()));
				}
				
				
				if (UdalostWindow.this.getCallerEnv() != null && UdalostWindow.this.getCallerEnv().getControl() instanceof AdresarKontaktWindow)
				{
					// aktualizace formuláře s událostmi v okně adresáře kontaktu
					AdresarKontaktWindow akw = (AdresarKontaktWindow)UdalostWindow.this.getCallerEnv().getControl();
					((TabbedFormExplorerVisual)akw.getForm()).getForm("AdresarObecneForm").refresh();
				}
				
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw ex;
			}
			
			return true;
		}
	};
    
    public UdalostWindow()
    {
        super("udalostWindow", "properties");
        setActions(getSaveCancelActions());
        this.setSize(590,530);
        this.setTitle("Událost");
        setIconImage(DSIcon.CALENDAR.getScaledImage(32));  
        // The form field initializer has already run at this point, so a non-null form is
        // installed.
        setForm(form);
        
    }
    

}
