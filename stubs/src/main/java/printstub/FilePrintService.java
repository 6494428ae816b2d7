/*
 * STAND-IN for a printer (there is none here): the print service offered by
 * FilePrintServiceLookup. It takes pageable/printable jobs (Java 2D printing, e.g. PrinterJob or
 * JasperReports' JRPrintServiceExporter) and writes them as PostScript, and byte jobs (PostScript,
 * PDF, plain data) and writes their bytes, one file per job, into the folder named by the system
 * property print.stub.dir (default: java.io.tmpdir). See FilePrintJob.
 */
package printstub;

import java.util.Arrays;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.QueuedJobCount;
import javax.print.attribute.standard.RequestingUserName;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Answers each capability query from fixed tables (eight flavors, six attribute categories, three
 * media, three orientations, one printable area, 1 to 99 copies). Its service attributes are built
 * once in the constructor as an unmodifiable view, so QueuedJobCount stays 0 however many jobs
 * createPrintJob makes.
 */
public class FilePrintService implements PrintService {

  public static final String NAME = "Tisk do souboru";

  /** Folder the jobs are written to: system property print.stub.dir, else the temp folder. */
  public static String getOutputDir() {
    return System.getProperty("print.stub.dir", System.getProperty("java.io.tmpdir"));
  }

  private static final DocFlavor[] FLAVORS = {
      DocFlavor.SERVICE_FORMATTED.PAGEABLE,
      DocFlavor.SERVICE_FORMATTED.PRINTABLE,
      DocFlavor.INPUT_STREAM.AUTOSENSE,
      DocFlavor.INPUT_STREAM.POSTSCRIPT,
      DocFlavor.INPUT_STREAM.PDF,
      DocFlavor.BYTE_ARRAY.AUTOSENSE,
      DocFlavor.BYTE_ARRAY.POSTSCRIPT,
      DocFlavor.BYTE_ARRAY.PDF,
  };

  private static final Class<?>[] CATEGORIES = {
      Copies.class, OrientationRequested.class, Media.class, MediaPrintableArea.class,
      JobName.class, RequestingUserName.class,
  };

  private static final Media[] MEDIA = {MediaSizeName.ISO_A4, MediaSizeName.ISO_A5, MediaSizeName.NA_LETTER};

  private static final OrientationRequested[] ORIENTATIONS = {
      OrientationRequested.PORTRAIT, OrientationRequested.LANDSCAPE, OrientationRequested.REVERSE_LANDSCAPE};

  /** A4 with 10 mm margins. */
  private static final MediaPrintableArea AREA = new MediaPrintableArea(10, 10, 190, 277, MediaPrintableArea.MM);

  private final PrintServiceAttributeSet attributes;

  public FilePrintService() {
    HashPrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
    set.add(new PrinterName(NAME, null));
    set.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
    set.add(new QueuedJobCount(0));
    set.add(ColorSupported.SUPPORTED);
    attributes = AttributeSetUtilities.unmodifiableView(set);
  }

  public String getName() {
    return NAME;
  }

  public DocPrintJob createPrintJob() {
    return new FilePrintJob(this);
  }

  /**
   * The service's attributes never change, so there is nothing to report to these listeners.
   */
  public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
  }

  public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
  }

  public PrintServiceAttributeSet getAttributes() {
    return attributes;
  }

  @SuppressWarnings("unchecked")
  public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
    return (T) attributes.get(category);
  }

  public DocFlavor[] getSupportedDocFlavors() {
    return FLAVORS.clone();
  }

  public boolean isDocFlavorSupported(DocFlavor flavor) {
    return Arrays.asList(FLAVORS).contains(flavor);
  }

  public Class<?>[] getSupportedAttributeCategories() {
    return CATEGORIES.clone();
  }

  public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
    return Arrays.asList(CATEGORIES).contains(category);
  }

  public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
    if (category == Copies.class) {
      return new Copies(1);
    } else if (category == OrientationRequested.class) {
      return OrientationRequested.PORTRAIT;
    } else if (category == Media.class) {
      return MediaSizeName.ISO_A4;
    } else if (category == MediaPrintableArea.class) {
      return AREA;
    } else if (category == JobName.class) {
      return new JobName("Tisk", null);
    } else if (category == RequestingUserName.class) {
      return new RequestingUserName(System.getProperty("user.name", ""), null);
    }
    return null;
  }

  public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
      AttributeSet attributes) {
    if (flavor != null && !isDocFlavorSupported(flavor)) {
      throw new IllegalArgumentException("Nepodporovany format " + flavor);
    }
    if (category == Copies.class) {
      return new CopiesSupported(1, 99);
    } else if (category == OrientationRequested.class) {
      return ORIENTATIONS.clone();
    } else if (category == Media.class) {
      return MEDIA.clone();
    } else if (category == MediaPrintableArea.class) {
      // Only this exact area is offered and, in isAttributeValueSupported, accepted; any other
      // margins or media size are reported as unsupported.
      return new MediaPrintableArea[] {AREA};
    } else if (category == JobName.class || category == RequestingUserName.class) {
      // any text is accepted; an instance of the category says so
      return getDefaultAttributeValue(category);
    }
    return null;
  }

  public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
    Class<? extends Attribute> category = attrval.getCategory();
    if (!isAttributeCategorySupported(category) || (flavor != null && !isDocFlavorSupported(flavor))) {
      return false;
    }
    if (category == Copies.class) {
      return new CopiesSupported(1, 99).contains(((Copies) attrval).getValue());
    } else if (category == OrientationRequested.class) {
      return Arrays.asList(ORIENTATIONS).contains(attrval);
    } else if (category == Media.class) {
      return Arrays.asList(MEDIA).contains(attrval);
    } else if (category == MediaPrintableArea.class) {
      return AREA.equals(attrval);
    }
    // Reached only for JobName and RequestingUserName, whose text is never checked.
    return true;
  }

  public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
    if (attributes == null) {
      return null;
    }
    HashAttributeSet unsupported = new HashAttributeSet();
    for (Attribute a : attributes.toArray()) {
      if (!isAttributeValueSupported(a, flavor, attributes)) {
        unsupported.add(a);
      }
    }
    return unsupported.isEmpty() ? null : unsupported;
  }

  public ServiceUIFactory getServiceUIFactory() {
    return null;
  }

  /**
   * Every instance compares equal to every other and shares one hash, since all carry the same
   * constant NAME.
   */
  public boolean equals(Object o) {
    return o instanceof FilePrintService && NAME.equals(((FilePrintService) o).getName());
  }

  public int hashCode() {
    return NAME.hashCode();
  }

  public String toString() {
    return NAME;
  }
}
