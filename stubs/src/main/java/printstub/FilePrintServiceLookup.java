/*
 * STAND-IN for a printer (there is none here): a javax.print lookup, registered in
 * META-INF/services/javax.print.PrintServiceLookup, that offers one print service, FilePrintService,
 * as the default printer. Each job sent to it is written to a file in the folder named by the
 * system property print.stub.dir (default: the temp folder, java.io.tmpdir).
 */
package printstub;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;

public class FilePrintServiceLookup extends PrintServiceLookup {

  private static final PrintService SERVICE = new FilePrintService();

  /**
   * The service is returned when it takes the flavor and matches every attribute: its own
   * attributes (e.g. PrinterName) must be equal, request attributes must be supported values.
   */
  @SuppressWarnings("unchecked")
  public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
    if (flavor != null && !SERVICE.isDocFlavorSupported(flavor)) {
      return new PrintService[0];
    }
    if (attributes != null) {
      for (Attribute a : attributes.toArray()) {
        boolean ok;
        if (a instanceof PrintServiceAttribute) {
          ok = a.equals(SERVICE.getAttribute((Class<PrintServiceAttribute>) a.getCategory()));
        } else {
          ok = SERVICE.isAttributeValueSupported(a, flavor, null);
        }
        if (!ok) {
          return new PrintService[0];
        }
      }
    }
    return new PrintService[] {SERVICE};
  }

  public PrintService[] getPrintServices() {
    return new PrintService[] {SERVICE};
  }

  public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
    // No multi-document service is offered here.
    return new MultiDocPrintService[0];
  }

  public PrintService getDefaultPrintService() {
    return SERVICE;
  }
}
