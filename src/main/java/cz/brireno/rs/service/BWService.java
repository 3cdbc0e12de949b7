/*
 * Pulls estates, development projects and agents from BW through SOAP calls on webServiceTemplate,
 * then writes them through the current Hibernate session. Every request is built with
 * ObjectFactory, given the login pair, and sent, and the returned APIRecord is unwrapped.
 * ulozObjekt then copies the record's values onto an entity by name. The public methods are
 * transactional entry points that call each other and the private helpers directly, so nested
 * calls share the caller's transaction. Estates loaded with a photo path also get their photos
 * written to cesta + id and are handed to EstateService.
 */
package cz.brireno.rs.service;

import cz.brireno.rs.bwwsdl.APIIdWithStamp;
import cz.brireno.rs.bwwsdl.APIRecord;
import cz.brireno.rs.bwwsdl.APIValue;
import cz.brireno.rs.bwwsdl.GetAgent;
import cz.brireno.rs.bwwsdl.GetAgentResponse;
import cz.brireno.rs.bwwsdl.GetDevelopmentProject;
import cz.brireno.rs.bwwsdl.GetDevelopmentProjectResponse;
import cz.brireno.rs.bwwsdl.GetEstate;
import cz.brireno.rs.bwwsdl.GetEstateIdList;
import cz.brireno.rs.bwwsdl.GetEstateIdListResponse;
import cz.brireno.rs.bwwsdl.GetEstateResponse;
import cz.brireno.rs.bwwsdl.ObjectFactory;
import cz.brireno.rs.data.Agent;
import cz.brireno.rs.data.DevelopmentProject;
import cz.brireno.rs.data.Estate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ws.client.core.WebServiceTemplate;

/**
 * Import nemovitosti (Estate), developerskych projektu a makleru z BW pres SOAP. Fotografie nemovitosti
 * se ukladaji do slozky cesta + id nemovitosti.
 */
@Service("bwService")
@Lazy
public class BWService {

	// pristupove udaje do BW
	private static final String LOGIN = "LOGIN_PLACEHOLDER";
	private static final String HESLO = "PASSWORD_PLACEHOLDER";

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Marshals the bwwsdl request objects and unmarshals the replies. The cast after each call
	 * assumes the matching response type.
	 */
	@Autowired
	private WebServiceTemplate webServiceTemplate;

	@Autowired
	private EstateService estateService;

	// vlastni instance s vychozimi prevodniky, nezavisla na prevodnicich registrovanych jinde
	private final BeanUtilsBean beanUtils = new BeanUtilsBean();

	/**
	 * Factory for the bwwsdl request objects used by every SOAP call.
	 */
	private final ObjectFactory of = new ObjectFactory();

	/**
	 * Zpracuje oznameni BW o zmene: zmenena nemovitost se nacte znovu (jako ulozRTEstate), smazana (action
	 * obsahuje "delete") se odstrani i s fotografiemi; zmeneny developersky projekt se ulozi, smazany odstrani.
	 */
	@Transactional
	public void ulozZmenuASynchronizuj(String action, Integer estateid, Integer demandid, Integer developmentprojectid, String cesta, Date stamp) throws IllegalAccessException, InvocationTargetException {
		// action must not be null. The test is a case-insensitive substring match, so
		// 'EstateDelete' counts as a deletion, and the one flag applies to both the estate id and
		// the project id of a notice.
		boolean smazani = action.toLowerCase().contains("delete");
		if (estateid != null && !smazani) {
			// Goes through the photo path, so photos are refreshed and the estate is synchronised.
			// An estate BW returns no record for is skipped.
			ulozRTEstate(estateid, stamp, cesta);
		} else if (estateid != null) {
			// Removes the row if present, and always removes the photo folder.
			smaz(Estate.class, estateid, cesta);
		}
		if (developmentprojectid != null && !smazani) {
			// The project record is fetched first; a null record leaves the stored project
			// untouched.
			ulozObjekt(new DevelopmentProject(), developmentprojectid, zaznamProjektu(developmentprojectid), stamp);
		} else if (developmentprojectid != null) {
			// No photo path is given, so only the row is removed.
			smaz(DevelopmentProject.class, developmentprojectid, null);
		}
		// poptavky (demandid) se neimportuji
	}

