package cz.solrero.dts;

import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.target.IDTSTarget;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.tools.Settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Everything a transfer needs: the target, the sources offered and the one chosen, and the
 * pairing saying from which source columns (by index) each target column (by name) is filled.
 * It is kept in Settings under the keys "source.class", the source's and target's own keys,
 * "pairing.columns" (the paired target columns) and "pairing.NAME" (source column indexes).
 */
public class DTSSettings {

    private String name;
    private IDTSTarget target;
    private IDTSSource[] availableSources = new IDTSSource[0];
    private IDTSSource source;
    private Map<String, int[]> pairing = new LinkedHashMap<String, int[]>();



    public DTSSettings() {
        this("dts");
    }



    public DTSSettings(String name) {
        this.name = name;
    }



    public String getName() {
        return name;
    }



    public IDTSTarget getTarget() {
        return target;
    }



    public void setTarget(IDTSTarget target) {
        this.target = target;
    }



    public IDTSSource[] getAvailableSources() {
        return availableSources;
    }



    /** The first source offered becomes the chosen one until another is chosen. */
    public void setAvailableSources(IDTSSource[] availableSources) {
        this.availableSources = availableSources;
        // A null array throws. An empty array leaves the source unchanged.
        if (source == null && availableSources.length > 0) {
            source = availableSources[0];
        }
    }



    public IDTSSource getSource() {
        return source;
    }



    public void setSource(IDTSSource source) {
        this.source = source;
    }



    public int[] getPairing(String targetColumn) {
        return pairing.get(targetColumn);
    }



    /** Source column indexes for the target column; null or empty leaves it unpaired. */
    public void setPairing(String targetColumn, int[] sourceColumns) {
        if (sourceColumns == null || sourceColumns.length == 0) {
            pairing.remove(targetColumn);
        } else {
            // The array is stored as given, so later changes to it change the pairing.
            pairing.put(targetColumn, sourceColumns);
        }
    }



    public void clearPairing() {
        pairing.clear();
    }



    public boolean isPaired() {
        return !pairing.isEmpty();
    }



    /** Pairing in the order of the target model's columns. */
    public int[][] getPairing() {
        // The target must be set. Example: with target columns A, B and C and a pairing {B: [2]},
        // the result is [null, [2], null].
        IDTSTargetModel model = target.getTargetModel();
        int[][] result = new int[model.getColumnCount()][];
        for (int i = 0; i < result.length; i++) {
            IDTSColumn column = model.getColumn(i);
            result[i] = column != null ? pairing.get(column.getName()) : null;
        }
        return result;
    }



    /**
     * Pairs each target column offered in the wizard with the source column of the same name or
     * caption, ignoring case.
     */
    public void pairByNames() {
        // The old pairing is cleared even when there is no source model, which leaves nothing
        // paired.
        clearPairing();
        IDTSTargetModel targetModel = target.getTargetModel();
        IDTSModel sourceModel = source != null ? source.getSourceModel() : null;
        if (sourceModel == null) {
            return;
        }
        for (int i = 0; i < targetModel.getColumnCount(); i++) {
            IDTSColumn t = targetModel.getColumn(i);
            // Hidden, null and sequence columns stay unpaired.
            if (t == null || !t.isWizardVisible() || t.isSequence()) {
                continue;
            }
            for (int j = 0; j < sourceModel.getColumnCount(); j++) {
                IDTSColumn s = sourceModel.getColumn(j);
                if (s != null && (same(s.getName(), t.getName()) || same(s.getName(), t.getDisplayName())
                        || same(s.getDisplayName(), t.getDisplayName()))) {
                    setPairing(t.getName(), new int[]{j});
                    // The first matching source column wins.
                    break;
                }
            }
        }
    }



    private static boolean same(String a, String b) {
        // Null never matches, not even another null.
        return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
    }



    /**
     * Checks the pairing against the target model: a required column needs a source column
     * (unless its sequence fills it), and each column needs as many source columns as its data
     * type allows. Returns what is wrong, or null.
     */
    public String checkPairing() {
        // With no source chosen, every paired index counts as missing.
        return checkPairing(source != null ? source.getSourceModel() : null);
    }



