/*
 * Helpers for the presentation pages. They pick the display language for each HTTP session, walk
 * the menu up to the item for a locality or down to the item that shows a page, and map each
 * locality to its top menu item. The tree walks go through StromMenu children and PolozkaMenu
 * parents. Only the locality map and the language check query the database.
 */
package cz.renlerix.domy.www;

import cz.renlerix.domy.Jazyk;
import cz.renlerix.domy.PolozkaMenu;
import cz.renlerix.domy.StromMenu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.Session;

/**
 * Pomocne metody prezentace: jazyk, hledani polozek menu, odkazy lokalit.
 */
public class PrezentaceDelegate {

	/** Jazyk z parametru "jazyk" (zapamatuje se v session), jinak ze session, vychozi "cz". */
	public static String nactiJazyk(HttpServletRequest request, Session hsess) {
		String jazyk = request.getParameter("jazyk");
		// A requested language is stored only when a Jazyk with that id exists. Otherwise the
		// earlier session value, or "cz", stays in effect.
		if (jazyk != null && hsess.get(Jazyk.class, jazyk) != null) {
			request.getSession().setAttribute("id_jazyk", jazyk);
		}
		jazyk = (String) request.getSession().getAttribute("id_jazyk");
		return jazyk != null ? jazyk : "cz";
	}

	/** Rozcestnik lokality: obsahova polozka nebo nejblizsi predek s lokalitou. */
	public PolozkaMenu getPolozkuRozcestnikLokality(PolozkaMenu polozka, StromMenu strom, String jazyk, Session hsess) {
		// Returns null when neither the item nor any of its ancestors has a locality.
		while (polozka != null && polozka.getLokalita() == null) {
			polozka = polozka.getRodic();
		}
		return polozka;
	}

	/** Prvni polozka pod rozcestnikem (do hloubky po urovnich), ktera zobrazuje danou stranku. */
	public PolozkaMenu getPolozkuStranky(String stranka, PolozkaMenu rozcestnik, StromMenu strom, String jazyk, Session hsess) {
		// The search is breadth-first: children are queued level by level, so the shallowest match
		// wins. The rozcestnik itself is never compared, and stranka must not be null.
		LinkedList<PolozkaMenu> fronta = new LinkedList<PolozkaMenu>(strom.getPotomci(rozcestnik));
		while (!fronta.isEmpty()) {
			PolozkaMenu p = fronta.removeFirst();
			if (stranka.equals(p.getStranka())) {
				return p;
			}
			fronta.addAll(strom.getPotomci(p));
		}
		return null;
	}

	/** Nezverejnene polozky vidi jen prihlaseny uzivatel. */
	public Boolean getNezverejnene(HttpServletRequest request) {
		return Boolean.valueOf(request.getUserPrincipal() != null);
	}

	/** Polozka menu (rozcestnik) kazde lokality podle id lokality. */
	public Map<Integer, PolozkaMenu> getOdkazyLokalit(String jazyk, Session hsess) {
		// Selects items whose parent is missing or belongs to another locality, which is the top
		// of each locality's subtree.
		List<PolozkaMenu> polozky = hsess.createQuery("select p from PolozkaMenu p left join p.rodic r"
				+ " where p.lokalita is not null and (r.lokalita is null or r.lokalita <> p.lokalita) order by p.razeni").list();
		Map<Integer, PolozkaMenu> odkazy = new HashMap<Integer, PolozkaMenu>();
		for (PolozkaMenu p : polozky) {
			// Results are ordered by razeni, so the item kept for each locality has the lowest
			// razeni. Later items for the same locality are ignored.
			if (!odkazy.containsKey(p.getLokalita().getId())) {
				odkazy.put(p.getLokalita().getId(), p);
			}
		}
		return odkazy;
	}
}
