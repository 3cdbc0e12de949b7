/*
 * Copies Estate records that carry a project id into Byt or Rd entities, together with their cz
 * language rows and the lookup rows they reference. synchronizuj chooses a path by the estate's
 * numeric type code. synchronizujByt or synchronizujRd then finds or creates the lookup rows
 * (TypProstor, TypStavu, TypPodlazi, Dum, Podlazi) in the current Hibernate session, fills the
 * target entity, saves it and links it back to the estate. synchronizujByty and
 * synchronizujByt(long) load estates and feed them to synchronizuj. All writes go through
 * getCurrentSession, so they run inside the transaction opened by the public entry method.
 */
package cz.brireno.rs.service;

import cz.brireno.rs.data.Estate;
import cz.renlerix.domy.Byt;
import cz.renlerix.domy.BytJaz;
import cz.renlerix.domy.Dum;
import cz.renlerix.domy.Jazyk;
import cz.renlerix.domy.Lokalita;
import cz.renlerix.domy.NebytovaProstora;
import cz.renlerix.domy.NebytovaProstoraJaz;
import cz.renlerix.domy.Podlazi;
import cz.renlerix.domy.Rd;
import cz.renlerix.domy.RdJaz;
import cz.renlerix.domy.TypBloku;
import cz.renlerix.domy.TypNebytoveProstory;
import cz.renlerix.domy.TypPodlazi;
import cz.renlerix.domy.TypPodlaziJaz;
import cz.renlerix.domy.TypProstor;
import cz.renlerix.domy.TypProstorJaz;
import cz.renlerix.domy.TypStavu;
import cz.renlerix.domy.TypStavuJaz;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Lazy
public class EstateService {

	@Autowired
	private ApplicationContext ctx;

	/**
	 * Every lookup, query and save uses this factory's current session, which is bound to the
	 * surrounding transaction.
	 */
	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Disposition code to display name, used only when a missing TypProstor row is created. For
	 * example, code 4 gives 2+kk. Every code from 1 to 24 has a name; any other code gives null.
	 */
	private static final Map<Integer, String> dispoziceMap;
	static {
		Map<Integer, String> dispoziceTemp = new HashMap<Integer, String>();
		dispoziceTemp.put(1, "Garsoniera");
		dispoziceTemp.put(2, "1+kk");
		dispoziceTemp.put(3, "1+1");
		dispoziceTemp.put(4, "2+kk");
		dispoziceTemp.put(5, "2+1");
		dispoziceTemp.put(6, "3+kk");
		dispoziceTemp.put(7, "3+1");
		dispoziceTemp.put(8, "4+kk");
		dispoziceTemp.put(9, "4+1");
		dispoziceTemp.put(10, "5+1");
		dispoziceTemp.put(11, "4+2");
		dispoziceTemp.put(12, "5+2");
		dispoziceTemp.put(13, "6+1");
		dispoziceTemp.put(14, "6+2");
		dispoziceTemp.put(15, "7+1");
		dispoziceTemp.put(16, "7+2");
		dispoziceTemp.put(17, "8+1");
		dispoziceTemp.put(18, "8+2");
		dispoziceTemp.put(19, "9+1");
		dispoziceTemp.put(20, "9+2");
		dispoziceTemp.put(21, "Větší než 9+2");
		dispoziceTemp.put(22, "5+kk");
		dispoziceTemp.put(23, "6+kk");
		dispoziceTemp.put(24, "7+kk");
		// Both tables are built once in static initialisers and wrapped unmodifiable, so the
		// shared lookups cannot be changed at runtime.
		dispoziceMap = Collections.unmodifiableMap(dispoziceTemp);
	}

