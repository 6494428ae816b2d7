#!/bin/sh
# STAND-IN for the PDF reader that DokServ's page viewer starts to print (setting software.acrobat):
# hands the PDF to printstub.PdfPrintCommand, which prints it to the print stand-in.
exec java -cp "$(dirname "$0")/target/stubs-1.0-SNAPSHOT.jar" printstub.PdfPrintCommand "$@"
