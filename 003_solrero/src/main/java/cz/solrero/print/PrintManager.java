/*
 * Static entry points that hand printable data to the print module held by a PrintableType
 * constant. printFileByExtension picks the type from a file's extension. It compares with equals
 * against the exact text FileUtils.getExtension returns, matching jpg or jpeg, tif or tiff, and
 * png.
 */
package cz.solrero.print;

import cz.solrero.tools.FileUtils;

import java.io.File;
import java.util.Properties;

/**
 *
 * Spolecna trida pro chodeni k tiskovym funkcinalitam.
 *
 */
public class PrintManager {

    /**
     * Shortcut with no print options: it forwards null params to the three-argument overload.
     */
    public static boolean print(PrintableType printType ,Object printableData) throws Exception {
        return print(printType, printableData, null);
    }

    public static boolean print(PrintableType printType ,Object printableData, Properties params) throws Exception {
        return printType.getPrintModule().print(printableData, params);
    }


    public static boolean printFileByExtension(File file) throws Exception {
        String extension = FileUtils.getExtension(file);
        // A file with no extension is refused by returning false, while an unknown extension is
        // logged and thrown as an exception.
        if (extension == null || extension.equals("")) {
            return false;
        }

        if (extension.equals("jpg") || extension.equals("jpeg")) {
            return print(PrintableType.JPG, file);
        } else
        if (extension.equals("tif") || extension.equals("tiff")) {
            return print(PrintableType.TIF, file);
        } else
        if (extension.equals("png")) {
            return print(PrintableType.PNG, file);
        }
        else {
            System.err.println("Nelze vytisknout, neni podporovany format soubory: "+extension);
            throw new Exception("Nelze vytisknout, neni podporovany format soubory: "+extension);
        }
    }

}
