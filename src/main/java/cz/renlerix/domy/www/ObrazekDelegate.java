/*
 * Deletes gallery image files and builds the path of the gallery image folder under the
 * application root.
 */
package cz.renlerix.domy.www;

import java.io.File;

/**
 * Obsluha souboru obrazku fotogalerie.
 */
public class ObrazekDelegate {

	/** Smaze soubor, neexistujici soubor nevadi */
	public static void smazatSoubor(String soubor) {
		// delete() returns false for a missing file, and that result is ignored.
		new File(soubor).delete();
	}

	/** Slozka obrazku fotogalerie pod korenem aplikace (cesta konci oddelovacem) */
	public static String getCestaObrazek(String cesta) {
		return cesta + "dbimg" + File.separator + "fotogalerie";
	}
}
