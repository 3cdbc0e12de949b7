/*
 * Tests how BW estates are linked to the application's own records. Types 1 and 4 become
 * apartments and type 2 a family house, placed in the locality whose idProjektBw equals the
 * estate's project. Each test uses its own project and estate ids, so records from other tests in
 * the shared database do not interfere.
 */
package cz.brireno.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.brireno.rs.data.Estate;
import cz.renlerix.ZakladTestu;
import cz.renlerix.domy.Byt;
import cz.renlerix.domy.Lokalita;

import org.junit.Test;

/** Prevod navazanych nemovitosti na byty a rodinne domy. */
public class SynchronizaceTest extends ZakladTestu {

	/**
	 * Every estate gets disposition 4, commission status 2 "volné", price 2,500,000 and apartment
	 * number "A" followed by its id.
	 */
	private static Estate estate(long id, long typ, Long idProjektu, Long patro) {
		Estate e = new Estate();
		e.setId(id);
		e.setTypeOfRealEstateLong(typ);
		e.setIdProjektu(idProjektu);
		e.setFloorLong(patro);
		e.setDispositionLong(4L);
		e.setStatusOfCommissionLong(2L);
		e.setStatusOfCommissionString("volné");
		e.setPrice(2500000.0);
		e.setNumberOfApartment("A" + id);
		return e;
	}

	private static Integer lokalita(long idProjektBw) {
		Lokalita l = new Lokalita();
		l.setIdProjektBw(idProjektBw);
		return vTransakci(s -> (Integer) s.save(l));
	}

	@Test
	public void synchronizujeByty() throws Exception {
		Integer idLokality = lokalita(901L);
		vTransakci(s -> {
			s.save(estate(9011, 1, 901L, 2L));
			s.save(estate(9012, 2, 901L, null));
			s.save(estate(9014, 4, 901L, 1L));
			// Project 999 has no locality, so this estate must stay unlinked.
			s.save(estate(9019, 1, 999L, 2L));
			// neznamy a chybejici stav zakazky davku nezastavi, nemovitost zustane nenavazana
			Estate neznamy = estate(9015, 1, 901L, 2L);
			neznamy.setStatusOfCommissionLong(5L);
			s.save(neznamy);
			Estate bezStavu = estate(9016, 2, 901L, null);
			bezStavu.setStatusOfCommissionLong(null);
			s.save(bezStavu);
			return null;
		});
		assertEquals("ok", get("/synchronizuj_byty_14539"));
		vTransakci(s -> {
			Byt byt = ((Estate) s.get(Estate.class, 9011L)).getByt();
			assertEquals(idLokality, byt.getPodlazi().getDum().getLokalita().getId());
			// Expects the apartment's fields to be derived from the estate. The house is "A",
			// floor type 2 comes from floor 2, space type 4 from disposition 4, and state "volne"
			// from status 2.
			assertEquals("A", byt.getPodlazi().getDum().getNazev());
			assertEquals(Integer.valueOf(2), byt.getPodlazi().getTypPodlazi().getId());
			assertEquals(Integer.valueOf(4), byt.getTypProstor().getId());
			assertEquals("volne", byt.getTypStavu().getId());
			assertEquals(2500000.0, byt.getCenaSDph(), 0);
			assertEquals(idLokality, ((Estate) s.get(Estate.class, 9012L)).getRd().getLokalita().getId());
			// Type 4 gives space type 100 even though the disposition is 4.
			assertEquals(Integer.valueOf(100), ((Estate) s.get(Estate.class, 9014L)).getByt().getTypProstor().getId());
			assertNull(((Estate) s.get(Estate.class, 9019L)).getByt());
			assertNull(((Estate) s.get(Estate.class, 9015L)).getByt());
			assertNull(((Estate) s.get(Estate.class, 9016L)).getRd());
			return null;
		});
	}

	@Test
	public void synchronizujeJedenByt() throws Exception {
		lokalita(902L);
		vTransakci(s -> s.save(estate(9021, 1, 902L, 3L)));
		// Links only the estate named by estateid.
		assertEquals("ok", get("/synchronizuj_byt_14539?estateid=9021"));
		assertEquals("A9021", vTransakci(s -> ((Estate) s.get(Estate.class, 9021L)).getByt().getCisloBytu()));
	}

	@Test
	public void zmenaEstateSynchronizujeListenerem() throws Exception {
		lokalita(903L);
		vTransakci(s -> s.save(estate(9031, 1, 903L, 1L)));
		get("/synchronizuj_byt_14539?estateid=9031");
		// The price is changed in a separate transaction with no further synchronisation call. The
		// apartment price must still follow.
		vTransakci(s -> {
			((Estate) s.get(Estate.class, 9031L)).setPrice(3100000.0);
			return null;
		});
		assertEquals(3100000.0, vTransakci(s -> ((Estate) s.get(Estate.class, 9031L)).getByt().getCenaSDph()), 0);
	}
}
