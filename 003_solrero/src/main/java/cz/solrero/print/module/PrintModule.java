package cz.solrero.print.module;

/**
 *
 * Spolecny predek tiskovych modulu.
 *
 */
public abstract class PrintModule {

    /**
     * Shared base of the print modules; it holds no state.
     */
    public PrintModule() {
    }
}
