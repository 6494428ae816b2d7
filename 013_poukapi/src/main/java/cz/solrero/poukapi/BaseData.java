/*
 * Contract for listing field names and reading a named field as text.
 */
package cz.solrero.poukapi;

interface BaseData{

  abstract public String[] getFieldNames();

  abstract public String getFieldByName(String fieldName);

}
