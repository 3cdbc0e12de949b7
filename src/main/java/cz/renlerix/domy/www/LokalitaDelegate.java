/*
 * Static query helpers over a Hibernate session; AdminSkupinaFotogalerieAction uses the language
 * list for the admin form.
 */
package cz.renlerix.domy.www;

import java.util.List;

import org.hibernate.Session;

/**
 * Obsluha lokalit a jejich jazyku.
 */
public class LokalitaDelegate {

	/** Vraci seznam vsech jazyku (Jazyk) serazenych podle id */
	public static List getSeznamJazyku(Session hsess) {
		return hsess.createQuery("from Jazyk jazyk order by jazyk.id").list();
	}
}
