/*
 * Reads settings from a fixed ini file, applies them to a new DTSSettings and attaches that to a
 * pairing form that is never shown, then writes the same Settings object it read out to a second
 * ini file.
 */
package cz.solrero.dts.test;

import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.ui.PairingSettingsForm;
import cz.solrero.tools.FileSettingsProvider;
import cz.solrero.tools.Settings;

import java.io.File;

public class ImportTest {
    public static void main(String[] args) {
        PairingSettingsTest.getTargetModel();
        Settings settings = new FileSettingsProvider().getSettings(new File("c:\\testimport.ini"));
        DTSSettings dtsSettings = new DTSSettings();

        dtsSettings.setup(settings);

        PairingSettingsForm form = new PairingSettingsForm();
        form.setDtsSettings(dtsSettings);

        new FileSettingsProvider().putSettings(settings, new File("c:\\testimport2.ini"));
    }
}
