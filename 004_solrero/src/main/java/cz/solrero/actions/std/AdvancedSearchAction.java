/*
 * Opens an advanced search window preloaded with the search element of the default search engine
 * instance; the environment is passed to the base class but not otherwise read.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.search.AdvancedSearchWindow;
import cz.solrero.explorer.search.SearchEngine;

public class AdvancedSearchAction extends UIAction {

    public AdvancedSearchAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("AdvancedSearchAction"));
        setIcon(ExpIcon.SEARCH);
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        
        System.out.println("advanced vyhledavani");
        AdvancedSearchWindow w = new AdvancedSearchWindow();
        // The element is set before the window is shown, so it opens already holding the current
        // search element.
        w.setElement(SearchEngine.getDefaultInstance().getSearchElement());
        w.setVisible(true);
    }
    
}
