package cz.solrero.ds;

/**
 * Prihlasovaci dialog Dokument Serveru: PlainLoginForm s nadpisem a pokyny tohoto programu.
 * Jmeno a heslo preda SPCallBackHandleru; prihlasuje se uzivatel databaze.
 */
public class DSLoginForm extends PlainLoginForm
{
    /**
     * Header and instructions are set in init(), not here.
     */
    public DSLoginForm() throws Exception
    {
    }

    @Override
    public void init()
    {
        // Overrides init() so this program's own texts replace the PlainLoginForm defaults.
        setHeader("Dokument Server");
        setInstructions("Zadejte Vaše uživatelské jméno a heslo, které jste obdrželi od správce systému.");
    }
}
