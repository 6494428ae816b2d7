/*
 * A message recipient held as properties named after D014 columns, using the shared
 * RecipientModel; finalize completes it from an address cache and put stores it through the system
 * API.
 */
package cz.solrero.ds.message;

public class Recipient
	extends cz.solrero.explorer.AbstractPropertyElement
{

	public Recipient()
	{
		setPropertyModel(cz.solrero.ds.message.RecipientModel.instance);
	}

	/**
	 * Returns false only when name, email and user ID are all blank, and true whenever D014_ID is
	 * set. Otherwise a cache match with an id overwrites name, email and user ID, a match with
	 * just an email overwrites the email, and with no match the recipient is kept only if an email
	 * is set.
	 */
	public boolean finalize(cz.solrero.tools.AddressCache cache)
	{
		String name = gets("D014_NAME");
		String email = gets("D014_EMAIL");
		Integer aid = geti("D014_A001_ID");
		if ( (name == null || name.trim().length() == 0)
			&& (email == null || email.trim().length() == 0) &&  aid == null)
			return false;
		else if (get("D014_ID") == null)
		{
			cz.solrero.tools.AddressCache.Address match = cache.getMatch(name, email, aid);
			if (match != null)
			{
				if (match.id != null)
				{
					set("D014_NAME", match.name);
					set("D014_EMAIL", match.email);
					set("D014_A001_ID", match.id);
					return true;
				}
				else if (match.email != null)
				{
					set("D014_EMAIL", match.email);
					return true;
				}
				return true;
			}
			else
			{
				return get("D014_EMAIL") != null;
			}
		}
		else
		{
			return true;
		}
	}



	/**
	 * Yields the name followed by the email in angle brackets when both are set, otherwise
	 * whichever one is set, or null when neither is.
	 */
	public String toString()
	{
		String name = gets("D014_NAME");
		String email = gets("D014_EMAIL");
		if (name != null && email != null)
			return name + " <" + email + ">";
		else if (name != null)
			return name;
		else
			return email;
	}

	public Object getId()
	{
		return get("D014_ID");
	}

	public void setId(Object id)
	{
		set("D014_ID", id);
	}

	public void put() throws Exception
	{
		cz.solrero.ds.api.DSAPI.getDSSystemAPI().put(this);
	}

	public String getName()
	{
		return gets("D014_NAME");
	}

	public String getEmail()
	{
		return gets("D014_EMAIL");
	}

	public Object getUserId()
	{
		return get("D014_A001_ID");
	}
}
