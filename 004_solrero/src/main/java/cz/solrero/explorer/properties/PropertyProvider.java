/*
 * Builds and caches one tree of property definitions read from three tables: the root holds one
 * model per G200_CLASS row, each model gets groups from G201_GROUP and each group gets properties
 * from G202_PROP. getRoot loads the tree lazily on first use and returns the static root after
 * that. fillRoot calls fillClass for each model row, and fillClass calls fillGroup for each group
 * row, so all three queries run in one nested pass. Any failure at any level surfaces as an
 * IllegalStateException from fillRoot, which also clears the cached root.
 */
package cz.solrero.explorer.properties;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;

public class PropertyProvider {
  /**
   * Shared cache of the loaded tree; null until the first load and again after a failed load.
   */
  private static ElementPropertyRoot root;

  public static void initialize() {
     peerInitialize();
  }

  /**
   *  Vytvori korenovy objekt pro vlastnosti
   */
  static void peerInitialize() {
    // The root is stored before it is filled, so while fillRoot runs the static field already
    // points at the partly built tree.
    root = new ElementPropertyRoot();
    System.out.println("PropertyProvider.peerInitialize() ************************************************");
    fillRoot(root);
    System.out.println("PropertyProvider.peerInitialize() KONEC ************************************************");
  }

  /**
   * Naplni korenovy objekt vlastnostmi
   */
  static void fillRoot(ElementPropertyRoot root) {
    // Reads every column of G200_CLASS with no filter, so each class row becomes one top-level
    // model.
    DBDataServer dbs = new DBDataServer(
        SQLBuilder.createBuilder("*","G200_CLASS","","","G200_DESC"));

    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      // Zero rows leave the root empty but still cached.
      for (int i=0; i<ds.getRowCount(); i++) {
        ElementPropertyModel epc = new ElementPropertyModel(
            (String)ds.getValueAt(i,"G200_ID"),
            (String)ds.getValueAt(i,"G200_DESC"),
            isTrue(ds.getValueAt(i,"G200_PRIVATE"))
        );
        // The model is filled with its groups before it is added to the root.
        PropertyProvider.fillClass(epc);
        System.out.println("root.addChild ("+epc+")");
        root.addChild(epc);
      }
    } catch (Exception ex) {
      // A failed load is not cached, so the next getRoot tries again.
      PropertyProvider.root = null;
      throw new IllegalStateException("Cannot load property models", ex);
    }
  }

  /**
   * Naplni objekt ElementPropertyModel skupinami vlastnosti
   */
  static void fillClass(ElementPropertyModel epc) {
    // Selects only the group rows whose G200_ID equals this model's name, so the name must match
    // the stored class id.
    DBDataServer dbs = new DBDataServer(
        SQLBuilder.createBuilder("*","G201_GROUP","G200_ID = '" + epc.getModelName() + "'",
                                 "","G201_NAME"));
    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      for (int i=0; i<ds.getRowCount(); i++) {
        // The group id is read as an Integer, and fillGroup then uses it to filter the property
        // rows.
        ElementPropertyGroup epg = new ElementPropertyGroup(
            epc,
            (Integer)ds.getValueAt(i,"G201_ID"),
            (String)ds.getValueAt(i,"G201_NAME"),
            isTrue(ds.getValueAt(i,"G201_PRIVATE")));
        PropertyProvider.fillGroup(epg);
        System.out.println("epc.addChild ("+epg+")");
      }
    } catch (Exception ex) {
      // Wrapped here and caught again by fillRoot's catch, which then clears the cached root.
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Naplni objekt ElementPropertyGroup vlastnostmi
   */
  static void fillGroup(ElementPropertyGroup epg) {
    // Selects the property rows of this group only, matched on the group's numeric id.
    DBDataServer dbs = new DBDataServer(
        SQLBuilder.createBuilder("*","G202_PROP","G201_ID = '" + epg.getId() + "'",
                                 "","G202_DESC"));
    DataSource ds = dbs.getDataSource();
    try {
      ds.open();
      for (int i=0; i<ds.getRowCount(); i++) {
        // Each property takes its name and description from the row and keeps a link back to its
        // group.
        ElementProperty ep = new ElementProperty(
            epg,
            (String)ds.getValueAt(i,"G202_NAME"),
            (String)ds.getValueAt(i,"G202_DESC")
            );
        System.out.println("epg.addChild ("+ep+")");
        epg.addChild(ep);
      }
    } catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Rozparsuje pravdivostni hodnotu
   */
  static boolean isTrue(Object val) {
    // Only the exact string "A" counts as true; null, "a" or "N" all give false.
    return val!=null && val.toString().equals("A");
  }

  /**
   * The check and the load are not synchronized.
   */
  public static ElementPropertyRoot getRoot() {
    if (root == null) {
      initialize();
    }
    return root;
  }

}
