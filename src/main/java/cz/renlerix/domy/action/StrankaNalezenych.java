/*
 * Fetches one page of an HQL result with two queries: a count query for the total, and the main
 * query limited by setFirstResult and setMaxResults. Both get the same named parameters through
 * nastav.
 */
package cz.renlerix.domy.action;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Jedna stranka vysledku dotazu HQL.
 */
public class StrankaNalezenych {

	private List seznam;
	private int naStranku;
	private int stranka;
	private int celkemNalezenych;

	public StrankaNalezenych(Session hsess, String hql, String countHql, int naStranku, int stranka) {
		this(hsess, hql, countHql, naStranku, stranka, Collections.<String, Object> emptyMap());
	}

	/** Dotazy s pojmenovanymi parametry (kolekce se predava jako seznam hodnot). */
	public StrankaNalezenych(Session hsess, String hql, String countHql, int naStranku, int stranka, Map<String, Object> parametry) {
		// Values below 1 become 1, which also keeps getPocetStranek from dividing by zero.
		this.naStranku = Math.max(naStranku, 1);
		this.stranka = Math.max(stranka, 1);
		celkemNalezenych = ((Number) nastav(hsess.createQuery(countHql), parametry).uniqueResult()).intValue();
		// The offset is (stranka - 1) * naStranku, so page 3 at 10 per page skips 20 rows; a page
		// past the end yields an empty list.
		seznam = nastav(hsess.createQuery(hql), parametry).setFirstResult((this.stranka - 1) * this.naStranku)
				.setMaxResults(this.naStranku).list();
	}

	private static Query nastav(Query dotaz, Map<String, Object> parametry) {
		for (Map.Entry<String, Object> p : parametry.entrySet()) {
			// Collections go through setParameterList so that "in (:name)" binds one value per
			// element.
			if (p.getValue() instanceof Collection) {
				dotaz.setParameterList(p.getKey(), (Collection) p.getValue());
			} else {
				dotaz.setParameter(p.getKey(), p.getValue());
			}
		}
		return dotaz;
	}

	public List getSeznam() {
		return seznam;
	}

	public int getStranka() {
		return stranka;
	}

	public int getCelkemNalezenych() {
		return celkemNalezenych;
	}

	public int getPocetStranek() {
		// Ceiling division: 25 results at 10 per page give (25 + 9) / 10 = 3 pages, and 0 results
		// give 0 pages.
		return (celkemNalezenych + naStranku - 1) / naStranku;
	}
}
