/*
 * Tests REST and JSON endpoints against three estates saved once for the class. Also tests the
 * access rules that menu items with a role place on REST paths.
 */
package cz.brireno.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.brireno.rs.data.Estate;
import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.Byt;
import cz.renlerix.domy.PolozkaMenu;

import org.junit.BeforeClass;
import org.junit.Test;

/** REST JSON, JSON vypisy a kontrola pristupu. */
public class RestJsonTest extends ZakladTestu {

	@BeforeClass
	public static void data() {
		vTransakci(s -> {
			for (long id = 8001; id <= 8003; id++) {
				Estate e = new Estate();
				e.setId(id);
				// The prices are 8.001e9, 8.002e9 and 8.003e9, so sorting by -price puts 8003
				// first and then 8002.
				e.setPrice(id * 1e6);
				e.setStatusOfCommissionLong(2L);
				e.setLc4id(7L);
				e.setLc4name("Okres " + id);
				if (id == 8001) {
					// lazy asociace nesmi rozbit JSON
					Byt byt = new Byt();
					s.save(byt);
					e.setByt(byt);
				}
				s.save(e);
			}
			return null;
		});
	}

	@Test
	public void restStrankujeARadi() throws Exception {
		// The Range header asks for the first two items. Content-Range reports those two and the
		// total count.
		String json = get("/rest/estate?sortBy=-price", "Range: items=0-1");
		assertEquals(200, kod());
		assertTrue(hlavicka("Content-Range"), hlavicka("Content-Range").matches("items 0-1/\\d+"));
		assertTrue(json, json.startsWith("[{\"id\":8003,") && json.contains("},{\"id\":8002,"));
		get("/rest/lokalita");
		assertEquals(200, kod());
	}

	@Test
	public void chybnyRangeVratiVse() throws Exception {
		get("/rest/estate", "Range: items=x-");
		// An unparsable Range still gets a Content-Range header, and it starts at -1.
		assertTrue(hlavicka("Content-Range"), hlavicka("Content-Range").startsWith("items -1-"));
	}

	@Test
	public void jsonVypisy() throws Exception {
		for (String typ : new String[] { "fotogalerie_obsah", "lokality", "fotogalerie", "seznam_okresu",
				"seznam_mest?lc4id=7", "seznam_ctvrti?lc5id=1", "nebytove_prostory?domy=1,2" }) {
			String json = get("/json/" + typ);
			assertEquals(typ, 200, kod());
			assertTrue(json, json.startsWith("["));
		}
		// seznam_okresu lists the lc4name values saved above.
		assertTrue(get("/json/seznam_okresu").contains("Okres 8001"));
	}

	@Test
	public void pristupPodleRoleMenu() throws Exception {
		// A menu item's id names a REST path, and its role guards that path. An item with no role
		// leaves the path open.
		vTransakci(s -> {
			PolozkaMenu bezRole = new PolozkaMenu();
			bezRole.setId("rest/typBloku");
			s.save(bezRole);
			PolozkaMenu admin = new PolozkaMenu();
			admin.setId("rest/jazyk");
			admin.setRole("ROLE_ADMIN");
			s.save(admin);
			PolozkaMenu jina = new PolozkaMenu();
			jina.setId("rest/typStavu");
			jina.setRole("ROLE_JINA");
			return s.save(jina);
		});
		// Drops cookies so the following requests start anonymous.
		noveSezeni();
		get("/rest/typProstor");
		// typProstor has no menu item and stays open.
		assertEquals(200, kod());
		get("/rest/typBloku");
		assertEquals(200, kod());
		get("/rest/jazyk");
		// An anonymous request to a role-guarded path is redirected to the login page.
		assertEquals(302, kod());
		assertTrue(hlavicka("Location").endsWith("/login"));
		prihlas();
		assertTrue(get("/rest/jazyk").contains("\"cz\""));
		get("/rest/typStavu");
		// The logged-in user lacks ROLE_JINA, so this request is refused.
		assertEquals(403, kod());
		// Drops the login session so it does not carry over into other tests.
		noveSezeni();
	}
}
