/*
 * Holds one suggestion tied to a text span: the start and end offsets go to the Annotation
 * superclass, and the remaining data sit in one map keyed by the SQL_ column-name constants. The
 * typed accessors for ids, user, date and texts, and the untyped
 * getAttributteValue/setAttributteValue pair, read and write that same map, so a value set one way
 * is seen the other way. The transfer fields are kept outside the map and so never appear in
 * getAttributeNames.
 */
package cz.solrero.dokserv.bo.template;

import cz.solrero.dokserv.bo.User;
import cz.solrero.dokserv.bo.template.fotext.Annotation;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Suggestion extends Annotation implements Serializable {

	private static final long serialVersionUID = 1097L;

	/**
	 * Raw map from column-name key to value; the typed getters cast what they find here, so each
	 * key must hold the type its getter expects.
	 */
	private Map valueAttr = new HashMap();

	public final static String SQL_ID = "D016_ID";
	public final static String SQL_DOKPID = "DOKPID";
	public final static String SQL_ID_SHEET = "D016_ID_SH";
	public final static String SQL_ID_ELEMENT = "D016_ID_EL";
	public final static String SQL_ID_G001 = "ID_G001";
	public final static String SQL_D016_FROM = "D016_FROM";
	public final static String SQL_D016_TO = "D016_TO";
	public final static String SQL_D016_SUGGESTION = "D016_SUGG";
	public final static String SQL_D016_EMENDATION = "D016_EMEND";
	public final static String SQL_D016_DATE = "D016_DATE";
	public final static String SQL_D016_ACTIVE = "D016_ACTIVE";

	/**
	 * 1-tag
	 */
	private int transferFrom = 0;
	/**
	 * -1 - tag
	 */
	private int transferTo = 0;
	/**
	 * pokud je transferTo=-1 urcuje zda je tag viditelny
	 */
	private boolean transferVisible = true;

	public Suggestion() {
	}

	public Suggestion(int newStartOffset, int newEndOffset) {
		super(newStartOffset, newEndOffset);
	}



	/**
	 * All four keys are put even when the argument is null, so they show up in getAttributeNames
	 * with null values.
	 */
	public Suggestion(int newStartOffset, int newEndOffset, Integer idDocument,
					  Integer idSheet, String idElement,
					  User user) {

		this(newStartOffset, newEndOffset);
		valueAttr.put(SQL_DOKPID, idDocument);
		valueAttr.put(SQL_ID_SHEET, idSheet);
		valueAttr.put(SQL_ID_ELEMENT, idElement);
		valueAttr.put(SQL_ID_G001, user);
	}

	/**
	 * Konstruktor nove pripomeky
	 *
	 * @param newStartOffset int
	 * @param newEndOffset int
	 * @param idElement String
	 * @param user User
	 */
	public Suggestion(int newStartOffset, int newEndOffset,
					  String idElement,
					  User user) {

		// Leaves document and sheet ids as null entries, to be filled later through setIdDocument
		// and setIdSheet.
		this(newStartOffset, newEndOffset, null, null, idElement, user);
	}

	/**
	 * An absent key gives null; a value of another type stored under SQL_D016_DATE through
	 * setAttributteValue makes this cast throw ClassCastException.
	 */
	public Calendar getDate() {
		return (Calendar) valueAttr.get(SQL_D016_DATE);
	}

	public String getIdElement() {
		return (String) valueAttr.get(SQL_ID_ELEMENT);
	}

	public Integer getIdSheet() {
		return (Integer) valueAttr.get(SQL_ID_SHEET);
	}

	public User getUser() {
		return (User) valueAttr.get(SQL_ID_G001);
	}

	public String getSuggection() {
		return (String) valueAttr.get(SQL_D016_SUGGESTION);
	}

	public Integer getIdDocument() {
		return (Integer) valueAttr.get(SQL_DOKPID);
	}

	public String getEmendation() {
		return (String) valueAttr.get(SQL_D016_EMENDATION);
	}

	public Integer getId() {
		return (Integer) valueAttr.get(SQL_ID);
	}

	public void setSuggection(String text) {
		valueAttr.put(SQL_D016_SUGGESTION, text);
	}

	public void setUser(User user) {
		valueAttr.put(SQL_ID_G001, user);

	}

	public void setIdSheet(Integer idList) {
		valueAttr.put(SQL_ID_SHEET, idList);
	}

	public void setIdElement(String idElement) {
		valueAttr.put(SQL_ID_ELEMENT, idElement);
	}

	public void setDate(Calendar date) {
		valueAttr.put(SQL_D016_DATE, date);
	}

	public void setIdDocument(Integer idDocument) {
		valueAttr.put(SQL_DOKPID, idDocument);
	}

	public void setEmendation(String emendation) {
		valueAttr.put(SQL_D016_EMENDATION, emendation);
	}

	public void setId(Integer id) {
		valueAttr.put(SQL_ID, id);
	}

	/**
	 * Returns the map's live key view rather than a copy, so later puts show up in it and removing
	 * a name from it removes that entry.
	 */
	public Collection getAttributeNames() {
		return valueAttr.keySet();
	}

	public Object getAttributteValue(Object name) {
		return valueAttr.get(name);
	}

	/**
	 * Gives back the value the key held before, or null if it had none.
	 */
	public Object setAttributteValue(Object key,Object value) {
		return valueAttr.put(key,value);
	}

	public int getTransferFrom() {
		return transferFrom;
	}

	public int getTransferTo() {
		return transferTo;
	}

	public boolean isTransferVisible() {
		return transferVisible;
	}

	public void setTransferFrom(int transferFrom) {
		this.transferFrom = transferFrom;
	}

	public void setTransferTo(int transferTo) {
		this.transferTo = transferTo;
	}

	public void setTransferVisible(boolean transferVisible) {
		this.transferVisible = transferVisible;
	}

}
