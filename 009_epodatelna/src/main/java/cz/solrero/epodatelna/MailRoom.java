package cz.solrero.epodatelna;

import cz.solrero.epodatelna.account.Account;
import cz.solrero.epodatelna.settings.MailRoomSettigns;

import java.util.HashMap;
import java.util.Set;

/**
 * Accounts are kept in a static map, so they are shared by all MailRoom instances.
 */
public class MailRoom {
  private MailRoomSettigns settings;
  
  private static HashMap<Object, Account> account=new HashMap<Object, Account>();  
  
  
  public MailRoom(MailRoomSettigns settings) {
    this.settings=settings;
  }
  
  /**
   * Rejects a null account or one without an id; an account with an existing id replaces the
   * earlier one.
   */
  public void registerAccount(Account account) throws Exception{
    if(account==null||account.getId()==null)
      throw new Exception("Nelze provést registraci nového účtu.");
    getAccount().put(account.getId(), account);
  }
  
  public MailRoomSettigns getSettings() {
    return settings;
  }  
  
  public Object getId(){
    return getSettings().getId();
  }


  private HashMap<Object, Account> getAccount() {
    return account;
  }  
  
  public Account getAccount(Object id) {
    return account.get(id);
  }

  /**
   * Returns the first account marked default in HashMap iteration order, which is unspecified if
   * several are marked; null if none.
   */
  public Account getDefaultAccount() {
    Set<Object> pom=getAccount().keySet();
    for(Object key:pom){
      Account account = getAccount().get(key);
      if(account.isDefault())
        return account;
    }
    return null;
  }  
  
}
