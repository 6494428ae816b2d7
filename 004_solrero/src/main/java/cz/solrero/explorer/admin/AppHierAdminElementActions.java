/*
 * Builds the actions for hierarchy admin nodes: browse as the default, create a child, delete,
 * security, properties and module check. ExecEnv entries bind each action to the menus it appears
 * in, such as the tree popup, the popup menu or the root properties menu. init clears the list
 * before adding to it.
 */
package cz.solrero.explorer.admin;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.rights.ui.SecurityWindow;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

/**
 * Akce pro prvky <code>AppHierAdminElement</code>.
 *
 */
public class AppHierAdminElementActions extends UIActionEnumeration {
	public void init() {
		clear();
				
		UIAction action;
		action = adda(new BrowseAction());
		action.addEnv(new ExecEnv(null, "root", "popupmenu", null, Boolean.valueOf(false)));
		setDefault(action);
		
		
		action = adda(new UIAction("Nový objekt", AppHierAdminElement.ICON) {
			// Acts only when the reference is an admin node. The new entry gets a tree node under
			// the referenced one, defaults to the AppElement class, and is named by the user; the
			// code treats result 3 from the rename dialog as cancel. After put, the parent is told
			// its children changed. Store errors are only printed.
			public void exec(ExecEnv env) {
				if (env.getRef() != null && env.getRef() instanceof AppHierAdminElement) {

					AppHierAdminElement newhier = new AppHierAdminElement();
					new ElementNode(newhier, env.getRefNode());
					newhier.setParentElement(env.getRef());
					newhier.setClassName(AppElement.class.getName());
					newhier.setName("Nový objekt");
					if (RenameElementDialog.renameElement(newhier, env.getControl()) == 3) {
						// cancel
					} else { // ok
						// inicializacni retezec obsahuje jen zadany nazev
						newhier.setInitString("name=" + newhier.getName());
						try {	
							newhier.put();
							((AbstractElement)env.getRef()).fireElementChildrenChanged(new ElementEvent(env.getRef(), env));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		});

		action.addEnv(new ExecEnv(null, "root", "popupmenu", null, Boolean.valueOf(true)));
		action.addEnv(new ExecEnv(null, "root", "treepopup"));
		
		action = adda(new UIActionSeparator(null, "root", "popupmenu"));		
		action = adda(new UIActionSeparator(null, "root", "treepopup"));		
		

		action = adda(new UIAction("Odstranit", ExpIcon.DELETE_ICON) {
			// After the user confirms, deletes the element and tells the parent node's element,
			// when that is an AbstractElement, that its children changed. It then fires a change
			// on the element itself. Errors go to a dialog.
			public void exec(ExecEnv env) {
				if (SPDialog.confirmStr(env.getControlAsComponent(), "Opravdu odstranit '"+env.getRef().getName()+"'?", 
						"Varování", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES) {
					
					try {
						env.getRef().delete();
						if (env.getRefNode() != null && 
								env.getRefNode().getParent() != null &&
								((ElementNode)env.getRefNode().getParent()).getElement() instanceof AbstractElement) {
							
							AbstractElement parentElement = (AbstractElement) ((ElementNode)env.getRefNode().getParent()).getElement();
							parentElement.fireElementChildrenChanged(new ElementEvent(parentElement, env));
														
						}
						((AbstractElement)env.getRef()).fireElementChanged(new ElementEvent(env.getRef(), env));
					} catch (Exception ex) {
						Dlg.exception(ex);
					}
				}
			}
		});

		action.addEnv(new ExecEnv(null, "root", "popupmenu", null, Boolean.valueOf(false)));
		action.addEnv(new ExecEnv(null, "root", "treepopup"));
		// Also placed in the root properties menu under the localized file-menu label.
		action.addEnv(null, "properties", "rootmenu", getMessage("menu.soubor")+"|[3]");
		

		action = adda(new UIAction("Zabezpečení", null, null, "popupmenu") {
			// Looks up the rights set by the node's rightsSetId. When none is found, a new set
			// with the app-element token template is edited instead. The callback stores the node
			// only for a set that was new, linking the node to the ID of the set passed to the
			// callback.
			public void exec(final ExecEnv env) {
				try {
					final AppHierAdminElement ahae = (AppHierAdminElement) env.getRef();
					RightsSet rs = RightsManager.getInstance().getRightsSet(ahae.getRightsSetId());

					if (rs == null) {
						// vytvorime novou a implicitni
						rs = new RightsSet();
						rs.setTokenSetTemplate(TokenSetFactory.getAppElementSet());						
					}
					
					// Taken before the window opens so the callback can tell a new set from an
					// existing one.
					final Object originalRsId = rs.getId();
					
					SecurityWindow w = new SecurityWindow();
					w.setCallback(new SecurityWindow.SecurityWindowCallback() {
						public void run(RightsSet rs) {
							if (originalRsId == null) {
								// zakladame explicitni rst
								try {
									ahae.setRightsSetId(rs.getId());
									ahae.put();
								} catch (Exception ex) {
									Dlg.exception(ex);
								}
							}
						}						
					});
					w.setElement(rs);
					w.setVisible(true);
					
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
			}
		});
		
		
		action.addEnv(null, "root", "treepopup");
		
		
		
		
		action = adda(new UIAction("Vlastnosti", ExpIcon.PROPERTIES_ICON, null, null, "popupmenu") {
			public void exec(ExecEnv env) {
				System.out.println("vlastnosti");
				
				// The window gets the tree node, not the element.
				AppHierAdminElementWindow w = new AppHierAdminElementWindow(env.getRefNode());
				w.setVisible(true);
			}
		});

		action.addEnv(null, "root", "treepopup");
 
		
		action = adda(new UIAction("Kontrola modulu") {
			// The cast expects an admin node as the reference. verify's wrapped error, or a
			// success message, is shown in a dialog.
			public void exec(ExecEnv env) {
				System.out.println("kontrola modulu");
				
				AppHierAdminElement e = (AppHierAdminElement) env.getRef();
				
				
				try {
					e.verify();
					Dlg.messageStr("Modul je plně funkční", JOptionPane.INFORMATION_MESSAGE);
				} catch (Exception ex) {
					Dlg.exception(ex);
				}
			}
		});
		
		
		action.addEnv(null, "properties", "rootmenu", "[2]&Modul");
		
		
	}

	/**
	 * Looks up a menu label through the i18n message source.
	 */
	private static String getMessage(String code) {
		return DokservKomponentyI18nMessage.getInstance().getMessage(code);
	}
}
