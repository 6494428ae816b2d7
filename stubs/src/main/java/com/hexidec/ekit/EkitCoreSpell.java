/*
 * Stub: a small working replacement for the Ekit editor core with a spell checker. There is no
 * dictionary here, so it is EkitCore as it is.
 */
package com.hexidec.ekit;

import java.net.URL;

import javax.swing.text.StyledDocument;

public class EkitCoreSpell extends EkitCore {

	public EkitCoreSpell(String sDocument, String sStyleSheet, String sRawDocument, StyledDocument sdocSource,
			URL urlStyleSheet, boolean includeToolBar, boolean showViewSource, boolean showMenuIcons,
			boolean editModeExclusive, String sLanguage, String sCountry, boolean base64, boolean debugMode,
			boolean useSpellChecker, boolean multiBar, String toolbarSeq) {
		// useSpellChecker is ignored, so nothing is spell-checked, unlike Ekit's EkitCoreSpell.
		super(sDocument, sStyleSheet, sRawDocument, sdocSource, urlStyleSheet, includeToolBar, showViewSource,
				showMenuIcons, editModeExclusive, sLanguage, sCountry, base64, debugMode, useSpellChecker, multiBar,
				toolbarSeq);
	}
}