    /** Checks the pairing against the given source model instead of the chosen source's. */
    public String checkPairing(IDTSModel sourceModel) {
        IDTSTargetModel model = target.getTargetModel();
        int sourceColumns = sourceModel != null ? sourceModel.getColumnCount() : 0;
        for (int i = 0; i < model.getColumnCount(); i++) {
            IDTSColumn column = model.getColumn(i);
            if (column == null || column.isSequence()) {
                continue;
            }
            int[] paired = pairing.get(column.getName());
            // Without a data type, a column takes from 0 to 1 source columns. A required column
            // needs at least 1. Only the first problem found is returned. Example: a required
            // column whose type allows 2 columns, paired with [0, 3] against a 3-column source,
            // fails on index 3.
            int count = paired != null ? paired.length : 0;
            DataType dataType = column.getDataType();
            int min = dataType != null ? dataType.getMinSourceColumns() : 0;
            int max = dataType != null ? dataType.getMaxSourceColumns() : 1;
            if (column.isRequired()) {
                min = Math.max(min, 1);
            }
            if (count < min) {
                return "Sloupec \"" + column.getDisplayName() + "\" potřebuje sloupců zdroje alespoň: " + min;
            }
            if (count > max) {
                return "Sloupec \"" + column.getDisplayName() + "\" může mít sloupců zdroje nejvýše: " + max;
            }
            if (paired != null) {
                for (int index : paired) {
                    if (index < 0 || index >= sourceColumns) {
                        return "Sloupec \"" + column.getDisplayName() + "\" je spárován se sloupcem, který zdroj nemá";
                    }
                }
            }
        }
        return null;
    }



    public void setup(Settings settings) {
        String sourceClass = settings.get("source.class", null);
        for (IDTSSource s : availableSources) {
            if (s.getClass().getName().equals(sourceClass)) {
                // The source is switched only if its class is among those offered; otherwise the
                // current source stays.
                source = s;
            }
        }
        // Only the source whose class was stored reads these settings, so a default source never
        // reads keys written by another one.
        if (source != null && source.getClass().getName().equals(sourceClass)) {
            source.setupSource(settings);
        }
        if (target != null) {
            target.setupTarget(settings);
        }

        // Pairing is read back in the same format putSettings writes it. Empty "pairing.columns"
        // yields an empty entry, which is skipped.
        pairing.clear();
        String columns = settings.get("pairing.columns", "");
        for (String column : columns.split(",")) {
            if (column.length() == 0) {
                continue;
            }
            String[] parts = settings.get("pairing." + column, "").split(",");
            int[] indexes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // A non-numeric or missing index entry throws NumberFormatException, leaving the
                // pairing only partly read.
                indexes[i] = Integer.parseInt(parts[i].trim());
            }
            setPairing(column, indexes);
        }

        if (target != null && target.getTargetModel() != null) {
            IDTSTargetModel model = target.getTargetModel();
            for (int i = 0; i < model.getColumnCount(); i++) {
                IDTSColumn column = model.getColumn(i);
                // Only data types that have a form keep their own settings, under "datatype.NAME".
                if (column != null && column.getDataType() != null && column.getDataType().getForm() != null) {
                    column.getDataType().setup(settings, "datatype." + column.getName());
                }
            }
        }
    }



    public Settings putSettings(Settings settings) {
        if (settings == null) {
            settings = new Settings();
        }
        settings.set("dts.name", name);
        if (source != null) {
            settings.set("source.class", source.getClass().getName());
            source.putSource(settings);
        }
        if (target != null) {
            target.putTarget(settings);
        }

        StringBuilder columns = new StringBuilder();
        for (Map.Entry<String, int[]> e : pairing.entrySet()) {
            // Column names are joined with commas, so a name containing a comma would be split
            // apart when read back.
            columns.append(columns.length() > 0 ? "," : "").append(e.getKey());
            StringBuilder indexes = new StringBuilder();
            for (int index : e.getValue()) {
                indexes.append(indexes.length() > 0 ? "," : "").append(index);
            }
            settings.set("pairing." + e.getKey(), indexes.toString());
        }
        settings.set("pairing.columns", columns.toString());

        if (target != null && target.getTargetModel() != null) {
            IDTSTargetModel model = target.getTargetModel();
            for (int i = 0; i < model.getColumnCount(); i++) {
                IDTSColumn column = model.getColumn(i);
                if (column != null && column.getDataType() != null && column.getDataType().getForm() != null) {
                    // Mirrors setup: only data types with a form are stored.
                    column.getDataType().putSettings(settings, "datatype." + column.getName());
                }
            }
        }
        return settings;
    }



    /** The current settings in a new Settings object. */
    public Settings getSettings() {
        return putSettings(null);
    }
}
