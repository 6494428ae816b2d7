/*
 * A dialog for picking one application element from a tree. Each constructor calls initDialog,
 * which sets the title, actions and pick condition, builds the layout in jbInit and switches the
 * element panel to single selection. The panel shows a fixed tree view, with two buttons at the
 * bottom right. isPickConditionMet requires a non-empty selection that the pick condition accepts.
 * commit copies the panel's selected elements and nodes into the picker, fires a selection event
 * and closes the dialog. As its own source creator, the picker supplies the APLIKACE hierarchy
 * element through createElement.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementsFilter;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.AbstractElementPicker;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.PickerFieldEvent;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JPanel;

public class AplikacePicker extends AbstractElementPicker implements ElementBrowser, ElementCreator
{
    public AplikacePicker()
    {
        // Instance field initializers run before this constructor body, so elementPanel1 and the
        // buttons already exist when initDialog uses them.
        initDialog();
    }

    public AplikacePicker(Dialog frame)
    {
        super(frame);
        initDialog();
    }

    public AplikacePicker(Frame frame)
    {
        super(frame);
        initDialog();
    }

    void initDialog()
    {
        setTitle("Vyberte aplikaci");
        setActions(new AplikacePickerActions());
        setPickCondition(AplikacePickCondition.getInstance());

        try
        {
            // A failure while building the layout is only printed. The dialog is still set up with
            // whatever was built.
            jbInit(getMainPanel());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // single selection
        setSelectionMode(ExplorerVisual.SINGLE_SELECTION);
        setSourceCreator(this);
    }

    public void commit()
    {
        // Elements and nodes are both copied before the event fires, so listeners reading the
        // picker see the full selection. dispose comes last.
        setSelectedElements(getElementPanel(null).getSelectedElements());
        setSelectedNodes(getElementPanel(null).getSelectedNodes());
        fireSelectionChanged(new ElementPickerEvent(this));
        dispose();
    }

    public boolean isPickConditionMet()
    {
        Element[] elementy = getElementPanel(null).getSelectedElements();
        // No selection, or a null array from the panel, never meets the condition.
        if (elementy == null || elementy.length == 0)
        {
            return false;
        }
        // With selection mode 0, more than one selected element fails. For example, two selected
        // elements in that mode return false before the pick condition is asked.
        if ((getSelectionMode() == 0) &&
                (elementy.length != 1))
        {
            return false;
        }
        // Otherwise the whole selected array is passed to the pick condition.
        return getPickCondition().accept(elementy);
    }

    public void pickerTextChanged(PickerFieldEvent e)
    {
    }

    public void setSelectionMode(int selectionMode)
    {
        getElementPanel(null).setSelectionMode(selectionMode);
    }

    public int getSelectionMode()
    {
        return getElementPanel(null).getSelectionMode();
    }

    public void init(ElementNode elementNode,
                     VisualChangedEvent inReplyTo)
    {
        // The node and event go straight to the element panel, which holds what the tree displays.
        elementPanel1.setElementNode(elementNode, inReplyTo);
    }

    public void refresh()
    {
        // Refreshes only the element panel.
        getElementPanel(null).refresh();
    }

    /**
     * jbInit
     *
     * @param pane Container
     * @throws Exception
     */
    private void jbInit(Container pane) throws Exception
    {
        setSize(320, 450);
        pane.setLayout(borderLayout1);
        simpleSearchForm1.setOpaque(false);
        simpleSearchForm1.setText("simpleSearchForm1");
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout1);
        formElementButton1.setText("formElementButton1");
        formElementButton2.setText("formElementButton2");
        // Right alignment places the two buttons at the bottom right of the dialog.
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        pane.add(elementPanel1, BorderLayout.CENTER);
        pane.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(formElementButton1);
        jPanel1.add(formElementButton2);
        elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);

        elementPanel1.setEnv(new ExecEnv("folderPicker", "picker", "popupmenu", elementPanel1));
        elementPanel1.setActions(new PopupActions());
        // The popup actions are initialized right after they are attached, before the tree view
        // mode is fixed.
        elementPanel1.getActions().ensureInitialized();
        elementPanel1.setViewModeFixed(new TreeViewMode());

        formElementButton1.setEnv(getEnv());
        formElementButton2.setEnv(getEnv());

        // The first button is bound to VybratAction and the second to CancelAction, and both share
        // the picker's env set just above.
        formElementButton1.setElement(new VybratAction());
        formElementButton2.setElement(new CancelAction());
        setSourceCreator(this);
    }

    /**
     * These fields sit after jbInit in the source but are still initialized before any constructor
     * body runs.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    SimpleSearchForm simpleSearchForm1 = new SimpleSearchForm();
    ElementPanel elementPanel1 = new ElementPanel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FormElementButton formElementButton1 = new FormElementButton();
    FormElementButton formElementButton2 = new FormElementButton();

    @Override
    public ElementPanel getElementPanel(Object panelId)
    {
        // panelId is ignored, because the picker has only this one panel.
        return elementPanel1;
    }

    public Element createElement(Object flavor, Object source)
    {
        // flavor and source are ignored. Every call asks ExpAPI for the hierarchy element
        // registered as "APLIKACE".
        return ExpAPI.getAppHierAPI().getHierElement(
            "APLIKACE");
    }

    static class AplikacePickerActions extends PickerActions
    {
        @Override
        public void init()
        {
            super.init();
            // Adds a RefreshAction on top of the inherited picker actions and registers it for the
            // picker toolbar with the value 120.
            a = adda(new RefreshAction());
            a.addEnv(null, "picker", "toolbar",
                                 Integer.valueOf(120));
        }
    }


    public static class AplikacePickCondition extends ElementsFilter
    {
        @Override
        public boolean accept(Element element)
        {
            // Accepts an element only when it is an AplikaceElement. null and every other type are
            // rejected.
            if (element == null)
            {
                return false;
            }
            if (element instanceof AplikaceElement)
            {
                return true;
            }
            else
            {
                return false;
            }

        }

        /**
         * One shared instance, handed out by getInstance and used by initDialog.
         */
        static AplikacePickCondition instance = new AplikacePickCondition();

        public static AplikacePickCondition getInstance()
        {
            return instance;
        }
    }

}
