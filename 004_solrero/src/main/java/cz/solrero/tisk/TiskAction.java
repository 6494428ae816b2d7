/*
 * Swing action that fills a JasperReports report with the rows of a TableModel and prints it.
 * actionPerformed runs print, which loads the report through loadReport, fills it with a copy of
 * the parameter map and sends the result to a print service. Any failure is printed to the error
 * stream and shown as an error message owned by parentWindow. The constructor fixes the report
 * name, data, parameters and the dialog choice. Only the owner window can be set later.
 */
package cz.solrero.tisk;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.Dlg;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/**
 * Tisk sestavy JasperReports na tiskarnu (javax.print).
 * <p>
 * Sestava se hleda podle jmena bez pripony (napr. "kosilka.class" -&gt; kosilka): nejprve
 * ve slozce z nastaveni "tisk.dir" (vychozi "tisky"), pak v aplikaci pod /resource/tisk/;
 * prednost ma prelozena sestava .jasper pred navrhem .jrxml. Radky dat jsou radky tabulky
 * (pole sestavy = jmena sloupcu), parametry se predaji sestave. Tiskne se na vychozi
 * tiskarnu, s dotazem na tiskarnu, je-li printDialog.
 */
public class TiskAction extends AbstractAction {
	private final String reportName;
	private final TableModel data;
	/**
	 * May be null, in which case print passes an empty map. The caller's map itself is never
	 * handed to JasperReports.
	 */
	private final Map<String, Object> params;
	private final boolean printDialog;
	private Window parentWindow;

	public TiskAction(String reportName, TableModel data, Map<String, Object> params, boolean printDialog) {
		super("Tisk");
		this.reportName = reportName;
		this.data = data;
		this.params = params;
		this.printDialog = printDialog;
	}

	/** Okno, ke kteremu patri hlaseni chyb tisku. */
	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			print();
		} catch (Exception ex) {
			ex.printStackTrace();
			Dlg.messageStr(parentWindow, "Tisk se nezdařil: " + Dlg.toString(ex), JOptionPane.ERROR_MESSAGE);
		}
	}

	void print() throws Exception {
		JasperPrint jp = JasperFillManager.fillReport(loadReport(),
				params != null ? new HashMap<String, Object>(params) : new HashMap<String, Object>(),
				new JRTableModelDataSource(data));
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		// Without a default printer, printing goes on only when the print dialog can let the user
		// pick one.
		if (ps == null && !printDialog) throw new IllegalStateException("Není nastavena žádná tiskárna.");
		JRPrintServiceExporter exporter = new JRPrintServiceExporter();
		exporter.setExporterInput(new SimpleExporterInput(jp));
		SimplePrintServiceExporterConfiguration conf = new SimplePrintServiceExporterConfiguration();
		if (ps != null) conf.setPrintService(ps);
		conf.setDisplayPrintDialog(printDialog);
		// The page setup dialog is never shown. Only the print dialog depends on printDialog.
		conf.setDisplayPageDialog(false);
		exporter.setConfiguration(conf);
		exporter.exportReport();
	}

	JasperReport loadReport() throws Exception {
		// The text is cut at the last dot, but only when the first dot is not the first character.
		// So "kosilka.class" gives "kosilka", "a.b.jrxml" gives "a.b", and ".x" stays ".x".
		String base = reportName.indexOf('.') > 0 ? reportName.substring(0, reportName.lastIndexOf('.')) : reportName;
		// A relative directory is resolved against the process's working directory.
		File dir = new File(SPConfigure.getConfig().get("tisk.dir", "tisky"));
		File jasper = new File(dir, base + ".jasper");
		// Search order: compiled file in the directory, then source file in the directory, then
		// compiled resource, then source resource. The first match wins, so a local file overrides
		// a bundled one.
		if (jasper.isFile()) return (JasperReport) JRLoader.loadObject(jasper);
		File jrxml = new File(dir, base + ".jrxml");
		// A .jrxml found this way is compiled again at every print.
		if (jrxml.isFile()) return JasperCompileManager.compileReport(jrxml.getPath());
		InputStream in = TiskAction.class.getResourceAsStream("/resource/tisk/" + base + ".jasper");
		if (in != null) {
			try {
				return (JasperReport) JRLoader.loadObject(in);
			} finally {
				// The resource stream is closed even when loading or compiling throws.
				in.close();
			}
		}
		in = TiskAction.class.getResourceAsStream("/resource/tisk/" + base + ".jrxml");
		if (in != null) {
			try {
				return JasperCompileManager.compileReport(in);
			} finally {
				in.close();
			}
		}
		// Reached only when none of the four locations holds the report.
		throw new FileNotFoundException("Tisková sestava " + base + " nebyla nalezena.");
	}
}
