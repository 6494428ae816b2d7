/*
 * Loads one XML document into the document field. When KalkPanel.jeFrame is set it reads from the
 * xml/ folder on disk, otherwise from classpath resources, using a country code to choose the file
 * or resource name. For disk files, getActualFileName picks the dated version closest before the
 * current time. parseSource parses for both paths with external entities and DTD loading switched
 * off, and a failed parse leaves document null. Static helpers read numbers and text from elements
 * and collect descendants by name.
 */
package cz.solrero.calc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.Text;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLResource {

  static ResourceBundle res = ResourceBundle.getBundle(
      "cz.solrero.calc.Labels");
  /**
   * Classpath folder for resources, from the bundle key _xml_; cesta is the disk folder, resolved
   * against the working directory.
   */
  public static String cestaRes = res.getString("_xml_");
  public static String cesta = "xml/";

  protected Document document = null;

  /**
   * Returns NaN when the attribute is missing or not a number, so callers must test with
   * Double.isNaN rather than compare.
   */
  public static double getDoubleAttribValue(final Element el, final String attribName) {
    if (el.attributeValue(attribName) != null) {
      final String text = el.attributeValue(attribName);
      try {
        return Double.parseDouble(text);
      } catch (final NumberFormatException ex) {
        return Double.NaN;
      }
    }
    return Double.NaN;
  }

  /**
   * Empty or unparsable text yields NaN; parseDouble itself ignores surrounding whitespace.
   */
  public static double getDoubleValue(final Element el) {
    final String text = getElementText(el);
    try {
      return Double.parseDouble(text);
    } catch (final NumberFormatException ex) {
      return Double.NaN;
    }

  }

  /**
   * True only for text nodes made entirely of whitespace, such as indentation between elements.
   */
  public static boolean ignoreNode(final Node n) {
    if (n.getNodeType() == Node.TEXT_NODE) {
      final String text = ((Text) n).getText();
      if (text.trim().isEmpty()) {
        return true;
      }
    }

    return false;
  }

  public static String getElementText(final Element elem) {
    return elem.getText();
  }

  protected void parseSource(final InputSource is) {
    final SAXReader reader = new SAXReader();
    // externi entity a DTD se nenacitaji
    try {
      // If the parser rejects a feature, the error is printed and parsing still goes ahead.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (final SAXException ex) {
      ex.printStackTrace();
    }
    // Cleared first so a failed read leaves null rather than a previously loaded document.
    document = null;
    try {
      document = reader.read(is);
    } catch (final DocumentException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Scans cesta for names of the form name, eight digits as yyyyMMdd, anything, underscore,
   * kodZeme, .xml. Returns the one whose date lies before the moment of the call with the smallest
   * gap, without the .xml suffix. Files dated in the future are skipped. Falls back to the bare
   * name when the folder cannot be listed or nothing qualifies.
   */
  protected String getActualFileName(final String name, final String kodZeme) {
    final File f = new File(cesta);
    final String array[] = f.list();
    String navrat = null;

    final Calendar c = Calendar.getInstance();
    long dist = Long.MAX_VALUE;

    if (array == null) {
      return name;
    }
    for (int i = 0; i < array.length; i++) {
      if (array[i].matches(name + "\\d{8}.*_" + kodZeme + "\\.xml") && !array[i].matches(name + "_inTime\\.xml")) {
        // za nazvem nasleduje datum platnosti ve tvaru yyyyMMdd
        final String datum = array[i].substring(name.length(), name.length() + 8);
        final String rok = datum.substring(0, 4);
        final String mesic = datum.substring(4, 6);
        final String den = datum.substring(6, 8);
        final Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one; the time of day stays as
        // Calendar.getInstance set it.
        cal.set(Integer.parseInt(rok), Integer.parseInt(mesic) - 1, Integer.parseInt(den));
        if (cal.before(c)) {
          if (c.getTimeInMillis() - cal.getTimeInMillis() < dist) {
            dist = c.getTimeInMillis() - cal.getTimeInMillis();
            navrat = array[i].substring(0, array[i].length() - 4);
          }
        }
      }
    }

    if (navrat == null) {
      return name;
    }
    return navrat;
  }

  protected void parseFile(final String name) {
    parseFile(name, KalkPanel.aktualniKodZeme);
  }

  /**
   * A missing file returns silently and leaves document unchanged.
   */
  protected void parseFile(String name, String kodZeme) {
    kodZeme = kodZeme.toLowerCase();
    name = cesta + getActualFileName(name, kodZeme) + ".xml";
    InputSource is = null;
    try {
      is = new InputSource(new FileInputStream(name));
    } catch (final FileNotFoundException ex1) {
      return;
    }
    parseSource(is);
  }

  /**
   * PostCfg and PoukCfg_ resources use a fixed dated name; all other names are used as given.
   */
  protected String getActualResName(final String name, String kodZeme) {
    kodZeme = kodZeme.toLowerCase();
    // Only PostCfg and the name equal to DataSource.SLOZENKY get the fixed dated suffix plus the
    // lowercased country code; comparison is exact and case-sensitive.
    if (name.equals("PostCfg")) {
      return name + "20071010_" + kodZeme;
    } else {
      if (name.equals(DataSource.SLOZENKY)) {
        return name + "20071010_" + kodZeme;
      }
    }
    return name;
  }

  protected void parseResource(final String name, final String kodZeme) {
    // Resource path is the bundle's _xml_ prefix, then the resolved name, then the bundle's _xml
    // suffix.
    final String fullName = cestaRes + getActualResName(name, kodZeme) + res.getString("_xml");
    final InputSource is = new InputSource(getClass().getResourceAsStream(fullName));
    parseSource(is);
  }

  public Document getDocument() {
    return document;
  }

  /**
   * Needs a parsed document; after a failed load document is null.
   */
  public Element getDocumentElement() {
    return document.getRootElement();
  }

  /**
   * Direct children of the root with this name; an empty list when nothing was loaded.
   */
  public List getElements(final String name) {
    if (document != null) {
      if (document.getRootElement() != null) {
        return document.getRootElement().elements(name);
      }
    }
    return new ArrayList();
  }

  public List getDescendandsElements(final String name) {
    if (document != null) {
      if (document.getRootElement() != null) {
        return getDescendandsWithName(document.getRootElement(), name);
      }
    }
    return new ArrayList();
  }

  /**
   * Breadth-first walk that includes localRoot itself, so results come level by level. For root a
   * with children b and c, where b also has a child c, searching c returns the root's child before
   * the grandchild.
   */
  public static List getDescendandsWithName(final Element localRoot, final String name) {
    final ArrayList<Element> list = new ArrayList<Element>();
    final ArrayList<Element> queue = new ArrayList<Element>();

    queue.add(localRoot);

    while (queue.size() > 0) {
      final Element e = queue.get(0);
      queue.remove(0);

      if (e.getName().equals(name)) {
        list.add(e);
      }

      final List childs = e.elements();
      if (childs != null) {
        for (int i = 0; i < childs.size(); i++) {
          queue.add((Element) childs.get(i));
        }
      }
    }

    return list;
  }

  public String getText() {
    return document.getText();
  }

  /**
   * KalkPanel.jeFrame chooses the disk folder over classpath resources; this form takes
   * KalkPanel.aktualniKodZeme as the country code.
   */
  public XMLResource(final String nazev) {
    if (KalkPanel.jeFrame) {
      parseFile(nazev, KalkPanel.aktualniKodZeme);
    } else {
      parseResource(nazev, KalkPanel.aktualniKodZeme);
    }
  }

  public XMLResource(final String nazev, final String kodZeme) {
    if (KalkPanel.jeFrame) {
      parseFile(nazev, kodZeme);
    } else {
      parseResource(nazev, kodZeme);
    }
  }
}
