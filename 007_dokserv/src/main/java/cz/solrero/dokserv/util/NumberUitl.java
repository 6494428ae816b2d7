package cz.solrero.dokserv.util;

/**
 * Pomocne matody pro praci s cislama
 */
public class NumberUitl {
    
    /**
     * zakazana konstrukce
     */
    private NumberUitl(){}
    
    /**
     * Vraci kladne cislo
     * @param number
     * @return
     */
    public static int getPositiveInt(int number) {
        // Zero returns zero. Negative numbers are negated, so -5 gives 5.
        if (number>0) {
            return number;
        } else {
            return number*-1;
        }
    }
    
}
