/*
 * Unordered pair of service codes, for use as a hash key. Null codes become empty strings, and
 * equals accepts either order. hashCode sums the two lengths, so both orders give the same hash.
 */
package cz.solrero.calc;

class DoplnkoveSluzbyPair {

    String kod1;
    String kod2;

    public DoplnkoveSluzbyPair(String kod1, String kod2) {
        this.kod1 = kod1 != null ? kod1 : "";
        this.kod2 = kod2 != null ? kod2 : "";
    }

    public int hashCode() {
        return kod1.length() + kod2.length();
    }
    
    public boolean equals(Object obj) {
        if (obj instanceof DoplnkoveSluzbyPair) {
            DoplnkoveSluzbyPair dsp = (DoplnkoveSluzbyPair) obj;
            if (dsp.kod1.equals(this.kod1) && dsp.kod2.equals(this.kod2)) {
                return true;
            } else if (dsp.kod2.equals(this.kod1) && dsp.kod1.equals(this.kod2)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
