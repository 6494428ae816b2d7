/*
 * Provides the Projekty root node, which lists rows of the C003PROJEKT table as ProjektElement
 * children. The enumeration issues the select and the instantiator turns each row map into an
 * element. The module's actions come from ProjektyModuleActions.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.search.ElementFilter;

import java.util.Map;

/**
 * Modul pro model CRM a predmet Projekt
 *
 */
public class ProjektyModule extends AppElement {

    public ProjektyModule() {
        setName("Projekty");
        setDescription("Evidence projektů a událostí");
        setIcon(DSIcon.PROJECT);
        setChildrenPropertyModel(ProjektModel.instance);
        setActions(UIActionProvider.getInstance(ProjektyModuleActions.class));
        setCustomChildren(ProjektyModuleEnumeration.class);
    }

    /**
     * Instance is dannou classou. Volani konstruktoru
     * pro tuhle classu je tady zbytecne.
     */
    public Element instantiate(String initString) throws BadElementInitException{
        // Returns this node whatever initString holds.
        return this;
    }

    public static class ProjektyModuleEnumeration extends PropertyElementEnumerationDB {

        public ProjektyModuleEnumeration(Element parent, ElementFilter... filter) {
            super(parent, filter);

            // The where string is empty, so only the filters handed to the superclass can narrow
            // the rows. C003_NAZEV is passed as the last select argument.
            String where = "";
            setSelect("C003PROJEKT.*","C003PROJEKT", where,"", "C003_NAZEV");
            setInstantiator(new ProjektyInstantiator());
        }

    }


    public static class ProjektyInstantiator implements PropertyElementInstantiator {

        public PropertyElement getElementInstance(Map data) {
            ProjektElement pe = new ProjektElement();
            // The whole row map is passed to set on a fresh element.
            pe.set(data);
            return pe;
        }
    }
}
