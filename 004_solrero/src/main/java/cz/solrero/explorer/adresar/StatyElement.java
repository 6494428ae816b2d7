/*
 * Root element of the state list, usually reached through the lazily created shared instance. The
 * constructor attaches StatyActions and asks the address-book API to fill in the child state
 * entries. getStat looks up a child by code. StatyConvertor maps between a StatElement and its
 * code string for pickers that ask for a String with flavor "id", and resolves codes back through
 * the shared instance.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.picker.ElementConvertor;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.ui.viewmode.SimpleListViewMode;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;

public class StatyElement extends DefaultElement implements PropertyElementParent
{
  ElementEnumeration children;
  static StatyElement instance;

  public static StatyElement getInstance() {
    if (instance == null) {
      instance = new StatyElement();
    }
    return instance;
  }

  public StatyElement()
  {
    this.setName("Státy");
    this.setDescription("Číselník států");

    setActions(UIActionProvider.getInstance(StatyActions.class));

    // Filling runs in the constructor, so every new StatyElement, not just the shared one, loads
    // its children.
    ExpAPI.getAdresarAPI().fillStatyElement(this);
  }

  public ViewMode getPreferredViewMode()
  {
    return null;
  }

  public Reaction[] getReactions(Transferable t)
  {
    return null;
  }

  public StatElement getStat(String kod) {
    if (kod == null) return null;
    // The key is trimmed and upper-cased, so " cz " matches only a stored code equal to "CZ";
    // stored codes are compared exactly, with no normalizing.
    kod = kod.trim().toUpperCase();
    ArrayList ch = getElements();
    for (int i = 0; i < ch.size(); i++) {
      // Every child is cast to StatElement; any other child type fails with a ClassCastException.
      StatElement tmp = (StatElement)ch.get(i);
      if (kod.equals(tmp.getKod())) {
        return tmp;
      }
    }
    return null;
  }

  /**
   * One array of view modes is shared by all instances.
   */
  static final ViewMode[] viewModes = {new SimpleListViewMode(), new TableViewMode()};

  public ViewMode[] getSupportedViewModes()
  {
    return viewModes;
  }

  public ElementPropertyModel getChildrenPropertyModel()
  {
    return StatModel.getInstance();
  }

  static StatyConvertor convertorInstance = new StatyConvertor();

  public static StatyConvertor getConvertor() {
    return convertorInstance;
  }

  public static class StatyConvertor implements ElementConvertor {
    public Object convert(Element element, TypeTarget target) throws
                                                             ConvertFailedException
    {
      // Conversion succeeds only for a StatElement with a String target and flavor "id"; every
      // other case throws.
      if (!(element instanceof StatElement) ||
          target.getType() != String.class ||
          !"id".equals(target.getFlavor())) {
        throw new ConvertFailedException();
      }
      StatElement se = (StatElement)element;

      return se.getKod();
    }

    public Element revert(Object source, TypeTarget target) throws
        ConvertFailedException
    {
      // A value that is not a String fails, while an unknown or null-resulting code yields null
      // rather than an exception.
      if (!(source instanceof String)) {
        throw new ConvertFailedException();
      }

      // Lookup always goes through the shared instance, not through the convertor's caller.
      return StatyElement.getInstance().getStat((String)source);
    }
  }

}
