/*
 * Struts action that dispatches the "akce" parameter to SkupinaFotogalerieDelegate, which returns
 * a result map. Every entry of that map is copied into request attributes before forwarding to
 * "formular". A successful save reloads the edit form, and a validation error rebuilds the form
 * with the submitted values. When no form is shown and the transaction is still active, the list
 * of groups is added instead.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.SkupinaFotogalerie;
import cz.renlerix.domy.form.AdminSkupinaFotogalerieForm;
import cz.renlerix.domy.www.LokalitaDelegate;
import cz.renlerix.domy.www.ObrazekDelegate;
import cz.renlerix.domy.www.SkupinaFotogalerieDelegate;
import cz.renlerix.util.HibernateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.hibernate.Session;

/**
 * Sprava skupin fotogalerie. Parametr "akce": nova, editace, zapsat_novou, zapsat, flash, smazat,
 * bez akce seznam skupin. Vysledna mapa delegata jde do requestu.
 */
public class AdminSkupinaFotogalerieAction extends Action {

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();
		// The delegate is built with the fixed language "cz" and this request's Struts message
		// resources.
		SkupinaFotogalerieDelegate delegate = new SkupinaFotogalerieDelegate(getResources(request), "cz", hsess);
		AdminSkupinaFotogalerieForm f = (AdminSkupinaFotogalerieForm) form;
		String akce = request.getParameter("akce");
		String id = request.getParameter("id");
		// koren aplikace vcetne oddelovace na konci
		String cesta = getServlet().getServletContext().getRealPath("/") + File.separator;

		Map vysledek;
		if ("nova".equals(akce)) {
			vysledek = delegate.novaPolozka(null, request.getParameter("fotogalerieId"), hsess);
		} else if ("editace".equals(akce)) {
			vysledek = delegate.editacePolozky(id, null, hsess);
		} else if ("zapsat_novou".equals(akce) || "zapsat".equals(akce) || "flash".equals(akce)) {
			if ("flash".equals(akce)) {
				// Creates the directory from ObrazekDelegate.getCestaObrazek before delegate.flash
				// runs; mkdirs returning false because the directory already exists is ignored.
				new File(ObrazekDelegate.getCestaObrazek(cesta)).mkdirs();
				vysledek = delegate.flash(id, mapping, request, cesta, hsess);
			} else if ("zapsat".equals(akce)) {
				vysledek = delegate.zapsatPolozku(f, id, mapping, request, cesta, hsess);
			} else {
				vysledek = delegate.zapsatNovouPolozku(f, mapping, request, cesta, hsess);
			}
			// The three save paths share this handling: a validation error, a plain "chyba" (the
			// map is kept as it is), or success with the saved id under "id".
			if (vysledek.containsKey("validacni_chyba")) {
				// formular znovu se zadanymi hodnotami a seznamy pro vyber
				Map znovu = id == null ? delegate.novaPolozka(f, null, hsess) : delegate.editacePolozky(id, f, hsess);
				// A null id means a new group; novaPolozka is given null for fotogalerieId here,
				// and the submitted value comes back through f.
				znovu.put("validacni_chyba", vysledek.get("validacni_chyba"));
				vysledek = znovu;
			} else if (!vysledek.containsKey("chyba")) {
				// On success the group is reloaded by id so the form shows the stored values, and
				// ulozeno then flags the save for the page.
				vysledek = delegate.editacePolozky(vysledek.get("id").toString(), null, hsess);
				vysledek.put("ulozeno", Boolean.TRUE);
			}
		} else if ("smazat".equals(akce)) {
			vysledek = delegate.smazatPolozku(id, cesta, hsess);
			if (!vysledek.containsKey("chyba")) {
				vysledek.put("smazano", Boolean.TRUE);
			}
		} else {
			// An unknown or missing akce yields an empty map, which reaches the list branch below.
			vysledek = new HashMap();
		}

		// Keys are cast to String, so every map from the delegate must use String keys.
		Iterator iter = vysledek.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			request.setAttribute((String) e.getKey(), e.getValue());
		}

		// The language list and the group entity are added only when the result carries the form
		// bean and no chyba.
		if (vysledek.containsKey("adminSkupinaFotogalerieForm") && !vysledek.containsKey("chyba")) {
			request.setAttribute("jazyky", LokalitaDelegate.getSeznamJazyku(hsess));
			if (vysledek.get("id") != null) {
				request.setAttribute("skupina", hsess.get(SkupinaFotogalerie.class, new Integer(vysledek.get("id").toString())));
			}
		} else if (hsess.getTransaction().isActive()) {
			// seznam skupin (po chybe s odvolanou transakci jen chybove hlaseni)
			request.setAttribute("seznam", hsess.createQuery("from SkupinaFotogalerie skupina order by skupina.id").list());
		}

		return mapping.findForward("formular");
	}
}
