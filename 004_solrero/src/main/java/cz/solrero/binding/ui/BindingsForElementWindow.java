/*
 * Frame showing an element's bindings. It hosts BindingsForElementForm, provides close and refresh
 * actions for the toolbar and root menu, and adds a status bar panel that listens to the form's
 * element panel. The panel and the status bar share a single ExplorerManager.
 */
package cz.solrero.binding.ui;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ui.ExplorerStatusBar;
import cz.solrero.explorer.ui.VisualContentInfoStatusBarPanel;

import java.awt.BorderLayout;

/**
 * Okno zobrazující souvislosti zvoleného prvku.
 *  
 */
public class BindingsForElementWindow extends ElementFormFrame {

	BindingsForElementForm form = new BindingsForElementForm();

	ExplorerStatusBar statusBar =new ExplorerStatusBar();
	VisualContentInfoStatusBarPanel visualInforSBPanel = new VisualContentInfoStatusBarPanel(); 

	public BindingsForElementWindow() {
		super("bindingsForElementWindow", "properties");
		setActions(new BindingsForElementWindowActions());
		jbInit();
	}

	public BindingsForElementWindow(Element e) {
		this();
		setElement(e);
	}

	void jbInit() {
		setForm(form);
        // An existing manager on the panel is reused; otherwise a new one is created and given to
        // both, so the status panel and the element panel always share a manager.
        if (form.getElementPanel(null).getManager()!=null){
            visualInforSBPanel.setManager(form.getElementPanel(null).getManager());
        } else {
            ExplorerManager mng=new ExplorerManager();
            visualInforSBPanel.setManager(mng);
            form.getElementPanel(null).setManager(mng);
         }
		// The status panel is registered only after it has its manager, so it receives the panel's
		// visual events.
		form.getElementPanel(null).addVisualListener(visualInforSBPanel);
		statusBar.add(visualInforSBPanel);
		
		getMainPanel().add(statusBar, BorderLayout.SOUTH);
		
	}
	/**
	 * Each action is registered for the toolbar; close and refresh also get root menu entries
	 * built from localized message codes.
	 */
	static class BindingsForElementWindowActions extends UIActionEnumeration{
		public void init() {
			a = adda(new CloseAction());
			a.addEnv(null, null, "toolbar",Integer.valueOf(10));
			a.addEnv(null, null, "rootmenu","[1]&"+BindingsForElementWindow.getMessage("menu.soubor")+"|[1]");
			a = adda(new RefreshAction());
			a.addEnv(null, null, "toolbar",Integer.valueOf(1));
			a.addEnv(null, null, "rootmenu","[2]"+BindingsForElementWindow.getMessage("menu.zobrazeni")+"");
			a = addSeparator();
			a.addEnv(null, null, "toolbar",Integer.valueOf(2));
			
		}
	}
    /**
     * Menu labels come from the shared i18n message singleton, looked up by code.
     */
    private static String getMessage(String code) {
        return DokservKomponentyI18nMessage.getInstance().getMessage(code);
    }
}
