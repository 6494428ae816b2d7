package cz.solrero.ds.dok.skartace;

/**
 * Typ skartačního řízení
 * archivace nebo skartace
 */
public enum SkartacniRizeniType
{
  /**
   * Each code is the value stored in D060_TYPE.
   */
  ARCHIVACE("A"), SKARTACE("S");
  
  private final String kod;
  
  private SkartacniRizeniType(String newKod)
  {
    kod = newKod;
  }
  
  public String getKod()
  {
    return kod;
  }
}
