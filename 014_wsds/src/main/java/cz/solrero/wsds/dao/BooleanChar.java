/*
 * Maps a Java boolean to a one-character column through Hibernate's CharBooleanType, which uses
 * the two string overrides to write values and to recognise them when reading. The remaining
 * overrides only delegate to the parent type.
 */
package cz.solrero.wsds.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.type.CharBooleanType;

/**
 * Hibernate boolean type stored as the characters "A" (true) and "N" (false).
 */
public class BooleanChar extends CharBooleanType {

	@Override
	protected String getFalseString() {
		return "N";
	}

	@Override
	protected String getTrueString() {
		return "A";
	}

    /**
     * Name Hibernate reports for this type.
     */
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
