/*
 * BeanUtils converters for Integer and Double. Registration is global in ConvertUtils, so it
 * affects every later conversion in the JVM.
 */
package cz.renlerix.util;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;

/**
 * Prevodniky BeanUtils pro kopirovani mezi formularem a entitou: prazdny retezec je null,
 * desetinna carka je povolena.
 */
public class ConvertService {

	/** Prevod cisla zapsaneho cesky, prazdna hodnota je null */
	private static class CeskeCislo implements Converter {

		private final boolean cele;

		CeskeCislo(boolean cele) {
			this.cele = cele;
		}

		public <T> T convert(Class<T> typ, Object hodnota) {
			if (hodnota == null) {
				return null;
			}
			if (hodnota instanceof Number) {
				Number n = (Number) hodnota;
				// Numbers are narrowed directly. For Integer, intValue truncates, so 2.7 becomes
				// 2.
				return typ.cast(cele ? (Object) Integer.valueOf(n.intValue()) : (Object) Double.valueOf(n.doubleValue()));
			}
			// mezery (i nezlomitelne) se vynechaji, carka je desetinna tecka
			String s = hodnota.toString().replace(" ", "").replace("\u00a0", "").replace(',', '.');
			if (s.length() == 0) {
				return null;
			}
			// "1 234,5" becomes "1234.5", which gives 1234.5. For Integer, that string throws
			// NumberFormatException, as does any other non-numeric text.
			return typ.cast(cele ? (Object) Integer.valueOf(s) : (Object) Double.valueOf(s));
		}
	}

	/** Zaregistruje ceske prevodniky pro Integer a Double */
	public static void registrujCeske() {
		ConvertUtils.register(new CeskeCislo(true), Integer.class);
		ConvertUtils.register(new CeskeCislo(false), Double.class);
	}

	/** Vrati vychozi prevodniky BeanUtils */
	public static void odregistrujCeske() {
		// deregister() resets every converter to the BeanUtils default, not only these two.
		ConvertUtils.deregister();
	}
}
