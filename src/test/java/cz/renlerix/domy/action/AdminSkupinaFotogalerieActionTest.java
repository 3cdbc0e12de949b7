/*
 * Takes the admin page for gallery groups through its whole life: login redirect, new form,
 * rejected and accepted creation, editing, flash generation and deletion. After each step it
 * checks both the returned HTML and the database.
 */
package cz.renlerix.domy.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.Fotogalerie;
import cz.renlerix.domy.SkupinaFotogalerie;

import java.io.File;
import java.io.FilenameFilter;

import org.junit.Test;

public class AdminSkupinaFotogalerieActionTest extends ZakladTestu {

	private static final String STRANKA = "/admin/skupina_fotogalerie.do";

	@Test
	public void skupinaSeZalozUpraviASmaze() throws Exception {
		// bez prihlaseni presmerovani na prihlaseni
		noveSezeni();
		get(STRANKA);
		// A 302 before prihlas() shows that the page requires a logged-in session.
		assertEquals(302, kod());
		prihlas();
		String g = vTransakci(s -> {
			Fotogalerie f = new Fotogalerie();
			f.setNazev("Galerie");
			f.setX1(120);
			f.setY1(90);
			s.save(f);
			return f.getId().toString();
		});
		assertTrue(get(STRANKA + "?akce=nova").contains("zapsat_novou"));

		// bez ceskeho nazvu odmitnuto validaci
		String telo = post(STRANKA, "akce", "zapsat_novou", "fotogalerieId", g, "nazev(cz)", " ", "popis(cz)", "x");
		assertTrue(telo, telo.contains("Název v jazyce cz je povinný"));
		assertEquals(0L, (long) vTransakci(s -> (Long) s.createQuery("select count(*) from SkupinaFotogalerie s where s.fotogalerie.id = " + g).uniqueResult()));

		telo = post(STRANKA, "akce", "zapsat_novou", "fotogalerieId", g, "nazev(cz)", "Zahrada", "popis(cz)", "Léto");
		// "120 x 90" echoes the parent gallery's X1 and Y1, so the saved page reports the
		// gallery's dimensions.
		assertTrue(telo, telo.contains("byla uložena") && telo.contains("120 x 90"));
		// The new group's id is found through its Czech language row, looked up by the name just
		// posted.
		Integer id = vTransakci(s -> (Integer) s.createQuery("select j.skupinaFotogalerie.id from SkupinaFotogalerieJaz j where j.nazev = ?")
				.setString(0, "Zahrada").uniqueResult());

		post(STRANKA, "akce", "zapsat", "id", id.toString(), "fotogalerieId", g, "nazev(cz)", "Zahrada 2", "popis(cz)", "Podzim");
		assertEquals("Zahrada 2 Podzim", vTransakci(s -> {
			SkupinaFotogalerie sk = (SkupinaFotogalerie) s.get(SkupinaFotogalerie.class, id);
			return sk.getSkupinaFotogalerieJazs().get("cz").getNazev() + " " + sk.getSkupinaFotogalerieJazs().get("cz").getPopis();
		}));
		assertTrue(get(STRANKA).contains("Zahrada 2"));

		// flash se zapise do dbimg/fotogalerie a smaze se se skupinou
		assertTrue(get(STRANKA + "?akce=flash&id=" + id).contains(".swf</a>"));
		File slozka = new File(webapp(), "dbimg/fotogalerie");
		// Flash files are named with the prefix flash, the group id and an underscore, so this
		// filter counts only this group's files.
		FilenameFilter flash = (d, n) -> n.startsWith("flash" + id + "_");
		assertEquals(1, slozka.list(flash).length);

		assertTrue(get(STRANKA + "?akce=smazat&id=" + id).contains("byla smazána"));
		assertNull(vTransakci(s -> s.get(SkupinaFotogalerie.class, id)));
		// Deleting the group must also remove its flash file from the folder.
		assertEquals(0, slozka.list(flash).length);
	}
}
