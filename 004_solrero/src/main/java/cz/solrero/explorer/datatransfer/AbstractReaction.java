/*
 * Base for drop reactions: holds a reaction's name, description, icon and default flag. It decides
 * whether the reaction applies by pulling Element objects out of a Transferable and filtering them
 * by an optional list of accepted classes. Subclasses supply init, which both constructors call,
 * and react. Inside react they can call getElementData to get the same filtered elements that made
 * the reaction applicable.
 */
package cz.solrero.explorer.datatransfer;

import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Dodefinuje abstrakt
 */
public abstract class AbstractReaction implements Reaction {

    private SPIcon icon;
    private String name;
    private String description;
    /**
     * Accepted element types; null turns filtering off, so isSupportedTransferable accepts any
     * Transferable, even one carrying no elements.
     */
    private Class[] supportedClasses;
    private boolean defaultReaction;

    public AbstractReaction() {
        // init is called from the constructor, so a subclass's own field initializers have not run
        // yet when it executes.
        init();
    }

    public AbstractReaction(String name, String description, SPIcon icon) {
        setName(name);
        setDescription(description);
        setIcon(icon);
        // init runs after name, description and icon are set, so it may read or override them.
        init();
    }

    public abstract void init();

    public abstract int react(Transferable t, Element el);

    public boolean isSupportedTransferable(Transferable t) {
        if (getSupportedClasses() == null)
            return true;
        return getElementData(t, getSupportedClasses()) != null;
    }

    public Element[] getElementData(Transferable t, Class<? extends Element>[] classes) {
        Element[] es = null;
        try {
            // The array flavor wins when both are offered; a single element is wrapped in a
            // one-item array so the filter below treats both the same way.
            if (t.isDataFlavorSupported(ElementsDataFlavor.getInstance()))
                es = (Element[]) t.getTransferData(ElementsDataFlavor.getInstance());
            else if (t.isDataFlavorSupported(ElementDataFlavor.getInstance()))
                es = new Element[]{(Element) t.getTransferData(ElementDataFlavor.getInstance())};

            // Null when neither element flavor is offered; an IOException or
            // UnsupportedFlavorException while reading also ends in null.
            if (es == null) return null;
            if (classes == null) return es;

            // An element matching several listed classes is added once per match, and null class
            // entries are skipped. Example: for elements a and b where only b is an instance of a
            // listed class, the result is [b]; if none match, null is returned rather than an
            // empty array.
            ArrayList<Element> es2 = new ArrayList<Element>();
            for (int i = 0; i < es.length; i++) {
                for (int j = 0; j < classes.length; j++) {
                    if (classes[j] != null && classes[j].isInstance(es[i])) {
                        es2.add(es[i]);
                    }
                }
            }
            return es2.size() > 0 ? es2.toArray(new Element[es2.size()]) : null;
        } catch (IOException ex) {
        } catch (UnsupportedFlavorException ex) {
        }
        return null;
    }

    public Element[] getElementData(Transferable t) {
        return getElementData(t, getSupportedClasses());
    }

// gets & setters -------------------------------------------------------------

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setIcon(SPIcon icon) {
        this.icon = icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupportedClasses(Class... supportedClasses) {
        this.supportedClasses = supportedClasses;
    }

    public SPIcon getIcon() {
        return icon;
    }

    public Class[] getSupportedClasses() {
        return supportedClasses;
    }

    public static void printTransferable(Transferable t) {
        System.out.println("transferable " + t);
        DataFlavor[] flav = t.getTransferDataFlavors();
        for (int i = 0; i < flav.length; i++) {
            System.out.println("---------------------------------------------------");
            System.out.println("flav[i].toString()=" + flav[i].toString());
        }

        if (t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
        }

    }

    public boolean isDefault() {
        return defaultReaction;
    }

    public void setDefault(boolean defaultReaction) {
        this.defaultReaction = defaultReaction;
    }
}
