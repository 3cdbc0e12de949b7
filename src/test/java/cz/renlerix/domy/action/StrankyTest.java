/*
 * Integration tests for the public listing pages: the house price list with paging, state filter
 * and block grouping; the offer list with its many filters; a column table of estates; locality
 * visibility by publishing date; the comparison list kept in the session; and picture link
 * building. Data is seeded through vTransakci and pages are fetched as text, with pocet counting
 * occurrences of a marker.
 */
package cz.renlerix.domy.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.brireno.rs.data.Estate;
import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.*;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;
import org.hibernate.Session;
import org.junit.Test;

public class StrankyTest extends ZakladTestu {

	/**
	 * Builds an estate whose id and hid are equal and whose lc4id is the id divided by 100. For
	 * example, 9101 gives 91, matching the okres=91 that nabidka always sends.
	 */
	private static Estate estate(long id, String title, long stav, double cena) {
		Estate e = new Estate();
		e.setId(id);
		e.setHid((int) id);
		e.setTitle(title);
		e.setStatusOfCommissionLong(stav);
		e.setPrice(cena);
		e.setLc4id(id / 100);
		return e;
	}

	private static int pocet(String text, String co) {
		return text.split(Pattern.quote(co), -1).length - 1;
	}

	private static String nabidka(String dotaz) throws Exception {
		// Fixes okres to 91 and fifty items per page, so every estate seeded here fits on one page
		// unless the query says otherwise.
		return get("/nabidka.do?okres=91&naStranku=50&" + dotaz);
	}

	@Test
	public void cenikRdStrankujeFiltrujeARozdeluje() throws Exception {
		Object lokalita = vTransakci(s -> {
			Lokalita l = new Lokalita();
			s.save(l);
			TypBloku b = new TypBloku();
			b.setId(902);
			s.save(b);
			for (int i = 1; i <= 12; i++) {
				Rd rd = new Rd();
				rd.setLokalita(l);
				// The first six houses go to block type 1 and the rest to 902. Even numbers are
				// free and odd ones sold, so six are "volne".
				rd.setTypBloku((TypBloku) s.load(TypBloku.class, i <= 6 ? 1 : 902));
				rd.setCisloBytu(String.format("R%02d", i));
				rd.setTypStavu((TypStavu) s.load(TypStavu.class, i % 2 == 0 ? "volne" : "prodano"));
				s.save(rd);
				RdJaz j = new RdJaz();
				j.setRd(rd);
				j.setJazyk((Jazyk) s.load(Jazyk.class, "cz"));
				s.save(j);
			}
			BlokDoplnek d = new BlokDoplnek();
			d.setLokalita(l);
			d.setTypBloku((TypBloku) s.load(TypBloku.class, 1));
			s.save(d);
			((PolozkaMenu) s.get(PolozkaMenu.class, "cenik_rd.do")).setLokalita(l);
			return l;
		});
		String strana = get("/cenik_rd.do");
		assertEquals(10, pocet(strana, "class=\"rd\""));
		assertTrue(strana.contains("strana 1 z 2"));
		assertEquals(2, pocet(get("/cenik_rd.do?stranka=2"), "class=\"rd\""));
		assertEquals(6, pocet(get("/cenik_rd.do?stav=volne"), "class=\"rd\""));
		// specialni dotaz a rozhodit_rd: zpravy aplikace se na dobu pozadavku obali dvema klici navic
		ServletContext sc = servletContext();
		MessageResources zpravy = (MessageResources) sc.getAttribute(Globals.MESSAGES_KEY);
		// For one request the app's messages are wrapped: rozhodit_rd answers "ano" and
		// specialni_dotaz_rd returns a custom SQL query. Every other key is passed to the original
		// resources.
		MessageResources obal = new MessageResources(null, null) {
			public String getMessage(Locale l, String klic) {
				// The query text is a MessageFormat pattern: '' yields one quote and '{' a literal
				// brace. {0} and {1} sit where the locality id and the language belong.
				return klic.equals("rozhodit_rd") ? "ano" : !klic.equals("specialni_dotaz_rd") ? zpravy.getMessage(l, klic)
						: "select '{'Rd.*'}', '{'RdJaz.*'}', concat(''rd_'', Rd.cislo_bytu) as vypocitany_link from rd Rd join rd_jaz RdJaz"
						+ " on RdJaz.id_rd = Rd.id where Rd.id_lokalita = {0} and RdJaz.id_jazyk = ''{1}'' order by Rd.cislo_bytu";
			}
		};
		obal.setEscape(zpravy.isEscape());
		sc.setAttribute(Globals.MESSAGES_KEY, obal);
		String bloky;
		try {
			bloky = get("/cenik_rd.do");
		} finally {
			// Restoring the original resources in finally keeps the wrapper from leaking into
			// later requests.
			sc.setAttribute(Globals.MESSAGES_KEY, zpravy);
		}
		assertEquals(12, pocet(bloky, "class=\"rd\""));
		// The vypocitany_link column from the custom query shows up as rd_R01. Houses are grouped
		// under one heading per block type, in order.
		assertTrue(bloky, bloky.matches("(?s).*blok 1</h2>\\s*<div class=\"rd\">R01 rd_R01</div>.*blok 902</h2>\\s*<div class=\"rd\">R07 rd_R07</div>.*"));
		// One BlokDoplnek was seeded, for block 1, so a count of 2 means the request added
		// another.
		assertEquals(2L, (Object) vTransakci(s -> s.createQuery("select count(*) from BlokDoplnek b where b.lokalita = :l")
				.setParameter("l", lokalita).uniqueResult()));
	}

