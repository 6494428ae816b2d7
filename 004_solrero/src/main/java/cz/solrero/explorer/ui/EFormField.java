/*
 * Sets out what every form field component offers: loading and storing its value through an
 * Element, form and read-only wiring, change listeners, binding to other fields whose changes
 * arrive through formFieldChanged, and tracking whether the value was modified.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

/**
 * <p> Nadtřída pro komponenty formulářů BrowserForm. </p>
 */
public interface EFormField extends EFormFieldListener
{
  public FormExplorerVisual getForm();
  public String getPropertyName();
  public boolean isEmpty();
  public void put(Element element);
  public void setForm(FormExplorerVisual form);
  public void setPropertyName(String propertyName);
  public void setup(Element element);
  public void setReadOnly(boolean readOnly);

  void addEFormFieldListener(EFormFieldListener listener);
  void removeEFormFieldListener(EFormFieldListener listener);
  void bindTo(EFormField source);
  void unbind(EFormField source);
  void setModified(boolean b);
  boolean isModified();
}
