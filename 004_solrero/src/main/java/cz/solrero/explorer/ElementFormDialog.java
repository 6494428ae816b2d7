/*
 * Dialog window that hosts one ElementForm in the main panel of the ElementDialog it extends and
 * keeps that form bound to the window's element. init runs the base initialization and then hands
 * the node's element to the form. refresh updates the form before the base window, and the action
 * enumeration chains window, element and form actions under one filter. Static helpers return new
 * standard action sets, and closing disposes the dialog at once.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CancelOnlyActions;
import cz.solrero.actions.std.ImportCancelActions;
import cz.solrero.actions.std.OkCancelActions;
import cz.solrero.actions.std.OkCancelButtons;
import cz.solrero.actions.std.SaveCancelActions;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.ElementForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

public class ElementFormDialog extends ElementDialog implements ElementFormWindow
{
	/**
	 * Package-visible, and set only through setForm, which also swaps the panel content.
	 */
	ElementForm form;

    public ElementFormDialog(Dialog parent, Object windowName, Object windowClass)
    {
        super(parent);
        setWindowName(windowName);
        setWindowClass(windowClass);
    }

    public ElementFormDialog(Frame parent, Object windowName, Object windowClass)
    {
        super(parent);
        setWindowName(windowName);
        setWindowClass(windowClass);
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.ElementFormWindow#setForm(cz.solrero.explorer.ui.ElementForm)
     */
    @Override
    public void setForm(ElementForm form)
    {
        // A null form, or one that is not a Component, is ignored and the previous form and panel
        // stay as they are. Otherwise the panel is emptied first, so only the new form is shown.
        if(form != null && form instanceof Component)
        {
            this.form = form;
            getMainPanel().removeAll();
            getMainPanel().add((Component) form, BorderLayout.CENTER);
        }
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.ElementFormWindow#getForm()
     */
    @Override
    public ElementForm getForm()
    {
        return form;
    }

    @Override
    public void init(ElementNode elementNode, VisualChangedEvent inReplyTo)
    {
        super.init(elementNode, inReplyTo);
        // Runs after the base init, so the form receives the element of the node just installed.
        initForm(elementNode.getElement());
    }

    @Override
	public void miniInit(ElementNode elementNode)
    {
    	super.miniInit(elementNode);
        // The title becomes the element name, a dash and the detail title, but only when a detail
        // title exists; otherwise the title set by the base class stays.
        if(getDetailTitle() != null)
        	setTitle(elementNode.getElement().getName() + " - " + getDetailTitle());
    }

    @Override
    ElementEnumeration createAllActionsEnumeration(Element e, ElementFilter filter)
    {
        // Combines three sources in order: window actions, element actions, then form actions.
        // With no form the third source is null.
        return new LinkedUIActionEnumeration(getActions(filter), e.getActions(filter), (getForm() != null ? getForm().getActions(filter) : (UIActionEnumeration) null));
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.ElementFormWindow#initForm(cz.solrero.explorer.Element)
     */
    @Override
    public void initForm(Element e)
    {
        if(getForm() != null)
        {
            getForm().setElement(e);
        }
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.ElementFormWindow#refresh()
     */
    @Override
    public void refresh()
    {
        if(getForm() != null)
            getForm().refresh();
        super.refresh();
    }

    // ****** pomocne metody *******
    public static SaveCancelActions getSaveCancelActions()
    {
        // Each helper builds a new action set on every call, either with or without an ExecEnv.
        return new SaveCancelActions();
    }
    public static ImportCancelActions getImportCancelActions()
    {
        return new ImportCancelActions();
    }
    public static SaveCancelActions getSaveCancelActions(ExecEnv env)
    {
        return new SaveCancelActions(env);
    }
    public static OkCancelActions getOkCancelActions()
    {
        return new OkCancelActions();
    }
    public static OkCancelActions getOkCancelActions(ExecEnv env)
    {
        return new OkCancelActions(env);
    }
    public static OkCancelButtons getOkCancelButtons()
    {
        return new OkCancelButtons();
    }
    public static CancelOnlyActions getCancelOnlyActions()
    {
        return new CancelOnlyActions();
    }
    public static CancelOnlyActions getCancelOnlyActions(ExecEnv env)
    {
        return new CancelOnlyActions(env);
    }
    // ******* konec pomocne metody ****

    @Override
	public void destroy() throws Exception
    {
        // Only the form is destroyed here; the base class's destroy is not called.
        getForm().destroy();
    }

	@Override
	public void maybeCloseWindow()
	{
		// Disposes the dialog immediately, without asking about unsaved form changes.
		this.dispose();
	}
}
