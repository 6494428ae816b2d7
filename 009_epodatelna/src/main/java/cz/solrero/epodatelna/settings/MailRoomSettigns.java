/*
 * Settings element for one mail room, with its id under P010_ID and its name under P010_NAZEV. Its
 * e-mail accounts are child elements: MailRoomService attaches new accounts with addChild, and the
 * account actions read the room back as an account's parent. The element can also carry a DAO
 * factory, which stays null until set.
 */
package cz.solrero.epodatelna.settings;

import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;

public class MailRoomSettigns extends DefaultPropertyElement {

	public MailRoomSettigns() {
		super();
		setPropertyModel(MailRoomSettignsModel.getInstance());
	}
	
	public Object getId() {
		return get("P010_ID");
	}
	
	public void setId(Object id) {
		set("P010_ID", id);
	}
	
	public String getName() {
		return getS("P010_NAZEV");
	}

	public void setName(String name) {
		set("P010_NAZEV", name);
	}

	EPodatelnaDAOFactory DAOFactory = null;




		
	/**
	 * Every child is cast to EmailAccountSettings, so a child of any other type makes this throw
	 * ClassCastException.
	 */
	public void dump(){
		System.out.println("==========Potomci podatelna " + getName() + " ================");
		System.out.println("Id: " + this.getId());
		System.out.println("Nazev: "+this.getName());
		ElementEnumeration enumeration = getChildren((ElementFilter)null);
		int size = enumeration.getSize();
		for (int i=0; i < size; i++) {
			((EmailAccountSettings)enumeration.getElementAt(i)).dump();
		}
		System.out.println("KONEC ==========Potomci podatelna " + getName() + " ================");
	}

	public EPodatelnaDAOFactory getDAOFactory() {
		return DAOFactory;
	}

	public void setDAOFactory(EPodatelnaDAOFactory factory) {
		DAOFactory = factory;
	}


}
