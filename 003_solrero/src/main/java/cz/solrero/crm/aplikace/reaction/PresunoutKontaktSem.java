/*
 * Drop reaction that binds dropped elements to the element a binding target refers to.
 * `isSupportedTransferable` accepts a single dragged element, or an array judged by its first
 * entry, when it is an `AdresarKontaktElement` or an `AplikaceElement`. `react` then binds each
 * dropped element to the target's reference element under the binding type `crm.klient.aplikace`,
 * and fires a children-changed event on the target.
 */
package cz.solrero.crm.aplikace.reaction;

import cz.solrero.binding.BindingToolkit;
import cz.solrero.binding.BindingType;
import cz.solrero.binding.BindingsForElement;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class PresunoutKontaktSem extends AbstractReaction
{
	public void init()
	{
		setName("Propojit kontakt a aplikaci");
		setDescription("Spojí kontakt s aplikaci");
		setIcon(ExpIcon.IMPORT_ICON);
	}


	public int react(Transferable t, Element target)
	{
		try
		{
			Element[] elements = getElementData(t, null);
			if (elements == null)
				return 0;
			Element aplikace = null;

			for (int i = 0; i < elements.length; i++)
			{
				// The target must implement `BindingsForElement`; otherwise the cast throws, and
				// the catch below prints the trace and returns 0.
				aplikace = ((BindingsForElement) target).getReferenceElement();
				// Prvky stejneho typu jako cil se nepropojuji
				if (aplikace.getClass().equals(elements[i].getClass()))
				{
					// The first dropped element of the same class as the reference element ends
					// the reaction with 1. Later elements are left unbound and the event below is
					// skipped. For example, dropping [contact, application] onto an application
					// reference binds the contact, then stops.
					return 1;
				}
				BindingToolkit.bind(aplikace, elements[i], new BindingType("crm.klient.aplikace"), null, null);
			}

			// Fired once, after the whole loop, with the target as the event source.
			target.fireElementChildrenChanged(new ElementEvent(target));
			return 1;

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return 0;
		}
	}


	@Override
	public boolean isSupportedTransferable(Transferable t)
	{
		try
		{
			// For the single-element flavor, `getTransferData` may be called twice; either
			// `instanceof` test passing is enough.
			if (t.isDataFlavorSupported(ElementDataFlavor.getInstance()) && (((t.getTransferData(ElementDataFlavor.getInstance()) instanceof AdresarKontaktElement) || (t.getTransferData(ElementDataFlavor.getInstance()) instanceof AplikaceElement))))
			{
				return true;
			}
			else if (t.isDataFlavorSupported(ElementsDataFlavor.getInstance()))
			{
				// Several dragged elements are judged by the first one.
				Element[] elements = (Element[]) t.getTransferData(ElementsDataFlavor.getInstance());
				return elements.length > 0 && ((elements[0] instanceof AdresarKontaktElement) || (elements[0] instanceof AplikaceElement));
			}
			return false;
		}
		catch (IOException ex)
		{
			return false;
		}
		catch (UnsupportedFlavorException ex)
		{
			return false;
		}
	}
}
