/*
 * Abstract position (left, top) plus a string field; the three-argument constructor stores its
 * values through the abstract setters, so each subclass decides where they live.
 */
package cz.solrero.poukapi;

public abstract class LanzetaAhBase {

  public abstract int getLeft();
  public abstract int getTop();
  public abstract String getField();
  public abstract void setLeft(int l);
  public abstract void setTop(int t);
  public abstract void setField(String f);

  public LanzetaAhBase() {}
  
  public LanzetaAhBase(int l, int t, String f) {
    setLeft(l);
    setTop(t);
    setField(f);
  }

}
