/*
 * Supplies variable values and a source name to ExprResolver.
 */
package cz.solrero.calc;

public interface ExprResolverVarSource {

    public double getVarValue(String varName);

    public String getZdroj();
}
