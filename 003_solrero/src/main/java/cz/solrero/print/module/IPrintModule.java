package cz.solrero.print.module;

import java.util.Properties;

/**
 * Each implementation decides which data types it accepts and throws for the others.
 */
public interface IPrintModule {
    /**
     * Hlavni tiskova metoda. Predani dat pro tisk + volitelne tiskove mozznosti
     * @param printableData data, ktera chceme tisknout
     * @param params volitelne typove parametry pro tisk (specificka podpora pro kazdy PrintModule).
     */
    public boolean print(Object printableData, Properties params) throws Exception;
}
