/*
 * Cursor base class that holds no data: next and find report false, get returns null and getRawId
 * zero, while first, last and dispose do nothing.
 */
package cz.solrero.poukapi;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;

public class SeznamBase<T> {


  public boolean next() {return false;}
  public void first() {}
  public void last () {}
  public boolean find(String pole, String hodnoty) {return false;}

  public Integer getRawId() {
    return new Integer(0);
  }

  public T get() {return null;}

  public void dispose(JRDataSource jrDataSource) throws JRException {

  }

  public boolean supportsGetFieldsOperation() {return true;}

}
