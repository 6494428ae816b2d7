/*
 * Ties each supported image format to a short type name and one print-module instance, created
 * when the enum is initialized. PrintManager reaches that module through getPrintModule, and
 * toString shows both the name and the module.
 */
package cz.solrero.print;

import cz.solrero.print.module.IPrintModule;
import cz.solrero.print.module.JPGPrintModule;
import cz.solrero.print.module.PNGPrintModule;
import cz.solrero.print.module.TIFPrintModule;

public enum PrintableType {

    PNG("png", new PNGPrintModule()),
    TIF("tif", new TIFPrintModule()),
    JPG("jpg", new JPGPrintModule());

    private String type;

    private IPrintModule printModule;

    PrintableType(String type, IPrintModule printModule) {
        setType(type);
        setPrintModule(printModule);
    }

    public String toString() {
        return "PrintableType: "+getType()+", module: "+getPrintModule();
    }

    public IPrintModule getPrintModule() {
        return printModule;
    }

    /**
     * Enum constants are singletons, so this setter changes the module for every caller that uses
     * the constant.
     */
    public void setPrintModule(IPrintModule printModule) {
        this.printModule = printModule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
