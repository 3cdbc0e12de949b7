/*
 * Loads every PolozkaMenu in one query and indexes it by parent id, so a page can walk the menu
 * from the roots downward. While indexing, it also remembers the entry whose id equals the page
 * key.
 */
package cz.renlerix.domy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;

/**
 * Strom menu sestaveny z polozek PolozkaMenu, obsahova polozka je ta, jejiz id je klic stranky.
 */
public class StromMenu {

	// potomci podle id rodice, koreny pod klicem null
	private Map<String, List<PolozkaMenu>> potomci = new HashMap<String, List<PolozkaMenu>>();
	private PolozkaMenu obsahovaPolozka;

	public StromMenu(Session hsess, String klic) {
		// Children are appended in arrival order, so this sort alone decides the order within each
		// child list.
		List<PolozkaMenu> polozky = hsess.createQuery("from PolozkaMenu p order by p.razeni, p.id").list();
		for (PolozkaMenu p : polozky) {
			String rodic = p.getRodic() == null ? null : p.getRodic().getId();
			if (!potomci.containsKey(rodic)) {
				potomci.put(rodic, new ArrayList<PolozkaMenu>());
			}
			potomci.get(rodic).add(p);
			// If nothing matches, obsahovaPolozka stays null.
			if (p.getId().equals(klic)) {
				obsahovaPolozka = p;
			}
		}
	}

	public PolozkaMenu getObsahovaPolozka() {
		return obsahovaPolozka;
	}

	/** Podrizene polozky, pro null korenove polozky menu. */
	public List<PolozkaMenu> getPotomci(PolozkaMenu polozka) {
		// Unknown or leaf items get a new empty list, so callers need no null check, but changes
		// to that list are not kept.
		List<PolozkaMenu> seznam = potomci.get(polozka == null ? null : polozka.getId());
		return seznam != null ? seznam : new ArrayList<PolozkaMenu>();
	}
}
