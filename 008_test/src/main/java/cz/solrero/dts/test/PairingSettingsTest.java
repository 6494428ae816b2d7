/*
 * Shows a pairing form in a window. The form is wired to a console target's seven-column target
 * model and to a text source's model, and gets DTSSettings loaded from an ini file and bound to
 * that target. After the window is shown, the settings are exported through
 * DTSSettings.putSettings and written to a second ini file. ImportTest also calls getTargetModel.
 */
package cz.solrero.dts.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.datatype.DataTypeSettingsFormTest;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.source.model.DefaultSourceModel;
import cz.solrero.dts.source.model.IDTSSourceModel;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.dts.target.model.IDTSTargetModel;
import cz.solrero.dts.ui.PairingSettingsForm;
import cz.solrero.tools.FileSettingsProvider;
import cz.solrero.tools.Settings;

import java.io.File;

import javax.swing.JFrame;

public class PairingSettingsTest extends JFrame {

    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        
        JFrame frame = new JFrame();
        PairingSettingsForm form = new PairingSettingsForm();
        ConsoleTarget target = new ConsoleTarget();
        target.setTargetModel(getTargetModel());
        
        Settings settings =  new FileSettingsProvider().getSettings(new File("c:\\testimport.ini"));
        DTSSettings dtsSettings = new DTSSettings();
        // The target is attached before setup(settings), so setup runs on settings that already
        // hold the target.
        dtsSettings.setTarget(target);
        dtsSettings.setup(settings);
        
        TxtSource source = new TxtSource();
        source.setSourceModel(getSourceModel());
        // The form receives the target and source models before setup(dtsSettings) is called on
        // it.
        form.setTargetModel(target.getTargetModel());
        form.setSourceModel(source.getSourceModel());
        form.setDtsSettings(dtsSettings);
        form.setup(dtsSettings);
        frame.add(form);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(600, 300);
        frame.setVisible(true);

        // JFrame.setVisible does not block, so this export runs right after the window appears,
        // not when it is closed.
        Settings putSettings = dtsSettings.putSettings(null);
        new FileSettingsProvider().putSettings(putSettings, new File("c:\\testimport2.ini"));
    }

    /**
     * Builds seven target columns. Each of the first four gets a string data type from its own
     * factory call, with a range of source columns set on it: 0–10, 0–3, 0–5 and 2–5. Only the
     * fourth also gets a settings form. The last three columns have no data type set.
     */
    public static IDTSTargetModel getTargetModel() {
        IDTSTargetModel tagetModel = new DefaultTargetModel();
        IDTSColumn column;
        DataType dataType = null;

        column = new DefaultColumn("Cil 1");
        dataType = DataTypeFactory.getNewStringDataType();
        dataType.setMinSourceColumns(0);
        dataType.setMaxSourceColumns(10);
        column.setDataType(dataType);
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 2");
        dataType = DataTypeFactory.getNewStringDataType();
        dataType.setMinSourceColumns(0);
        dataType.setMaxSourceColumns(3);
        column.setDataType(dataType);
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 3");
        dataType = DataTypeFactory.getNewStringDataType();
        dataType.setMinSourceColumns(0);
        dataType.setMaxSourceColumns(5);
        column.setDataType(dataType);
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 4");
        dataType = DataTypeFactory.getNewStringDataType();
        dataType.setMinSourceColumns(2);
        dataType.setMaxSourceColumns(5);
        dataType.setForm(DataTypeSettingsFormTest.factory(dataType));
        column.setDataType(dataType);
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 5");
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 6");
        tagetModel.addColumn(column);

        column = new DefaultColumn("Cil 7");
        tagetModel.addColumn(column);



        return tagetModel;
    }

    public static IDTSSourceModel getSourceModel() {
        IDTSSourceModel model = new DefaultSourceModel();
        // A null entry is added ahead of the seven named source columns.
        model.addColumn(null);

        IDTSColumn column = new DefaultColumn("Zdroj 1");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 2");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 3");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 4");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 5");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 6");
        model.addColumn(column);

        column = new DefaultColumn("Zdroj 7");
        model.addColumn(column);

        return model;
    }
}
