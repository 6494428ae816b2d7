/*
 * KontaktElement variant whose only change is returning KontaktActionsSK from getActionClass; the
 * constructor just calls the parent's.
 */
package cz.solrero.postmistrsk.adresar;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistrsk.actions.KontaktActionsSK;

public class KontaktElementSK extends KontaktElement
{
    public KontaktElementSK() {
        super();
    }


    @Override
    public Class<? extends UIActionEnumeration> getActionClass() {
        return KontaktActionsSK.class;
    }
}
