package cz.solrero.explorer.rights;

/**
 * Interface, pomoci ktereho lze manipulovat s pravy klienta.
 */
public interface RightsManageable
{
    /**
     * Nastavi sadu oprávnění
     * @param rs sada oprávnění
     */
    public abstract void setRightsSet(RightsSet rs);
    
    
    /**
     * vrátí sadu oprávnění
     * @return RightsSet
     */
    public abstract RightsSet getRightsSet();
    /**
     * nastavi pouze ID sady opravneni, takze se nacte primo z
     * cache opravneni nebo ze serveru (pomale).
     */
    public abstract void setRightsSetId(Object id);    
    /**
     * vrati ID sady opravneni, tj entity objektu, ktery owner editovat smi
     * @return ID  entity sady opravneni
     */
    public abstract Object getRightsSetId();
        /**
     * vrati ID vlastnika objektu - entita, ktera je vzdy brana jako ta, ktera ma vsechna prava
     *
     * @return Object
     */
    public abstract Object getOwnerId();
    /**
     * Nastavuje, zda se mají uplatňovat mechanismy pro řízení nastavení podle oprávnění
     *
     * @param ap
     */
    public abstract void setRightsManagementEnabled(boolean ap);
    /**
     * vrátí pravdivostní hodnotu uživatelem nastavené volby o nastavení bezpečnosti
     */
    public abstract boolean isRightsManagementEnabled();
    /**
     * updatuje objekt (propsat do DB) ALE jen pokud to vyzaduje bezpecnostni politika
     *
     * @throws Exception v pripade neopravneneho zasahu do systemu
     */
    public abstract void putRights() throws Exception;
}
