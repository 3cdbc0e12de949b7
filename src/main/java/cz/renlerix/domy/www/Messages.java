/*
 * Static text lookup in a resource bundle that is loaded once, when the class is initialised, for
 * the default locale.
 */
package cz.renlerix.domy.www;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texty e-mailu z balicku messages.properties.
 */
public class Messages {

	private static final String BUNDLE_NAME = "cz.renlerix.domy.www.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/** Vraci text ke klici, chybejici klic jako !klic! */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key comes back as, for example, "!mail.x!", so it shows up in the text
			// instead of failing.
			return '!' + key + '!';
		}
	}
}
