/*
 * Parses a menu path string split on '|' into ParsedItem entries and builds a cumulative
 * '|'-joined path id for each item with text, plus one for the whole menu. Parsed instances are
 * cached statically by their string, so equal strings share one parser. Blank or null input yields
 * null.
 */
package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuParser {
  private static HashMap cache = new HashMap();

  private String menuString;

  public static MenuParser parse(String menuString) {
    if (menuString == null || menuString.trim().length() == 0)
      return null;

    if (!cache.containsKey(menuString)) {
      MenuParser tmp = new MenuParser(menuString);
      cache.put(menuString, tmp);
      return tmp;
    } else 
      return (MenuParser) cache.get(menuString);
  }

  private ArrayList parsed = new ArrayList();
  private String id;
  private int lastPosition;

  private MenuParser() {
  }

  private MenuParser(String menuString) {
    setMenuString(menuString);
  }

  public void setMenuString(String menuString) {
    this.menuString = menuString;
    parse();
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMenuString() {
    return menuString;
  }

  public String getId() {
    return id;
  }

  public String getPathId(int depth) {
    String pid = "";
    ParsedItem tmp = null;
    if (getItemCount() == 0)
      return "";
    
    // Joins item texts up to depth inclusive, e.g. items A, B and C with depth 1 give 'A|B'.
    int last = Math.min(depth, getItemCount());
    for (int i = 0; i <= last; i++) {
      tmp = getItem(i);
      if (tmp.getText() != null) {
        pid = pid + tmp.getText();
        if (i < depth)
          pid = pid + "|";
      }
    }
    return pid;
  }

  void parse() {
    parsed.clear();
    
    if (menuString == null || menuString.length() == 0)
      return;

    String[] parts = menuString.split("\\|");
    
    String id = "";
    for (int i = 0; i < parts.length; i++) {
      ParsedItem pi = new ParsedItem(parts[i]);
      if (pi.getText() != null) {
        parsed.add(pi);
        if (i > 0)
          id = id + "|";
        // Each kept item gets the path of all kept texts up to and including itself.
        id = id + pi.getText();
        pi.setPath(id);
      } else if (i == parts.length - 1) {
        setLastPosition(pi.getPosition());
      }
    }
    setId(id);
  }

  public int getLastPosition() {
    return lastPosition;
  }

  public void setLastPosition(int lastPosition) {
    this.lastPosition = lastPosition;
  }

  @Override
  public String toString() {
    String ret = "MenuParser[" + getMenuString() + "; id=" + getId() + "; lastPosition=" + getLastPosition() + "]\n";
    for (int i = 0; i < parsed.size(); i++)
      ret = ret + "  " + parsed.get(i).toString() + "\n";
    return ret;
  }
  
  public ParsedItem getItem(int i) {
    // Indexes past the end are clamped to the last item.
    return (ParsedItem) parsed.get(Math.min(parsed.size() - 1, i));
  }
  
  public int getItemCount() {
    return parsed.size();
  }

  public static void main(String[] args) {
    System.out.println("Test MenuParser");
    System.out.println("-------------------------------");
    System.out.println(parse("Soubor"));
    System.out.println(parse("Soubor|[5]Vlastnosti|Detaily|Posledni|[7]"));
    System.out.println(parse("&Soubor|Vlas&tnosti"));
  }
}
