package cz.solrero.dokserv.util;

/**
 * Pomocne metody pro praci s prava uzivatele a rolemi
 */
public class Security {
    
    /**
     * zakazana konstrutor
     */
    private Security(){}
    
    /**
     * true pokud existuje
     * @param maska1 maska ze ktere se bude pravo hledat
     * @param maska2 maska ze ktere se bude pravo hledat
     * @param pravo hledane pravo
     * @return
     */
    public static boolean isSet(int maska1, int maska2, int pravo) {
        // True if any bit of pravo is set in either mask. For example, pravo 6 with mask 4 gives
        // true.
        if (((maska1 & pravo) > 0))
            return true;
        
        if (((maska2 & pravo) > 0))
            return true;
        
        return false;
    }
    
    /**
     * true pokud existuje
     * @param maska maska ze ktere se bude pravo hledat
     * @param pravo hledane pravo
     * @return
     */
    public static boolean isSet(int maska, int pravo) {
        // True if any bit of pravo is set in the mask. All the bits do not have to be set.
        if (((maska & pravo) > 0))
            return true;
        
        return false;
    }
}
