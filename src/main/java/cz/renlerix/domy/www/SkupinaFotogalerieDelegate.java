package cz.renlerix.domy.www;

import com.flagstone.transform.FSMovie;

import cz.renlerix.domy.Fotogalerie;
import cz.renlerix.domy.Jazyk;
import cz.renlerix.domy.Obrazek;
import cz.renlerix.domy.SkupinaFotogalerie;
import cz.renlerix.domy.SkupinaFotogalerieJaz;
import cz.renlerix.domy.form.AdminSkupinaFotogalerieForm;
import cz.renlerix.flash.Test1;
import cz.renlerix.util.ConvertService;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Třída obsluhující požadavky spojené s webovou částí pro skupiny fotogalerií.
 */
public class SkupinaFotogalerieDelegate implements Serializable {

	/**
	 * Every public method reports failure through the returned map: an exception never leaves the
	 * method; it becomes text from these message resources stored under "chyba", or under
	 * "validacni_chyba" for validation failures.
	 */
	private MessageResources res;
	private String localeId;

	/** Základní konstruktor */
	public SkupinaFotogalerieDelegate(MessageResources res, String localeId, Session hsess) {
		this.res = res;
		Jazyk jazyk = (Jazyk) hsess.load(Jazyk.class, localeId);
		this.localeId = localeId;
	}

	/**
	 * Inicializace formuláře pro novou položku a vrácení hodnot do parametrů mapy.
	 * @param f - formulář pro editaci
	 * @param id - id fotogalerie, do které položka patří
	 * @param hsess - aktivní databázová session
	 * @return Map vrácených hodnot
	 */
	public Map novaPolozka(AdminSkupinaFotogalerieForm f, String id, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// vyplnění formuláře daty
			// 1 předání jeho předchozí verze nebo jeho novým vytvořením
			AdminSkupinaFotogalerieForm form = f;
			// A form passed in, for example after a failed validation, is returned unchanged so
			// the values the user entered are kept. Only a null form is built from scratch.
			if (form == null) {
				form = new AdminSkupinaFotogalerieForm();
				form.setFotogalerieId(id);

				// vyplnění prázdnými daty pro všechny jazyky
				List jazyky = LokalitaDelegate.getSeznamJazyku(hsess);
				Iterator iter = jazyky.iterator();
				while (iter.hasNext()) {
					Jazyk jazyk = (Jazyk) iter.next();
					// Each language from the list gets an empty name, so the form has an entry for
					// every language id before the page renders it.
					form.setNazev(jazyk.getId(), "");
				}
			}

			// uložení výsledků do parametru
			vysledek.put("adminSkupinaFotogalerieForm", form);

			// seznam galerií pro výběr
			vysledek.put("seznamFotogalerii", getSeznamFotogalerii(hsess));

		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.editace_polozky", e.getMessage()));
		}

