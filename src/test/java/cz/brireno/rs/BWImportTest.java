/*
 * Integration tests for importing real estates from BW. BwServer runs on the port ZakladTestu
 * reserved, serving a temporary copy of stubs/bw/data, so tests can edit BW files without touching
 * the sources. The application reaches it through bw.url. The database is shared by all tests,
 * which run in any order, so most tests first call /smazvse and then use the fixed ids 471217 and
 * 471218 from that data.
 */
package cz.brireno.rs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bwstub.BwServer;
import com.sun.net.httpserver.HttpServer;
import cz.brireno.rs.data.Estate;
import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.Byt;
import cz.renlerix.domy.Lokalita;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Import z BW pres nahradni server BW nad docasnou kopii jeho dat. */
public class BWImportTest extends ZakladTestu {

	private static File data;
	private static HttpServer bw;

	@BeforeClass
	public static void spustBw() throws Exception {
		data = Files.createTempDirectory("bw").toFile();
		Path zdroj = Paths.get("stubs/bw/data");
		// Files.walk lists a directory before its contents, so directories exist before their
		// files are copied.
		for (Path p : (Iterable<Path>) Files.walk(zdroj)::iterator) {
			File cil = new File(data, zdroj.relativize(p).toString());
			if (Files.isDirectory(p)) {
				cil.mkdirs();
			} else {
				Files.copy(p, cil.toPath());
				// razitko v BW starsi nez kazdy import
				cil.setLastModified(System.currentTimeMillis() - 3600000);
			}
		}
		bw = BwServer.start(bwPort(), data);
		Lokalita lokalita = new Lokalita();
		// This locality has BW project 100, the project id the imported estates are expected to
		// carry.
		lokalita.setIdProjektBw(100L);
		vTransakci(s -> s.save(lokalita));
	}

	/**
	 * Clears imported data through /smazvse so it does not remain for other test classes, then
	 * stops the BW server at once.
	 */
	@AfterClass
	public static void zastavBw() throws Exception {
		get("/smazvse");
		bw.stop(0);
	}

	/**
	 * Each lookup runs in its own transaction and returns null when the estate is missing.
	 */
	private static Estate estate(long id) {
		return vTransakci(s -> (Estate) s.get(Estate.class, id));
	}

	private static File foto(long id) {
		// Photos are stored in the web application's Foto/<estate id> folder.
		return new File(webapp(), "Foto/" + id + "/471217a.jpg");
	}

	@Test
	public void oznameniZmenyZBw() throws Exception {
		// An update notification for an estate imports it together with its apartment and photo. A
		// delete notification removes the record and its photo folder.
		assertEquals("ok", get("/bw?action=update&estateid=471217"));
		Estate estate = estate(471217);
		assertEquals("Byt 2+kk A12, Rezidence Pod Lesem", estate.getTitle());
		assertNotNull(estate.getByt());
		assertTrue(foto(471217).isFile());
		assertEquals("ok", get("/bw?action=update&developmentprojectid=100"));
		assertTrue(get("/rest/developmentProject").contains("\"title\":\"Rezidence Pod Lesem\""));
		assertEquals("ok", get("/bw?action=delete&estateid=471217"));
		assertNull(estate(471217));
		assertFalse(foto(471217).getParentFile().exists());
	}

	@Test
	public void importEstate() throws Exception {
		// Each path runs on an emptied database. Only /test4 leaves out estate 471218.
		for (String cesta : new String[] { "/test", "/test2", "/test4" }) {
			assertEquals("ok", get("/smazvse"));
			assertEquals(cesta, "ok", get(cesta));
			Estate e = estate(471217);
			// ciselnik, datum, cislo, text a uroven lokality; neznama hodnota energyClass se vynecha
			assertEquals(Long.valueOf(2), e.getFloorLong());
			assertEquals("2. patro", e.getFloorString());
			assertEquals("2024-03-01", new SimpleDateFormat("yyyy-MM-dd").format(e.getDateOfUpdateDate()));
			assertEquals(58.4, e.getAreaFloor(), 0);
			assertEquals(Long.valueOf(100), e.getIdProjektu());
			assertEquals("A12", e.getNumberOfApartment());
			assertEquals(Long.valueOf(411582), e.getLc7id());
			assertEquals("Zabovresky", e.getLc7name());
			assertEquals(cesta, !cesta.equals("/test4"), estate(471218) != null);
		}
	}

