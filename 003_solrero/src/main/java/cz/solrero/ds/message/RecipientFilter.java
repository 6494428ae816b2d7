/*
 * Filter that keeps the recipients of one message and the address-book contacts that can receive
 * mail; it rejects every other element type.
 */
package cz.solrero.ds.message;

public class RecipientFilter
	implements cz.solrero.explorer.search.ElementFilter
{

	private Object messageId;

  public RecipientFilter()
  {
  }

  public RecipientFilter(Object messageId)
  {
    setMessageId(messageId);
  }

	/**
	 * A Recipient passes only when a message ID is set and equals its D014_D013_ID. A contact
	 * passes when it is a user or has an A001_EMAIL value, with no message ID check.
	 */
	public boolean accept(cz.solrero.explorer.Element element)
	{
        if (element instanceof cz.solrero.ds.message.Recipient)
        {
          return getMessageId() != null && cz.solrero.tools.SPUtils.equals(((cz.solrero.ds.message.Recipient)element).get("D014_D013_ID"), getMessageId());
        }
        else if (element instanceof cz.solrero.explorer.adresar.AdresarKontaktElement)
        {
          return ((cz.solrero.explorer.adresar.AdresarKontaktElement)element).isUser() ||
              ((cz.solrero.explorer.adresar.AdresarKontaktElement)element).get("A001_EMAIL") != null;
        }
        return false;
    }

	public boolean acceptsNothing()
	{
		return false;
	}

	public String getFilterClass()
	{
		return "";
	}

  public void setMessageId(Object messageId)
  {
    this.messageId = messageId;
  }

  public Object getMessageId()
  {
    return messageId;
  }
}
