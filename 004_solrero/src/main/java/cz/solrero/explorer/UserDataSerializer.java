/*
 * Converts user-data values between strings and typed objects. convertToObject picks the target
 * type from a class-name string, and convertToString writes Date and Calendar values as epoch
 * milliseconds, which the java.util.Date branch reads back. DefaultUserDataSerializer is one
 * shared instance, created on the first getInstance call.
 */
package cz.solrero.explorer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public interface UserDataSerializer {
	public Object convertToObject(String valueType, String name, String value);
	
	public String convertToString(String name, Object o);
	
	public static class DefaultUserDataSerializer implements UserDataSerializer {
		static DefaultUserDataSerializer instance;
		
		public static DefaultUserDataSerializer getInstance() {
			if(instance == null) {
				instance = new DefaultUserDataSerializer();
			}
			
			return instance;
		}
		
		/**
		 * A null type or value returns the value unchanged, as does an unknown type. For
		 * java.util.Date, a digits-only value such as "1000" becomes a Date 1000 ms after the
		 * epoch; any other value is parsed with the yyyy-MM-dd pattern, and a parse failure prints
		 * the trace and returns null. Bad numbers for java.sql.Date, Integer and Long also give
		 * null.
		 */
		public Object convertToObject(String valueType, String name, String value) {
			if(valueType == null || value == null) {
				return value;
			} 
			
			if(valueType.equals("java.util.Date")) {
				Date d = new Date();
				long l;
				try {
					l = Long.parseLong(value.toString());
					d.setTime(l);
				} catch (NumberFormatException ex) {
					try  {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
						return df.parse(value.toString());
					} catch (Exception ex1) {
						ex1.printStackTrace();
						return null;
					}
				}
				return d;
			} else if(valueType.equals("java.sql.Date")) {
				long l;
				try {
					l = Long.parseLong(value.toString());
					return new java.sql.Date(l);
				} catch (NumberFormatException ex) {
					return null;
				}
			} else if(valueType.equals("java.lang.Integer")) {
				try {
					return Integer.valueOf(value.toString());
				} catch (NumberFormatException ex1) {
					return null;
				}
			} else if(valueType.equals("java.lang.Long")) {
				try {
					return Long.valueOf(value.toString());
				} catch (NumberFormatException ex1) {
					return null;
				}
			} else {
				return value;
			}

		}
		
		/**
		 * A Calendar is reduced to its Date and then to milliseconds, so Date and Calendar values
		 * both come back through the Date branch of convertToObject.
		 */
		public String convertToString(String name, Object value) {
			if (value == null) {
				return null;
			}
			if (value instanceof Date) {
				return Long.toString(((Date) value).getTime());

			} else if (value instanceof Calendar) {
				return Long.toString(((Calendar) value).getTime().getTime());

			} else {
				return value.toString();
			}

		}						
		
	}

}
