package cz.solrero.dokserv.bo;

/**
 * Links an idPredchudce to an idPotomek within tree idStrom. Unlike the other classes here, it
 * does not implement Serializable.
 */
public class StrukturaPolozka {

  /* Atributy */

  private Integer id;
  private Integer idStrom;
  private Integer idPredchudce;
  private Integer idPotomek;

  /** Nastavi primarni klic  */
  public void setId(Integer id){
    this.id = id;
  }

  /** Nastavi strom k nimuz je polozka prirazena  */
  public void setIdStrom(Integer idStrom){
    this.idStrom = idStrom;
  }

  /** Nastavi predchudce polozky  */
  public void setIdPredchudce(Integer idPredchudce){
    this.idPredchudce = idPredchudce;
  }

  /** Nastavi potomka polozky  */
  public void setIdPotomek(Integer idPotomek){
    this.idPotomek = idPotomek;
  }

  /** Vraci primarni klic polozky  */
  public Integer getId() {
    return this.id;
  }

  /** Vraci id stromu */
  public Integer getIdStrom() {
    return this.idStrom;
  }

  /** Vraci predchudce */
  public Integer getIdPredchudce() {
    return this.idPredchudce;
  }

  /** Vraci potomka */
  public Integer getIdPotomek() {
    return this.idPotomek;
  }

}
