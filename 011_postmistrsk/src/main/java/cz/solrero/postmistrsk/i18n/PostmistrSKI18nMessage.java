/*
 * Provides the module's message source: the first getInstance call builds it on basename
 * resource.postmistrsk_messages, later calls reuse it, and it reports postmistrsk as its
 * application prefix.
 */
package cz.solrero.postmistrsk.i18n;

import cz.solrero.i18n.BaseI18nMessage;

public class PostmistrSKI18nMessage
extends BaseI18nMessage
{

private static BaseI18nMessage instance = null;

private PostmistrSKI18nMessage(final String... basenames)
{
	super();

	setBasenames(basenames);
}

public static BaseI18nMessage getInstance()
{
	if (instance == null) instance = new PostmistrSKI18nMessage(
			"resource.postmistrsk_messages");

	return instance;
}

@Override
public String getAplicationPrefix()
{
	return "postmistrsk";
}
}
