/*
 * Prints PNG files the same way: a File goes to PrintTools.printFileImage with the PNG stream
 * flavor, other data raises an exception, and params are not read.
 */
package cz.solrero.print.module;

import cz.solrero.print.PrintTools;

import java.io.File;
import java.util.Properties;

import javax.print.DocFlavor;

public class PNGPrintModule extends PrintModule implements IPrintModule {
    public PNGPrintModule() {
    }

    public boolean print(Object printableData, Properties params) throws Exception {
        if (printableData instanceof File) {
            return PrintTools.printFileImage((File) printableData, DocFlavor.INPUT_STREAM.PNG);
        }
        else {
            throw new Exception("PNGPrintModule: Nepodporovany obsah tisknutelnych dat");
        }
    }
}
