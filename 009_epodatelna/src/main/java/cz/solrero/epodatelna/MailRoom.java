package cz.solrero.epodatelna;

import cz.solrero.epodatelna.account.Account;
import cz.solrero.epodatelna.settings.AccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;

import java.util.HashMap;

/**
 * Accounts are kept in a static map, so they are shared by all MailRoom instances.
 */
public class MailRoom {
  private MailRoomSettigns settings;
  
  private static HashMap<Object, Account> accounts=new HashMap<Object, Account>();  
  
  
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
    getAccounts().put(account.getId(), account);
  }
  
  public MailRoomSettigns getSettings() {
    return settings;
  }  
  
  public Object getId(){
    return getSettings().getId();
  }


  private HashMap<Object, Account> getAccounts() {
    return accounts;
  }  
  
  public Account getAccount(Object id) {
    return accounts.get(id);
  }

  /**
   * Returns the first registered account of this room's settings that is marked default; null if
   * none. Accounts of other rooms, or no longer in the settings, are passed over.
   */
  public Account getDefaultAccount() {
    for(Object s:getSettings().getElements()){
      Account account = getAccounts().get(((AccountSettings)s).getId());
      if(account!=null&&account.isDefault())
        return account;
    }
    return null;
  }  
  
}
