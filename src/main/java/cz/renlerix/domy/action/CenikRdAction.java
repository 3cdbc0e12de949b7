/*
 * Prepares the price list of Rd records for the locality tied to the current menu item, then
 * forwards to a JSP. It reads the language and the menu tree from request attribute "hlmenu",
 * resolves the locality signpost item through PrezentaceDelegate and loads that Lokalita. If
 * message resource "specialni_dotaz_rd" holds a native SQL query, its rows are loaded, and when
 * "rozhodit_rd" is "ano" they are grouped into BlokDoplnek blocks. Otherwise a paged HQL listing
 * is built in StrankaNalezenych. The view is either a JSP named by "jspstranka" or the "vypis"
 * forward.
 */
package cz.renlerix.domy.action;

import cz.renlerix.domy.BlokDoplnek;
import cz.renlerix.domy.Jazyk;
import cz.renlerix.domy.Lokalita;
import cz.renlerix.domy.PolozkaMenu;
import cz.renlerix.domy.Rd;
import cz.renlerix.domy.RdJaz;
import cz.renlerix.domy.StromMenu;
import cz.renlerix.domy.www.PrezentaceDelegate;
import cz.renlerix.util.HibernateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class CenikRdAction extends Action {


	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

		Session hsess = HibernateUtil.getSessionFactory(request.getSession().getServletContext()).getCurrentSession();
		MessageResources resources = getResources(request);

		try {

			String id_jazyk = PrezentaceDelegate.nactiJazyk(request, hsess);

			// "hlmenu" must already be set on the request, or the next line throws
			// NullPointerException.
			StromMenu strom = (StromMenu) request.getAttribute("hlmenu");
			PolozkaMenu obsahovaPolozka = strom.getObsahovaPolozka();

			PrezentaceDelegate pd = new PrezentaceDelegate();

			PolozkaMenu polozkaRozcestnikLokality = pd.getPolozkuRozcestnikLokality(obsahovaPolozka,
					strom, id_jazyk, hsess);

			request.setAttribute("polozka_seznam_anotaci", pd.getPolozkuStranky("seznam_anotaci.jsp", polozkaRozcestnikLokality,
					strom, id_jazyk, hsess));

			request.setAttribute("polozka_byty", pd.getPolozkuStranky("byty.jsp", polozkaRozcestnikLokality,
					strom, id_jazyk, hsess));


			// The query by id must return the locality, because next() on an empty iterator throws
			// NoSuchElementException.
			Iterator iterLokalita = hsess.createQuery(
					"from Lokalita lokalita where lokalita.id="
					+ polozkaRozcestnikLokality.getLokalita().getId()).iterate();

			Lokalita lokalita = (Lokalita) iterLokalita.next();

			String stranka_s =  request.getParameter("stranka");
			if(stranka_s == null){
				stranka_s = "1";
			}

			// A missing or non-numeric page falls back to 1, so "abc" gives 1, while values such
			// as "0" or "-3" are passed on unchanged.
			int stranka = 1;

			try{
				stranka = Integer.parseInt(stranka_s);
			}
			catch(NumberFormatException e){
				stranka = 1;
			}

			// A missing or empty message selects the paged branch below instead of the native
			// query.
			String specialni_dotaz_rd = resources.getMessage("specialni_dotaz_rd");

			if(specialni_dotaz_rd != null && specialni_dotaz_rd.length()>0){
				// The message is used as a pattern: the locality id and the language id fill its
				// first and second arguments.
				SQLQuery dotaz = hsess.createSQLQuery(resources.getMessage("specialni_dotaz_rd", lokalita.getId(), id_jazyk));

				// Each result row is an Object[] of Rd, RdJaz and the scalar vypocitany_link, in
				// that order, and the grouping below relies on index 0 being the Rd.
				dotaz.addEntity(Rd.class);
				dotaz.addEntity(RdJaz.class);
				dotaz.addScalar("vypocitany_link");


				List seznam = dotaz.list();

				String rozhodit_rd = resources.getMessage("rozhodit_rd");

				if(rozhodit_rd != null && rozhodit_rd.equalsIgnoreCase("ano")){

					// Existing blocks come back in id order, so the LinkedHashMap keeps that order
					// and any block created below is appended after them.
					List blokDoplneks = hsess.createQuery(
					"from BlokDoplnek blok left join fetch blok.typBloku where blok.lokalita=? order by blok.id"
					).setEntity(0, lokalita).list();

					// rozdeleni rd do bloku podle typu bloku
					LinkedHashMap<BlokDoplnek, ArrayList<Object[]>> bloky = new LinkedHashMap<BlokDoplnek, ArrayList<Object[]>>();
					// klic je id typu bloku
					HashMap<Integer, BlokDoplnek> blokyTmp = new HashMap<Integer, BlokDoplnek>();

					Iterator blokIterator = blokDoplneks.iterator();
					while(blokIterator.hasNext()){
						BlokDoplnek blokDoplnek = (BlokDoplnek) blokIterator.next();
						bloky.put(blokDoplnek, new ArrayList<Object[]>());
						blokyTmp.put(blokDoplnek.getTypBloku().getId(), blokDoplnek);
					}

					Iterator seznamIterator = seznam.iterator();
					while(seznamIterator.hasNext()){
						Object[] radek = (Object[])seznamIterator.next();
						Rd rd = (Rd)radek[0];

						// Rows are matched to a block by the id of the Rd's typ bloku, through the
						// second map.
						BlokDoplnek blokDoplnek = blokyTmp.get(rd.getTypBloku().getId());

						ArrayList<Object[]> rdEtapa = null;
						// A type with no block yet gets a new BlokDoplnek for the current language
						// and locality, saved in the session and registered in both maps, so later
						// rows of the same type reuse it.
						if(blokDoplnek == null){ //neni jeste zalozeny BlokDoplnek
							rdEtapa = new ArrayList<Object[]>();
							blokDoplnek = new BlokDoplnek();
							blokDoplnek.setJazyk((Jazyk)hsess.load(Jazyk.class, id_jazyk));
							blokDoplnek.setLokalita(lokalita);
							blokDoplnek.setTypBloku(rd.getTypBloku());
							hsess.save(blokDoplnek);

							bloky.put(blokDoplnek, rdEtapa);
							blokyTmp.put(blokDoplnek.getTypBloku().getId(), blokDoplnek);
						}
						else{
							rdEtapa = bloky.get(blokDoplnek);
						}
						rdEtapa.add(radek);
					}

					// "bloky" is set only in this branch; the paged branch sets "strankaRd"
					// instead.
					request.setAttribute("bloky", bloky);
				}
			}
			else{
				// "1=1" keeps the WHERE clause valid when no state filter applies, and stav=volne
				// narrows it to rows whose typStavu id is 'volne'.
				String podminkaStav = "1=1";
				String stav = request.getParameter("stav");
				if(stav!=null && stav.equalsIgnoreCase("volne")){
					podminkaStav = "rd.typStavu.id='volne'";
				}

				// The page size comes from resource cenik_rd.nastranku, and parseInt throws if
				// that message is missing or not numeric.
				StrankaNalezenych sn = new StrankaNalezenych(hsess,
						"from Rd as rd where rd.lokalita.id = " + lokalita.getId() + " and "+podminkaStav+" order by rd.cisloBytu",
						"select count (*) from Rd as rd where rd.lokalita.id = " + lokalita.getId() + " and "+podminkaStav,
						Integer.parseInt(resources.getMessage("cenik_rd.nastranku")), stranka);
				request.setAttribute("strankaRd", sn);
			}

			// Both branches leave the locality available to the view.
			request.setAttribute("aktualniLokalita", lokalita);


			String jspStranka = request.getParameter("jspstranka");
			// jeNazevStranky rejects names containing "..", a backslash or '%'; a passing name
			// such as "cenik_tisk" gives /pages/cenik_tisk.jsp.
			if(jspStranka != null && jeNazevStranky(jspStranka))
			{
				return new ActionForward("/pages/" + jspStranka + ".jsp" );
			}

		} catch (HibernateException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// Reached when no usable "jspstranka" was given.
		return mapping.findForward("vypis");
	}

	private boolean jeNazevStranky(String nazev) {
		return nazev.indexOf("..") < 0 && nazev.indexOf('\\') < 0 && nazev.indexOf('%') < 0;
	}
}
