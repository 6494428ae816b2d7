/*
 * STAND-IN for the PDF reader program that DokServ's page viewer starts to print a PDF
 * ("program /p /h file.pdf", the program named by the setting software.acrobat; see
 * stubs/acrobat.sh): sends the file named by the last argument, as a PDF print job, to the
 * default print service (here the printstub FilePrintService).
 */
package printstub;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class PdfPrintCommand {

  public static void main(String[] args) throws Exception {
    // Only the last argument, the file, counts.
    byte[] pdf = Files.readAllBytes(Paths.get(args[args.length - 1]));
    PrintServiceLookup.lookupDefaultPrintService().createPrintJob()
        .print(new SimpleDoc(pdf, DocFlavor.BYTE_ARRAY.PDF, null), null);
  }
}
