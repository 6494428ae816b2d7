package cz.solrero.dts;

import cz.solrero.dts.target.IDTSTarget;
import cz.solrero.tools.FileSettingsProvider;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.Settings;

import java.io.File;
import java.text.Normalizer;

/**
 * Keeps the settings of the last transfer into a target, so the wizard offers them again next
 * time: a file per target in the "dts" folder of the program's settings directory.
 */
public class DTSSettingsProvider {

    private IDTSTarget target;



    public DTSSettingsProvider(IDTSTarget target) {
        this.target = target;
    }



    /** File named by the target's class and caption (letters without accents). */
    public File getFile() {
        // Example: a class named FileTarget with caption "Účty" gives the key "FileTarget_Účty". A
        // null caption leaves just the class name and an underscore.
        String key = target.getClass().getSimpleName() + "_" + (target.getDisplayName() != null ? target.getDisplayName() : "");
        // NFD splits each accented letter into a base letter and a combining mark, and removing
        // \p{M} drops the marks, so "Účty" becomes "Ucty".
        key = Normalizer.normalize(key, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        // Every character other than an ASCII letter, digit or underscore becomes "_". Captions
        // that differ only in such characters therefore share one file.
        return new File(new File(SPConfigure.getConfigDir(), "dts"), key.replaceAll("[^A-Za-z0-9_]", "_") + ".ini");
    }



    /** Settings of the last transfer, or null when there were none. */
    public Settings getSettings() {
        File file = getFile();
        // With no file there was no earlier transfer, so this returns null rather than empty
        // settings.
        return file.isFile() ? new FileSettingsProvider().getSettings(file) : null;
    }



    public void putSettings(Settings settings) {
        File file = getFile();
        // The dts folder may not exist yet before the first save.
        file.getParentFile().mkdirs();
        new FileSettingsProvider().putSettings(settings, file);
    }
}
