package cz.solrero.explorer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * <p>Title: Explorer Framework</p>
 * <p>Description: Object Data Explorer Framework</p>
 * 
 */
public class ScrollableFormExplorerVisual extends FormExplorerVisual
{
    boolean inSetup = true;
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel mainPanel = new JPanel();

    public ScrollableFormExplorerVisual()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the default constructor first so the scroll pane exists before the content is placed in
     * its viewport.
     */
    public ScrollableFormExplorerVisual(FormExplorerVisual content)
    {
        this();
        setContent(content);
    }

    public JScrollPane getScrollPane()
    {
        return jScrollPane1;
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        jScrollPane1.setBorder(null);
        this.add(jScrollPane1, BorderLayout.CENTER);
        // This empty panel stays in the viewport only until setContent replaces the viewport view.
        jScrollPane1.getViewport().add(mainPanel);
        // A unit step of 20 pixels per scroll click for both bars.
        jScrollPane1.getHorizontalScrollBar().setUnitIncrement(20);
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);
    }

    private FormExplorerVisual content;

    /**
     * <p>Title: setContent</p>
     * <p>Description: nastaveni prislusneho obsahu</p>
     * @param content
     */
    public void setContent(FormExplorerVisual content)
    {
        this.content = content;
        if (content != null)
        {
            setName(content.getName());
            setActions(content.getActions());
            setActionsPrefilter(content.getActionsPrefilter());
            setFormId(content.getFormId());
        }
        getScrollPane().setViewportView(content);
    }

    /**
     * <p>Title: getContent</p>
     * <p>Description: vraceni vnitrniho obsahu</p>
     * @return
     */
    public FormExplorerVisual getContent()
    {
        return this.content;
    }

    /**
     * <p>Title: setup</p>
     * <p>Description: predani pozadavku na inicializaci grafickeho prvku objektu -
     * nastaveni daneho prvku</p>
     * <p>
     * <b>Note:</b> pokud je zrejme, ze element nenapniuje podminky daneho objektu,
     * je do idealni se chovat jako by element nebyl k dispozici.
     * </p>
     * @param element Element
     */
    public void setup(Element element)
    {
        if (getContent()!=null)
        {
            getContent().setup(element);
        }
    }

    /**
     * <p>Title: apply</p>
     * <p>Description: aplikuje akci formulare tak, aby odpovidala nastavenim
     *   grafickych prvku</p>
     * @return boolean
     */
    public boolean apply() throws Exception
    {
        if (getContent()!=null)
        {
            return getContent().apply();
        }
        return false;
    }

    /**
     * <p>Title: verify</p>
     * <p>Description: overi data formulare a vypise duvod,
     * <br>proc nejsou data v poradku</p>
     * @return boolean true if verified
     */
    public boolean verify() throws Exception
    {
        if (getContent()!=null)
        {
            return getContent().verify();
        }
        return false;
    }

    /**
     * <p>Title: setElement</p>
     * <p>Description: nastaveni elementu urceneho k editaci/vizualizaci</p>
     * @param element Element
     */
    public void setElement(Element element)
    {
        if (getContent()!=null)
        {
            getContent().setElement(element);
        }
    }

    /**
     * <p>Title: setElementNode</p>
     * <p>Description: nastaveni elementu v danem uzlu</p>
     * @param elementNode ElementNode
     */
    public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo)
    {
        if (getContent()!=null)
        {
            getContent().setElementNode(elementNode, inReplyTo);
        }
    }

    /**
     * <p>Title: getElement</p>
     * <p>Description: aktualni element nastaveny v grafickem objektu</p>
     * @return Element
     */
    public Element getElement()
    {
        if (getContent()!=null)
        {
            return getContent().getElement();
        }
        return null;
    }
}