	/**
	 * Floor code to the name given to a newly created TypPodlazi. Codes 1 to 20 and 999, 1000,
	 * 1001, 1002 and 1004 have names; any other code, such as 0, 25 or 1003, gives null.
	 */
	private static final Map<Integer, String> podlaziMap;
	static {
		Map<Integer, String> podlaziTemp = new HashMap<Integer, String>();
		podlaziTemp.put(1, "1. patro");
		podlaziTemp.put(2, "2. patro");
		podlaziTemp.put(3, "3. patro");
		podlaziTemp.put(4, "4. patro");
		podlaziTemp.put(5, "5. patro");
		podlaziTemp.put(6, "6. patro");
		podlaziTemp.put(7, "7. patro");
		podlaziTemp.put(8, "8. patro");
		podlaziTemp.put(9, "9. patro");
		podlaziTemp.put(10, "10. patro");
		podlaziTemp.put(11, "11. patro");
		podlaziTemp.put(12, "12. patro");
		podlaziTemp.put(13, "13. patro");
		podlaziTemp.put(14, "14. patro");
		podlaziTemp.put(15, "15. patro");
		podlaziTemp.put(16, "16. patro");
		podlaziTemp.put(17, "17. patro");
		podlaziTemp.put(18, "18. patro");
		podlaziTemp.put(19, "19. patro");
		podlaziTemp.put(20, "20. patro");
		podlaziTemp.put(999, "Vyšší");
		podlaziTemp.put(1000, "Přízemí");
		podlaziTemp.put(1001, "Snížené přízemí");
		podlaziTemp.put(1002, "Suterén");
		podlaziTemp.put(1004, "Zvýšené přízemí");
		podlaziMap = Collections.unmodifiableMap(podlaziTemp);
	}

	@Transactional
	public void synchronizuj(Estate estate) {
		// Repeated here because synchronizujByt(long) loads an estate by id alone, without
		// filtering on the project id.
		if (estate.getIdProjektu() == null) {
			return;// estate neni navazan na projekt z Belly
		}
		// Codes 1 and 4 go through synchronizujByt, and codes 2 and 5 go through synchronizujRd.
		// Any other code does nothing. A null type code throws NullPointerException at the first
		// equals call.
		if (estate.getTypeOfRealEstateLong().equals(1L)) {
			// synchronizuj projekt
			synchronizujByt(estate);
		} else if (estate.getTypeOfRealEstateLong().equals(2L)) {
			// synchronizuj rodinny dum
			synchronizujRd(estate);
		} else if (estate.getTypeOfRealEstateLong().equals(5L)) {
			// katastr nemovitosti
			synchronizujRd(estate);
		} else if (estate.getTypeOfRealEstateLong().equals(4L)) {
			// nebytove prostory
			synchronizujByt(estate);
		}
	}

