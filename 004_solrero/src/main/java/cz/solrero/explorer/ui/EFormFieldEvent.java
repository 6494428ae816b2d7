/*
 * Change event passed between form fields. It carries an optional link to the event it answers,
 * plus a countdown that each reply lowers by one.
 */
package cz.solrero.explorer.ui;

import java.util.EventObject;

public class EFormFieldEvent extends EventObject
{
  /**
   * A new event starts at 1, and a reply starts at its parent's value minus one. So a direct reply
   * has 0 and isDecayed is true, while the reply's own reply has -1.
   */
  private int ttl = 1;
  private EFormFieldEvent inReplyTo;
  
  public EFormFieldEvent(EFormField source)
  {
    super(source);
  }

  public EFormFieldEvent(EFormField source, EFormFieldEvent inReplyTo)
  {
    super(source);
    setInReplyTo(inReplyTo);
  }

  public EFormField getSourceField()
  {
    return (EFormField)getSource();
  }
  
  public void setTtl(int ttl)
  {
    this.ttl = ttl;
  }

  public void setInReplyTo(EFormFieldEvent inReplyTo)
  {
    this.inReplyTo = inReplyTo;
    if (inReplyTo != null)
    {
      setTtl(inReplyTo.getTtl());
      decay();
    }
  }

  public void decay()
  {
    ttl--;
  }

  public boolean isDecayed()
  {
    return ttl <= 0;
  }
  
  public int getTtl()
  {
    return ttl;
  }

  public EFormFieldEvent getInReplyTo()
  {
    return inReplyTo;
  }

  public boolean isOrigin(EFormField field)
  {
    // Walks from this event back through every inReplyTo link. It returns true as soon as any
    // event in the chain has the given field as its source.
    EFormFieldEvent tmp = this;
    do
    {
      if (tmp.getSource() == field)
        return true;
      tmp = tmp.getInReplyTo();
    }
    while (tmp != null);
    return false;
  }
}