		return vysledek;

	}

	/**
	 * Inicializace formuláře pro úpravu položky a vrácení hodnot do parametrů mapy.
	 * @param id - id editované položky
	 * @param f - formulář pro editaci
	 * @param hsess - aktivní databázová session
	 * @return Map vrácených hodnot
	 */
	public Map editacePolozky(String id, AdminSkupinaFotogalerieForm f, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// načtení hodnot editované položky
			SkupinaFotogalerie polozka = (SkupinaFotogalerie) hsess.load(SkupinaFotogalerie.class, new Integer(id));

			// vyplnění formuláře daty
			// 1 předání jeho předchozí verze nebo jeho novým vytvořením
			AdminSkupinaFotogalerieForm form = f;
			if (form == null) {
				form = new AdminSkupinaFotogalerieForm();

				// The converters registered by registrujCeske apply only to the copy between this
				// call and odregistrujCeske. Keep the copy between the two calls.
				ConvertService.registrujCeske();
				BeanUtils.copyProperties(form, polozka);
				ConvertService.odregistrujCeske();

				// vyplnění daty pro všechny jazyky, chybějící jazyky prázdnými
				List jazyky = LokalitaDelegate.getSeznamJazyku(hsess);
				Iterator iter = jazyky.iterator();
				while (iter.hasNext()) {

					Jazyk jazyk = (Jazyk) iter.next();

					// The language rows are keyed by language id. A language with no row yet gets
					// empty name and description, so every listed language appears in the form.
					SkupinaFotogalerieJaz skupinaFotogalerieJaz = polozka.getSkupinaFotogalerieJazs().get(jazyk.getId());
					if (skupinaFotogalerieJaz != null) {
						form.setNazev(jazyk.getId(), skupinaFotogalerieJaz.getNazev());
						form.setPopis(jazyk.getId(), skupinaFotogalerieJaz.getPopis());
					} else {
						form.setNazev(jazyk.getId(), "");
						form.setPopis(jazyk.getId(), "");
					}

				}

				// The gallery id is filled only for a freshly built form. A form passed in keeps
				// the gallery the user selected.
				form.setFotogalerieId(polozka.getFotogalerie().getId().toString());

			}

			// X1 and Y1 are taken from the gallery on every call, including for a passed-in form,
			// so the form always shows the stored gallery values.
			form.setX1(polozka.getFotogalerie().getX1());
			form.setY1(polozka.getFotogalerie().getY1());

			// uložení výsledků do parametru
			vysledek.put("id", polozka.getId());
			vysledek.put("adminSkupinaFotogalerieForm", form);

			// seznam galerií pro výběr
			vysledek.put("seznamFotogalerii", getSeznamFotogalerii(hsess));

			// seznam miniatur k danné skupině fotografií
			vysledek.put("seznamObrazku", getSeznamObrazku(polozka.getId(), hsess));

		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.editace_polozky", e.getMessage()));
		}

		return vysledek;

	}

	/**
	 * Metoda k převodu první validační chyby do textového řetězce.
	 */
	private String validacniChyba(ActionMessages messages) {
		// Only the first message is turned into text; the rest are dropped. The result is null
		// when there are no messages.
		if (messages != null && !messages.isEmpty()) {
			Iterator iter = messages.get();
			ActionMessage message = (ActionMessage) iter.next();
			return res.getMessage(message.getKey(), message.getValues());
		}

		return null;
	}

	/**
	 * Metoda pro zapsání dat nové skupiny fotografií.
	 * @param form - formulář s novými daty
	 * @param mapping - mapování pro validaci
	 * @param request - request data
	 * @param cesta - cesta k umístění obrázků
	 * @param hsess - aktivní databázová session
	 * @return Map výsledků
	 */
	public Map zapsatNovouPolozku(AdminSkupinaFotogalerieForm form, ActionMapping mapping, HttpServletRequest request, String cesta, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// provedení validace hodnot
			ActionMessages errors = form.validate(mapping, request);
			// When validation fails, nothing is written. The form goes back under its usual key so
			// the page can show it again.
			if (errors != null && !errors.isEmpty()) {
				vysledek.put("validacni_chyba", validacniChyba(errors));
				vysledek.put("adminSkupinaFotogalerieForm", form);
				return vysledek;
			}

			// zapsání nové položky do databáze
			SkupinaFotogalerie novaPolozka = new SkupinaFotogalerie();

			ConvertService.registrujCeske();
			BeanUtils.copyProperties(novaPolozka, form);
			ConvertService.odregistrujCeske();

			// uložení výsledků do parametru
			vysledek.put("adminSkupinaFotogalerieForm", form);

			// fotogalerie pro přiřazení
			Fotogalerie fotogalerie = (Fotogalerie) hsess.load(Fotogalerie.class, new Integer(form.getFotogalerieId()));
			// The gallery is set after copyProperties, so it replaces anything the copy put into
			// that property. A non-numeric gallery id throws NumberFormatException here and ends
			// up under "chyba".
			novaPolozka.setFotogalerie(fotogalerie);

			// The parent is saved before its language rows, which reference it.
			hsess.save(novaPolozka);

			List jazyky = LokalitaDelegate.getSeznamJazyku(hsess);
			Iterator iter = jazyky.iterator();
			while (iter.hasNext()) {
				Jazyk jazyk = (Jazyk) iter.next();

				String nazev = (String) form.getNazev(jazyk.getId());
				String popis = (String) form.getPopis(jazyk.getId());

				SkupinaFotogalerieJaz skupinaFotogalerieJaz = new SkupinaFotogalerieJaz();
				skupinaFotogalerieJaz.setJazyk(jazyk);
				// The row is linked from both sides: it is stored in the parent's map under the
				// language id and given its parent.
				novaPolozka.getSkupinaFotogalerieJazs().put(jazyk.getId(), skupinaFotogalerieJaz);
				skupinaFotogalerieJaz.setSkupinaFotogalerie(novaPolozka);

				// A missing name or description is stored as an empty string, never as null.
				if (nazev != null)
					skupinaFotogalerieJaz.setNazev(nazev);
				else
					skupinaFotogalerieJaz.setNazev("");

				if (popis != null)
					skupinaFotogalerieJaz.setPopis(popis);
				else
					skupinaFotogalerieJaz.setPopis("");

				hsess.save(skupinaFotogalerieJaz);
			}

			// uložení výsledků do parametru
			vysledek.put("id", novaPolozka.getId());

			// This method only flushes and never commits. On a HibernateException the catch below
			// rolls back an active transaction; other exceptions leave the transaction as it is.
			hsess.flush();

		} catch (HibernateException e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
			if (hsess.getTransaction().isActive())
				hsess.getTransaction().rollback();
		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
		} finally {
			// převodníky se vrátí i po chybě
			ConvertService.odregistrujCeske();
		}

		return vysledek;
	}

	/**
	 * Metoda pro zapsání změn ve skupině fotografií.
	 * @param form - formulář se změněnými daty
	 * @param id - id skupiny obrázků
	 * @param mapping - mapování pro validaci
	 * @param request - request data
	 * @param cesta - cesta k umístění obrázků
	 * @param hsess - aktivní databázová session
	 * @return Map výsledků
	 */
	public Map zapsatPolozku(AdminSkupinaFotogalerieForm form, String id, ActionMapping mapping, HttpServletRequest request, String cesta, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// provedení validace hodnot
			ActionMessages errors = form.validate(mapping, request);
			if (errors != null && !errors.isEmpty()) {
				vysledek.put("validacni_chyba", validacniChyba(errors));
				vysledek.put("adminSkupinaFotogalerieForm", form);
				return vysledek;
			}

			// načtení editované položky
			SkupinaFotogalerie polozka = (SkupinaFotogalerie) hsess.load(SkupinaFotogalerie.class, new Integer(id));

			// The converters stay registered through the whole language loop and the copy at the
			// end, until odregistrujCeske runs.
			ConvertService.registrujCeske();

			// aktualizace skupinaFotogalerieJazs
			List jazyky = LokalitaDelegate.getSeznamJazyku(hsess);
			Iterator iter = jazyky.iterator();
			while (iter.hasNext()) {
				Jazyk jazyk = (Jazyk) iter.next();

				SkupinaFotogalerieJaz skupinaFotogalerieJaz = polozka.getSkupinaFotogalerieJazs().get(jazyk.getId());
				if (skupinaFotogalerieJaz == null) {
					skupinaFotogalerieJaz = new SkupinaFotogalerieJaz();
					skupinaFotogalerieJaz.setJazyk(jazyk);
					skupinaFotogalerieJaz.setSkupinaFotogalerie(polozka);
					hsess.save(skupinaFotogalerieJaz);
				}

				String nazev = (String) form.getNazev(jazyk.getId());
				String popis = (String) form.getPopis(jazyk.getId());

				if (nazev != null)
					skupinaFotogalerieJaz.setNazev(nazev);
				else
					skupinaFotogalerieJaz.setNazev("");

				if (popis != null)
					skupinaFotogalerieJaz.setPopis(popis);
				else
					skupinaFotogalerieJaz.setPopis("");

				hsess.save(skupinaFotogalerieJaz);

			}

			// The scalar properties are copied after the language rows are updated. The gallery
			// reference is then replaced explicitly from the submitted gallery id.
			BeanUtils.copyProperties(polozka, form);
			ConvertService.odregistrujCeske();

			Fotogalerie fotogalerie = (Fotogalerie) hsess.load(Fotogalerie.class, new Integer(form.getFotogalerieId()));
			polozka.setFotogalerie(fotogalerie);

			// uložení výsledků do parametru
			vysledek.put("adminSkupinaFotogalerieForm", form);
			vysledek.put("id", polozka.getId());

			hsess.flush();

		} catch (HibernateException e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
			if (hsess.getTransaction().isActive())
				hsess.getTransaction().rollback();
		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
		} finally {
			// převodníky se vrátí i po chybě
			ConvertService.odregistrujCeske();
		}

		return vysledek;
	}

	/**
	 * Metoda k vytvoření souboru swf s danou skupinou fotografií.
	 * @param id - id skupiny obrázků
	 * @param mapping - mapování pro validaci
	 * @param request - request data
	 * @param cesta - cesta k umístění obrázků
	 * @param hsess - aktivní databázová session
	 * @return Map výsledků
	 */
	public Map flash(String id, ActionMapping mapping, HttpServletRequest request, String cesta, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// načtení editované položky
			SkupinaFotogalerie polozka = (SkupinaFotogalerie) hsess.load(SkupinaFotogalerie.class, new Integer(id));
			List seznamObrazku = getSeznamObrazku(polozka.getId(), hsess);

			// The first two arguments come from the gallery's X1 and Y1. The images are passed in
			// the order given by getSeznamObrazku.
			Test1 example = new Test1(polozka.getFotogalerie().getX1(), polozka.getFotogalerie().getY1(), 360, 255, 252, 229);
			FSMovie movie = new FSMovie();
			// The parts are joined without adding a separator, so cesta must end with one. For
			// example, "/srv/app/" gives "/srv/app/dbimg/fotogalerie/".
			String cestaCela = cesta + "dbimg" + File.separator + "fotogalerie" + File.separator;
			example.createMovie(movie, cestaCela, cesta + "obrazky" + File.separator + "testovaci_preloader.swf", seznamObrazku, localeId);

			// The random suffix ranges from 0 to 1000. For example, id 12 and suffix 347 give
			// "flash12_347.swf". The same name as the stored one overwrites it and is not deleted.
			long privesek = Math.round(Math.random() * 1000);
			String soubor = "flash" + polozka.getId() + "_" + privesek + ".swf";
			movie.encodeToFile(cestaCela + soubor);

			// smazání starého souboru
			if (polozka.getFlash() != null && polozka.getFlash().trim().length() > 0 && !polozka.getFlash().equals(soubor)) {
				ObrazekDelegate.smazatSoubor(cestaCela + polozka.getFlash());
			}

			polozka.setFlash(soubor);

			// uložení výsledků do parametru
			vysledek.put("id", polozka.getId());

			hsess.flush();

		} catch (HibernateException e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
			if (hsess.getTransaction().isActive())
				hsess.getTransaction().rollback();
		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.zapsani_polozky", e.getMessage()));
		}

		return vysledek;
	}

	/**
	 * Metoda k vymazání položky z databáze.
	 * @param id - id skupiny obrázků
	 * @param cesta - cesta k umístění obrázků
	 * @param hsess - aktivní databázová session
	 * @return Map výsledků
	 */
	public Map smazatPolozku(String id, String cesta, Session hsess) {

		// připravení výsledků v parametru
		HashMap vysledek = new HashMap();

		try {

			// načtení zadané položky
			SkupinaFotogalerie staraPolozka = (SkupinaFotogalerie) hsess.load(SkupinaFotogalerie.class, new Integer(id));

			// odstranění položky z databáze, soubory se mažou až potom
			hsess.delete(staraPolozka);
			hsess.flush();

			// smazání i souvisejících obrázků z disku
			String cestaCelkem = ObrazekDelegate.getCestaObrazek(cesta) + File.separator;

			// Each image has three files on disk: the name itself and the same name prefixed with
			// "m" and with "mm". Images with an empty or null name are skipped.
			Iterator iter = staraPolozka.getObrazeks().iterator();
			while (iter.hasNext()) {
				Obrazek obrazek = (Obrazek) iter.next();

				if (obrazek.getNazev() != null && obrazek.getNazev().length() > 0) {
					ObrazekDelegate.smazatSoubor(cestaCelkem + obrazek.getNazev());
					ObrazekDelegate.smazatSoubor(cestaCelkem + "m" + obrazek.getNazev());
					ObrazekDelegate.smazatSoubor(cestaCelkem + "mm" + obrazek.getNazev());
				}

			}

			if (staraPolozka.getFlash() != null && staraPolozka.getFlash().trim().length() > 0) {
				ObrazekDelegate.smazatSoubor(cestaCelkem + staraPolozka.getFlash());
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			vysledek.put("chyba", res.getMessage("admin.chyba.smazani_polozky", e.getMessage()));
			if (hsess.getTransaction().isActive())
				hsess.getTransaction().rollback();
		} catch (Exception e) {
			vysledek.put("chyba", res.getMessage("admin.chyba.smazani_polozky", e.getMessage()));
		}

		return vysledek;
	}

	/**
	 * Vrací seznam všech fotogalerií pro výběr.
	 */
	public List getSeznamFotogalerii(Session hsess) {
		// The galleries are sorted by name for the selection list.
		return hsess.createQuery("from Fotogalerie fotogalerie order by fotogalerie.nazev").list();
	}

	/**
	 * Vrací seznam všech obrázků patřících ke zadané skupině obrázků.
	 * @param id - id skupiny obrázků
	 * @param hsess - aktivní databázová session
	 * @return seznam všech obrázků patřících k zadané skupině obrázků
	 */
	private List getSeznamObrazku(Integer id, Session hsess) {
		// The images are ordered by razeni, and ties are broken by id, so the order is stable. The
		// same order is used for the images in the flash movie.
		return hsess.createQuery("from Obrazek obrazek where obrazek.skupinaFotogalerie.id = ? order by obrazek.razeni, obrazek.id").setInteger(0, id.intValue()).list();
	}

}