	@Test
	public void nabidkaSkryvaProdaneAFiltruje() throws Exception {
		vTransakci(s -> {
			s.save(estate(9101, "N-volny", 2, 100000));
			s.save(estate(9102, "N-prodany", 4, 200000));
			Estate e = estate(9103, "N-rezervace", 3, 300000);
			e.setIdProjektu(55L);
			e.setDispositionLong(4L);
			e.setAreaFloor(80.0);
			e.setTypeOfSaleLong(1L);
			e.setTypeOfSaleString("prodej");
			e.setTypeOfRealEstateLong(1L);
			e.setRegistrationNumber("Z-77");
			return s.save(e);
		});
		String vychozi = nabidka("");
		assertTrue(vychozi.contains("N-volny") && vychozi.contains("N-rezervace") && !vychozi.contains("N-prodany"));
		assertTrue(vychozi.contains("class=\"prodej\">1 prodej") && vychozi.contains("class=\"dispozice\">4 "));
		assertTrue(nabidka("stav=prodano").contains("N-prodany"));
		assertEquals(1, pocet(nabidka("stav=4"), "class=\"estate\""));
		assertEquals(3, pocet(nabidka("stav=vse"), "class=\"estate\""));
		assertTrue(nabidka("dumNazev=X&mesto=1&ctvrt=1&castMesta=x&razeni=cena_sestupne&stranka=2").contains("celkem 0,"));
		// Each filter alone must leave only estate 9103. For example, cenaMin=250000 drops the
		// offers priced 100000 and 200000.
		for (String dotaz : new String[] { "cenaMin=250000", "cenaMin=299999&cenaMax=300000", "typProstor=4", "typProdeje=1",
				"jennovostavby=ano", "cisloZakazky=Z-77", "velikostod=70&velikostdo=90", "velikost=70-90", "typNemovitosti=1" }) {
			String telo = nabidka(dotaz);
			assertTrue(dotaz, pocet(telo, "class=\"estate\"") == 1 && telo.contains("N-rezervace"));
		}
	}

