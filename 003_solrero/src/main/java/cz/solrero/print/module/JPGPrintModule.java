/*
 * Prints a JPEG image file by passing it to PrintTools.printFileImage with the JPEG input-stream
 * flavor. Data that is not a File is rejected with an exception, and params are ignored.
 */
package cz.solrero.print.module;

import cz.solrero.print.PrintTools;

import java.io.File;
import java.util.Properties;

import javax.print.DocFlavor;

public class JPGPrintModule extends PrintModule implements IPrintModule {
    public JPGPrintModule() {
    }

    public boolean print(Object printableData, Properties params) throws Exception {
        if (printableData instanceof File) {
            return PrintTools.printFileImage((File) printableData,
                                             DocFlavor.INPUT_STREAM.JPEG);
        } else {
            throw new Exception(
                    "JPGPrintModule: Nepodporovany obsah tisknutelnych dat");
        }
    }
}
