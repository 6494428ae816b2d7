/*
 * Receives change events that form fields fire or forward.
 */
package cz.solrero.explorer.ui;

public interface EFormFieldListener
{
  void formFieldChanged(EFormFieldEvent e);
}