	@Test
	public void importRtEstate() throws Exception {
		get("/smazvse");
		assertEquals("ok", get("/rtestate"));
		// The stamp records the last import of the estate, so it shows whether a later run
		// reloaded it.
		Date stamp = estate(471217).getStamp();
		assertNotNull(estate(471217).getByt());
		assertNotNull(estate(471218).getRd());
		assertTrue(foto(471217).isFile());
		// beze zmeny v BW se nic nenacita znovu
		assertEquals("ok", get("/rtestate"));
		assertEquals(stamp, estate(471217).getStamp());
		// zmenena nemovitost se nacte znovu, ostatni ne
		File soubor = new File(data, "estate/471217.properties");
		Files.write(soubor.toPath(), "price=3500000\n".getBytes(), StandardOpenOption.APPEND);
		// The new modification time is later than the last import, so only this estate counts as
		// changed.
		soubor.setLastModified(System.currentTimeMillis() + 1000);
		assertEquals("ok", get("/rtestate"));
		assertEquals(3500000.0, estate(471217).getPrice(), 0);
		assertNotEquals(stamp, estate(471217).getStamp());
		assertEquals(stamp, estate(471218).getStamp());
		// Asking for one id reloads that estate even though nothing changed in BW.
		assertEquals("ok", get("/rtestateid?id=471218"));
		assertTrue(estate(471218).getStamp().after(stamp));
	}

	@Test
	public void importProjektuAMakleru() throws Exception {
		assertEquals("ok", get("/test3"));
		assertEquals("ok", get("/rtagent"));
		String json = get("/rest/developmentProject");
		assertTrue(json, json.contains("\"id\":100,\"title\":\"Rezidence Pod Lesem\",\"city\":\"Brno\""));
		json = get("/rest/agent");
		assertTrue(json, json.contains("\"lastName\":\"Novakova\",\"email\":\"jana.novakova@example.com\""));
	}

	@Test
	public void stahnutiObrazku() throws Exception {
		get("/smazvse");
		get("/test");
		foto(471217).delete();
		// The download restores the deleted photo, byte for byte, from BW's foto folder.
		assertEquals("ok", get("/stahnout_obrazky_14539"));
		assertArrayEquals(Files.readAllBytes(new File(data, "foto/471217a.jpg").toPath()), Files.readAllBytes(foto(471217).toPath()));
	}

	@Test
	public void mazani() throws Exception {
		get("/smazvse");
		get("/rtestate");
		// nemovitost, kterou BW uz neuvadi, zmizi i s fotografiemi
		vTransakci(s -> {
			// An estate id that is absent from the BW data, with a photo folder of its own.
			Estate e = new Estate();
			e.setId(471299L);
			return s.save(e);
		});
		File slozka = new File(webapp(), "Foto/471299");
		slozka.mkdirs();
		new File(slozka, "x.jpg").createNewFile();
		assertEquals("ok", get("/smazat_prebytecne_estate_14539"));
		assertNull(estate(471299));
		assertFalse(slozka.exists());
		assertNotNull(estate(471218));
		// byt bez nemovitosti se smaze, navazany zustane
		Integer sirotek = vTransakci(s -> (Integer) s.save(new Byt()));
		assertEquals("ok", get("/smazat_byty_sirotky_14539"));
		assertNull(vTransakci(s -> s.get(Byt.class, sirotek)));
		assertEquals("A12", vTransakci(s -> ((Estate) s.get(Estate.class, 471217L)).getByt().getCisloBytu()));
		assertEquals("ok", get("/smazvse"));
		assertEquals("[]", get("/rest/estate"));
	}

	@Test
	public void nemovitostKterouBwNezna() throws Exception {
		// BW has no estate 999. Both calls still answer "ok", and no record is created.
		assertEquals("ok", get("/rtestateid?id=999"));
		assertEquals("ok", get("/bw?action=update&estateid=999"));
		assertNull(estate(999));
	}
}
