/*
 * Lookups built on XMLResource.getDescendandsWithName: the first element with a given name in
 * breadth-first order, the root included, and that element's text.
 */
package cz.solrero.calc;

import java.util.List;

import org.dom4j.Element;

public class XMLUtil {

   public static Element parseElement(Element rootElement, String nameOfElement) {
      List list = XMLResource.getDescendandsWithName(rootElement, nameOfElement);
      if(list != null && !list.isEmpty()){
         return (Element)list.get(0);
      }
      return null;
   }

   public static String parseString(Element rootElement, String nameOfElement) {
      String stringValue = null;
      Element element = parseElement(rootElement, nameOfElement);
      if(element != null){
         stringValue = element.getText();
      }
      // Whitespace-only text is returned as null, just as for a missing element.
      if(stringValue != null && stringValue.trim().isEmpty() ){
         stringValue = null;
      }
      return stringValue;
   }

}
