/*
 * Toggles a search form open or closed and keeps the action's selected state and the form's state
 * in step through toggle listeners registered in both directions. The form can be given up front
 * or is taken lazily from the control the action first runs on; an advanced search action is
 * attached as its child.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.search.SearchForm;

import java.awt.Component;

public class SimpleSearchAction extends UIAction {
    SearchForm sf = null;
    
    public SimpleSearchAction() {
        this(null);
    }
    
    public SimpleSearchAction(SearchForm sf) {
        super();
        this.setSelectable(true);
        setName( DokservKomponentyI18nMessage.getInstance().getMessage("SimpleSearchAction"));
        setIcon( ExpIcon.SEARCH );
        setSearchForm( sf );
        addChild( new AdvancedSearchAction() );
    }
    
    public void setSearchForm(SearchForm sf) {
        // Unlinks the previous form in both directions before linking the new one, so replacing or
        // clearing the form leaves no stale listener on either side.
        if(this.sf != null) {
            this.removeTogglableListener( this.sf );
            this.sf.removeTogglableListener( this );
        }
        this.sf = sf;
        if ( this.sf != null ) {
            sf.addTogglableListener( this );
            this.addTogglableListener( sf );
        }
    }
    
   
    public void exec(ExecEnv env) {
        super.exec(env);
        if(sf == null) {
            setSearchForm(extractSearchForm(env));
        }
        
        if(sf != null && sf.isToggleEnabled()) {
			boolean sfProposedFocus = true;
			
			if( env.getControlId().equals("keystrokes") && sf.isToggled() && sf instanceof Component && !((Component)sf).hasFocus()) {
				//jiz je otevrene okenko s hledanim, ale neni na nem focus. Focus tedy zustane tam, kde je a pouze zaostreni
				//hledaciho panelu
				sfProposedFocus = false;
			} 
            if( !sfProposedFocus ) {
                sf.focus();
			} else {
				// Otherwise the open state flips, and focus moves to the form only when it ends up
				// open; closing it leaves focus where it was.
				sf.toggle(!sf.isToggled(), null);
				if(sf.isToggled()) sf.focus();
			}
        }
    }
    
    public SearchForm extractSearchForm(ExecEnv env) {
        return env != null && env.getControl() instanceof SearchForm ? (SearchForm)env.getControl() : null;
    }
}
