/*
 * Mutable holder for the legal title parts: law, year, section, paragraph and point. Each is a
 * String with no parsing or validation, so the year is stored as text and any field may stay null
 * until set.
 */
package cz.solrero.xml.service;

public class Legal {

    String legalTitleLaw;
    /**
     * A String, so no range check applies and a value such as an empty string is kept as is.
     */
    String legalTitleYear;
    String legalTitleSect;
    String legalTitlePar;
    String legalTitlePoint;

    public String getLegalTitleLaw() {
        return legalTitleLaw;
    }

    public void setLegalTitleLaw(String legalTitleLaw) {
        this.legalTitleLaw = legalTitleLaw;
    }

    public String getLegalTitleYear() {
        return legalTitleYear;
    }

    public void setLegalTitleYear(String legalTitleYear) {
        this.legalTitleYear = legalTitleYear;
    }

    public String getLegalTitleSect() {
        return legalTitleSect;
    }

    public void setLegalTitleSect(String legalTitleSect) {
        this.legalTitleSect = legalTitleSect;
    }

    public String getLegalTitlePar() {
        return legalTitlePar;
    }

    public void setLegalTitlePar(String legalTitlePar) {
        this.legalTitlePar = legalTitlePar;
    }

    public String getLegalTitlePoint() {
        return legalTitlePoint;
    }

    public void setLegalTitlePoint(String legalTitlePoint) {
        this.legalTitlePoint = legalTitlePoint;
    }
}
