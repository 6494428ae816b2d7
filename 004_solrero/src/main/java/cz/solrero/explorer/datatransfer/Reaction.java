package cz.solrero.explorer.datatransfer;

import cz.solrero.explorer.Element;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;

/**
 * Defnuje obecnou reakci R, tj. dle transferable a elementu provede neco co stanovi sam
 */
public interface Reaction {

    public String getName();

    public String getDescription();

    public SPIcon getIcon();

    /**
     * Provede reakci na Transferable nad danym elementem
     */
    public int react(Transferable t, Element el);

    /**
     * Marks the reaction as a default one; the flag is only stored and returned here.
     */
    public boolean isDefault();

    /**
     * Urcuje, zda reakce umi zpracovat dane Transferable. Elementy se predavaji
     * pres <code>ElementDataFlavor.getInstance()</code> a
     * <code>ElementsDataFlavor.getInstance()</code>.
     *
     * @param t
     * @return true, pokud lze reakci pouzit
     */
    public boolean isSupportedTransferable(Transferable t);
}
