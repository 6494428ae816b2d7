/*
 * Defines the explorer node for number generators, its child listing and its actions. The
 * constructor sets the node's name, icon and the property model for its children. It also names
 * NumberGeneratorEnumeration as the class that lists children and gives the node a
 * NumberGeneratorModuleActions set. The enumeration reads rows from D006GEN, and
 * NumberGeneratorInstantiator turns each row map into a NumberGenerator. The new-series action
 * builds an unsaved generator and opens it in a NumberGeneratorWindow.
 */
package cz.solrero.ds.numgen;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.search.ElementFilter;

import java.util.Map;

public class NumberGeneratorModule extends AppElement
{
  public NumberGeneratorModule()
  {
    super();
    setName("Číselné generátory");
    setDescription("Správa číselných generátorů");
    setIcon(DSIcon.NUMBER_GENERATOR);
    setChildrenPropertyModel(NumberGenerator.NumberGeneratorModel.instance);
    setCustomChildren(NumberGeneratorEnumeration.class);
    setActions(new NumberGeneratorModuleActions());
  }

  public static class NumberGeneratorEnumeration extends PropertyElementEnumerationDB
  {
    public NumberGeneratorEnumeration(Element element, ElementFilter ... filter)
    {
      super(element, filter);
      setInstantiator(NumberGeneratorInstantiator.instance);
    } //NumberGeneratorEnumeration

    /**
     * When a NonLeafElementFilter is present, the method returns before setting a query or calling
     * super.init. Otherwise it selects D006GEN rows whose D006_TYP is "S", passing D006_NAZEV as
     * the last argument.
     */
    public void init()
    {
        if(getFilter(NonLeafElementFilter.class) != null) return;

        setSelect("D006GEN.*",
                  "D006GEN",
                  SQLBuilder.getWherePair("D006_TYP", "S"),
                  "",
                  "D006_NAZEV");

        super.init();
    } //init()
  } //NumberGeneratorEnumeration


  public static class NumberGeneratorInstantiator implements PropertyElementInstantiator
  {
    public static NumberGeneratorInstantiator instance = new NumberGeneratorInstantiator();

    /**
     * A row without a D006_ID key yields null instead of a generator; any other row fills a new
     * NumberGenerator from the map.
     */
    public PropertyElement getElementInstance(Map data)
    {
      if(!data.containsKey("D006_ID")) return null;

      NumberGenerator gen = new NumberGenerator();
      gen.set(data);

      return gen;
    }
  }

  public static class NumberGeneratorModuleActions extends UIActionEnumeration
  {
    /**
     * Each action is registered for the root node in the listed menu kinds. The new-series action
     * is also set as the default for the root popup menu, and delete appears only in the
     * multi-selection popup.
     */
    public void init()
    {
      a = adda(new BrowseAction());
      a.addEnv(null, "root", "treepopup");

      a = adda(new BrowseInNewBrowser());
      a.addEnv(null, "root", "popupmenu");
      a.addEnv(null, "root", "treepopup");

      a = addSeparator();
      a.addEnv(null, "root", "popupmenu");
      a.addEnv(null, "root", "treepopup");

      a = adda(new NovyGenerator());
      a.addEnv(null, "root", "popupmenu");
      a.addEnv(null, "root", "treepopup");
      setDefault(null, "root", "popupmenu", Boolean.valueOf(true), a);

      a = adda(new DeleteAction());
      a.addEnv(null, "root", "multipopup");

    }

    static class NovyGenerator extends UIAction
    {

      public NovyGenerator()
      {
        super();
        setName("Nová řada");
      }

      /**
       * The new generator gets type "S", which matches the enumeration's filter, the executing
       * element as its parent and "[####]" as its starting description. It has no id until the
       * window saves it.
       */
      public void exec(ExecEnv env)
      {
        super.exec(env);
        NumberGenerator ng = new NumberGenerator();
        ng.set("D006_TYP", "S");
        ng.setParentElement(env.getRef());
        ng.setName("Nový generátor");
        ng.setDescription("[####]");

        NumberGeneratorWindow w = new NumberGeneratorWindow();
        w.setElement(ng);
        w.setVisible(true);
      }

    } //NovyGenerator
  }
}
