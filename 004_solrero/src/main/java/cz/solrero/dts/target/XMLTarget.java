/*
 * Writes rows as UTF-8 XML through a StAX stream writer. The target model must be an
 * XMLTargetModel, which is checked in open and again in each putRow. open writes the declaration
 * and opens the root element. Each putRow adds one indented row element with one child per column.
 * closeCommit closes the root and the document, while closeRollback closes the file without
 * finishing it and deletes it. The file path goes through the settings key target.file.
 */
package cz.solrero.dts.target;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.target.model.XMLTargetModel;
import cz.solrero.tools.Settings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the rows into an XML file (UTF-8) shaped by an XMLTargetModel; a null value gives an
 * empty element. A rolled back transfer leaves no file.
 */
public class XMLTarget extends AbstractTarget {

    private File targetFile;
    /**
     * The stream is kept apart from the writer because XMLStreamWriter.close does not close the
     * underlying output stream. Both close methods close it explicitly.
     */
    private OutputStream stream;
    /**
     * The writer is null outside open to close, which makes a second close call do nothing.
     */
    private XMLStreamWriter writer;



    public XMLTarget() {
        setDisplayName("Soubor XML");
    }



    public File getTargetFile() {
        return targetFile;
    }



    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }



    /**
     * Any other model, a CSVTargetModel included, throws here.
     */
    private XMLTargetModel getXMLModel() throws Exception {
        if (!(getTargetModel() instanceof XMLTargetModel)) {
            throw new Exception("Cíl XML potřebuje model XMLTargetModel");
        }
        return (XMLTargetModel) getTargetModel();
    }



    public void setupTarget(Settings settings) {
        super.setupTarget(settings);
        String file = settings.get("target.file", null);
        if (file != null && file.length() > 0) {
            targetFile = new File(file);
        }
    }



    public Settings putTarget(Settings settings) {
        settings = super.putTarget(settings);
        settings.set("target.file", targetFile != null ? targetFile.getPath() : "");
        return settings;
    }



    public void open() throws Exception {
        if (targetFile == null) {
            throw new Exception("Není zadán cílový soubor");
        }
        // The model is checked before the FileOutputStream is made, so a wrong model fails without
        // creating or truncating the file.
        XMLTargetModel model = getXMLModel();
        stream = new BufferedOutputStream(new FileOutputStream(targetFile));
        // The writer's encoding matches the UTF-8 named in the declaration on the next line, so
        // the bytes and the declared encoding agree.
        writer = XMLOutputFactory.newInstance().createXMLStreamWriter(stream, "UTF-8");
        writer.writeStartDocument("UTF-8", "1.0");
        writer.writeCharacters("\n");
        // The root element stays open across all putRow calls and is closed only in closeCommit.
        writer.writeStartElement(model.getRootElementName());
    }



    public DTSPutRowResult putRow(IDTSRow row) throws Exception {
        XMLTargetModel model = getXMLModel();
        // XMLTargetModel.prepareRow has already turned non-null values into text and kept nulls as
        // null.
        Object[] values = model.prepareRow(row.getRowData());
        // The literal newline and space text indents the output, giving a root, then rows at two
        // spaces, then columns at four spaces, each on its own line.
        writer.writeCharacters("\n  ");
        writer.writeStartElement(model.getRowElementName());
        for (int i = 0; i < values.length; i++) {
            writer.writeCharacters("\n    ");
            if (values[i] == null) {
                // Null gives <name/>, whereas an empty string goes through the else branch and
                // gives <name></name>, so the two stay distinguishable.
                writer.writeEmptyElement(model.getElementName(i));
            } else {
                writer.writeStartElement(model.getElementName(i));
                // writeCharacters escapes markup characters such as < and & in the value.
                writer.writeCharacters(values[i].toString());
                writer.writeEndElement();
            }
        }
        writer.writeCharacters("\n  ");
        writer.writeEndElement();
        return DTSPutRowResult.EMPTY_RESULT;
    }



    /** Ends the document and closes the file; a second call does nothing. */
    public void closeCommit() throws Exception {
        if (writer != null) {
            // The newline puts the closing root tag on its own line after the last row.
            writer.writeCharacters("\n");
            writer.writeEndElement();
            writer.writeEndDocument();
            writer.close();
            stream.close();
            writer = null;
            stream = null;
        }
    }



    public void closeRollback() throws Exception {
        if (writer != null) {
            // The document is left unfinished here because the file is deleted right after.
            writer.close();
            stream.close();
            writer = null;
            stream = null;
            targetFile.delete();
        }
    }
}
