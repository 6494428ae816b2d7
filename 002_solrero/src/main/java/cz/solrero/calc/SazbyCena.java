/*
 * Holds one dated price-rate record read from XML: selection keys (rate type, price-rate type,
 * mail type code, start date, start weight) and a list of PasmoCena bands. parseElement builds a
 * record from an element. findMostSuitable filters a list of records against requested values and
 * keeps the best one, using fitsBetter and weightFitsBetter. getPriplatek then returns the price
 * of the first band whose range holds the amount. Most null keys on a record widen what it
 * matches, while fitsBetter prefers records whose keys are set.
 */
package cz.solrero.calc;

import cz.solrero.calc.tools.VatTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.dom4j.Element;

public class SazbyCena {

  /**
   * Loaded at class initialisation, so a missing bundle or key makes the class fail to load.
   */
  static ResourceBundle res = ResourceBundle.getBundle(
      "cz.solrero.calc.Labels");

  /**
   * Name of the band child elements, taken from the bundle key pasmo, which parseElement uses to
   * find the bands.
   */
  public static String PASMO = res.getString("pasmo");

  /**
   * Bands in document order; getPriplatek scans them in this order, so where ranges overlap the
   * first fitting band wins.
   */
  protected ArrayList<PasmoCena> pasma = new ArrayList<PasmoCena>();
  /**
   * Start of validity; null matches any requested date but loses to any set date in fitsBetter.
   */
  protected Date datumOd = null;
  protected String typSazby = null;
  protected String typSazbyCena = null;
  /**
   * Lowest weight the record applies to; null matches any weight, and among matches the largest
   * weightFrom not above the requested weight wins.
   */
  protected Double weightFrom = null;

  // kód typu zásilky (atribut typZasilky)
  protected String mailTypeCode;

  @Override
  public String toString() {
    return "Sazba: " + datumOd + " " + typSazby;
  }

  /**
   * Decides whether nova should replace puvodni, checking in turn: set typSazby beats null, set
   * mail type code beats null, set datumOd beats null, a later datumOd beats an earlier one, then
   * larger weightFrom. A tie at every step returns false, so the earlier record in the list is
   * kept.
   */
  private static boolean fitsBetter(final SazbyCena puvodni, final SazbyCena nova) {
    if (puvodni.typSazby == null && nova.typSazby != null) {
      return true;
    }
    if (puvodni.getTypSazby() != null && nova.getTypSazby() == null) {
      return false;
    }
    if (puvodni.getMailTypeCode() == null && nova.getMailTypeCode() != null) {
      return true;
    }
    if (nova.getMailTypeCode() == null && puvodni.getMailTypeCode() != null) {
      return false;
    }
    if (puvodni.datumOd == null && nova.datumOd != null) {
      return true;
    }
    if (nova.datumOd == null && puvodni.datumOd != null) {
      return false;
    }
    // Reaching here with nova.datumOd set means puvodni.datumOd is set too, so after and before
    // never see a null.
    if (nova.datumOd != null) {
      if (nova.datumOd.after(puvodni.datumOd)) {
        return true;
      }
      if (nova.datumOd.before(puvodni.datumOd)) {
        return false;
      }

      return weightFitsBetter(nova.weightFrom, puvodni.weightFrom);
    }

    return weightFitsBetter(nova.weightFrom, puvodni.weightFrom);
  }

  /**
   * True only when newWeight is set and either oldWeight is null or newWeight is strictly larger;
   * 2.0 against 0.5 gives true, 2.0 against 2.0 gives false.
   */
  private static boolean weightFitsBetter(final Double newWeight, final Double oldWeight) {
    if (newWeight == null && oldWeight == null) {
      return false;
    }

    if (newWeight != null && oldWeight == null) {
      return true;
    }
    if (newWeight == null && oldWeight != null) {
      return false;
    }
    if (newWeight > oldWeight) {
      return true;
    }

    return false;
  }

  /**
   * v předaném seznamu najde nejvhodnější záznam, odpovídající zadaným údajům.
   * Pokud žádný nelze nalézt, je vrácen první záznam ze seznamu.
   */
  public static SazbyCena findMostSuitable(final ArrayList<SazbyCena> list, final ZadaneUdaje udaje) {
    return findMostSuitable(list, udaje.datum, udaje.getTypSazby(), udaje.typ_SazbyCena, udaje.hmotnost,
        udaje.getKodTypuZasilky());
  }

