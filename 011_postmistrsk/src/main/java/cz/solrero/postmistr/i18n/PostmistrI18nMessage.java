/*
 * Lazily created message source for the resource.postmistr_messages bundle; getInstance is
 * synchronized so concurrent first calls share one instance, and the prefix reported to the base
 * class is postmistr.
 */
package cz.solrero.postmistr.i18n;

import cz.solrero.i18n.BaseI18nMessage;

/**
 * Texty zakladu podatelny (soubor resource/postmistr_messages.properties).
 */
public class PostmistrI18nMessage extends BaseI18nMessage {

	private static PostmistrI18nMessage instance = null;

	protected PostmistrI18nMessage(final String... basenames) {
		super();
		setBasenames(basenames);
	}

	public static synchronized PostmistrI18nMessage getInstance() {
		if (instance == null) {
			instance = new PostmistrI18nMessage("resource.postmistr_messages");
		}
		return instance;
	}

	@Override
	public String getAplicationPrefix() {
		return "postmistr";
	}
}
