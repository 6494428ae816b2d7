/*
 * KontaktModel with three properties removed, shared as one lazily created instance.
 */
package cz.solrero.postmistrsk.adresar;

import cz.solrero.postmistr.adresar.KontaktModel;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaModel;

public class KontaktModelSK extends KontaktModel
{

    @Override
    public void init() {
        super.init();

        // Each property is looked up by its column name after super.init() has defined it, and is
        // then removed from the model.
        remove(getProperty("A001_DATABOX_ID"));
        remove(getProperty("A001_DODACIPOSTAPSC"));
        remove(getProperty("A001_DODACIPOSTANAZEV"));

    }

    public static KontaktModel getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and JVM class
     * initialization makes sure this happens only once.
     */
    private static class InstanceHolder {
        static final KontaktModel instance = new KontaktModelSK();
    }


    private static DoslaZasilkaModel instance;

}
