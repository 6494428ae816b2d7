/*
 * Keeps the position and field in plain instance fields. These fields must stay without
 * initializers: super(l, t, f) sets them through the setters before subclass initializers run,
 * which would overwrite them.
 */
package cz.solrero.poukapi;

public class LanzetaAhBaseMemory extends LanzetaAhBase {
  private int left, top;
  private String field;

  public String getField() {
    return field;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public void setField(String f) {
    field = f;
  }

  public void setLeft(int l) {
    left = l;
  }

  public void setTop(int t) {
    top = t;
  }
  
  public LanzetaAhBaseMemory(int l, int t, String f) {
    super(l, t, f);
  }
}