	@Transactional
	public void ulozEstate(List<APIIdWithStamp> seznam) {
		// Each ulozEstate call is a self-call, so its own @Transactional adds nothing; one failure
		// rolls back every estate in the list.
		for (APIIdWithStamp i : seznam) {
			ulozEstate(i.getId());
		}
	}

	/** Nacte jednu nemovitost z BW a ulozi ji (bez fotografii). */
	@Transactional
	public void ulozEstate(long id) {
		try {
			// new Date() stamps the row with the current time, and the null path skips photos and
			// synchronisation.
			uloz(id, new Date(), null);
		} catch (ReflectiveOperationException e) {
			// The unchecked wrapper makes Spring roll back, which by default it does not do for
			// checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	@Transactional
	public void ulozDevelopmentProjects(List<APIIdWithStamp> seznam) {
		try {
			for (APIIdWithStamp i : seznam) {
				// new Date() is taken per project, so rows from one run get slightly different
				// stamps.
				ulozObjekt(new DevelopmentProject(), i.getId(), zaznamProjektu(i.getId()), new Date());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Nacte seznam nemovitosti z BW a ulozi kazdou z nich. */
	@Transactional
	public void nactiEstate() {
		GetEstateIdList r = of.createGetEstateIdList();
		r.setLogin(LOGIN);
		r.setPassword(HESLO);
		// The cast assumes the reply type; any other unmarshalled type throws ClassCastException.
		GetEstateIdListResponse odpoved = (GetEstateIdListResponse) webServiceTemplate.marshalSendAndReceive(r);
		// Stores every listed estate without photos, inside this transaction.
		ulozEstate(odpoved.getGetEstateIdListResult().getData().getApiIdWithStamp());
	}

	@Transactional
	public void smazVsechnyEstate() {
		// The bulk HQL delete runs directly in the database. It bypasses entities already loaded
		// in the session and any cascades, and it leaves photo folders on disk.
		s().createQuery("delete from Estate").executeUpdate();
	}

	/** Nove nemovitosti a ty, ktere se v BW zmenily po poslednim importu, nacte znovu. */
	@Transactional
	public void ulozRTEstate(List<APIIdWithStamp> seznam, String cesta, Date stamp) {
		try {
			for (APIIdWithStamp i : seznam) {
				// The cast to long matters because Estate ids are Long, and an Integer key would
				// not match.
				Estate estate = (Estate) s().get(Estate.class, (long) i.getId());
				// Reloads when the estate is new, has no stamp, or BW's stamp is later. For
				// example, a stored 10:00 with BW 10:05 reloads, while BW 09:59 or an equal time
				// skips.
				if (estate == null || estate.getStamp() == null || datum(i.getStamp()).after(estate.getStamp())) {
					// Passes the caller's stamp, not BW's, so the stored stamp becomes the time of
					// this run.
					ulozRTEstate(i.getId(), stamp, cesta);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Nacte nemovitost i s fotografiemi a synchronizuje ji; nemovitost, kterou BW nezna, preskoci. */
	@Transactional
	public void ulozRTEstate(int id, Date stamp, String cesta) throws IllegalAccessException, InvocationTargetException {
		// A null cesta here skips both photos and synchronisation.
		uloz(id, stamp, cesta);
	}

	@Transactional
	public void ulozRTAgent(List<APIIdWithStamp> seznam, Date stamp) {
		try {
			for (APIIdWithStamp i : seznam) {
				GetAgent r = of.createGetAgent();
				r.setLogin(LOGIN);
				r.setPassword(HESLO);
				r.setAgentId(i.getId());
				// The record is null for an agent BW does not know; ulozObjekt then returns null
				// and nothing is stored.
				APIRecord z = ((GetAgentResponse) webServiceTemplate.marshalSendAndReceive(r)).getGetAgentResult().getData();
				ulozObjekt(new Agent(), i.getId(), z, stamp);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stahne fotografie vsech ulozenych nemovitosti. */
	@Transactional
	public void stahnoutObrazky(String cesta) {
		// Makes one SOAP call per stored estate, all in one transaction, so an IO failure on any
		// photo aborts the remaining estates.
		for (Object id : s().createQuery("select estate.id from Estate estate").list()) {
			APIRecord z = zaznamEstate((Long) id);
			if (z != null) {
				// Estates BW no longer returns are skipped, and their old folders stay as they
				// are.
				stahniFotky((Long) id, z, cesta);
			}
		}
	}

	/** Smaze ulozene nemovitosti, ktere uz seznam z BW neobsahuje, i s jejich fotografiemi. */
	@Transactional
	public void smazPrebytecneEstate(List<APIIdWithStamp> seznam, String cesta) {
		// The ids are held as Long so that contains can match Estate.getId(); a set of Integer
		// would never match.
		Set<Long> ids = new HashSet<Long>();
		for (APIIdWithStamp i : seznam) {
			ids.add((long) i.getId());
		}
		// Loads every stored estate, so an empty list from BW deletes all of them together with
		// their folders.
		for (Object o : s().createQuery("from Estate").list()) {
			if (!ids.contains(((Estate) o).getId())) {
				// Example: BW lists 1 and 2 while 1, 2 and 5 are stored; only 5 is deleted, along
				// with folder cesta + '5'.
				smaz(Estate.class, ((Estate) o).getId(), cesta);
			}
		}
	}

	/** Smaze byty, na ktere neukazuje zadna nemovitost. */
	@Transactional
	public void smazBytySirotky(String cesta) {
		// The subquery excludes null byt ids because NOT IN against a list containing a NULL
		// matches nothing in SQL.
		String navazane = " not in (select estate.byt.id from Estate estate where estate.byt is not null)";
		// BytJaz rows go first because they reference the Byt rows deleted next.
		s().createQuery("delete from BytJaz where byt.id" + navazane).executeUpdate();
		s().createQuery("delete from Byt where id" + navazane).executeUpdate();
	}

	private Session s() {
		// getCurrentSession needs a Spring-managed transaction on this thread; called outside one,
		// it throws instead of opening a session.
		return sessionFactory.getCurrentSession();
	}

	// nacte nemovitost z BW a ulozi ji; s cestou stahne i fotografie a synchronizuje ji
	private Estate uloz(long id, Date stamp, String cesta) throws IllegalAccessException, InvocationTargetException {
		// The same record serves both the save and the photo download, so BW is asked only once.
		APIRecord z = zaznamEstate(id);
		Estate estate = (Estate) ulozObjekt(new Estate(), id, z, stamp);
		// A null result means BW returned no record, so nothing is downloaded or synchronised.
		if (estate != null && cesta != null) {
			stahniFotky(id, z, cesta);
			// Runs after the estate is in the session and its photos are on disk.
			estateService.synchronizuj(estate);
		}
		return estate;
	}

	/**
	 * Prenese hodnoty zaznamu z BW na entitu (novou nebo ulozenou): ciselnikova hodnota do xxxLong a xxxString,
	 * datum do xxxDate, uroven lokality lcN do lcNid a lcNname, cislo a text do vlastnosti stejneho jmena.
	 * Hodnoty, pro ktere entita nema vlastnost, se vynechaji. Vraci null, kdyz BW zaznam nezna.
	 */
	private Object ulozObjekt(Object novy, long id, APIRecord z, Date stamp) throws IllegalAccessException, InvocationTargetException {
		if (z == null) {
			return null;
		}
		// Looks up by the class of the blank instance. An existing row is updated in place and
		// written at flush, with no save needed.
		Object o = s().get(novy.getClass(), id);
		if (o == null) {
			o = novy;
			// The entity ids have no generator, so the id must be set before save.
			beanUtils.setProperty(o, "id", id);
		}
		for (APIValue h : z.getValue()) {
			String n = h.getName();
			// Checked first because an lcN value may also carry a code and would otherwise take
			// the Long/String branch.
			if (n.matches("lc\\d+")) {
				beanUtils.setProperty(o, n + "id", h.getCode());
				beanUtils.setProperty(o, n + "name", h.getText());
			} else if (h.getCode() != null) {
				// Example: name 'disposition' with code 7 and text '3+1' sets dispositionLong to 7
				// and dispositionString to '3+1'.
				beanUtils.setProperty(o, n + "Long", h.getCode());
				beanUtils.setProperty(o, n + "String", h.getText());
			} else if (h.getDate() != null) {
				// Example: a date value named dateOfUpdate becomes dateOfUpdateDate.
				beanUtils.setProperty(o, n + "Date", datum(h.getDate()));
			} else {
				// A value with neither code nor date is set as text, and BeanUtils converts it to
				// the property type; for example, '58.5' becomes areaFloor 58.5.
				beanUtils.setProperty(o, n, h.getText());
			}
		}
		// Written after the values, so a BW value named stamp cannot override it.
		beanUtils.setProperty(o, "stamp", stamp);
		if (o == novy) {
			// Only the new instance needs save, since a loaded one is already managed.
			s().save(o);
		}
		return o;
	}

	private APIRecord zaznamEstate(long id) {
		GetEstate r = of.createGetEstate();
		r.setLogin(LOGIN);
		r.setPassword(HESLO);
		// The request takes an int, so the long id is narrowed to its low 32 bits.
		r.setEstateId((int) id);
		return ((GetEstateResponse) webServiceTemplate.marshalSendAndReceive(r)).getGetEstateResult().getData();
	}

	private APIRecord zaznamProjektu(int id) {
		GetDevelopmentProject r = of.createGetDevelopmentProject();
		r.setLogin(LOGIN);
		r.setPassword(HESLO);
		r.setDevelopmentProjectId(id);
		return ((GetDevelopmentProjectResponse) webServiceTemplate.marshalSendAndReceive(r)).getGetDevelopmentProjectResult().getData();
	}

	// fotografie nemovitosti do cesta/id/, predchozi obsah slozky se smaze
	private void stahniFotky(long id, APIRecord z, String cesta) {
		// cesta is joined without a separator, so it must end with one: '/foto/' and 12 give
		// '/foto/12'.
		File slozka = new File(cesta + id);
		// Clearing first removes photos that BW no longer lists.
		smazSlozku(slozka);
		slozka.mkdirs();
		for (String url : z.getPhoto()) {
			try (InputStream in = new URL(url).openStream()) {
				// The file name is the part of the URL after the last slash. Two URLs with the
				// same ending make Files.copy fail because the target exists. Any IO error ends
				// the loop as UncheckedIOException and leaves the folder partly filled.
				Files.copy(in, new File(slozka, url.substring(url.lastIndexOf('/') + 1)).toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	// smaze ulozeny objekt, s cestou i slozku jeho fotografii
	private void smaz(Class<?> trida, long id, String cesta) {
		Object o = s().get(trida, id);
		if (o != null) {
			// The folder is still removed when no row was found.
			s().delete(o);
		}
		if (cesta != null) {
			smazSlozku(new File(cesta + id));
		}
	}

	private static void smazSlozku(File f) {
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		File[] obsah = f.listFiles();
		if (obsah != null) {
			for (File x : obsah) {
				smazSlozku(x);
			}
		}
		// The result of delete is ignored, so an entry that cannot be removed stays without
		// notice.
		f.delete();
	}

	private static Date datum(XMLGregorianCalendar c) {
		// Keeps the instant through GregorianCalendar; a null calendar throws
		// NullPointerException.
		return c.toGregorianCalendar().getTime();
	}
}
