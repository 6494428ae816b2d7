/*
 * Runs a procedure by hand: main logs in through a JAAS LoginContext with the DSLoginForm
 * callback, then, as the logged-in subject, starts the DS backend, adds every document from the
 * document enumeration to a container and starts an ARCHIVACE run on it. The same class is the
 * listener that prints each event and requests abort once more than 50 documents have finished.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSLoginForm;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.skartace.wizard.SkartacniRizeniFinishedEvent;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.security.SPAuthConfiguration;
import cz.solrero.security.SPCallBackHandler;
import cz.solrero.ui.SPDialog;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

/**
 * Test správného fungování skartace
 */
public class SkartacniRizeniTest implements SkartacniRizeniListener
{
  /**
   * Shared statics: the container is still empty when the run object is built and is filled inside
   * the privileged action before startSkartacniRizeni is called.
   */
  static final SkartacniRizeniTest skartacniRizeniTest = new SkartacniRizeniTest();
  static final SkartacniRizeniContainer skartaceContainer = new SkartacniRizeniContainer();
  static final SkartacniRizeni skartovacka = new SkartacniRizeni(SkartacniRizeniType.ARCHIVACE, skartaceContainer);

  public static void main(String[] args)
  {
    DefaultApp.makeAppLookNice();
    Subject subject = new Subject();
    try
    {
      CallbackHandler cbh = new SPCallBackHandler(new DSLoginForm());
      // Runs before the LoginContext constructor, which looks up the "dokserv" login entry.
      SPAuthConfiguration.useInsteadOfDefault();
      loginContext = new LoginContext("dokserv", subject, cbh);

      loginContext.login();
      PrivilegedAction action = new PrivilegedAction()
      {
        public Object run()
        {
          Subject s = Subject.getSubject(AccessController.getContext());
          //register DBConnection as system wide conection
          System.err.println("Test");
          DefaultApp.putConn("dokserv", DefaultApp.getConn());
          try
          {
            DSStartup.start();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
            // A startup failure ends the process with status 1 instead of going on to the document
            // load.
            System.exit(1);
          }

          ElementEnumeration dokumenty = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocEnumeration(), null, null);
          dokumenty.ensureInitialized();

          System.out.println("dokumenty="+ dokumenty + " (" + dokumenty.getSize() + ")");

          for(int i=0; i < dokumenty.getSize(); i++)
          {
            skartaceContainer.addChild((Document) dokumenty.getElementAt(i));
          }

          skartovacka.addSkartacniRizeniListener(skartacniRizeniTest);
          skartovacka.startSkartacniRizeni();

          return null;
        }
      };
      // A null context starts the action from a new, empty access control context combined with
      // the subject.
      Subject.doAsPrivileged(subject, action, null);
    }
    catch (Exception ex)
    {
      // Login failures and other exceptions outside the action are shown as a dialog and printed.
      SPDialog.messageStr(ex.toString());
      ex.printStackTrace();
    }
  }

  private static LoginContext loginContext = null;


  /**
   * Counts document events; since the check follows the increment, the 51st event sets abort.
   */
  private int index = 0;
  
  public void skartacniRizeniDocumentFinished(SkartacniRizeniDocumentFinishedEvent event)
  {
    System.err.println("Provadim skartacni rizeni dokumentu: " + event.getDocument().getDisplayName());
    index++;
    if(index > 50) skartovacka.setAbort(true);
  }

  public void skartacniRizeniFinished(SkartacniRizeniFinishedEvent event)
  {
    System.err.println("Ukonceni skartacniho rizeni: " + event.isResult());
  }

  public void skartacniRizeniStart()
  {
    System.err.println("Provadim skartacni rizeni");
  }

  public void skartacniRizeniPause()
  {
    System.err.println("Provadim skartacni rizeni docasne pozastaveno");
  }

  public void skartacniRizeniUnpause()
  {
    System.err.println("Provadim skartacni rizeni obnoven prubeh");
  }

}
