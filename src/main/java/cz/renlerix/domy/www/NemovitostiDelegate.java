/*
 * Builds HQL over Estate from a filter map and fills a result map for the estate listings.
 * nactiStranku appends one "and" clause plus one named parameter for each filter value that
 * parses, then hands the list query, the count query and the parameters to StrankaNalezenych. The
 * public methods add code lists, the price range, comparison lists or a per-column table on top.
 * Every query starts from VIDITELNE.
 */
package cz.renlerix.domy.www;

import cz.brireno.rs.data.Estate;
import cz.renlerix.domy.TabulkaNemovitosti;
import cz.renlerix.domy.action.StrankaNalezenych;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.Session;

/**
 * Nacitani nabidky nemovitosti (Estate) podle filtru z NabidkaNemovitostiAction a TabulkaNemovitostiAction.
 */
public class NemovitostiDelegate {

	/**
	 * The leading space is required, because callers prepend "select ..." and nactiStranku appends
	 * " and ..." directly after it.
	 */
	private static final String VIDITELNE = " from Estate e where (e.skryte is null or e.skryte = false)";
	/**
	 * Whitelist of sort keys: the request value only picks an entry and is never put into the
	 * query itself.
	 */
	private static final Map<String, String> RAZENI = new HashMap<String, String>();
	/**
	 * Named states mapped to statusOfCommissionLong codes; any other stav must be a number.
	 */
	private static final Map<String, Long> STAVY = new HashMap<String, Long>();
	static {
		RAZENI.put("cena", "e.price, e.id");
		RAZENI.put("cena_sestupne", "e.price desc, e.id");
		RAZENI.put("plocha", "e.areaFloor, e.id");
		RAZENI.put("plocha_sestupne", "e.areaFloor desc, e.id");
		RAZENI.put("nejnovejsi", "e.dateOfUpdateDate desc, e.id");
		STAVY.put("volne", 2L);
		STAVY.put("rezervace", 3L);
		STAVY.put("prodano", 4L);
	}

	/** Stranka nabidky podle filtru, dispozice a rozpeti cen pro formular. */
	public void nactiNemovitosti(Map<String, Object> f, Map<String, Object> vysledek, Session hsess, String jazyk) {
		nactiStranku(VIDITELNE, new HashMap<String, Object>(), f, vysledek, hsess);
		vysledek.put("seznamDispozic", hsess.createQuery("select distinct e.dispositionLong, e.dispositionString" + VIDITELNE
				+ " and e.dispositionLong is not null order by e.dispositionLong").list());
		// min and max over all visible estates, ignoring the filter; with no estates both elements
		// are null.
		Object[] ceny = (Object[]) hsess.createQuery("select min(e.price), max(e.price)" + VIDITELNE).uniqueResult();
		vysledek.put("celkovaCenaMin", ceny[0]);
		vysledek.put("celkovaCenaMax", ceny[1]);
	}

	public void nactiCiselniky(Map<String, Object> vysledek, Session hsess) {
		vysledek.put("seznamTypuProdeje", hsess.createQuery("select distinct e.typeOfSaleLong, e.typeOfSaleString" + VIDITELNE
				+ " and e.typeOfSaleLong is not null order by e.typeOfSaleLong").list());
	}

	public void nactiPorovnavaneNemovitosti(Set<Integer> hids, Map<String, Object> vysledek, Session hsess) {
		// An empty set returns an empty list without running a query.
		vysledek.put("porovnavaneNemovitosti", hids.isEmpty() ? new ArrayList<Estate>()
				: hsess.createQuery("from Estate e where e.hid in (:hidy) order by e.title").setParameterList("hidy", hids).list());
	}

	/** Stranka jedne definovane tabulky: nemovitosti projektu lokality, bunky definovanych sloupcu. */
	public void nactiTabulkuNemovitosti(Integer idTabulky, Map<String, Object> f, Map<String, Object> vysledek, Session hsess, String jazyk)
			throws Exception {
		// An unknown idTabulky gives null here, and the next line then throws
		// NullPointerException.
		TabulkaNemovitosti tabulka = (TabulkaNemovitosti) hsess.get(TabulkaNemovitosti.class, idTabulky);
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("idProjektu", tabulka.getLokalita().getIdProjektBw());
		StrankaNalezenych sn = nactiStranku(VIDITELNE + " and e.idProjektu = :idProjektu", p, f, vysledek, hsess);
		List<List<Object>> radky = new ArrayList<List<Object>>();
		for (Object estate : sn.getSeznam()) {
			List<Object> radek = new ArrayList<Object>();
			for (String sloupec : tabulka.getSeznamSloupcu()) {
				// Each column name is read as a bean property through PropertyUtils, so nested
				// paths also work; a name without a getter throws and aborts the whole method.
				radek.add(PropertyUtils.getProperty(estate, sloupec));
			}
			radky.add(radek);
		}
		vysledek.put("definiceTabulky", tabulka);
		vysledek.put("tabulka", radky);
		// Takes the first byty.jsp menu item of the same locality, or null; setMaxResults(1) keeps
		// uniqueResult from failing when several items match.
		vysledek.put("polozkaByty", hsess.createQuery("from PolozkaMenu p where p.lokalita = :lokalita and p.stranka = :stranka order by p.razeni")
				.setParameter("lokalita", tabulka.getLokalita()).setParameter("stranka", "byty.jsp").setMaxResults(1).uniqueResult());
	}

