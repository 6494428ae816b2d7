package cz.solrero.calc;

import java.util.Date;
import java.util.List;

/*
 * Pokud je hmotnost zaporna, zada se rozmer
 */
class Sazba implements Comparable {
  /**
   * A rate is keyed either by weight in grams or, when the weight is negative, by a size.
   */
  public double cena;
  public double hmotnost = -1; //v g
  /**
   * -1 means no size. A size-keyed rate without a positive size sorts after those that have one.
   */
  public int rozmer = -1;
  public java.lang.String rozmerKategorie = null;
  public int skupina;
  public java.util.Date datumOd = null;
  public java.util.Date datumDo = null;
  public java.lang.String typSazby = null;
  public Adresa odesilatel;
  public Adresa adresat;
    List<ParameterValue> parametersValues;
  private Double objem;
  public String statEu;

    /**
     * Full form that adds sender, recipient, parameter values and volume. The list is stored as
     * given, not copied.
     */
    public Sazba(double hmotnost, double cena, int skupina, Date datumOd, Date datumDo, String typSazby, Adresa odesilatel, Adresa adresat, List<ParameterValue> parameters, Double objem) {
        this(hmotnost, cena, skupina, datumOd, datumDo, typSazby);
        this.odesilatel = odesilatel;
        this.adresat = adresat;
        parametersValues = parameters;
        this.objem = objem;
    }

  public Sazba(double hmotnost, double cena, int skupina, Date datumOd, Date datumDo, String typSazby) {
    this.hmotnost = hmotnost;
    this.cena = cena;
    this.skupina = skupina;
    this.datumOd = datumOd;
    this.typSazby = typSazby;
    this.datumDo = datumDo;
  }

  public Sazba(String rozmerKategorie, int rozmer,  double cena, int skupina, Date datumOd, Date datumDo, String typSazby) {
    this.rozmerKategorie = rozmerKategorie;
    this.rozmer = rozmer;
    this.cena = cena;
    this.skupina = skupina;
    this.datumOd = datumOd;
    this.typSazby = typSazby;
    this.datumDo = datumDo;
  }

  /**
   * The rate has no end date.
   */
  public Sazba(double hmotnost, double cena, int skupina, Date datumOd, String typSazby) {
    this(hmotnost, cena, skupina, datumOd, null, typSazby);
  }

  /**
   * Equality follows compareTo, so two rates with the same weight are equal even when their prices
   * or dates differ. hashCode is not overridden to match.
   */
  public boolean equals(Object o) {
    return (this.compareTo(o) == 0);
  }

  /**
   * Orders rates by descending weight or size: a larger value sorts first. For example, 500 g
   * sorts before 100 g.
   */
  public int compareTo(Object o) {
    if (o == null) return -1;
    if (! (o instanceof Sazba)) return -1;
    Sazba s = (Sazba)o;
    // Two size-keyed rates compare by size, descending; rates without a positive size count as
    // equal to each other and sort after the sized ones.
    if (hmotnost<0 && s.hmotnost<0) { //oba rozmerove
      int r1 = rozmer>0 ? rozmer : 0;
      int r2 = s.rozmer>0 ? s.rozmer : 0;
       if(r1<r2){
         return 1;
       }else if( r1==r2) {
         return 0;
       }
      return -1;
    }
    // When only one rate has a negative weight, that one counts as lighter and so sorts after the
    // other.
    if (hmotnost<s.hmotnost) {
      return 1;
    } else if (hmotnost==s.hmotnost) {
      return 0;
    } else {
      return -1;
    }
  }

    public Double getObjem() {
        return objem;
    }
}