	@Transactional
	private void synchronizujByt(Estate estate) {
		// Without a floor no Podlazi can be chosen, so the estate is left unlinked before anything
		// is written.
		if (estate.getFloorLong() == null) {
			return;
		}
		// A blank or missing phase gives the house name A, so all such units in one Lokalita share
		// a single Dum row.
		String nazevDomu = "A";
		if (estate.getUfProjektFaze() != null && estate.getUfProjektFaze().trim().length() > 0) {
			nazevDomu = estate.getUfProjektFaze();
		}
		// synchronizuj projekt
		Integer idDispozice = 0;
		String nazevDispozice = "";
		// load can return a proxy without reading the database, so a missing cz row or TypBloku 1
		// shows up only when the proxy is used or flushed.
		Jazyk jazyk = (Jazyk) sessionFactory.getCurrentSession().load(Jazyk.class, "cz");
		TypBloku prazdnyTypBloku = (TypBloku) sessionFactory.getCurrentSession().load(TypBloku.class,
				new Integer(1));
		Byt byt = null;
		BytJaz bytJaz = null;
		// A new Byt gets a fresh cz BytJaz registered in its map under the language id. An
		// existing Byt reuses the cz entry from its map.
		if (estate.getByt() == null) {
			// byt jeste neznamy, vytvarime novy
			byt = new Byt();
			bytJaz = new BytJaz();
			bytJaz.setByt(byt);
			bytJaz.setJazyk(jazyk);
			byt.setTypBloku(prazdnyTypBloku);
			byt.getBytJazs().put(jazyk.getId(), bytJaz);
		} else {
			byt = estate.getByt();
			//@todo zjistit jak se pouziva
			bytJaz = byt.getBytJazs().get(jazyk.getId());
		}
		TypProstor typProstor = null;
		// Type code 4 always uses TypProstor 100 and leaves idDispozice at 0. Other codes use the
		// disposition code itself as the TypProstor id; a null disposition throws at intValue.
		if (estate.getTypeOfRealEstateLong().equals(4L)) {
			// jedn se o komercni plochu
			typProstor = (TypProstor) sessionFactory.getCurrentSession().load(TypProstor.class, new Integer(100));
		} else {
			//@todo zjistit co to je lokalita
			//@todo to mapovani je dobry, ale je potreba overit ze uz existuje TypProstor
			idDispozice = estate.getDispositionLong().intValue();
			nazevDispozice = dispoziceMap.get(idDispozice);
			// get returns null for a missing row, unlike load. The new TypProstor and its
			// translation share the disposition id. For example, disposition 6 creates TypProstor
			// 6 with a cz TypProstorJaz named 3+kk.
			typProstor = (TypProstor) sessionFactory.getCurrentSession().get(TypProstor.class, idDispozice);
			if (typProstor == null) {
				// vytvor
				typProstor = new TypProstor();
				typProstor.setId(idDispozice);
				sessionFactory.getCurrentSession().save(typProstor);
				// vytvor preklad pro jazyk
				TypProstorJaz typProstorJaz = new TypProstorJaz();
				typProstorJaz.setId(idDispozice);
				typProstorJaz.setJazyk(jazyk);
				typProstorJaz.setNazev(nazevDispozice);
				typProstorJaz.setTypProstor(typProstor);
				sessionFactory.getCurrentSession().save(typProstorJaz);
			}

		}

		TypStavu typStavu = null;
		// Only statuses 2, 3 and 4 have a string id here. This differs from synchronizujRd, which
		// uses "2", "3" and so on, so the two paths create separate TypStavu rows. An estate with
		// any other or no status is skipped and stays unlinked, like one without a floor.
		HashMap<Long, String> typyStavuMap = new HashMap<Long, String>();
		typyStavuMap.put(2L, "volne");
		typyStavuMap.put(3L, "rezervace");
		typyStavuMap.put(4L, "prodano");
		String idTypStavus = typyStavuMap.get(estate.getStatusOfCommissionLong());// "volne",
																					// "rezervace",
																					// "prodano"
		if (idTypStavus == null) {
			// A TypProstor and translation created above stay saved in this transaction even
			// though the estate is not linked.
			return;// neznamy stav zakazky
		}
		// The estate's status text only names a TypStavu that is created here; an existing row
		// keeps its current name.
		String nazevStavu = estate.getStatusOfCommissionString();
		typStavu = (TypStavu) sessionFactory.getCurrentSession().get(TypStavu.class, idTypStavus);
		if (typStavu == null) {
			// vytvor
			typStavu = new TypStavu();
			typStavu.setId(idTypStavus);
			sessionFactory.getCurrentSession().save(typStavu);
			// vytvor preklad pro jazyk
			TypStavuJaz typStavuJaz = new TypStavuJaz();
			typStavuJaz.setJazyk(jazyk);
			typStavuJaz.setNazev(nazevStavu);
			typStavuJaz.setTypStavu(typStavu);
			sessionFactory.getCurrentSession().save(typStavuJaz);
		}
		//@todo remapovat cisla na logicke nazvy
		//@todo dopsat vytvoreni dalsich uctu v booking engine
		Integer idPodlazi = estate.getFloorLong().intValue();
		String nazevPodlazi = podlaziMap.get(idPodlazi);
		// podlazi, pokud jeste neexistuje, vytvor ho
		TypPodlazi typPodlazi = (TypPodlazi) sessionFactory.getCurrentSession().get(TypPodlazi.class, idPodlazi);
		// For codes missing from podlaziMap, the TypPodlaziJaz is saved with a null name.
		if (typPodlazi == null) {
			typPodlazi = new TypPodlazi();
			typPodlazi.setId(idPodlazi);
			// @todo Toto je totalni blbost, je potreba nahrat mapovani belly a
			// nastavit
			typPodlazi.setRazeni(idPodlazi);
			sessionFactory.getCurrentSession().save(typPodlazi);
			// @todo vytvoreni i v jiných jazycích musí být nastaveno v eshopu
			TypPodlaziJaz typPodlaziJaz = new TypPodlaziJaz();
			typPodlaziJaz.setJazyk(jazyk);
			typPodlaziJaz.setNazev(nazevPodlazi);
			typPodlaziJaz.setTypPodlazi(typPodlazi);
			sessionFactory.getCurrentSession().save(typPodlaziJaz);
		}
		// The first Lokalita whose idProjektBw equals the estate's project id is used. The query
		// has no ordering, so when several match, which one is picked is not fixed.
		List lokality = sessionFactory.getCurrentSession()
				.createQuery("from Lokalita lokalita where lokalita.idProjektBw=?")
				.setLong(0, estate.getIdProjektu())
				.list();
		if (lokality.size() == 0) {
			return;// neni nastavena navaznost na lokalitu
		}
		Lokalita lokalita = (Lokalita) lokality.get(0);
		// The Dum is found by Lokalita and name and created with sort order 10 if absent. The
		// Podlazi is then found by Dum and floor type. Repeated runs therefore reuse the same rows
		// instead of duplicating them.
		List domy = sessionFactory.getCurrentSession()
				.createQuery("from Dum dum where dum.lokalita=? and dum.nazev=?")
				.setEntity(0, lokalita)
				.setString(1, nazevDomu)
				.list();
		Dum dum = null;
		if (domy.size() == 0) {
			// vytvor dum
			dum = new Dum();
			dum.setLokalita(lokalita);
			dum.setNazev(nazevDomu);
			dum.setRazeni(10);
			sessionFactory.getCurrentSession().save(dum);
		} else {
			dum = (Dum) domy.get(0);
		}
		List listPodlazi = sessionFactory.getCurrentSession()
				.createQuery("from Podlazi podlazi where podlazi.dum=? and podlazi.typPodlazi=?")
				.setEntity(0, dum)
				.setInteger(1, typPodlazi.getId())
				.list();
		Podlazi podlazi = null;
		if (listPodlazi.size() == 0) {
			podlazi = new Podlazi();
			podlazi.setDum(dum);
			podlazi.setTypPodlazi(typPodlazi);
			sessionFactory.getCurrentSession().save(podlazi);
		} else {
			podlazi = (Podlazi) listPodlazi.get(0);
		}
		// synchronizuj byt
		byt.setPodlazi(podlazi);
		byt.setTypProstor(typProstor);
		// Null numeric fields become 0.0. The same floor area fills both bytovaPlocha and
		// podlahovaPlocha.
		byt.setBytovaPlocha(estate.getAreaFloor() != null ? estate.getAreaFloor().doubleValue() : 0.0);
		byt.setCenaSDph(estate.getPrice() != null ? estate.getPrice().doubleValue() : 0.0);
		byt.setCisloBytu(estate.getNumberOfApartment());
		byt.setPodlahovaPlocha(estate.getAreaFloor() != null ? estate.getAreaFloor().doubleValue() : 0.0);
		byt.setSklad(estate.getAreaOfStorage() != null ? estate.getAreaOfStorage().doubleValue() : 0.0);
		byt.setTerasa(estate.getAreaOfTerrace() != null ? estate.getAreaOfTerrace().doubleValue() : 0.0);
		byt.setTypStavu(typStavu);
		byt.setZmena(estate.getDateOfUpdateDate());
		//@todo overit ze to je pripravene na vytvoreni jazykovych mutaci u bytu 
		//@todo overit zobrazeni a pripadne zbavit se IdBw a IdProject -Bw
		sessionFactory.getCurrentSession().saveOrUpdate(byt);
		sessionFactory.getCurrentSession().saveOrUpdate(bytJaz);
		// spoj byt s objektem estate
		estate.setByt(byt);
	}

