/*
 * Loads the recipients of one message from the database into Recipient elements, taking the
 * message ID from the RecipientFilter among the filters passed in.
 */
package cz.solrero.ds.message;

public class RecipientsEnumerationDBimpl
	extends cz.solrero.explorer.DefaultElementEnumeration
{

  private int size;

  public RecipientsEnumerationDBimpl(cz.solrero.explorer.Element parent,
          cz.solrero.explorer.search.ElementFilter ... filters)
  {
    super(parent, filters);
  }

	public void init()
  {
    RecipientFilter filter = (RecipientFilter)getFilter(RecipientFilter.class);
    // With no RecipientFilter, or a filter without a message ID, nothing is queried and the list
    // is cleared.
    if ((filter == null) || (filter.getMessageId() == null)) {
      clear();
    }
    else {
      try
      {
        // Rows for the message ID are left-joined to the addressee's address, so a recipient
        // without a user ID still appears, and they come back ordered by D014_ID.
        java.util.Map[] rcpt = cz.solrero.db.DBUtil.select(
                "D014_ID, D014_D013_ID, D014_A001_ID, D014_EMAIL, D014_READ_DATE, D014_FLAGS, D014_TYPE, D014_NAME, A001RCPT.A001_NAZEV A001_NAZEV_RCPT",
                "D014RECIPIENT LEFT JOIN A001ADRESA A001RCPT ON A001RCPT.A001_ID = D014_A001_ID",
                cz.solrero.db.SQLBuilder.getWherePair("D014_D013_ID", filter.getMessageId()),
                "", "D014_ID");
        for (int i = 0; i < rcpt.length; i++)
        {
          Recipient r = new Recipient();
          // Each selected column, including the A001_NAZEV_RCPT alias, is copied as a property
          // under its column key.
          for (java.util.Iterator it = rcpt[i].keySet().iterator(); it.hasNext(); )
          {
            String key = (String)it.next();
            r.set(key, rcpt[i].get(key));
          }
          add(r);
        }
      }
      catch (Exception ex)
      {
      }
    }
	}
}
