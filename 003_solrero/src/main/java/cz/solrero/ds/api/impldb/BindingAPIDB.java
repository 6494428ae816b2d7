/*
 * Reads and writes binding types in table D801BINDINGTYPE and bindings between two elements in
 * table D800BINDING. The getBindingTypes overloads turn Element or class-name arguments into
 * classes and pass them to the Class version. That version keeps types whose operand columns match
 * either class in either position. put(BindingElement) first writes the type code, the operand
 * strings, the user-data ID and a timestamp into the element's own properties, then saves those
 * properties.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingToolkit;
import cz.solrero.binding.BindingType;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.api.BindingAPI;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Databazova implementace BindingAPI.
 */
public class BindingAPIDB implements BindingAPI{


	public BindingType[] getBindingTypes(Element op1, Element op2) {
		// A null element becomes a null class rather than an error.
		return getBindingTypes((op1!=null)?op1.getClass():null, (op2!=null)?op2.getClass():null);
	}
	public BindingType[] getBindingTypes(String op1className, String op2className) {
		Class op1class=null;
		Class op2class=null;
		// An unknown class name prints a stack trace and continues with a null class.
		try {op1class=Class.forName(op1className);}catch(ClassNotFoundException ex){ex.printStackTrace();}
		try {op2class=Class.forName(op2className);}catch(ClassNotFoundException ex){ex.printStackTrace();}
		return getBindingTypes(op1class, op2class);
	}
	public BindingType[] getBindingTypes(Class op1class, Class op2class) {
		// Each class is tested against both operand columns, so a type declared in the reverse
		// order also matches. For op1 A and op2 B, a row with OP1CLASS=B and OP2CLASS=A passes
		// both bracketed groups. A NULL column accepts any class.
		String op1where=BindingToolkit.getSuperClassesAsSQL(op1class, "D801_OP1CLASS");
		String op1wherex=BindingToolkit.getSuperClassesAsSQL(op1class, "D801_OP2CLASS");
		String op2where=BindingToolkit.getSuperClassesAsSQL(op2class, "D801_OP2CLASS");
		String op2wherex=BindingToolkit.getSuperClassesAsSQL(op2class, "D801_OP1CLASS");
		DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("D801_ID, D801_OP1CLASS, D801_OP2CLASS, D801_KOD, D801_NAZEV, D801_EDITOR", "D801BINDINGTYPE", "(D801_OP1CLASS IS NULL OR "+op1where+" OR "+op1wherex+") AND (D801_OP2CLASS IS NULL OR "+op2where+" OR "+op2wherex+")", "", "D801_ORDR"));
		DataSource ds=dbs.getDataSource();
		try {
			ds.open();
			ArrayList types=new ArrayList();
			BindingType bt;
			for(int i=0; i<ds.getRowCount(); i++){
				bt=new BindingType();
				DBUtil.fill(ds, i, bt);
				types.add(bt);
			}
			// No matching rows give an empty array, while any exception gives null.
			return (BindingType[])types.toArray(new BindingType[0]);
		}
		catch(Exception ex){return null;}
	}
	public BindingType[] getBindingTypes() {
		// Without a WHERE clause every type is returned, and D801_ORDR is also mapped here.
		DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("D801_ID, D801_OP1CLASS, D801_OP2CLASS, D801_KOD, D801_NAZEV, D801_EDITOR, D801_ORDR", "D801BINDINGTYPE", "", "", "D801_ORDR"));
		DataSource ds=dbs.getDataSource();
		try {
			ds.open();
			ArrayList types=new ArrayList();
			BindingType bt;
			for(int i=0; i<ds.getRowCount(); i++){
				bt=new BindingType();
				DBUtil.fill(ds, i, bt);
				types.add(bt);
			}
			return (BindingType[])types.toArray(new BindingType[0]);
		}
		catch(Exception ex){return null;}
	}
	@Override
	public Class getBindingEnumeration() {
		return BindingEnumerationDBImpl.class;
	}

	public void put(BindingElement be) throws Exception {
		// A binding without both operands is ignored silently rather than rejected.
		if (be==null||be.getOp1()==null||be.getOp2()==null) return;
		// Without a type the code "default" is stored.
		String bindingType="default";
		if (be.getBindingType()!=null) bindingType=be.getBindingType().getKod();
		be.set("D800_D801_KOD", bindingType);
		be.set("D800_OP1ELEMENT", ElementToolkit.getElementString(be.getOp1()));
		be.set("D800_OP2ELEMENT", ElementToolkit.getElementString(be.getOp2()));

		/* Uzivatelska data vazby se ulozi pred vazbou, aby bylo znamo jejich ID. */
		Integer userDataId=null;
		if (be.getUserDataDontCreate()!=null) {
			be.getUserDataDontCreate().put();
			userDataId=be.getUserDataDontCreate().getUserDataId();
		}
		// Set to null when no user data exists, so an update clears any earlier link.
		be.set("D800_D911_ID", userDataId);

		// The timestamp is refreshed on every save, whether it inserts or updates.
		be.set("D800_DATVY", Calendar.getInstance().getTime());
		// Only properties selected by the "D800" argument are written.
		String[] propertyNames=be.getPropertyModel().getPropertyNames(new String[]{"D800"});
		DBUtil.insertOrUpdate("D800BINDING", propertyNames, be.getPropertyValues(propertyNames), "D800_ID", be.get("D800_ID"));
	}

	public void put(BindingType type) throws Exception {
		if (type==null) return;
		// Unlike a binding, a type writes every property of its model.
		String[] propertyNames=type.getPropertyModel().getPropertyNames();
		DBUtil.insertOrUpdate("D801BINDINGTYPE", propertyNames, type.getPropertyValues(propertyNames), "D801_ID", type.get("D801_ID"));
	}

	public void delete(BindingType type) throws Exception {
		// A type without an ID has never been stored, so nothing is deleted.
		if (type==null||type.get("D801_ID")==null) return;
		DBUtil.delete("D801BINDINGTYPE", "D801_ID", type.get("D801_ID"));
	}
	public BindingType fill(String kodTypu, BindingType target) {
		if (kodTypu==null||kodTypu.trim().equals("")) return null;
		if (target==null) target=new BindingType();
		DBDataServer dbs=new DBDataServer(SQLBuilder.createBuilder("D801_ID, D801_OP1CLASS, D801_OP2CLASS, D801_KOD, D801_NAZEV, D801_EDITOR, D801_ORDR", "D801BINDINGTYPE", SQLBuilder.getWherePair("D801_KOD", kodTypu), "", "D801_ORDR"));
		DataSource ds=dbs.getDataSource();
		try {
			ds.open();
			// Only row 0 is mapped; if several types share a code, the one with the lowest
			// D801_ORDR wins.
			DBUtil.fill(ds, 0, target);
		}
		catch(Exception ex){ex.printStackTrace(); return null;}
		return target;
	}
	public void delete(BindingElement bindingElement) throws Exception {
		// A binding without an ID is skipped rather than passed to DBUtil.delete.
		if (bindingElement==null||bindingElement.getId()==null) return;
		DBUtil.delete("D800BINDING", "D800_ID", bindingElement.getId());
	}


}
