/*
 * Account settings for a repository connection: the repository root, the repository login and
 * password, the database URL, user and password, and the id under P310_ID. Unlike
 * EmailAccountSettings, its constructor installs no property model.
 */
package cz.solrero.epodatelna.settings;

/**
 * 
 * Obsahuje definici spojeni s Repozitarem
 */
public class RepAccountSettings extends AccountSettings {
	
	public RepAccountSettings() {
		super();
	}

	
	public String getRepRoot() {
		return getS("REP.ROOT");
	}

	public void setRepRoot(String name) {
		set("REP.ROOT", name);
	}
	
	/**
	 * The repository login and password use P311_ keys, while the id and database fields use P310_
	 * keys and the root uses REP.ROOT.
	 */
	public String getRepUser() {
		return getS("P311_LOGIN");
	}
	public void setRepUser(String repUser) {
		set("P311_LOGIN", repUser);
	}

	
	public String getRepPassword() {
		return getS("P311_PASSWORD");
	}
	
	public void setRepPassword (String repPassword) {
		set("P311_PASSWORD", repPassword);
	}





	public Object getId() {
		return get("P310_ID");
	}

	public void setId(Object id) {
		set("P310_ID",id);
	}

	public String getDbUrl() {
		return getS("P310_URL");
	}
	public void setDbUrl(String dbUrl) {
		set("P310_URL",dbUrl);
	}

	
	public String getDbUser() {
		return getS("P310_USER");
	}
	public void setDbUser(String dbUser) {
		set("P310_USER", dbUser);
	}

	
	public String getDbPassword () {
		return getS("P310_PASSWORD");
	}
	public void setDbPassword(String dbPassword) {
		set("P310_PASSWORD", dbPassword);
	}



}
