/*
 * Sends a message by storing it first and then mailing each recipient, and holds the lazily built
 * address cache that recipient parsing uses. A recipient with a user id gets a notification mail
 * only if it also has an email; the subject is wrapped in the prefix and suffix, and the sender is
 * the message's contact or the configured default. Any other recipient with an email gets a plain
 * copy from the message's FROM text. Each mail carries the message text and the attachment
 * documents; a send failure is printed and the loop continues.
 */
package cz.solrero.ds.message;

import cz.solrero.ds.EmailElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.AddressCache;
import cz.solrero.tools.SPConfigure;

import java.util.ArrayList;
import java.util.Date;

public class MessageToolkit {

	/**
	 * When true, send prints the subject, the date and each recipient before anything is stored.
	 */
	public static boolean debug = true;

	public static String notificationPrefix = "[DS] ";
	public static String notificationSuffix = " [upozornění]";

	public static void send(MessageElement me) throws Exception {

		if (me == null) {
			return;
		}

		ArrayList<Recipient> rcpt = me.getRecipients();

		if (debug) {
			System.out.println("-- MessageToolkit.send(MessageElement) preparing send");
			System.out.println("-- Subject: " + me.get("D013_SUBJECT"));
			System.out.println("-- Date: " + me.get("D013_DATE_SENT"));
			System.out.println("-- Recipients (" + (rcpt != null ? rcpt.size() : "?") + "):");

			if (rcpt != null) {
				for (int i = 0; i < rcpt.size(); i++) {
					System.out.println("-- " + rcpt.get(i).get("D014_TYPE") + ": " + rcpt.get(i).toString());
				}
			}
		}

		// A message without recipients is neither stored nor mailed.
		if (rcpt == null || rcpt.size() == 0) {
			System.out.println("XX No recipients.");
			System.out.println("-- MessageToolkit.send(MessageElement) finish");
			return;
		}

		// 1. ulozime novou zpravu
		System.out.println("** MessageToolkit.send(MessageElement) saving...");
		// The sent date is set just before storing, so the stored record holds the time of
		// sending.
		me.set("D013_DATE_SENT", new Date());
		me.put();

		// 1bis . rozesleme emaily
		System.out.println("-- MessageToolkit.send(MessageElement) sending e-mails");

		for (int i = 0; i < rcpt.size(); i++) {
			Recipient r = rcpt.get(i);

			if (r.getUserId() != null) {
				System.out.println("** " + r.toString() + ": sending NOTIFICATION");

				// pokud ma mail (ne vzdy), najdem i to
				if (r.getEmail() != null) {
					EmailElement email = new EmailElement();

                    // Falls back to mail.defaultFrom when there is no sender contact or the
                    // contact has no address.
                    email.setFrom(me.getFrom()!=null && me.getFrom().getEmailAddress(false)!=null ? me.getFrom().getEmailAddress(false) : SPConfigure.getConfig().get("mail.defaultFrom") );

                    email.setTo(r.getEmail());
					email.setSubject(notificationPrefix + me.gets("D013_SUBJECT") + notificationSuffix);
					email.setText("TO: " + r.getEmail() + "\n------------------------\n" + me.gets("D013_TEXT"));

					if (me.getAttachments() != null) {
						for (int j = 0; j < me.getAttachments().length; j++) {
							email.getAttachments().addAttachment(me.getAttachments()[j]);
						}
					}

					try {
						email.send();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

			} else {
				if (r.getEmail() != null) {
					System.out.println("** " + r.toString() + ": sending MAIL " + r.getEmail());

					EmailElement email = new EmailElement();

					email.setFrom(me.gets("D013_FROM"));
					email.setTo(r.getEmail());
					email.setSubject(me.gets("D013_SUBJECT"));
					email.setText("TO: " + r.getEmail() + "\n------------------------\n" + me.gets("D013_TEXT"));

					if (me.getAttachments() != null) {
						for (int j = 0; j < me.getAttachments().length; j++) {
							email.getAttachments().addAttachment(me.getAttachments()[j]);
						}
					}

					try {
						email.send();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {
					System.out.println("XX " + r.toString() + ": no address ");
				}
			}

		}

	}

	/**
	 * Built by getDefaultAddressCache on first use and reused by later calls.
	 */
	static AddressCache defaultCacheInstance;

	/**
	 * Fills the cache from the address-book enumeration, narrowed by a RecipientFilter created
	 * without a message id.
	 */
	public static AddressCache getDefaultAddressCache() {
		if (defaultCacheInstance == null) {
			defaultCacheInstance = new AddressCache();
			ElementEnumeration c = ElementEnumerationToolkit.instantiateEnumeration(
					ExpAPI.getAdresarAPI().getAdresarEnumeration(), 
					null, 
					new ElementFilter[] { new RecipientFilter() }
			);

			AddressCache.fillAddressCache(defaultCacheInstance, c);
		}

		return defaultCacheInstance;
	}
}