  /**
   * A record qualifies when its type keys match and its datumOd and weightFrom do not exceed the
   * requested date and weight; fitsBetter then picks among qualifiers. Example: requested weight
   * 3.0 and otherwise equal records with weightFrom 0, 2 and 5 give this result: 5 fails the
   * weight test, 2 replaces 0, and the record from 2 is returned.
   */
  public static SazbyCena findMostSuitable(final ArrayList<SazbyCena> list, final Date datumOd, final String typSazby,
      final String typ_sazbyCena, final Double weight, final String mailTypeCode) {
    SazbyCena current = null;
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        final SazbyCena sazba = list.get(i);

        {

          // zkontrovat typSazby
          boolean shodaTypSazby = false;

          // Requested rate type set: a record matches with the same type or with none; requested
          // type null: only records without a type match.
          if (typSazby != null
              ? sazba.getTypSazby() == null || sazba.getTypSazby().equals(typSazby)
              : typSazby == null && sazba.getTypSazby() == null) {
            shodaTypSazby = true;
          }

          // Same rule for the mail type code, compared ignoring case; a mismatch clears the flag
          // even when the rate type matched.
          if (mailTypeCode != null
              ? sazba.getMailTypeCode() == null || sazba.getMailTypeCode().equalsIgnoreCase(mailTypeCode)
              : sazba.getMailTypeCode() == null) {
            // OK
          } else {
            shodaTypSazby = false;
          }

          // The price-rate type is matched strictly: null and empty count as absent, and a record
          // matches only when both sides are absent or both hold equal strings.
          if (typ_sazbyCena != null && !typ_sazbyCena.isEmpty()) {
            if (sazba.getTypSazbyCena() != null && !sazba.getTypSazbyCena().isEmpty()) {
              if (!typ_sazbyCena.equals(sazba.getTypSazbyCena())) {
                shodaTypSazby = false;
              }
            } else {
              shodaTypSazby = false;
            }
          } else {
            if (sazba.getTypSazbyCena() != null && !sazba.getTypSazbyCena().isEmpty()) {
              shodaTypSazby = false;
            }
          }

          if (shodaTypSazby) {

            // kontrola datumu
            boolean shodaDatum = true;

            // The record fits when its start date is on or before the requested date; a null on
            // either side passes.
            if (datumOd == null || sazba.datumOd == null || !sazba.datumOd.after(datumOd)) {
              // OK
            } else {
              shodaDatum = false;
            }

            // kontrola hmotnosti
            boolean shodaHmotnost = true;

            // Same idea for weight: weightFrom above the requested weight, such as 5 against 3,
            // excludes the record.
            if (weight == null || sazba.weightFrom == null || !(sazba.weightFrom > weight)) {
              // OK
            } else {
              shodaHmotnost = false;
            }

            if (shodaDatum && shodaHmotnost) {
              if (current == null) {
                current = sazba;
              } else {
                if (fitsBetter(current, sazba)) {
                  current = sazba;
                }
              }
            }
          }

        }

      }
      if (current != null) {
        return current;
      }
    }

    if (list != null && list.size() > 0) {
      return list.get(0);
    }
    return null;

  }

  /**
   * porovná pásma bez ohledu na jejich pořadí
   */
  public boolean equalsTo(final SazbyCena sc) {
    if (pasma.equals(sc.pasma)) {
      return true;
    }
    if (pasma.size() != sc.pasma.size()) {
      return false;
    }

    // Each band must appear somewhere in the other list, judged by PasmoCena.equals; with equal
    // sizes this ignores order, and duplicates are not counted, so [a, a, b] and [a, b, b] compare
    // equal.
    for (int i = 0; i < pasma.size(); i++) {
      if (!sc.pasma.contains(pasma.get(i))) {
        return false;
      }
    }

    return true;
  }

  public int getPocetPasem() {
    return pasma.size();
  }

  public PasmoCena getPasmo(final int index) {
    return pasma.get(index);
  }

  /**
   * Returns the price from the first band, in list order, whose range holds cena, or 0.0 when none
   * does or there are no bands.
   */
  public double getPriplatek(final double cena, final VatTools vatTools) {
    for (int i = 0; i < pasma.size(); i++) {
      final PasmoCena pc = pasma.get(i);
      if (pc.jeVRozsahu(cena)) {
        return pc.getCena(cena, vatTools);
      }
    }
    return 0.0;
  }

  public void pridejPasmo(final PasmoCena pc) {
    pasma.add(pc);
  }

  /**
   * Reads the selection keys from attributes and parses every band child in order; attribute typ
   * fills typSazby, while attribute typSazby fills typSazbyCena.
   */
  public static SazbyCena parseElement(final Element el) {

    if (el == null) {
      return null;
    }

    final List nl = el.elements(PASMO);
    if (nl == null) {
      return null;
    }

    final SazbyCena sc = new SazbyCena();
    final String od = el.attributeValue("od");

    final String typSazby = el.attributeValue("typ");

    final String typSazbyCena = el.attributeValue("typSazby");

    final String mailTypeCode = el.attributeValue("typZasilky");

    final String weightFrom = el.attributeValue("hmotnostOd");

    Date odDate = null;

    if (od != null) {
      try {
        // Parsing uses the Czech date format of the data files; if it fails, datumOd stays null,
        // which makes the record match any date.
        odDate = DataManager.datum(od);
      } catch (final Exception ex) {
        ex.printStackTrace();
      }
    }

    sc.setTypSazby(typSazby);
    sc.setTypSazbyCena(typSazbyCena);
    sc.setMailTypeCode(mailTypeCode);

    sc.setDatumOd(odDate);

    // A blank or unparsable hmotnostOd leaves weightFrom null, so the record matches any weight;
    // the parse error is only printed.
    if (weightFrom != null && !weightFrom.trim().isEmpty()) {
      try {
        final Double weightFromDouble = Double.parseDouble(weightFrom);
        sc.setWeightFrom(weightFromDouble);
      } catch (final NumberFormatException e) {
        e.printStackTrace();
      }
    }

    for (int i = 0; i < nl.size(); i++) {
      final PasmoCena pc = PasmoCena.parseElement((Element) nl.get(i));
      sc.pasma.add(pc);
    }

    return sc;
  }

  public String getTypSazby() {
    return typSazby;
  }

  public void setTypSazby(final String typSazby) {
    this.typSazby = typSazby;
  }

  public String getTypSazbyCena() {
    return typSazbyCena;
  }

  public void setTypSazbyCena(final String typSazbyCena) {
    this.typSazbyCena = typSazbyCena;
  }

  public String getMailTypeCode() {
    return mailTypeCode;
  }

  public void setMailTypeCode(final String mailTypeCode) {
    this.mailTypeCode = mailTypeCode;
  }

  public Date getDatumOd() {
    return datumOd;
  }

  public void setDatumOd(final Date datumOd) {
    this.datumOd = datumOd;
  }

  public void setWeightFrom(final Double weightFrom) {
    this.weightFrom = weightFrom;
  }
}
