/*
 * Tree node that groups element properties under an ElementPropertyModel and carries an id and a
 * system/user flag. The link to the parent model goes both ways. setElementPropertyClass detaches
 * the group from its previous model before it registers the group with the new one through
 * addGroup. Properties added here become children of the group and get a back-reference to it,
 * which lets the model's property removal also take them out of the group.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.ui.SPIcon;

public class ElementPropertyGroup extends DefaultElement {
	
	private Integer id;
	private boolean priv;
	private ElementPropertyModel elementPropertyClass;

	


	public ElementPropertyGroup (){
		setIcon(new SPIcon (
				getClass().getResource("/resource/img/proto/i32x32/filesystems/folder.png")));
		setActions(UIActionProvider.getInstance(ElementPropertyGroupActions.class));
	}

	public ElementPropertyGroup (ElementPropertyModel epc, Integer id, String name, boolean priv){
		// Runs the no-arg constructor first, so the icon and actions are in place before the model
		// link, name, flag and id are set.
		this();
		setElementPropertyClass(epc);
		setName(name);
		setPriv(priv);
		setId(id);
	}
	
	void setId(Integer id) {
		this.id = id;
	}

	public void setPriv(boolean priv) {
		this.priv = priv;
	}

	public void setElementPropertyClass(ElementPropertyModel elementPropertyClass) {
		// Removes the group from the old model's children, so it never sits under two models.
		// Passing null therefore only detaches the group.
		if (this.elementPropertyClass!=null){
			this.elementPropertyClass.remove(this);
		}
		this.elementPropertyClass = elementPropertyClass;
		if (this.elementPropertyClass!=null){
			this.elementPropertyClass.addGroup(this);
		}
	}

	public Integer getId() {
		return id;
	}

	public boolean isPriv() {
		return priv;
	}

	public ElementPropertyModel getElementPropertyClass() {
		return elementPropertyClass;
	}

	/** Prida nastaveni vlastnosti do skupiny
	 * @param property
	 */
	public void add(ElementProperty property){
		// A null property is ignored, so no null child is ever added.
		if (property == null) {
			return;
		}

		addChild(property);
		// The back-reference lets ElementPropertyModel.remove(property) find this group and take
		// the property out of it as well.
		property.setGroup(this);
	}
	
	/** Odstrani nastaveni vlastnosti ze skupiny
	 * @param property
	 */
	public void remove(ElementProperty property){
		// Only the child list changes. The property keeps its group reference.
		getElements().remove(property);
	}

	/**
	 * @return
	 * @see java.util.List#size()
	 */
	public int size() {
		return getElements().size();
	}

	/**
	 * @param index
	 * @return
	 * @see java.util.List#get(int)
	 */
	public ElementProperty get(int index) {
		// The cast expects every child at that index to be an ElementProperty.
		return (ElementProperty)getElements().get(index);
	}
	
	public String getDescription(){
		// priv true gives the label for a system property set, false the label for a user one.
		return isPriv() ? "Systémová sada vlastností" : "Uživatelská sada vlastností";
	}

	
	public NonLeafElementFilter getNonLeafChildrenFilterInstance(){
		System.out.println("ElementPropertyGroup.getNonLeafChildrenFilterInstance()");
		return null;
	}

}
