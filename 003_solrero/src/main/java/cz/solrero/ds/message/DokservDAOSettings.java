/*
 * Settings DAO that adds nothing to DefaultDAOSettings; the factory returns instances of it.
 */
package cz.solrero.ds.message;

import cz.solrero.epodatelna.dao.DefaultDAOSettings;

public class DokservDAOSettings extends DefaultDAOSettings {
}