	@Transactional
	private void synchronizujRd(Estate estate) {
		Jazyk jazyk = (Jazyk) sessionFactory.getCurrentSession().load(Jazyk.class, "cz");
		TypBloku prazdnyTypBloku = (TypBloku) sessionFactory.getCurrentSession().load(TypBloku.class,
				new Integer(1));

		// Unlike synchronizujByt, the Lokalita is checked before anything else, so an estate
		// without a matching Lokalita writes nothing.
		List lokality = sessionFactory.getCurrentSession()
				.createQuery("from Lokalita lokalita where lokalita.idProjektBw=?")
				.setLong(0, estate.getIdProjektu())
				.list();
		if (lokality.size() == 0) {
			return;// neni nastavena navaznost na lokalitu
		}
		Lokalita lokalita = (Lokalita) lokality.get(0);
		Rd rd = null;
		RdJaz rdJaz = null;
		// This uses the same create-or-reuse pattern as for Byt: a new Rd gets a fresh cz RdJaz in
		// its map, and an existing Rd reuses its cz entry.
		if (estate.getRd() == null) {
			// Rd jeste neznamy, vytvarime novy
			rd = new Rd();
			rd.setTypBloku(prazdnyTypBloku);
			rdJaz = new RdJaz();
			rdJaz.setRd(rd);
			rdJaz.setJazyk(jazyk);
			rd.getRdJazs().put(jazyk.getId(), rdJaz);
		} else {
			rd = estate.getRd();
			rdJaz = rd.getRdJazs().get(jazyk.getId());
		}
		TypStavu typStavu = null;
		// The status id is the numeric code as text. For example, 3 becomes "3". An estate without
		// a status is skipped.
		if (estate.getStatusOfCommissionLong() == null) {
			return;// chybi stav zakazky
		}
		Integer idTypStavu = estate.getStatusOfCommissionLong().intValue();
		String nazevStavu = estate.getStatusOfCommissionString();
		// Lookup rows are keyed by the text of the numeric code here. synchronizujByt uses word
		// ids instead.
		typStavu = (TypStavu) sessionFactory.getCurrentSession().get(TypStavu.class, idTypStavu.toString());
		if (typStavu == null) {
			// vytvor
			typStavu = new TypStavu();
			typStavu.setId(idTypStavu.toString());
			sessionFactory.getCurrentSession().save(typStavu);
			// vytvor preklad pro jazyk
			TypStavuJaz typStavuJaz = new TypStavuJaz();
			typStavuJaz.setJazyk(jazyk);
			typStavuJaz.setNazev(nazevStavu);
			typStavuJaz.setTypStavu(typStavu);
			sessionFactory.getCurrentSession().save(typStavuJaz);
		}
		// synchronizuj objekt
		rd.setCenaSDph(estate.getPrice() != null ? estate.getPrice().doubleValue() : 0.0);
		// The registration number goes into cisloBytu, the built-up area into dumPlocha and the
		// lot area into pozemekPlocha, with nulls becoming 0.0. The Rd hangs directly on the
		// Lokalita, with no Dum or Podlazi.
		rd.setCisloBytu(estate.getRegistrationNumber());
		rd.setDumPlocha(estate.getAreaBuiltUp() != null ? estate.getAreaBuiltUp().doubleValue() : 0.0);
		rd.setPozemekPlocha(estate.getAreaOfLot() != null ? estate.getAreaOfLot().doubleValue() : 0.0);
		rd.setLokalita(lokalita);
		rd.setTypStavu(typStavu);
		// The Rd is saved before the RdJaz that references it.
		sessionFactory.getCurrentSession().saveOrUpdate(rd);
		sessionFactory.getCurrentSession().saveOrUpdate(rdJaz);
		// spoj rd s objektem estate
		estate.setRd(rd);
	}

