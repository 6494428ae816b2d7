package cz.solrero.dokserv.bo.db;

/**
 * Constants only; the private constructor blocks instantiation.
 */
public class TableName {
    private TableName() {
    }

    /**
     * Kapacitni uloziste
     */
    public static final String D001ULOZ = "D001ULOZ";
    /**
     * Základní tabulka d002 (dokument)
     */
    public static final String D002DOKU = "D002DOKU";

    /**
     * Pro účely archivace
     */
    public static final String D002DOKUARCHIV = "D002DOKUARCHIV";

    /**
     * Pouze adresare
     */
    public static final String D003ADR = "D003ADR";

    /**
     * skladové karty   - pravdìpodobnì pro chytrý spisový plán
     */
    public static final String D011STRU = "D011STRU";

    /**
     * Jednotlivé uzly jednotlivých stromù repozitáøe
     */
    public static final String D012UZEL = "D012UZEL";

    /**
     * Hodnoty dokumentù a jejich zmìny (historie dokumentu)
     */
    public static final String D013HODSAB = "D013HODSAB";


    /**
     *  Schvalování veršoù pro fungování Workflow
     */

    public static final String D014SCHVAL = "D014SCHVAL";
    // na dokument neco - napr navrh na zmenu veci

    public static final String D016SUGG = "D016SUGG";

    /**
     * Nastaveny razitka
     */

    public static final String D018STAMP  = "D018STAMP";

    /**
     * Individualní zaznam pro uživatele odkud byl vyzadan podpis
     */


    public static final String D019SIGNATURE  = "D019SIGNATURE";


    /**
     * Database table name; values must match the schema exactly, as they are used as table names.
     */
    public static final String D020DOCSETT = "D020DOCSETT";

    /**
     * U každého podpisu je uloženo prvotním podepisujícím algoritmus a půvoní dokument,
     * aby bylo možné podpis kdykoliv ověřit.
      */

    public static final String D021DOCSIG = "D021DOCSIG";

    /**
     * Seznam všech typù elektronických podpisù.
     */

    public static final String D901TYPESIG = "D901TYPESIG";

    /**
     * Seznam schválených editací dokumentù k dodateènému opravení typickým pøíkladem je zvìtšení atributu int neco
     */
    public static final String D100DEDIT = "D100DEDIT";

    /**
     * Seznam pøístupových práv na jednotlivé uzly
     */
    public static final String D101ACL = "D101ACL";

    /**
     * Evidence uživatelů v systému - osoby, odd. atd.
     */
    public static final String G001UZIV = "G001UZIV";

    /**
     * Hierarchická zaøazeni uživatelù
     */

    public static final String G006HIER = "G006HIER";


}
