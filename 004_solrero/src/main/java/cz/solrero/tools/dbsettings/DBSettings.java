package cz.solrero.tools.dbsettings;

import cz.solrero.tools.DatabaseConnectionPropertiesDialog;

/**
 * Dialog nastaveni pripojeni k databazi pro parametr /config: dialog
 * DatabaseConnectionPropertiesDialog, ktery navic hlasi, zda bylo nastaveni ulozeno
 * (getReturnCode() == 1). Ulozene nastaveni pouzije dalsi spusteni programu.
 */
public class DBSettings extends DatabaseConnectionPropertiesDialog {
    private int returnCode;

    public DBSettings() {
        super();
    }

    /** 1 = nastaveni bylo ulozeno, 0 = dialog byl zavren bez ulozeni. */
    public int getReturnCode() {
        return returnCode;
    }

    @Override
    public void setVisible(boolean visible) {
        // Reset on every showing, so a save from an earlier showing is not reported again.
        if (visible) returnCode = 0;
        super.setVisible(visible);
    }

    /** Ulozi nastaveni; kdyz nejsou udaje uplne, ukaze chybu predek a nic se neulozi. */
    @Override
    public void doOk() {
        try {
            // When this throws, returnCode stays 0 and super.doOk handles the incomplete data.
            updateConnStr();
        } catch (Exception ex) {
            super.doOk();
            return;
        }
        // Set before super.doOk, so the code is already 1 whenever super.doOk closes the dialog.
        returnCode = 1;
        super.doOk();
    }
}
