/*
 * Holds one right on an entity: an id, a display name and a three-valued Boolean state where TRUE
 * allows, FALSE denies and null leaves it unset. The state can also be read and written as text, A
 * for allow and N for deny, and reset puts it back to null.
 */
package cz.solrero.explorer.rights;

import cz.solrero.tools.SPUtils;

/**
 * Jednotlivy pravni token definuje moznost provest urcitou operaci s entitou.
 * 
 * State: ma tri hodnoty: Boolean.TRUE = allow, Boolean.FALSE = deny, null = not set
 * 
 */
public class Token implements Cloneable
{
	public Token()
	{
	}

	public Token(String id, String name)
	{
		this();
		setId(id);
		setName(name);
	}

	public Token(String id, String name, Boolean state)
	{
		this(id, name);
		setState(state);

	}

	public Boolean getState()
	{
		return state;
	}

	public String getName()
	{
		return name;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setState(Boolean state)
	{
		this.state = state;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Only null gives unset; any other text that is not A, in either case, denies, so "a" allows
	 * and "X" denies.
	 */
	public void setStateAsText(String stateAsText)
	{
		if (stateAsText == null)
			setState(null);
		else
			setState("A".equalsIgnoreCase(stateAsText));
	}

	public String getId()
	{
		return id;
	}

	public String getStateAsText()
	{
		Boolean s = getState();
		if (s == null)
			return null;

		return s.booleanValue() ? "A" : "N";
	}

	public void reset()
	{
		setState(null);
	}

	/**
	 * This is a shallow copy, but every later setter call replaces a field rather than changing
	 * the object it points to, so changes to one copy do not reach the other.
	 */
	protected Object clone() throws CloneNotSupportedException
	{
		return (Token) super.clone();
	}

	/**
	 * Compares id and state only, so two tokens with different names can be equal.
	 */
	public boolean equals(Object o)
	{
		if ((o == null) || !(o instanceof Token))
			return false;
		Token t = (Token) o;
		return this.getId().equals(t.getId()) && SPUtils.equals(getState(), t.getState());
	}

	private String id;

	private String name;

	private Boolean state;

}
