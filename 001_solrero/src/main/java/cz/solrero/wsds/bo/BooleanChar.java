/*
 * Hibernate type that stores a Boolean as one character: true as "A" and false as "N". It is
 * registered under the name "ano_ne". The overridden conversion and read methods just delegate to
 * CharBooleanType.
 */
package cz.solrero.wsds.bo;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.type.CharBooleanType;

/**
 *
 * Description: This type maps Boolean true to "A" and Boolean false to "N"
 */
public class BooleanChar  extends CharBooleanType {
	
	public BooleanChar() {
	}	
	
	/**
	 * CharBooleanType uses these two strings both to write the column and to decide which value a
	 * read character stands for.
	 */
	protected String getFalseString() { return "N"; }
	protected String getTrueString() { return "A"; }
	
	@Override
	public String getName() {
		return "ano_ne";
	}
	
	@Override
	public Object stringToObject(String xml) throws Exception {
		return super.stringToObject(xml);
	}
	
	@Override
	public Object fromStringValue(String xml) {
		return super.fromStringValue(xml);
	}
	
	@Override
	public Object get(ResultSet rs, String name) throws SQLException {
		return super.get(rs, name);
	}

}
