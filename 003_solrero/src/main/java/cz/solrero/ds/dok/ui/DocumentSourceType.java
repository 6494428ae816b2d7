package cz.solrero.ds.dok.ui;

/**
 * Polozka vyberu typu uloziste: id ("DB", "FILE") se uklada do D003_TYP,
 * label se zobrazuje. Rovna se i samotnemu id, aby combo vybralo polozku
 * podle ulozene hodnoty.
 */
public class DocumentSourceType
{
  public final String id;
  public final String label;

  public DocumentSourceType(String id, String label)
  {
    this.id = id;
    this.label = label;
  }

  public boolean equals(Object o)
  {
    if (o instanceof DocumentSourceType)
      return id.equals(((DocumentSourceType)o).id);
    // Also equals a plain String id, which lets the combo select by the stored value. Only this
    // side matches: "DB".equals(type) is false.
    return id.equals(o);
  }

  public int hashCode()
  {
    // The hash comes from id alone, so it agrees with equals between types and also with the id
    // String's hash.
    return id.hashCode();
  }

  public String toString()
  {
    return label;
  }
}