	@Test
	public void tabulkaUkazujeSloupceNemovitostiLokality() throws Exception {
		Object id = vTransakci(s -> {
			Lokalita l = new Lokalita();
			l.setIdProjektBw(7771L);
			s.save(l);
			Estate e = estate(9301, "T-jedna", 2, 123);
			e.setIdProjektu(7771L);
			e.setTypeOfRealEstateLong(3L);
			s.save(e);
			s.save(estate(9302, "T-cizi", 2, 456));
			TabulkaNemovitosti t = new TabulkaNemovitosti();
			t.setNazev("Tabulka");
			t.setLokalita(l);
			t.setSloupce("title, price");
			return s.save(t);
		});
		String telo = get("/tabulka.do?idTabulky=" + id);
		// Only the estate whose project id matches the locality's 7771 is shown, in the listed
		// columns. Its double price 123 prints as 123.0.
		assertTrue(telo, telo.contains("<td>T-jedna</td><td>123.0</td>") && !telo.contains("T-cizi"));
	}

	@Test
	public void lokalityNezverejneneJenPrihlasenym() throws Exception {
		Integer[] id = vTransakci(s -> {
			TypStavuLokality t = new TypStavuLokality();
			t.setId("t_test");
			s.save(t);
			Integer[] ids = new Integer[2];
			for (int i = 0; i < 2; i++) {
				Lokalita l = new Lokalita();
				l.setTypStavuLokality(t);
				// With 86400000 ms per day, i = 0 gives a date 10 days ago and i = 1 a date 10
				// days ahead. Only the first is already published.
				l.setZverejneniOd(new Date(System.currentTimeMillis() + (i * 20 - 10) * 86400000L));
				s.save(l);
				ids[i] = l.getId();
			}
			// lokalita bez typu stavu
			s.save(new Lokalita());
			return ids;
		});
		noveSezeni();
		String anonym = get("/lokality.do?typ_stavu=t_test");
		prihlas();
		String prihlaseny = get("/lokality.do?typ_stavu=t_test");
		noveSezeni();
		String vse = get("/lokality.do");
		assertTrue(vse, kod() == 200 && vse.contains("lokalita\">" + id[0] + " "));
		assertTrue(anonym, anonym.contains("lokalita\">" + id[0] + " ") && !anonym.contains("lokalita\">" + id[1] + " "));
		assertTrue(prihlaseny, prihlaseny.contains("lokalita\">" + id[1] + " "));
	}

	@Test
	public void porovnavaneNemovitostiVSezeni() throws Exception {
		Object byt = vTransakci(s -> {
			Byt b = new Byt();
			s.save(b);
			s.save(estate(9401, "P-jedna", 2, 1));
			Estate e = estate(9402, "P-dva", 2, 1);
			e.setByt(b);
			s.save(e);
			return b.getId();
		});
		noveSezeni();
		assertEquals("ok", get("/porovnavane.do?akce=zapamatovat&hid=9401"));
		// A flat can be remembered by bytid through its linked estate 9402, so the session then
		// holds two entries.
		assertEquals("ok", get("/porovnavane.do?akce=zapamatovat&bytid=" + byt));
		assertEquals("2", get("/porovnavane.do?akce=pocet"));
		String nazvy = get("/porovnavane.do?akce=nazvy");
		assertTrue(nazvy, nazvy.contains("odebratSeznam(9401)") && nazvy.contains("P-dva"));
		assertEquals("ok", get("/porovnavane.do?akce=odstranit&hid=9401"));
		assertEquals("1", get("/porovnavane.do?akce=pocet"));
		assertEquals("ok", get("/porovnavane.do?akce=odstranitvse"));
		assertEquals("0", get("/porovnavane.do?akce=pocet"));
	}

	@Test
	public void obrSestaviOdkaz() throws Exception {
		// The number is padded to four digits: 7 becomes 0007, while 1234 stays as it is.
		assertTrue(get("/obr.do?n=7&format=velky&stanoviste=s1&id_lokality=3").contains("dbimg/lokalita_3/s1/obr/velky/obr_0007.jpg"));
		assertTrue(get("/obr.do?n=123&format=velky&stanoviste=s1&id_lokality=3").contains("obr/velky/obr_0123.jpg"));
		assertTrue(get("/obr.do?n=1234&format=velky&stanoviste=s1&id_lokality=3").contains("obr/velky/obr_1234.jpg"));
	}
}
