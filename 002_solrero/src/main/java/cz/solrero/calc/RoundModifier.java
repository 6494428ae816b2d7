/*
 * Strategy that turns an input amount into its rounded value.
 */
package cz.solrero.calc;

public interface RoundModifier
{
  double round(double vstup);
}
