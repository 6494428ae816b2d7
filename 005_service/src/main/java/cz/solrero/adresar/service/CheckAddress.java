package cz.solrero.adresar.service;

import cz.solrero.db.DataSource;
import cz.solrero.tools.ProgressDialog;
import cz.solrero.ui.SPDialog;

/**
 * Obsahuje metody pro kontrolu adresy.
 */
public class CheckAddress
{
  // hodnota A902_ID pro adresu, ktera nebyla kontrolovana
  private static final Integer ADDRESS_NO_CHECK = new Integer(1);
  // kontrolovana tabulka s adresami
  private DataSource dataSource = null;
  // pocty vypoctenych adres
  int badResult = 0;
  int goodResult = 0;
  // priznak zda kontrolovat
  boolean check = true;


  public CheckAddress(DataSource newDataSource)
  {
    dataSource = newDataSource;
  }

  /**
   * Pokud je vybran jen jeden radek, tak se provadi kontrola pouze tohoto radku.
   * Pri vice vybranych radcich se kontroluje cely vyber.
   * @param onlyNochecked <b>true</b> = kontrolovat pouze adresy se znackou <b>nechecked</b>.
   */
  public void checkIntervalAdrress(boolean onlyNochecked) {
    int idxValues[] = getDataSource().getTable().getSelectedRows();
    // One selected row goes to checkOneAdrress with onlyNochecked set to false, so that row is
    // checked even if it was checked before.
    if (idxValues.length > 1)
      checkInterval(idxValues,onlyNochecked);
    else if (idxValues.length == 1)
      checkOneAdrress(idxValues[0],false);
    else
      SPDialog.messageStr("Žádná adresa ke zkontrolování");
  }

  /**
   * Kontroluj zadany interval v samostatnem vlakne
   */
  private void checkInterval(final int idxValue[], final boolean onlyNochecked) {
    final ProgressDialog progressDialog = new ProgressDialog();
    progressDialog.setMinimum(0);
    // The progress range is 0 to the number of rows, for example 0 to 5 for five selected rows.
    progressDialog.setMaximum(idxValue.length);
    // The check runs on its own thread, so the caller returns at once. Code running in
    // _checkInterval must not rely on the caller's thread.
    Thread kontrolaThread = new Thread(new Runnable() {
      public void run() {
        _checkInterval(idxValue,onlyNochecked,progressDialog);
      }
    });
    kontrolaThread.start();
  }

  /**
   * Kontroluj zadany interval
   */
  private void _checkInterval(int idxValue[], boolean onlyNochecked, ProgressDialog progressDialog) {
    badResult = 0;
    goodResult = 0;
    check = true;
    progressDialog.start();
    for (int i=0;i<idxValue.length && check;i++) {
      progressDialog.setNote("Kontroluji adresu "+(i+1)+" z "+idxValue.length);
      checkOneAdrress(idxValue[i],onlyNochecked);
      progressDialog.setVal(i+1);
    }
    progressDialog.stop();
    if (badResult+goodResult == 0)
      messageNoSelected();
  }

  /**
   * Ulozeni vysledku kontroly. Do pole <code>A902_ID</code> se ulozi:
   * <ul compact>
   * <li>pokud je adresa OK, hodnota <code>3</code></li>
   * <li>pokud je adresa NOK, hodnota <code>2</code></li>
   * </ul>
   */
  public static void saveResultCheck(boolean result, int index, DataSource ds) {
    // Rows with no check result are marked with ADDRESS_NO_CHECK (1). A stored 3 (address OK) or 2
    // (address NOK) differs from that value, so isAdressChecked then reports the row as checked.
    ds.setValueAt(new Integer(result ? 3 : 2), index, "A902_ID");
  }

  /**
   * Kontroluj vsechny adresa v DataSetu
   */
  public void checkAllAdrress(boolean onlyNochecked) {
    int rowCount = getDataSource().getRowCount();
    int[] pom = new int[rowCount];
    // Build the index list 0 to rowCount-1, so every row goes through the same interval check.
    // With no rows, the array is empty.
    for (int i=0;i<rowCount;i++)
      pom[i]=i;
    checkInterval(pom,onlyNochecked);
  }

  public void checkOneAdrress(int index, boolean onlyNochecked) {
    if (onlyNochecked && isAdressChecked(index))
      return;
    boolean result = isAdressValid(index);
    if (result)
      goodResult++;
    else
      badResult++;
    saveResultCheck(result,index,getDataSource());
  }

  // adresa je v poradku, pokud ma adresata, obec, ulici nebo cislo domu a PSC ve tvaru 12345 nebo 123 45
  private boolean isAdressValid(int index) {
    return (isFilled(index,"A001_NAZEV") || isFilled(index,"A001_PRIJMENI"))
        && isFilled(index,"A001_OBEC")
        && (isFilled(index,"A001_ULICE") || isFilled(index,"A001_CISP") || isFilled(index,"A001_CISO"))
        && getText(index,"A001_PSC").matches("[1-9][0-9]{2} ?[0-9]{2}");
  }

  private boolean isFilled(int index, String column) {
    return getText(index,column).length() > 0;
  }

  private String getText(int index, String column) {
    Object value = getDataSource().getValueAt(index,column);
    return value == null ? "" : value.toString().trim();
  }

  // adresa je zkontrolovana, pokud ma vyplnene A902_ID jine nez ADDRESS_NO_CHECK
  private boolean isAdressChecked(int index) {
    Integer result = ((Integer)getDataSource().getValueAt(index,"A902_ID"));
    // A null A902_ID counts as not checked, the same as ADDRESS_NO_CHECK. The check uses equals
    // rather than ==, so any Integer holding 1 matches.
    return result != null && !result.equals(ADDRESS_NO_CHECK);
  }

  // zobraz, ze neni zadna adresa ke kontrole
  private void messageNoSelected() {
    SPDialog.messageStr("Ve Vašem výběru nebyla žádná adresa ke zkontrolování.");
  }

  /**
   * Vrat DataSource s adresami
   */
  private DataSource getDataSource() {
    return dataSource;
  }

}
