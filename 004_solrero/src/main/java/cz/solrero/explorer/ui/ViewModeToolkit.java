/*
 * Picks the view mode for an element and installs it on an explorer visual, or has the mode create
 * a new visual when the current one cannot take it. A user's choice per element is stored in the
 * configuration under "viewMode." plus the encoded element string and recalled when a mode is
 * picked. Elements without their own list of supported modes fall back to the three default modes.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ui.viewmode.AbstractViewMode;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe32ViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.explorer.ui.viewmode.ViewModeChangeButton;
import cz.solrero.explorer.ui.viewmode.ViewModeNotSupported;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;

public class ViewModeToolkit {

	/**
	 * isSupported checks for this exact array object, so an element that returns it as its
	 * supported modes accepts any non-null mode.
	 */
	public static ViewMode[] SUPPORTS_ANY_VIEWMODE = new ViewMode[]{new EmptyViewMode()};

	/**
	 * Order of choice: a remembered mode the element supports, else (with no preferred mode) the
	 * current mode, the last mode for the element, the first supported mode and the first default
	 * mode, else the current mode if supported or the preferred one. Example: null element, no
	 * current and no last mode gives viewModes null and returns the first default mode. Note that
	 * with viewModes null, isSupported accepts any non-null mode.
	 */
	public static ViewMode getViewMode(Element element,
			ViewMode currentViewMode, ViewMode lastViewModeForElement) {

		ViewMode[] viewModes = null;
		if (element != null)
			viewModes = ViewModeToolkit.getViewModes(element);

		ViewMode userPreferredViewMode = ViewModeToolkit.recallViewMode(element);
		ViewMode preferredViewMode = (element != null ? element.getPreferredViewMode() : null);
		if (userPreferredViewMode != null && isSupported(userPreferredViewMode,viewModes)){
			// An equal current mode is returned instead of the recalled instance, so the object
			// already in use is kept.
			if (currentViewMode != null && currentViewMode.equals(userPreferredViewMode))
				{
				return currentViewMode;
				}
			else {
				return userPreferredViewMode;
			}
		} else if (preferredViewMode == null){
			if (currentViewMode == null){
				if (lastViewModeForElement != null){
					return lastViewModeForElement;
				}
				else{
					if (viewModes != null && viewModes.length != 0)
						return viewModes[0];
					else
						return ViewModeToolkit.getDefaultViewModes()[0];
				}
			} else {
				if (isSupported(currentViewMode, viewModes))
					return currentViewMode;
				else if (lastViewModeForElement != null && isSupported(lastViewModeForElement, viewModes))
					return lastViewModeForElement;
				else if (viewModes != null && viewModes.length != 0)
					return viewModes[0];
				else{
					return ViewModeToolkit.getDefaultViewModes()[0];
				}
			}
		} else {
			if (currentViewMode != null && isSupported(currentViewMode, viewModes))
				return currentViewMode;
			else
				return preferredViewMode;
		}

	}

	/**
	 * Only a null element leads to the defaults from here by its own test; elements with no list
	 * or an empty list get the default array too.
	 */
	public static ViewMode[] getViewModes(Element el) {
		return (el != null && el.getSupportedViewModes() != null && el.getSupportedViewModes().length > 0) ? el
				.getSupportedViewModes()
				: ViewModeToolkit.getDefaultViewModes();
	}


	public static ExplorerVisual ensureVisualInstance(Element element,
			ExplorerVisual currentComponent, ViewMode currentViewMode, ViewMode lastViewModeForElement, boolean doPrepareVisual) {

		ViewMode trueViewMode = ViewModeToolkit.getViewMode(element,
				currentViewMode, lastViewModeForElement);
		if (trueViewMode == null) {
			throw new RuntimeException(
					"Nepodarilo se rozhodnout ViewMode pro tento element");
		}

		return ViewModeToolkit.ensureVisualInstance(currentComponent,
				trueViewMode,doPrepareVisual);
	}

	public static ExplorerVisual ensureVisualInstance(
			ExplorerVisual currentComponent, ViewMode viewMode, boolean doPrepareVisual) {
		if (viewMode == null)
			{ return currentComponent; }


		ExplorerVisual targetVisual = currentComponent;
		try {
			// Because the first test compares references, prepareViewModeChange runs whenever the
			// component holds a different mode object, even an equal one, and only when
			// doPrepareVisual is set.
			if (doPrepareVisual && currentComponent != null && currentComponent.getViewMode() != null && (currentComponent.getViewMode() != viewMode || !currentComponent.getViewMode().equals(viewMode)))
				currentComponent.prepareViewModeChange();
			viewMode.install(targetVisual);

		} catch (ViewModeNotSupported ex) {
			// the current visual cannot take this view mode, a new one is created instead
			targetVisual = viewMode.createVisual();
		}

		return targetVisual;
	}


	/**
	 * getDefaultViewModes returns this array itself, so changing its entries changes the defaults
	 * for every caller.
	 */
	static ViewMode[] defaultViewModes = new ViewMode[] {
		new VedleSebe32ViewMode(),
		new VedleSebe16ViewMode(),
		new TableViewMode(),
	};

	public static ViewMode[] getDefaultViewModes() {
		return ViewModeToolkit.defaultViewModes;
	}

	/**
	 * Returns true as soon as an equal entry is found. With a null haystack or the any-mode array
	 * the answer is just whether the needle is non-null.
	 */
	public static boolean isSupported(ViewMode needle, ViewMode[] haystack) {

		boolean found = false;

		if (haystack != null
                && haystack != SUPPORTS_ANY_VIEWMODE
                ) {
			for (int i = 0; i < haystack.length && !found; i++) {
				if (needle.equals(haystack[i]))
					found = true;
			}

			return found;
		}

		return needle != null;
	}

	public static Component createViewModeChangeButton(ElementPanel ep) {
		return new ViewModeChangeButton(ep);
	}


	public static void rememberViewMode(Element element, ViewMode viewMode){
		if (element != null) {
			String elementString = ElementToolkit.getElementStringEncoded(element,
					true);
			SPConfigure.getConfig().set("viewMode." + elementString,
					ElementToolkit.getElementString(viewMode));
		}

	}

	/**
	 * Returns null for a null element, a missing or blank stored value, or a value that cannot be
	 * instantiated as a view mode.
	 */
	public static ViewMode recallViewMode(Element element){
		if (element == null)
			return null;
		String elementString = ElementToolkit.getElementStringEncoded(element,
				true);

		String viewModeElementString = SPConfigure.getConfig().get(
				"viewMode." + elementString);
		if (viewModeElementString == null
				|| viewModeElementString.trim().equals(""))
			return null;

		 try {
			return (ViewMode) ElementToolkit.instance(viewModeElementString);

		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * A mode whose install never throws and whose createVisual returns null, so
	 * ensureVisualInstance keeps the current visual. All instances are equal to each other.
	 */
	static class EmptyViewMode extends AbstractViewMode {

		public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		}

		public boolean isSupported(ExplorerVisual visual) {
			return true;
		}

		public ExplorerVisual createVisual() {
			return null;
		}

		@Override
		public boolean equals(Object o) {
			return o != null && o instanceof EmptyViewMode;
		}

	}

}
