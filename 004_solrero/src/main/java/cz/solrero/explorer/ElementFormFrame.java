/*
 * Frame that hosts one ElementForm in the main panel of ElementFrame and keeps it bound to the
 * window's element, as the dialog variant does, but guards closing. The default close operation is
 * disabled, so a close request reaches windowClosing, which calls maybeCloseWindow. When the form
 * reports modifications, the user chooses to save, discard or stay. Saving runs the window's
 * SaveCloseAction with the window's env, while discarding, or an unmodified form, runs
 * closeCleanup and hides the frame.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CancelOnlyActions;
import cz.solrero.actions.std.OkCancelActions;
import cz.solrero.actions.std.OkCancelButtons;
import cz.solrero.actions.std.SaveCancelActions;
import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.ElementForm;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Okno, ktere zobrazuje formular hodnotoveho objektu (Element).
 * @see Element
 */
public class ElementFormFrame extends ElementFrame implements ElementFormWindow
{
	/**
	 * Package-visible, and replaced only through setForm.
	 */
	ElementForm form;
	
    /**
     * Pouze interni vytváření okna (pro inicializování je potom nutná init metoda)
     */
    ElementFormFrame()
    {
        // Zavirani okna se resi ve windowClosing(), aby slo zavreni prerusit, napr. pri ukladani dat
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Vytvori okno, nevi ale co ma zobrazovat
     * @param windowName
     * @param windowClass
     */
    public ElementFormFrame(Object windowName, Object windowClass)
    {
        // Calls the no-argument constructor first, so the close operation is set before anything
        // else.
        this();
        setWindowName(windowName);
        setWindowClass(windowClass);
    }

    public ElementFormFrame(Object windowName, Object windowClass, ElementForm form)
    {
        this();
        setWindowName(windowName);
        setWindowClass(windowClass);
        // setForm runs before setElement, so the form is already in the panel when the element is
        // assigned.
        setForm(form);
    }

    public ElementFormFrame(Object windowName, Object windowClass, ElementForm form, Element element)
    {
        this();
        setWindowName(windowName);
        setWindowClass(windowClass);
        setForm(form);
        setElement(element);
    }

    /* (non-Javadoc)
     * @see cz.solrero.explorer.ElementFormWindow#setForm(cz.solrero.explorer.ui.ElementForm)
     */
    @Override
    public void setForm(ElementForm form)
    {
        // A null or non-Component form is ignored and the earlier form stays. Otherwise the panel
        // is emptied, so only the new form is shown.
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
        // Runs after the base init, so the form gets the element of the node just installed.
        initForm(elementNode.getElement());
    }

    @Override
	public void miniInit(ElementNode elementNode)
    {
    	super.miniInit(elementNode);
        if(getDetailTitle() != null)
        	setTitle(elementNode.getElement().getName() + " - " + getDetailTitle());
    }

    @Override
    ElementEnumeration createAllActionsEnumeration(Element e, ElementFilter filter)
    {
        // Chains window, element and form actions for one filter; without a form the last source
        // is null.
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
        // Each helper creates a new action set on every call.
        return new SaveCancelActions();
    }
    public static SaveCancelActions getSaveCancelActions(ExecEnv env)
    {
        return new SaveCancelActions(env);
    }
    public static OkCancelActions getOkCancelActions()
    {
        return new OkCancelActions();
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
        // Destroys only the form; the base class's destroy is not invoked.
        getForm().destroy();
    }

    @Override
	public void windowClosing(WindowEvent e)
    {
        // Every close request from the window system goes through the modification check.
        maybeCloseWindow();
    }

	@Override
	public void maybeCloseWindow()
	{
        if(getForm() != null &&
           getForm().isModified())
        {
            // zeptaj se jestli se maji ulozit zmeny
            int r = CustomDialog.show(this, "V okn\u011b byly provedeny \u00fapravy.\n\nChcete zm\u011bny ulo\u017eit?", new String[] {"Ano", "Ne", "Storno"}, "Ot\u00e1zka", 0, 2, CustomDialog.QUESTION_ICON);
            // The answer is the index of the chosen option: 0 saves, 1 discards and 2 cancels. Any
            // other value falls to the default branch and keeps the window open.
            switch(r)
            {
                case 0: // ANO
                    System.out.println("Ukladam");
                    // Without an action set nothing is saved and the window stays open. This
                    // branch itself never cleans up or hides the frame.
                    if(getActions() != null)
                    {
                        UIAction saveAction = getActions().getActionByClass(SaveCloseAction.class);
                        if(saveAction == null)
                        {
                            // When no SaveCloseAction is registered, the user is told to save
                            // manually and the frame stays.
                            Dlg.messageStr(this, "Probl\u00e9m se spu\u0161t\u011bn\u00edm ulo\u017een\u00ed. Pros\u00edm, prove\u010fte ru\u010dn\u011b.", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                            saveAction.exec(getEnv());
                    }
                    break;

                case 1: // NE
                    // Changes are dropped: cleanup runs before hiding, and the frame is hidden
                    // rather than disposed.
                    closeCleanup();
                   	setVisible(false);
                    break;

                case 2: // CANCEL
                default:
                    break;
            }
        }
        else
        {
            // With no form, or with no modifications, the frame is cleaned up and hidden without
            // asking.
            closeCleanup();
          	setVisible(false);
        }
	}
	
}
