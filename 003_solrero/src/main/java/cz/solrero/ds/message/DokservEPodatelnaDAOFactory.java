/*
 * Factory whose getters each return a new DokservDAOMessage or DokservDAOSettings, so messages are
 * stored through MessageElement.
 */
package cz.solrero.ds.message;

import cz.solrero.epodatelna.dao.DAOMessage;
import cz.solrero.epodatelna.dao.DAOSettings;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;

public class DokservEPodatelnaDAOFactory extends EPodatelnaDAOFactory {
    public DAOMessage getMessageDAO() {
        return new DokservDAOMessage();
    }

    public DAOSettings getSettingsDAO() {
        return new DokservDAOSettings();
    }
}
