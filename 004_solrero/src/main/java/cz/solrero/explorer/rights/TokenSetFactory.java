/*
 * Builds template TokenSets for documents, folders and application elements once, when the class
 * loads. Their display names are looked up under the key prefix TokenSetFactory. and every state
 * starts unset. get hands out clones, so callers can change states without changing the templates.
 */
package cz.solrero.explorer.rights;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

import java.util.HashMap;

public class TokenSetFactory
{
	public static TokenSet getDocumentSet()
	{
		return get("document");
	}

	public static TokenSet getFolderSet()
	{
		return get("folder");
	}

	public static TokenSet getAppElementSet()
	{
		return get("appElement");
	}

	static HashMap<String, TokenSet> sets = new HashMap<String, TokenSet>();

	static
	{
		put(new TokenSet("document", new Token[]
		{
				new Token("r", getMessage("document.read")),
				new Token("i", getMessage("document.read.properties")),
				new Token("w", getMessage("document.write")),
				new Token("x", getMessage("document.change.permissions")) }));

		put(new TokenSet("folder", new Token[]
		{
				new Token("r", getMessage("folder.read")),
				new Token("w", getMessage("folder.write")),
				new Token("wf", getMessage("folder.write.folders")),
				new Token("m", getMessage("folder.change.properties")),
				new Token("x", getMessage("folder.change.permissions")) }));

		put(new TokenSet("appElement", new Token[]
		{ new Token("r", getMessage("appElement.read")) }));

	}

	public static TokenSet get(String setId)
	{
		TokenSet ts = sets.get(setId);
		// An unknown id such as "user" gives null.
		return (ts == null) ? null : (TokenSet) ts.clone();
	}

	static void put(TokenSet set)
	{
		sets.put(set.getId(), set);
	}

	/**
	 * For example, the code folder.write becomes the key TokenSetFactory.folder.write.
	 */
	private static String getMessage(String code)
	{
		return DokservKomponentyI18nMessage.getInstance().getMessage("TokenSetFactory." + code);
	}
}
