/*
 * Prints a JasperReports report: tisk compiles the report design from a file, fills it with the
 * given parameters and data source, and sends the result through JRPrintServiceExporter to the
 * default print service. Each stage is logged through Trace under the TISKAPI tag. Any exception
 * is printed, not passed on, so callers cannot tell whether printing succeeded.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.Trace;

import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterName;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;

public class TiskApi {
  private static String TRACE_TISK_API = "TISKAPI";


  /**
   * The design file is compiled again on every call before filling.
   */
  public static void tisk(String nazev, String fileName, HashMap parameters, JRDataSource ds) {
    // isLandscape and the offsets are fixed locals, so output is always portrait with zero X and Y
    // offsets.
    boolean isLandscape = Boolean.FALSE;
    int x = 0;
    int y = 0;
    try {
      Trace.trace(TRACE_TISK_API, Trace.eLevel.tLog, "Kompilace sestavy " + nazev);
      JasperReport jasperReport = JasperCompileManager.compileReport(fileName);
      Trace.trace(TRACE_TISK_API, Trace.eLevel.tLog, "Naplneni sestavy");
      // parameters and ds go straight to the fill, so names in the map must match the report's
      // declared parameters.
      JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, ds);
      PrintRequestAttributeSet printRequestAttributeSet = null;
      printRequestAttributeSet = new HashPrintRequestAttributeSet();
      if (isLandscape) {
        printRequestAttributeSet.add(OrientationRequested.LANDSCAPE);
      } else {
        printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
      }
      PrintServiceAttributeSet printServiceAttributeSet = null;
      printServiceAttributeSet =
          new HashPrintServiceAttributeSet();
      // The lookup returns null when no default printer exists, and the printer name is added to
      // the service attribute set only when one is found.
      PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
      if (ps != null) {
        printServiceAttributeSet.add(new PrinterName(ps.getName(), Locale.getDefault()));
      }
      Trace.trace(TRACE_TISK_API, Trace.eLevel.tLog, "Export sestavy");
      JRPrintServiceExporter exporter = new JRPrintServiceExporter();
      exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
      // The page dialog is suppressed and the print dialog is shown, so the user can confirm or
      // change the printer before exportReport prints.
      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
      exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.TRUE);
      exporter.setParameter(JRExporterParameter.OFFSET_X, new Integer(x));
      exporter.setParameter(JRExporterParameter.OFFSET_Y, new Integer(y));
      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE, ps);
      exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
      exporter.exportReport();
    }
    catch (Exception ex) {
      // Compile, fill and print errors all end here and are only printed.
      ex.printStackTrace();
    }
  }

}