	private StrankaNalezenych nactiStranku(String dotaz, Map<String, Object> p, Map<String, Object> f, Map<String, Object> vysledek, Session hsess) {
		StringBuilder w = new StringBuilder(dotaz);
		// Each filter adds its clause only when its value parses, so blank, non-numeric or
		// negative values such as "-1" leave that filter off.
		podminka(w, p, "e.price >= :cenaMin", "cenaMin", cislo(f.get("cenaMin")));
		podminka(w, p, "e.price <= :cenaMax", "cenaMax", cislo(f.get("cenaMax")));
		podminka(w, p, "e.lc4id = :okres", "okres", cele(f.get("okres")));
		podminka(w, p, "e.lc5id = :mesto", "mesto", cele(f.get("mesto")));
		podminka(w, p, "e.lc7id = :ctvrt", "ctvrt", cele(f.get("ctvrt")));
		String castMesta = text(f.get("castMesta"));
		// Case-insensitive substring match: "Nove Mesto" becomes "%nove mesto%".
		podminka(w, p, "lower(e.lc7name) like :castMesta", "castMesta", castMesta == null ? null : "%" + castMesta.toLowerCase() + "%");
		podminka(w, p, "e.typeOfRealEstateLong = :typNemovitosti", "typNemovitosti", cele(f.get("typNemovitosti")));
		podminka(w, p, "e.typeOfSaleLong = :typProdeje", "typProdeje", cele(f.get("typProdeje")));
		podminka(w, p, "e.areaFloor >= :velikostod", "velikostod", cislo(f.get("velikostod")));
		podminka(w, p, "e.areaFloor <= :velikostdo", "velikostdo", cislo(f.get("velikostdo")));
		// velikost je rozsah plochy "od-do" (m2), jedna z mezi muze chybet
		String[] velikost = (f.get("velikost") + "- ").split("-");
		podminka(w, p, "e.areaFloor >= :velikostMin", "velikostMin", cislo(velikost[0]));
		podminka(w, p, "e.areaFloor <= :velikostMax", "velikostMax", cislo(velikost[1]));
		// The same parameter is bound twice, matching either the registration number or the
		// apartment number.
		podminka(w, p, "(e.registrationNumber = :cislo or e.numberOfApartment = :cislo)", "cislo", text(f.get("cisloZakazky")));
		podminka(w, p, "e.byt.podlazi.dum.nazev = :dumNazev", "dumNazev", text(f.get("dumNazev")));
		String nove = text(f.get("jennovostavby"));
		// Any non-blank value other than ne, 0 or false (in any case) turns the filter on, for
		// example "ano" or "1".
		if (nove != null && !nove.matches("(?i)ne|0|false")) {
			// novostavby jsou nemovitosti developerskych projektu
			w.append(" and e.idProjektu is not null");
		}
		// dispozice: pole hodnot z formulare nebo hodnoty oddelene carkou z parametry2 polozky menu
		Object typProstor = f.get("typProstor");
		List<Long> dispozice = new ArrayList<Long>();
		// A String[] comes from a multi-select field; anything else is turned into a string and
		// split on commas, so "2,3,x" gives [2, 3] and null gives nothing.
		for (String t : typProstor instanceof String[] ? (String[]) typProstor : String.valueOf(typProstor).split(",")) {
			if (cele(t) != null) {
				dispozice.add(cele(t));
			}
		}
		podminka(w, p, "e.dispositionLong in (:dispozice)", "dispozice", dispozice.isEmpty() ? null : dispozice);
		// stav: "bezprodanych" skryje prodane, jinak jen zadany stav (nazev nebo cislo)
		String stav = text(f.get("stav"));
		// Code 4 is the STAVY value for "prodano"; estates with no status are kept.
		if ("bezprodanych".equalsIgnoreCase(stav)) {
			w.append(" and (e.statusOfCommissionLong is null or e.statusOfCommissionLong <> 4)");
		} else if (stav != null) {
			podminka(w, p, "e.statusOfCommissionLong = :stav", "stav", STAVY.containsKey(stav) ? STAVY.get(stav) : cele(stav));
		}
		String razeni = RAZENI.get(text(f.get("razeni")));
		Long naStranku = cele(f.get("naStranku"));
		Long stranka = cele(f.get("stranka"));
		// Only the list query gets the order by; the count query reuses the same where clause
		// after "select count(*)". The defaults are 10 per page, page 1 and sorting by id.
		StrankaNalezenych sn = new StrankaNalezenych(hsess, w + " order by " + (razeni != null ? razeni : "e.id"), "select count(*)" + w,
				naStranku != null ? naStranku.intValue() : 10, stranka != null ? stranka.intValue() : 1, p);
		vysledek.put("strankaNemovitosti", sn);
		return sn;
	}

	/**
	 * The clause and its parameter are added together, so the query and the parameter map never
	 * get out of step; a null value adds neither.
	 */
	private static void podminka(StringBuilder w, Map<String, Object> p, String podminka, String nazev, Object hodnota) {
		if (hodnota != null) {
			w.append(" and ").append(podminka);
			p.put(nazev, hodnota);
		}
	}

	private static String text(Object o) {
		// Blank and whitespace-only values become null, so every parser treats them as absent.
		String s = o == null ? "" : o.toString().trim();
		return s.length() > 0 ? s : null;
	}

	private static Double cislo(Object o) {
		try {
			// Spaces are removed and a decimal comma is accepted, so "1 250 000,5" gives
			// 1250000.5; a null from text throws inside this line and is caught, returning null.
			return Double.valueOf(text(o).replace(" ", "").replace(',', '.'));
		} catch (Exception e) {
			return null;
		}
	}

	/** Cele cislo, zaporne (napr. -1 = libovolne) a neciselne hodnoty filtr nenastavuji. */
	private static Long cele(Object o) {
		try {
			Long l = Long.valueOf(text(o));
			// For example, "12" gives 12, while "-1" and "1.5" give null.
			return l < 0 ? null : l;
		} catch (Exception e) {
			return null;
		}
	}
}