	@Transactional
	private void synchronizujNebytovaProstora(Estate estate) {
		Jazyk jazyk = (Jazyk) sessionFactory.getCurrentSession().load(Jazyk.class, "cz");
		TypBloku prazdnyTypBloku = (TypBloku) sessionFactory.getCurrentSession().load(TypBloku.class,
				new Integer(1));
		TypNebytoveProstory komercniTypNebytoveProstory = (TypNebytoveProstory) sessionFactory.getCurrentSession()
				.load(TypNebytoveProstory.class, "komercni_plocha");

		List lokality = sessionFactory.getCurrentSession()
				.createQuery("from Lokalita lokalita where lokalita.idProjektBw=?")
				.setLong(0, estate.getIdProjektu())
				.list();
		if (lokality.size() == 0) {
			return;// neni nastavena navaznost na lokalitu
		}
		Lokalita lokalita = (Lokalita) lokality.get(0);
		String nazevDomu = "A";
		if (estate.getUfProjektFaze() != null && estate.getUfProjektFaze().trim().length() > 0) {
			nazevDomu = estate.getUfProjektFaze();
		}

		NebytovaProstora nebytovaProstora = null;
		NebytovaProstoraJaz nebytovaProstoraJaz = null;
		if (estate.getNebytovaProstora() == null) {
			// nebytova prostora jeste neznamy, vytvarime novy
			nebytovaProstora = new NebytovaProstora();
			nebytovaProstora.setTypBloku(prazdnyTypBloku);
			nebytovaProstoraJaz = new NebytovaProstoraJaz();
			nebytovaProstoraJaz.setNebytovaProstora(nebytovaProstora);
			nebytovaProstoraJaz.setJazyk(jazyk);
			nebytovaProstora.getNebytovaProstoraJazs().put(jazyk.getId(), nebytovaProstoraJaz);
		} else {
			nebytovaProstora = estate.getNebytovaProstora();
			nebytovaProstoraJaz = nebytovaProstora.getNebytovaProstoraJazs().get(
					jazyk.getId());
		}
		TypStavu typStavu = null;
		if (estate.getStatusOfCommissionLong() == null) {
			return;// chybi stav zakazky
		}
		Integer idTypStavu = estate.getStatusOfCommissionLong().intValue();
		String nazevStavu = estate.getStatusOfCommissionString();
		typStavu = (TypStavu) sessionFactory.getCurrentSession().get(TypStavu.class, idTypStavu.toString());
		if (typStavu == null) {
			// vytvor
			typStavu = new TypStavu();
			typStavu.setId(idTypStavu.toString());
			sessionFactory.getCurrentSession().save(typStavu);
			// vytvor preklad pro jazyk
			TypStavuJaz typStavuJaz = new TypStavuJaz();
			typStavuJaz.setJazyk(jazyk);
			typStavuJaz.setNazev(nazevStavu);
			typStavuJaz.setTypStavu(typStavu);
			sessionFactory.getCurrentSession().save(typStavuJaz);
		}
		List domy = sessionFactory.getCurrentSession()
				.createQuery("from Dum dum where dum.lokalita=? and dum.nazev=?")
				.setEntity(0, lokalita)
				.setString(1, nazevDomu)
				.list();
		Dum dum = null;
		if (domy.size() == 0) {
			// vytvor dum
			dum = new Dum();
			dum.setLokalita(lokalita);
			dum.setNazev(nazevDomu);
			dum.setRazeni(10);
			sessionFactory.getCurrentSession().save(dum);
		} else {
			dum = (Dum) domy.get(0);
		}
		// synchronizuj objekt
		nebytovaProstora.setDum(dum);
		nebytovaProstora.setOznaceni(estate.getRegistrationNumber());
		nebytovaProstora.setCenaSklad(estate.getPrice() != null ? estate.getPrice().doubleValue() : 0.0);
		nebytovaProstora.setSkladPlocha(estate.getAreaNonResidential() != null ? estate.getAreaNonResidential()
				.doubleValue() : 0.0);
		nebytovaProstora.setTypStavu(typStavu);
		nebytovaProstora.setTypNebytoveProstory(komercniTypNebytoveProstory);
		sessionFactory.getCurrentSession().saveOrUpdate(nebytovaProstora);
		sessionFactory.getCurrentSession().saveOrUpdate(nebytovaProstoraJaz);
		// spoj nebytovou prostoru s objektem estate
		estate.setNebytovaProstora(nebytovaProstora);
	}

	/**
	 * Each linked estate is passed to synchronizuj. The calls stay inside this method's single
	 * transaction, so a runtime exception on any estate rolls back the whole batch.
	 */
	@Transactional
	public void synchronizujByty() {
		List seznamObjektu = sessionFactory.getCurrentSession()
				.createQuery("from Estate estate where estate.idProjektu is not null")
				.list();
		for (Iterator iterator = seznamObjektu.iterator(); iterator.hasNext();) {
			Estate estate = (Estate) iterator.next();
			synchronizuj(estate);
		}
	}

	/**
	 * The estate is loaded by id. An unknown id does nothing, and an estate without a project id
	 * is skipped by synchronizuj.
	 */
	@Transactional
	public void synchronizujByt(long estateId) {
		List seznamObjektu = sessionFactory.getCurrentSession()
				.createQuery("from Estate estate where estate.id=?")
				.setLong(0, estateId)
				.list();
		if (seznamObjektu.size() > 0) {
			Estate estate = (Estate) seznamObjektu.get(0);
			synchronizuj(estate);
		}
	}

}
