/*
 * Loads nastaveni.properties from the classpath once, when the class is initialised. Lookups check
 * system properties first.
 */
package cz.renlerix.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Nastaveni aplikace ze souboru nastaveni.properties, systemova vlastnost stejneho jmena ma prednost.
 */
public class Nastaveni {

	private static final Properties soubor = new Properties();
	static {
		try (InputStream in = Nastaveni.class.getResourceAsStream("/nastaveni.properties")) {
			soubor.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String get(String klic) {
		// Returns null when neither source has the key.
		return System.getProperty(klic, soubor.getProperty(klic));
	}
}
